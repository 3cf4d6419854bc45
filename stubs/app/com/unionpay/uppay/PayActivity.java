/*
 * Stand-in for the UnionPay payment plugin's activity (the plugin and the UnionPay service are not
 * rebuilt here): it answers at once that the payment was cancelled (extra pay_result "cancel")
 * and finishes. Declared in the manifest.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
