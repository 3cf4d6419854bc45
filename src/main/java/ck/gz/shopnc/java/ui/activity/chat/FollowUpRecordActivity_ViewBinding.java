/*
 * Connects FollowUpRecordActivity's annotated fields to views in its layout and routes clicks to
 * its handlers. The constructor looks up each view by id and casts it to the field's type. It
 * fails with a message naming the field when a view is missing or of another type. Five views also
 * get debounced click listeners that call onViewClicked or onViewClicked1. unbind clears the
 * target's view fields and detaches those listeners.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class FollowUpRecordActivity_ViewBinding implements Unbinder {
  private FollowUpRecordActivity target;

  /**
   * These views hold click listeners. Their references are kept so unbind can remove the
   * listeners.
   */
  private View tvRightView;
  private View tvTitleFollowUpView;
  private View ivTitleLeftView;
  private View btnFollowUpView;
  private View ivPullDownView;

  @UiThread
  public FollowUpRecordActivity_ViewBinding(FollowUpRecordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpRecordActivity_ViewBinding(final FollowUpRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without
    // tvRight fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title text routes to onViewClicked1, which toggles the plan notice.
    view = Utils.findRequiredView(source, R.id.tvTitleFollowUp, "field 'tvTitleFollowUp' and method 'onViewClicked1'");
    target.tvTitleFollowUp = Utils.castView(view, R.id.tvTitleFollowUp, "field 'tvTitleFollowUp'", TextView.class);
    tvTitleFollowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked1(clickedView);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.tvNoticeFollowUp = Utils.findRequiredViewAsType(source, R.id.tvNoticeFollowUp, "field 'tvNoticeFollowUp'", TextView.class);
    target.tvTotalLengthFollowUp = Utils.findRequiredViewAsType(source, R.id.tvTotalLengthFollowUp, "field 'tvTotalLengthFollowUp'", TextView.class);
    target.tvCountFollowUp = Utils.findRequiredViewAsType(source, R.id.tvCountFollowUp, "field 'tvCountFollowUp'", TextView.class);
    target.tvIntervalFollowUp = Utils.findRequiredViewAsType(source, R.id.tvIntervalFollowUp, "field 'tvIntervalFollowUp'", TextView.class);
    target.ivOneFollowUp = Utils.findRequiredViewAsType(source, R.id.ivOneFollowUp, "field 'ivOneFollowUp'", ImageView.class);
    target.ivTwoFollowUp = Utils.findRequiredViewAsType(source, R.id.ivTwoFollowUp, "field 'ivTwoFollowUp'", ImageView.class);
    target.ivThreeFollowUp = Utils.findRequiredViewAsType(source, R.id.ivThreeFollowUp, "field 'ivThreeFollowUp'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The back icon, right text and follow-up button all share onViewClicked, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnFollowUp, "field 'btnFollowUp' and method 'onViewClicked'");
    target.btnFollowUp = Utils.castView(view, R.id.btnFollowUp, "field 'btnFollowUp'", Button.class);
    btnFollowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llFollowUpRecordHeader = Utils.findRequiredViewAsType(source, R.id.ll_follow_up_record_header, "field 'llFollowUpRecordHeader'", LinearLayout.class);
    target.recycleFollowUpRecord = Utils.findRequiredViewAsType(source, R.id.recycle_followUp_record, "field 'recycleFollowUpRecord'", RecyclerView.class);
    // The arrow uses the same handler as the title, so both toggle the notice.
    view = Utils.findRequiredView(source, R.id.iv_pullDown, "field 'ivPullDown' and method 'onViewClicked1'");
    target.ivPullDown = Utils.castView(view, R.id.iv_pullDown, "field 'ivPullDown'", ImageView.class);
    ivPullDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked1(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference first means the binding no longer keeps the activity reachable.
    this.target = null;

    target.tvRight = null;
    target.tvTitleFollowUp = null;
    target.tvNoticeFollowUp = null;
    target.tvTotalLengthFollowUp = null;
    target.tvCountFollowUp = null;
    target.tvIntervalFollowUp = null;
    target.ivOneFollowUp = null;
    target.ivTwoFollowUp = null;
    target.ivThreeFollowUp = null;
    target.tv_time = null;
    target.ivTitleLeft = null;
    target.rlPicture = null;
    target.btnFollowUp = null;
    target.llFollowUpRecordHeader = null;
    target.recycleFollowUpRecord = null;
    target.ivPullDown = null;

    // Removing the listeners matters because each anonymous listener captured target. While
    // attached, they would keep the activity reachable through the views.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvTitleFollowUpView.setOnClickListener(null);
    tvTitleFollowUpView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    btnFollowUpView.setOnClickListener(null);
    btnFollowUpView = null;
    ivPullDownView.setOnClickListener(null);
    ivPullDownView = null;
  }
}
