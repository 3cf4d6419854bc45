/*
 * Binds SubscribeRecondActivity's views and its back-arrow click. The constructor looks up each
 * required view by id from the given root, which defaults to the window's decor view, and assigns
 * it to the activity's field. It also attaches a debounced listener that calls onViewClicked.
 * unbind reverses this by clearing the fields and the listener; a second call throws
 * IllegalStateException because target is already null.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

public class SubscribeRecondActivity_ViewBinding implements Unbinder {
    private SubscribeRecondActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View view2131230978;

    @UiThread
    public SubscribeRecondActivity_ViewBinding(SubscribeRecondActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeRecondActivity_ViewBinding(final SubscribeRecondActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this field-and-method description in its message if the
        // layout lacks the id.
        view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
        view2131230978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.recycleRecord = Utils.findRequiredViewAsType(source, R.id.recycleRecord, "field 'recycleRecord'", RecyclerViewEmptySupport.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeRecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleLeft = null;
        target.empty = null;
        target.tvTitle = null;
        target.recycleRecord = null;

        view2131230978.setOnClickListener(null);
        view2131230978 = null;
    }
}
