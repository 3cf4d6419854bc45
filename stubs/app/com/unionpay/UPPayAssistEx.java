/*
 * Stand-in for the UnionPay payment plugin's UPPayAssistEx (the plugin and the UnionPay service
 * are not rebuilt here): startPay starts the plugin's activity (com.unionpay.uppay.PayActivity)
 * for a result, and that activity answers every payment as cancelled: pay_result "cancel" in the
 * result intent, the way the plugin answers the calling activity's onActivityResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    /** The request code of the plugin's answer in the caller's onActivityResult. */
    private static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
