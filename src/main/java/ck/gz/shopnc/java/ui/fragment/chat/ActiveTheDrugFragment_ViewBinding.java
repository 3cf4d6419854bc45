package ck.gz.shopnc.java.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

/**
 * Binds the recycleActive view of an ActiveTheDrugFragment layout to its field and clears it on
 * unbind. The target is nulled first, so a second unbind throws IllegalStateException.
 */
public class ActiveTheDrugFragment_ViewBinding implements Unbinder {
  private ActiveTheDrugFragment target;

  @UiThread
  public ActiveTheDrugFragment_ViewBinding(ActiveTheDrugFragment target, View source) {
    this.target = target;

    // Throws if R.id.recycleActive is missing from source or is not a RecyclerView.
    target.recycleActive = Utils.findRequiredViewAsType(source, R.id.recycleActive, "field 'recycleActive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveTheDrugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleActive = null;
  }
}
