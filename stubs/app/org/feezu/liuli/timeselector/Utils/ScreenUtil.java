/*
 * Replacement of the timeselector library's Utils.ScreenUtil: the screen width in pixels.
 */
package org.feezu.liuli.timeselector.Utils;

import android.content.Context;

public class ScreenUtil {

    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
