/*
 * Replacement of SmartRefreshLayout's RefreshState: the states a SmartRefreshLayout passes through,
 * handed to its header and footer so that they show the matching text.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
