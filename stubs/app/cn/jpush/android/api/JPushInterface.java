/*
 * Stand-in for the JPush service's JPushInterface: the push service is not rebuilt here. The
 * calls only remember their state; push messages reach receiver.MyReceiver as the broadcasts
 * (cn.jpush.android.intent.*) that the runner sends.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
