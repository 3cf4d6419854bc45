/*
 * Replacement of SmartRefreshLayout's OnRefreshListener: called when a pull-down is released past
 * the header's height.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
