/*
 * Replacement of SmartRefreshLayout's ClassicsFooter: a line of text below the content that follows
 * the pull-up ("上拉加载更多", "释放立即加载", "正在加载...").
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsText;

public class ClassicsFooter extends ClassicsText implements RefreshFooter {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, RefreshState.ReleaseToLoad, RefreshState.Loading, "上拉加载更多", "释放立即加载", "正在加载...");
    }

    /** Translate is the only style: the view always moves together with the content. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
