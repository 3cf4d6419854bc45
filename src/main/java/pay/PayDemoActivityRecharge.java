package pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.ui.activity.RechargeSuccessActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝充值余额（RechargeActivity）。
 * 签名后的订单串交给 PayTask，在后台线程支付；结果回到主线程：
 * resultStatus 为 "9000" 时打开 RechargeSuccessActivity（金额取自充值页的金额输入框，单位分），
 * 否则提示支付失败。
 */
public class PayDemoActivityRecharge {
    private static final String SUCCESS = "9000";

    private final Activity activity;
    private final String orderInfo;
    private final String payType;

    public PayDemoActivityRecharge(Activity activity, String orderInfo, String payType) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.payType = payType;
    }

    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SUCCESS.equals(result.get("resultStatus"))) {
                            EditText etPrice = (EditText) activity.findViewById(R.id.et_price);
                            //金额乘以100，与充值页提交订单时一致
                            int price = Integer.valueOf(etPrice.getText().toString()) * 100;
                            Intent intent = new Intent(activity, RechargeSuccessActivity.class);
                            intent.putExtra("money", String.valueOf(price));
                            intent.putExtra("payType", payType);
                            intent.putExtra("id", App.getOrderid());
                            intent.putExtra("num", App.getInstance().getNum());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
