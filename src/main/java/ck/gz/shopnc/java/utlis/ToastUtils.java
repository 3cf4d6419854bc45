/*
 * Shows text as a long-duration toast on the given context.
 */
package ck.gz.shopnc.java.utlis;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers.
 */
public class ToastUtils {

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
