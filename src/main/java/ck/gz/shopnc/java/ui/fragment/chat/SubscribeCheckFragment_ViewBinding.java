/*
 * Sets SubscribeCheckFragment's recycleBilling field to the RecyclerView with id
 * recycleBillingMain in the source view, and clears that field on unbind.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class SubscribeCheckFragment_ViewBinding implements Unbinder {
  private SubscribeCheckFragment target;

  @UiThread
  public SubscribeCheckFragment_ViewBinding(SubscribeCheckFragment target, View source) {
    this.target = target;

    // The field name recycleBilling differs from the id recycleBillingMain; the error text names
    // the field.
    target.recycleBilling = Utils.findRequiredViewAsType(source, R.id.recycleBillingMain, "field 'recycleBilling'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeCheckFragment target = this.target;
    // Unbind may run only once; the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleBilling = null;
  }
}
