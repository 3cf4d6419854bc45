/*
 * Connects BindIdCardActivity's seven view fields to views looked up by ID, and clears them again.
 * The one-argument constructor searches under the activity window's decor view; the two-argument
 * form accepts any root view. unbind nulls the stored target and every field, so a second unbind
 * throws IllegalStateException.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class BindIdCardActivity_ViewBinding implements Unbinder {
    private BindIdCardActivity target;

    @UiThread
    public BindIdCardActivity_ViewBinding(BindIdCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindIdCardActivity_ViewBinding(BindIdCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an ID is absent or the view has another type, so the
        // layout must contain all seven IDs with these classes.
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.tvUserMyMaterial = Utils.findRequiredViewAsType(source, R.id.tvUserMyMaterial, "field 'tvUserMyMaterial'", TextView.class);
        target.tvNameMyMaterial = Utils.findRequiredViewAsType(source, R.id.tvNameMyMaterial, "field 'tvNameMyMaterial'", EditText.class);
        target.cantbind = Utils.findRequiredViewAsType(source, R.id.cantbind, "field 'cantbind'", TextView.class);
        target.canbind = Utils.findRequiredViewAsType(source, R.id.canbind, "field 'canbind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindIdCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binder as spent before the fields are nulled.
        this.target = null;

        target.ivTitleLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvUserMyMaterial = null;
        target.tvNameMyMaterial = null;
        target.cantbind = null;
        target.canbind = null;
    }
}
