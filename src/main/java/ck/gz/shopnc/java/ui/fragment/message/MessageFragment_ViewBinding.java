/*
 * Binds a MessageFragment to views found under a given root. The constructor looks up each
 * required view by id, casts it, stores it in a fragment field, and attaches click listeners that
 * forward to onViewClicked. It keeps its own references to the two clickable views so that unbind
 * can detach their listeners. unbind may run only once.
 */
package ck.gz.shopnc.java.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View viewSearchContact;

  private View viewTitleLeft;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // The view with the search-contact id goes into the fragment's etSearchMessage field. The
    // message text names both that field and the method, for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.tvSearchContact, "field 'etSearchMessage' and method 'onViewClicked'");
    target.etSearchMessage = Utils.castView(view, R.id.tvSearchContact, "field 'etSearchMessage'", TextView.class);
    viewSearchContact = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleMessage = Utils.findRequiredViewAsType(source, R.id.recycleMessage, "field 'recycleMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.immsgcenter = Utils.findRequiredViewAsType(source, R.id.immsgcenter, "field 'immsgcenter'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchMessage = null;
    target.recycleMessage = null;
    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.immsgcenter = null;

    // The listeners capture the fragment, so removing them stops these views from holding it.
    viewSearchContact.setOnClickListener(null);
    viewSearchContact = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
