/*
 * Logs msg at info level under tag.
 */
package ck.gz.shopnc.java.utlis;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogHelper {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
