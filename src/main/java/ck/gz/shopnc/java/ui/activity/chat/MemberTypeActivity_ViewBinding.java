/*
 * Wires MemberTypeActivity's annotated view fields and its click handler to a view hierarchy, and
 * undoes that wiring in unbind. The constructor looks up each required view by id with a type
 * check. It keeps the close view so its listener can be removed later. unbind nulls every field it
 * set.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class MemberTypeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
     */
    private MemberTypeActivity target;

    private View ivErrorMemberTypeView;

    @UiThread
    public MemberTypeActivity_ViewBinding(MemberTypeActivity target) {
        // Binds against the window's decor view, so the activity's content layout must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberTypeActivity_ViewBinding(final MemberTypeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type. The layout must therefore contain all six ids.
        target.vpMemberType = Utils.findRequiredViewAsType(source, R.id.vpMemberType, "field 'vpMemberType'", ViewPager.class);
        target.rb1MenberType = Utils.findRequiredViewAsType(source, R.id.rb1MenberType, "field 'rb1MenberType'", RadioButton.class);
        target.rgMemberType = Utils.findRequiredViewAsType(source, R.id.rgMemberType, "field 'rgMemberType'", RadioGroup.class);
        target.rb2MenberType = Utils.findRequiredViewAsType(source, R.id.rb2MenberType, "field 'rb2MenberType'", RadioButton.class);
        target.rb3MenberType = Utils.findRequiredViewAsType(source, R.id.rb3MenberType, "field 'rb3MenberType'", RadioButton.class);
        target.rb4MenberType = Utils.findRequiredViewAsType(source, R.id.rb4MenberType, "field 'rb4MenberType'", RadioButton.class);
        // The description names the handler, so a missing close view reports onViewClicked in its
        // error.
        view = Utils.findRequiredView(source, R.id.ivErrorMemberType, "method 'onViewClicked'");
        ivErrorMemberTypeView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberTypeActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpMemberType = null;
        target.rb1MenberType = null;
        target.rgMemberType = null;
        target.rb2MenberType = null;
        target.rb3MenberType = null;
        target.rb4MenberType = null;

        // Removing the listener drops its reference to the activity, which the anonymous listener
        // captured as target.
        ivErrorMemberTypeView.setOnClickListener(null);
        ivErrorMemberTypeView = null;
    }
}
