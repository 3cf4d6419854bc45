/*
 * Connects a WaitForSureFragment to its views: the constructor finds the list and the refresh
 * layout by id and assigns them to the fragment, and unbind sets them to null and releases the
 * fragment.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitForSureFragment_ViewBinding implements Unbinder {
  private WaitForSureFragment target;

  @UiThread
  public WaitForSureFragment_ViewBinding(WaitForSureFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent or the view has a different type.
    target.recycleWaitForSure = Utils.findRequiredViewAsType(source, R.id.recycle_wait_for_sure, "field 'recycleWaitForSure'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitForSureFragment target = this.target;
    // A repeated unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleWaitForSure = null;
    target.smartRefresh = null;
  }
}
