/*
 * Assigns ClosedFragment's annotated view fields from views looked up by id in the inflated
 * layout, and nulls them on unbind. Each lookup is required, so a layout missing one of these ids
 * fails at bind time, and the error names the field. Typed lookups also check that the view's
 * class matches the field.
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

public class ClosedFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks this binding as already cleared.
     */
    private ClosedFragment target;

    @UiThread
    public ClosedFragment_ViewBinding(ClosedFragment target, View source) {
        this.target = target;

        target.recycleIndent = Utils.findRequiredViewAsType(source, R.id.recycleIndent, "field 'recycleIndent'", RecyclerViewEmptySupport.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.tvAgainSearch = Utils.findRequiredViewAsType(source, R.id.tv_again_search, "field 'tvAgainSearch'", TextView.class);
        // Looked up as a plain View, so no class check applies to emptyView.
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClosedFragment target = this.target;
        // Calling unbind twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding cannot be reused.
        this.target = null;

        target.recycleIndent = null;
        target.ivPicture = null;
        target.content = null;
        target.tvAgainSearch = null;
        target.emptyView = null;
        target.smartRefresh = null;
    }
}
