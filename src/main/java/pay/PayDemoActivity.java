/*
 * Runs an Alipay payment for an already signed order string and, on success, opens the service
 * success screen built by successIntent; subclasses override successIntent to open another screen.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import ck.gz.shopnc.java.ui.activity.AliPaySuccessActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付一个服务订单（DredgeServiceActivity）。
 * 签名后的订单串交给 PayTask，在后台线程支付；结果回到主线程：
 * resultStatus 为 "9000" 时打开 successIntent()（AliPaySuccessActivity，金额、服务项、服务 id 取自开通服务页的 intent），
 * 否则提示支付失败。PayDemoActivityRecharge 换成充值的成功页。
 */
public class PayDemoActivity {
    private static final String SUCCESS = "9000";

    protected final Activity activity;
    private final String orderInfo;

    public PayDemoActivity(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment ends, so it runs on a worker thread; its result
                // map is then handed to the main thread for the Toast or startActivity.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus also counts as failure, because equals on null is
                        // false.
                        if (SUCCESS.equals(result.get("resultStatus"))) {
                            activity.startActivity(successIntent());
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /** 支付成功后打开的页面。 */
    protected Intent successIntent() {
        Intent from = activity.getIntent();
        //金额乘以100，与开通服务页提交订单时一致
        double price = Double.parseDouble(from.getStringExtra("money")) * 100;
        Intent intent = new Intent(activity, AliPaySuccessActivity.class);
        // Math.round turns the double back into a whole number: "0.29" times 100 gives
        // 28.999999999999996, which is sent as "29"; the money extra must parse as a decimal.
        intent.putExtra("money", String.valueOf(Math.round(price)));
        intent.putExtra("serve", from.getStringExtra("orderForm_serve"));
        intent.putExtra("id", from.getStringExtra("orderForm_serveid"));
        return intent;
    }
}
