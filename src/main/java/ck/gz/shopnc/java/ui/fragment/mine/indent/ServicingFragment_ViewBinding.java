/*
 * Binds the views of a ServicingFragment layout to the fragment's fields and releases them again.
 * The constructor finds each view by id in the root view passed in and stores it on the target,
 * and unbind sets those same six fields back to null, so the fragment no longer holds its views
 * once they are destroyed.
 */
package ck.gz.shopnc.java.ui.fragment.mine.indent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServicingFragment_ViewBinding implements Unbinder {
  private ServicingFragment target;

  @UiThread
  public ServicingFragment_ViewBinding(ServicingFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from source or the view
    // is of another class, so the layout and the field types have to match.
    target.recycleIndent = Utils.findRequiredViewAsType(source, R.id.recycleIndent, "field 'recycleIndent'", RecyclerViewEmptySupport.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvAgainSearch = Utils.findRequiredViewAsType(source, R.id.tv_again_search, "field 'tvAgainSearch'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicingFragment target = this.target;
    // target is nulled before the fields, so calling unbind a second time throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleIndent = null;
    target.ivPicture = null;
    target.content = null;
    target.tvAgainSearch = null;
    target.emptyView = null;
    target.smartRefresh = null;
  }
}
