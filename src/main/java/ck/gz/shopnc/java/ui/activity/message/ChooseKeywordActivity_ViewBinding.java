/*
 * Connects ChooseKeywordActivity's annotated fields to views in its layout and wires the back
 * arrow and the save text to its onViewClicked method. The constructor looks up each view by id
 * and throws if a required view is missing or has the wrong type. It also keeps the two clickable
 * views so that unbind can later clear every field and remove both listeners. unbind may be called
 * only once.
 */
package ck.gz.shopnc.java.ui.activity.message;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseKeywordActivity_ViewBinding implements Unbinder {
  private ChooseKeywordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back arrow view.
   */
  private View view2131230978;

  private View view2131231504;

  @UiThread
  public ChooseKeywordActivity_ViewBinding(ChooseKeywordActivity target) {
    // With no source view given, every lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseKeywordActivity_ViewBinding(final ChooseKeywordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    view2131230978 = view;
    // The debouncing listener ignores a click that follows another one too closely, then hands the
    // clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view2131231504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleChooseKeyword = Utils.findRequiredViewAsType(source, R.id.recycleChooseKeyword, "field 'recycleChooseKeyword'", RecyclerView.class);
    target.smallRefreshChooseKeyword = Utils.findRequiredViewAsType(source, R.id.smallRefreshChooseKeyword, "field 'smallRefreshChooseKeyword'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseKeywordActivity target = this.target;
    // A second call finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recycleChooseKeyword = null;
    target.smallRefreshChooseKeyword = null;

    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131231504.setOnClickListener(null);
    view2131231504 = null;
  }
}
