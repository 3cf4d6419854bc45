/*
 * Replacement of SmartRefreshLayout's RefreshHeader: the view shown above the content while it is
 * pulled down or refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    /** colors[0]: background, colors[1]: text (colour values, not resource ids). */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);
}
