/*
 * Connects MyMaterialActivity2's annotated view fields to views found by id under a root view, and
 * routes clicks on the email row to onViewClicked. Construction looks up each view and fails with
 * an exception when one is missing or of the wrong type. unbind reverses this by clearing every
 * field and the click listener, and may be called only once.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class MyMaterialActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null to detect a second call.
   */
  private MyMaterialActivity2 target;

  /**
   * Holds the email row so unbind can remove the listener it was given.
   */
  private View view2131231272;

  @UiThread
  public MyMaterialActivity2_ViewBinding(MyMaterialActivity2 target) {
    // Uses the activity window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMaterialActivity2_ViewBinding(final MyMaterialActivity2 target, View source) {
    this.target = target;

    View view;
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.ivAvatarMyMaterial = Utils.findRequiredViewAsType(source, R.id.ivAvatarMyMaterial, "field 'ivAvatarMyMaterial'", ImageView.class);
    target.rlMyMaterial = Utils.findRequiredViewAsType(source, R.id.rlMyMaterial, "field 'rlMyMaterial'", RelativeLayout.class);
    target.tvUserMyMaterial = Utils.findRequiredViewAsType(source, R.id.tvUserMyMaterial, "field 'tvUserMyMaterial'", TextView.class);
    target.tvNameMyMaterial = Utils.findRequiredViewAsType(source, R.id.tvNameMyMaterial, "field 'tvNameMyMaterial'", TextView.class);
    target.tvIDCardMyMaterial = Utils.findRequiredViewAsType(source, R.id.tvIDCardMyMaterial, "field 'tvIDCardMyMaterial'", TextView.class);
    target.bindidcard = Utils.findRequiredViewAsType(source, R.id.bindidcard, "field 'bindidcard'", RelativeLayout.class);
    target.tvGenderMyMaterial = Utils.findRequiredViewAsType(source, R.id.tvGenderMyMaterial, "field 'tvGenderMyMaterial'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // Looked up once and used both for the rlEmail field and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
    target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    view2131231272 = view;
    // The debouncing listener ignores a click that follows another too closely, then forwards the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMaterialActivity2 target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivAvatarMyMaterial = null;
    target.rlMyMaterial = null;
    target.tvUserMyMaterial = null;
    target.tvNameMyMaterial = null;
    target.tvIDCardMyMaterial = null;
    target.bindidcard = null;
    target.tvGenderMyMaterial = null;
    target.tvEmail = null;
    target.rlEmail = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // activity.
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
  }
}
