/*
 * Replacement of SmartRefreshLayout's RefreshLayout interface: what the header/footer creators and
 * the listeners receive (the SmartRefreshLayout itself).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: [0] background of the header/footer, [1] its text colour. */
    void setPrimaryColorsId(int... primaryColorId);
}
