/*
 * Replacement of SmartRefreshLayout's ClassicsHeader: a line of text above the content that follows
 * the pull-down ("下拉刷新", "释放立即刷新", "正在刷新...").
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends ClassicsText implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, RefreshState.ReleaseToRefresh, RefreshState.Refreshing, "下拉刷新", "释放立即刷新", "正在刷新...");
    }

    /** Translate is the only style: the view always moves together with the content. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
