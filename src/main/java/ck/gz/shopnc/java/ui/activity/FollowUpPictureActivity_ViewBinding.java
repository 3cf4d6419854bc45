/*
 * Binds FollowUpPictureActivity's views by id and wires the back arrow's click to onViewClicked,
 * then undoes all of it in unbind. The constructor looks up each view under a root view and writes
 * it into the activity's fields. It also keeps the back-arrow view so its listener can be removed
 * later. unbind may run only once.
 */
package ck.gz.shopnc.java.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class FollowUpPictureActivity_ViewBinding implements Unbinder {
  private FollowUpPictureActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View ivTitleLeftView;

  @UiThread
  public FollowUpPictureActivity_ViewBinding(FollowUpPictureActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpPictureActivity_ViewBinding(final FollowUpPictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    ivTitleLeftView = view;
    // The debouncing listener ignores further clicks until the next frame, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTotalLengthFollowUp = Utils.findRequiredViewAsType(source, R.id.tvTotalLengthFollowUp, "field 'tvTotalLengthFollowUp'", TextView.class);
    target.tvCountFollowUp = Utils.findRequiredViewAsType(source, R.id.tvCountFollowUp, "field 'tvCountFollowUp'", TextView.class);
    target.tvIntervalFollowUp = Utils.findRequiredViewAsType(source, R.id.tvIntervalFollowUp, "field 'tvIntervalFollowUp'", TextView.class);
    target.recycleFollowUpDetails = Utils.findRequiredViewAsType(source, R.id.recycle_followUp_details, "field 'recycleFollowUpDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpPictureActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.tvTotalLengthFollowUp = null;
    target.tvCountFollowUp = null;
    target.tvIntervalFollowUp = null;
    target.recycleFollowUpDetails = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
  }
}
