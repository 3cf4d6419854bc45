/*
 * Replacement of SmartRefreshLayout's RefreshFooter: the view shown below the content while it is
 * pulled up or loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    /** colors[0]: background, colors[1]: text (colour values, not resource ids). */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);
}
