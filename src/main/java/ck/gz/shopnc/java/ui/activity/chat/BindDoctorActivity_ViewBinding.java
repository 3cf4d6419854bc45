/*
 * Binds a BindDoctorActivity's layout views to its fields and attaches click handlers, then undoes
 * all of it on unbind. The constructor looks up each view by id from a root view, casts it to the
 * field's type and stores it on the target. Two of the views also get debounced listeners that
 * forward to target.onViewClicked. unbind is meant to run once after construction: it nulls the
 * target's fields and detaches both listeners, and a second call throws.
 */
package ck.gz.shopnc.java.ui.activity.chat;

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

public class BindDoctorActivity_ViewBinding implements Unbinder {
  private BindDoctorActivity target;

  /**
   * Held apart from the target's fields because unbind nulls those fields before it detaches the
   * listeners.
   */
  private View ivTitleLeftView;
  private View tvPaymentsDredgeMemberView;

  @UiThread
  public BindDoctorActivity_ViewBinding(BindDoctorActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDoctorActivity_ViewBinding(final BindDoctorActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    ivTitleLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked is not fired twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvUserDredgeMember = Utils.findRequiredViewAsType(source, R.id.tvUserDredgeMember, "field 'tvUserDredgeMember'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvMemberTypeDredgeMember = Utils.findRequiredViewAsType(source, R.id.tvMemberTypeDredgeMember, "field 'tvMemberTypeDredgeMember'", TextView.class);
    target.tvHandlePriceDredgeMember = Utils.findRequiredViewAsType(source, R.id.tvHandlePriceDredgeMember, "field 'tvHandlePriceDredgeMember'", TextView.class);
    target.recycleDredgeMember = Utils.findRequiredViewAsType(source, R.id.recycleDredgeMember, "field 'recycleDredgeMember'", RecyclerView.class);
    target.tvPriceDredgeMember = Utils.findRequiredViewAsType(source, R.id.tvPriceDredgeMember, "field 'tvPriceDredgeMember'", TextView.class);
    target.tvDetailsDredgeMember = Utils.findRequiredViewAsType(source, R.id.tvDetailsDredgeMember, "field 'tvDetailsDredgeMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPaymentsDredgeMember, "field 'tvPaymentsDredgeMember' and method 'onViewClicked'");
    target.tvPaymentsDredgeMember = Utils.castView(view, R.id.tvPaymentsDredgeMember, "field 'tvPaymentsDredgeMember'", TextView.class);
    tvPaymentsDredgeMemberView = view;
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
    BindDoctorActivity target = this.target;
    // A null target marks bindings as already cleared, so a repeated unbind fails loudly instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvUserDredgeMember = null;
    target.tvMember = null;
    target.tvMemberTypeDredgeMember = null;
    target.tvHandlePriceDredgeMember = null;
    target.recycleDredgeMember = null;
    target.tvPriceDredgeMember = null;
    target.tvDetailsDredgeMember = null;
    target.tvPaymentsDredgeMember = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it alive.
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    tvPaymentsDredgeMemberView.setOnClickListener(null);
    tvPaymentsDredgeMemberView = null;
  }
}
