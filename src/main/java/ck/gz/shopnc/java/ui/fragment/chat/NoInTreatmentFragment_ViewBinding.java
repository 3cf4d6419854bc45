/*
 * Sets NoInTreatmentFragment's rlTabView field to the RecyclerView found under id recycleTabView,
 * and clears that field on unbind.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class NoInTreatmentFragment_ViewBinding implements Unbinder {
  private NoInTreatmentFragment target;

  @UiThread
  public NoInTreatmentFragment_ViewBinding(NoInTreatmentFragment target, View source) {
    this.target = target;

    // The field name and the view id differ, so renaming either one means updating this lookup and
    // its error text together.
    target.rlTabView = Utils.findRequiredViewAsType(source, R.id.recycleTabView, "field 'rlTabView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoInTreatmentFragment target = this.target;
    // Only the first unbind succeeds; after it the target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTabView = null;
  }
}
