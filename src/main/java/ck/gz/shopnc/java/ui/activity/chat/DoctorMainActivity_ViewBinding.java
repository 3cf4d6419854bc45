/*
 * Connects DoctorMainActivity's annotated fields and click handler to its views. The constructor
 * looks up each view by id, assigns it to the target, and routes the three bottom buttons to
 * onViewClicked. unbind reverses all of this and can run only once.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.view.DrawCenterView;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

public class DoctorMainActivity_ViewBinding implements Unbinder {
  private DoctorMainActivity target;

  /**
   * Kept, like the two fields below it, so unbind can remove the listener set on that button.
   */
  private View view2131231512;

  private View view2131231518;

  private View view2131231419;

  @UiThread
  public DoctorMainActivity_ViewBinding(DoctorMainActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorMainActivity_ViewBinding(final DoctorMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivTitleLeft, "field 'ivLeft'", ImageView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycleDoctorMain, "field 'recycle'", RecyclerViewEmptySupport.class);
    view = Utils.findRequiredView(source, R.id.tvSendDoctorMain, "field 'tvSendDoctorMain' and method 'onViewClicked'");
    target.tvSendDoctorMain = Utils.castView(view, R.id.tvSendDoctorMain, "field 'tvSendDoctorMain'", DrawCenterView.class);
    view2131231512 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubscribeDoctorMain, "field 'tvSubscribeDoctorMain' and method 'onViewClicked'");
    target.tvSubscribeDoctorMain = Utils.castView(view, R.id.tvSubscribeDoctorMain, "field 'tvSubscribeDoctorMain'", DrawCenterView.class);
    view2131231518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentDoctorMain, "field 'tvCommentDoctorMain' and method 'onViewClicked'");
    target.tvCommentDoctorMain = Utils.castView(view, R.id.tvCommentDoctorMain, "field 'tvCommentDoctorMain'", DrawCenterView.class);
    view2131231419 = view;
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
    DoctorMainActivity target = this.target;
    // A second call throws instead of failing on the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.recycle = null;
    target.tvSendDoctorMain = null;
    target.tvSubscribeDoctorMain = null;
    target.tvCommentDoctorMain = null;

    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231518.setOnClickListener(null);
    view2131231518 = null;
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
  }
}
