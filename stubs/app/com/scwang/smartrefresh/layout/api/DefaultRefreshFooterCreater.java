/*
 * Replacement of SmartRefreshLayout's DefaultRefreshFooterCreater: makes the footer of every
 * SmartRefreshLayout (set once with SmartRefreshLayout.setDefaultRefreshFooterCreater).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
