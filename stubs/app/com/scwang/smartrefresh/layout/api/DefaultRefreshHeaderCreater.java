/*
 * Replacement of SmartRefreshLayout's DefaultRefreshHeaderCreater: makes the header of every
 * SmartRefreshLayout (set once with SmartRefreshLayout.setDefaultRefreshHeaderCreater).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
