/*
 * Connects WriteDiaryActivity's annotated fields and its onViewClicked handler to views in the
 * activity's layout, and clears them again on unbind. Each field is looked up by id from a root
 * view, which throws if a view is missing or has the wrong type. The two clickable views get
 * listeners that forward to onViewClicked, and their references are kept so that unbind can detach
 * those listeners. A binding can be cleared only once.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class WriteDiaryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private WriteDiaryActivity target;

    /**
     * View with id iv_picture, kept so unbind can remove its click listener.
     */
    private View view2131230999;
    /**
     * View with id tv_share, kept for the same reason.
     */
    private View view2131231618;

    @UiThread
    public WriteDiaryActivity_ViewBinding(WriteDiaryActivity target) {
        // Uses the window's decor view as the root, so the whole window's view tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteDiaryActivity_ViewBinding(final WriteDiaryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id isn't found or the view is not of the given class; the
        // description string names the field in that error.
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.ivTitleLeft, "field 'ivTitleLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.ivPictureBlog0 = Utils.findRequiredViewAsType(source, R.id.iv_picture_blog0, "field 'ivPictureBlog0'", ImageView.class);
        target.ivDeleteBlog0 = Utils.findRequiredViewAsType(source, R.id.iv_delete_blog0, "field 'ivDeleteBlog0'", ImageView.class);
        target.flBlog = Utils.findRequiredViewAsType(source, R.id.fl_blog, "field 'flBlog'", FrameLayout.class);
        target.ivPictureBlog1 = Utils.findRequiredViewAsType(source, R.id.iv_picture_blog1, "field 'ivPictureBlog1'", ImageView.class);
        target.ivDeleteBlog1 = Utils.findRequiredViewAsType(source, R.id.iv_delete_blog1, "field 'ivDeleteBlog1'", ImageView.class);
        target.ivPictureBlog2 = Utils.findRequiredViewAsType(source, R.id.iv_picture_blog2, "field 'ivPictureBlog2'", ImageView.class);
        target.ivDeleteBlog2 = Utils.findRequiredViewAsType(source, R.id.iv_delete_blog2, "field 'ivDeleteBlog2'", ImageView.class);
        target.ivPictureBlog3 = Utils.findRequiredViewAsType(source, R.id.iv_picture_blog3, "field 'ivPictureBlog3'", ImageView.class);
        target.ivDeleteBlog3 = Utils.findRequiredViewAsType(source, R.id.iv_delete_blog3, "field 'ivDeleteBlog3'", ImageView.class);
        target.llFragBlog = Utils.findRequiredViewAsType(source, R.id.ll_frag_blog, "field 'llFragBlog'", LinearLayout.class);
        view2131230999 = Utils.findRequiredView(source, R.id.iv_picture, "method 'onViewClicked'");
        // The debouncing listener ignores repeat clicks in quick succession, so onViewClicked runs
        // once per tap.
        view2131230999.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131231618 = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view2131231618.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteDiaryActivity target = this.target;
        // A second unbind call fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivTitleLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.editText = null;
        target.ivPictureBlog0 = null;
        target.ivDeleteBlog0 = null;
        target.flBlog = null;
        target.ivPictureBlog1 = null;
        target.ivDeleteBlog1 = null;
        target.ivPictureBlog2 = null;
        target.ivDeleteBlog2 = null;
        target.ivPictureBlog3 = null;
        target.ivDeleteBlog3 = null;
        target.llFragBlog = null;
        // Removing the listeners drops their references back to the activity.
        view2131230999.setOnClickListener(null);
        view2131230999 = null;
        view2131231618.setOnClickListener(null);
        view2131231618 = null;
    }
}
