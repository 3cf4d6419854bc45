/*
 * Pays a balance recharge the same way as its parent, but on success opens the recharge success
 * screen.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.ui.activity.RechargeSuccessActivity;

/**
 * 支付宝充值余额（RechargeActivity）：与 PayDemoActivity 一样支付，
 * 成功时打开 RechargeSuccessActivity（金额取自充值页的金额输入框，单位分）。
 */
public class PayDemoActivityRecharge extends PayDemoActivity {
    private final String payType;

    public PayDemoActivityRecharge(Activity activity, String orderInfo, String payType) {
        super(activity, orderInfo);
        this.payType = payType;
    }

    @Override
    protected Intent successIntent() {
        // Reads the amount again from the activity's et_price field, so that field must still hold
        // a whole number; for example, "50" becomes "5000".
        EditText etPrice = (EditText) activity.findViewById(R.id.et_price);
        //金额乘以100，与充值页提交订单时一致
        int price = Integer.valueOf(etPrice.getText().toString()) * 100;
        Intent intent = new Intent(activity, RechargeSuccessActivity.class);
        intent.putExtra("money", String.valueOf(price));
        intent.putExtra("payType", payType);
        // The order id and num come from App, not from the payment result.
        intent.putExtra("id", App.getOrderid());
        intent.putExtra("num", App.getInstance().getNum());
        return intent;
    }
}
