package ck.gz.shopnc.java.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

/**
 * Binds the RecyclerView with id recycleTabView to the rlTabView field of a HasInTreatmentFragment
 * and nulls it on unbind. The target is cleared first, so calling unbind twice throws.
 */
public class HasInTreatmentFragment_ViewBinding implements Unbinder {
  private HasInTreatmentFragment target;

  @UiThread
  public HasInTreatmentFragment_ViewBinding(HasInTreatmentFragment target, View source) {
    this.target = target;

    // The id and field names differ, with recycleTabView stored in rlTabView; a missing or wrongly
    // typed view throws.
    target.rlTabView = Utils.findRequiredViewAsType(source, R.id.recycleTabView, "field 'rlTabView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasInTreatmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTabView = null;
  }
}
