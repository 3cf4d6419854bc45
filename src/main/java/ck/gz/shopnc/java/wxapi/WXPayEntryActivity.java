/*
 * Receives the result of a WeChat payment through the SDK's handler callbacks. onCreate and
 * onNewIntent pass the incoming intent to handleIntent, which calls onResp. A successful payment
 * then fetches the order's details and opens the recharge or the service success screen, while a
 * cancel or a failure shows a toast. Each path ends by finishing this activity.
 */
package ck.gz.shopnc.java.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.OrderDetails;
import ck.gz.shopnc.java.common.Constant;
import ck.gz.shopnc.java.ui.activity.AliPaySuccessActivity;
import ck.gz.shopnc.java.ui.activity.RechargeSuccessActivity;

import com.google.gson.Gson;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 微信支付结果页：微信支付完成后回到这里（onResp）。
 * 支付成功时按 App.orderid 查询订单详情：充值订单（服务 id 为 "R"）打开 RechargeSuccessActivity，
 * 其他订单打开 AliPaySuccessActivity；取消或失败时提示。之后关闭本页。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理结果不需要 appid（appid 随订单由服务器下发）
        api = WXAPIFactory.createWXAPI(this, null);
        // handleIntent returns false when the intent carries no SDK result, so the activity closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newer intent when an existing instance is brought
        // back.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * No incoming request is acted on; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response other than a payment just closes the page.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showPaidOrder();
        } else {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * 查询刚支付的订单，打开对应的支付成功页
     */
    private void showPaidOrder() {
        // Looks the order up by the id App holds; the payment itself has already succeeded, so
        // even if this request fails, onError still says so before closing.
        OkHttpUtils.get()
                .url(Constant.ORDERDETAILS_URL)
                .addParams("orderid", App.getOrderid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OrderDetails orderDetails = new Gson().fromJson(response, OrderDetails.class);
                        OrderDetails.DataBean data = orderDetails.getData();
                        // A state other than 200, or no data, leaves no details to show, so only
                        // the success toast appears.
                        if (orderDetails.getState() != 200 || data == null) {
                            Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        } else if ("R".equals(data.getOrderForm_serveid())) {
                            //充值余额
                            Intent intent = new Intent(WXPayEntryActivity.this, RechargeSuccessActivity.class);
                            intent.putExtra("money", String.valueOf(data.getOrderForm_money()));
                            intent.putExtra("payType", "微信");
                            // For a recharge, "id" carries the order id, while the service branch
                            // puts the service id under the same key.
                            intent.putExtra("id", data.getOrderid());
                            intent.putExtra("num", App.getInstance().getNum());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WXPayEntryActivity.this, AliPaySuccessActivity.class);
                            intent.putExtra("money", String.valueOf(data.getOrderForm_money()));
                            intent.putExtra("serve", data.getOrderForm_serve());
                            intent.putExtra("id", data.getOrderForm_serveid());
                            startActivity(intent);
                        }
                        // Closes this page after whichever branch ran, so going back from the
                        // success page does not return here.
                        finish();
                    }
                });
    }
}
