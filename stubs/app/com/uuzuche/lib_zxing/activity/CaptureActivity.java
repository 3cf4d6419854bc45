/*
 * Stand-in for the zxing-library's CaptureActivity: the camera scanner (a device) is not rebuilt
 * here. Started, it answers at once: with the code handed to it in pendingCode (set by the
 * runner, used once) it returns RESULT_OK with result_type 1 and result_string, else
 * RESULT_CANCELED.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** The next "scanned" code; the runner sets it, the next start consumes it. */
    public static String pendingCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = pendingCode;
        pendingCode = null;
        if (code == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result_type", 1);
            data.putExtra("result_string", code);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
