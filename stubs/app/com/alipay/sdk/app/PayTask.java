/*
 * Stand-in for the Alipay SDK's PayTask (the Alipay app and its payment service are not rebuilt
 * here): every payment comes back unpaid, as the SDK answers a payment the user cancelled:
 * resultStatus "6001". Called off the main thread, like the real one.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
