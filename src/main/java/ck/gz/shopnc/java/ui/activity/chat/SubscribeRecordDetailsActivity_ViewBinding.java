/*
 * Binds SubscribeRecordDetailsActivity's twelve view fields and the click on its edit button. The
 * constructor finds each view by id from the given root, which defaults to the window's decor
 * view, and casts it to the field's type. tv_to_edit also gets a debounced listener that calls
 * onViewClicked. unbind nulls every field, detaches that listener, and throws
 * IllegalStateException if it is called a second time.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class SubscribeRecordDetailsActivity_ViewBinding implements Unbinder {
    private SubscribeRecordDetailsActivity target;

    /**
     * Holds the edit view so that unbind can clear its listener.
     */
    private View view2131231637;

    @UiThread
    public SubscribeRecordDetailsActivity_ViewBinding(SubscribeRecordDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeRecordDetailsActivity_ViewBinding(final SubscribeRecordDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type.
        target.tvSubscribeState = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_state, "field 'tvSubscribeState'", TextView.class);
        target.tvSubscribeType = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_type, "field 'tvSubscribeType'", TextView.class);
        target.tvSubscribeName = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_name, "field 'tvSubscribeName'", TextView.class);
        target.tvSubscribeDate = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_date, "field 'tvSubscribeDate'", TextView.class);
        target.tvSubscribeAddress = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_address, "field 'tvSubscribeAddress'", TextView.class);
        target.llSubscribeRecordDetails = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_record_details, "field 'llSubscribeRecordDetails'", LinearLayout.class);
        // The edit view is first fetched untyped, so the same reference can be cast for the field
        // and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
        target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
        view2131231637 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the editor
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.tvNoEdit = Utils.findRequiredViewAsType(source, R.id.tv_no_edit, "field 'tvNoEdit'", TextView.class);
        target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
        // ivTitleLeft is bound here as a field only, with no click listener attached.
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubscribeSuccess = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_success, "field 'tvSubscribeSuccess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeRecordDetailsActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubscribeState = null;
        target.tvSubscribeType = null;
        target.tvSubscribeName = null;
        target.tvSubscribeDate = null;
        target.tvSubscribeAddress = null;
        target.llSubscribeRecordDetails = null;
        target.tvToEdit = null;
        target.tvNoEdit = null;
        target.tvWaitTime = null;
        target.ivTitleLeft = null;
        target.tvTitle = null;
        target.tvSubscribeSuccess = null;

        // Detaching the listener drops its reference to target.
        view2131231637.setOnClickListener(null);
        view2131231637 = null;
    }
}
