/*
 * Stand-in for the zxing-library's ZXingLibrary: the camera scanner (a device) is not rebuilt
 * here; this only remembers the screen density that the scanner view would be drawn with.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    private static float density;

    public static void initDisplayOpinion(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
