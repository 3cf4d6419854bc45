/*
 * Shows the checkout screen for a paid service and takes payment by wallet, Alipay or WeChat.
 * initView reads the service name, price and order number from the launching Intent. When no order
 * number arrives, it requests one from the server, and the result is stored in orderId and handed
 * to the wallet popup. The pay button sends orderId to one shared payment endpoint with a platform
 * id and method code for the checked option, then acts on the server's reply. The wallet path
 * first checks that a payment password exists, then waits for the popup's callback before posting.
 * An EventBus event of type 10005 closes the screen.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.Order;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.myPopupWindow.WalletPayPopupWindow;
import ck.gz.shopnc.java.ui.activity.mine.SetPayPsgActivity;
import ck.gz.shopnc.java.view.XRadioGroup;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pay.PayDemoActivity;

/**
 * 开通服务界面
 */
public class DredgeServiceActivity extends BaseActivity {
    /**
     * Log tag used by the onError handlers of the wallet and Alipay requests and by the WeChat
     * request.
     */
    private static final String TAG = "DredgeServiceActivity";
    /**
     * ButterKnife fills these view fields from R.layout.activity_dredge_service, the layout named
     * by getView, so they are usable by the time initView runs.
     */
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_service_count)
    TextView tvServiceCount;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_DredgeService)
    TextView tvDredgeService;
    @BindView(R.id.tv_Amount_payable)
    TextView tvAmountPayable;
    @BindView(R.id.tv_User_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.rl_pay_purse)
    RelativeLayout rlPayPurse;
    @BindView(R.id.rb_01)
    RadioButton rb01;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.rb_02)
    RadioButton rb02;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rb_03)
    RadioButton rb03;
    @BindView(R.id.tv_Terms_of_payment)
    TextView tvTermsOfPayment;
    @BindView(R.id.rg_service)
    XRadioGroup rgService;
    @BindView(R.id.tv_going_pay)
    TextView tvGoingPay;
    @BindView(R.id.ll_dredge_service)
    LinearLayout llDredgeService;
    /**
     * Resource id of the checked payment radio button, recorded by the group listener in initView.
     * It stays 0 until a button is checked, so the pay button does nothing before a method is
     * chosen.
     */
    private int id;
    private String user_id;
    private String orderForm_serve;//服务项
    private String value_addedservice;//增值服务
    private String orderForm_serveid;//服务类型id
    private String money;//金额
    /**
     * Starts as the Intent's "orderId" extra and is replaced by getOrder's result when empty. All
     * three payment requests refuse to run while it is still empty.
     */
    private String orderId; //订单编号
    private WalletPayPopupWindow popupWindow;
    /**
     * String form of currentPrice, for example money "12.5" gives 1250.0 and price "1250.0". It is
     * passed as "money" to the success screen after a wallet payment.
     */
    private String price;
    private double currentPrice;
    /**
     * Uptime in milliseconds of the last accepted WeChat pay click. Starting at 0 lets the first
     * click through.
     */
    private long lastonclickTime = 0;//上次点击时间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for MessageEvent delivery, paired with the unregister in onDestroy so the bus
        // drops this activity once it is destroyed.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        //顶部title
        Intent intent = getIntent();
        tvTitle.setText("开通服务");
        // Reads every order detail from Intent extras. "money" must hold a numeric string because
        // parseDouble throws on null or non-numeric text, and "orderForm_serve" must not be null
        // because the branch chain below calls contains and equals on it.
        orderForm_serveid = intent.getStringExtra("orderForm_serveid");
        value_addedservice = intent.getStringExtra("value_addedservice");
        orderId = intent.getStringExtra("orderId");
        user_id = intent.getStringExtra("user_id");
        money = intent.getStringExtra("money");
        double money1 = Double.parseDouble(money);
        //金额乘以100后的金额
        currentPrice = money1 * 100;
        price = String.valueOf(currentPrice);//价格*100
        orderForm_serve = intent.getStringExtra("orderForm_serve");
        // Picks the agreement text for the service name and shows the agreement row only for known
        // services. The "会员" check runs first, so any name containing it hides the row whatever
        // else it contains. Any name containing "预约" matches by substring, while the others must
        // match exactly.
        if (orderForm_serve.contains("会员")) {
            llDredgeService.setVisibility(View.GONE);
        } else if (orderForm_serve.equals("MDT会诊")) {
            tvUserAgreement.setText(R.string.User_agreement);
            llDredgeService.setVisibility(View.VISIBLE);
        } else if (orderForm_serve.equals("随访咨询")) {
            tvUserAgreement.setText(R.string.User_agreement1);
            llDredgeService.setVisibility(View.VISIBLE);

        } else if (orderForm_serve.equals("VIP引诊")) {
            tvUserAgreement.setText(R.string.User_vip);
            llDredgeService.setVisibility(View.VISIBLE);
        } else if (orderForm_serve.equals("导诊服务")) {
            tvUserAgreement.setText(R.string.User_leading_examining);
            llDredgeService.setVisibility(View.VISIBLE);
        } else if (orderForm_serve.contains("预约")) {
            tvUserAgreement.setText(R.string.User_subscribe);
            llDredgeService.setVisibility(View.VISIBLE);
        } else if (orderForm_serve.equals("电子病历维护")) {
            tvUserAgreement.setText(R.string.User_ems);
            llDredgeService.setVisibility(View.VISIBLE);
        } else if (orderForm_serve.equals("全身检查")) {
            tvUserAgreement.setText(R.string.User_all_check);
            llDredgeService.setVisibility(View.VISIBLE);
        } else if (orderForm_serve.equals("线上群聊会诊") || orderForm_serve.equals("线下面对面会诊")) {
            tvUserAgreement.setText(R.string.User_health);
            llDredgeService.setVisibility(View.VISIBLE);
        } else {
            llDredgeService.setVisibility(View.GONE);
        }
        tvAmountPayable.setText(money);
        tvUser.setText(App.getInstance().getUserName());
        tvDredgeService.setText(orderForm_serve);
        // Maps the checked radio button to its label in tvTermsOfPayment and stores its id in the
        // id field, which decides the branch taken when the pay button is clicked.
        rgService.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, @IdRes int checkedId) {

                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                String payType = null;
                if (radioButton.equals(rb01)) {
                    payType = "我的钱包";
                } else if (radioButton.equals(rb02)) {
                    payType = "支付宝";
                } else if (radioButton.equals(rb03)) {
                    payType = "微信支付";
                }
                id = checkedId;
                tvTermsOfPayment.setText(payType);

            }
        });

        // The popup is created before getOrder runs because getOrder's response handler calls
        // popupWindow.setOrderid. It is built with the display amount money, not the ×100 value.
        popupWindow = new WalletPayPopupWindow(DredgeServiceActivity.this, money, orderForm_serve, orderForm_serveid);
        if (TextUtils.isEmpty(orderId)) {
            getOrder();//没有订单号则重新获取订单编号
        } else {
            popupWindow.setOrderid(orderId);
        }
        // Confirmation inside the wallet popup is the only caller of loadingpayPurse, so a wallet
        // payment always passes through isPayPsw and the popup first.
        popupWindow.setOnWalletPayListener(new WalletPayPopupWindow.OnWalletPayListener() {
            @Override
            public void onWalletPay() {
                loadingpayPurse();
            }
        });

    }

    /**
     * 收到对应事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // Only events of type 10005 close the screen and all others are ignored. ThreadMode.MAIN
        // delivers the event on the UI thread, so finishing the activity here is allowed.
        if (event.getEventType() == 10005) {
            finishActivity();
        }
    }

    /**
     * 获取订单编号
     */
    private void getOrder() {
        // Creates a server-side order and sets orderId from the reply. doctor_id and
        // value_addedservice are sent only when non-empty. orderForm_money carries the ×100 amount
        // as a double string, for example "1250.0".
        String url = "http://www.medapp.example/app/PurchaseModule2/PlaceAnOrder.do";
        Map<String, String> map = new HashMap();
        if (!TextUtils.isEmpty(user_id)) {
            map.put("doctor_id", user_id);
        }
        if (!TextUtils.isEmpty(value_addedservice)) {
            map.put("value_addedservice", value_addedservice);
        }
        String loginKey = App.getInstance().getLoginKey();
        map.put("orderForm_serveid", orderForm_serveid);
        map.put("user_token", loginKey);
        map.put("orderForm_serve", orderForm_serve);//服务项目
        // String.valueOf on the double keeps the decimal part, so 1250.0 is sent as "1250.0", not
        // "1250".
        map.put("orderForm_money", String.valueOf(currentPrice));
        OkHttpUtils.post().url(url).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DredgeServiceActivity.this, "错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // Gson maps the reply onto Order. State 0 is success and carries the new
                        // order id in data. Any other state leaves orderId empty, so every later
                        // payment attempt stops with "支付失败".
                        Order order = gson.fromJson(response, Order.class);
                        int state = order.getState();
                        if (state == 0) {
                            Order.DataBean data = order.getData();
                            orderId = data.getOrderid();
                            // Keeps the popup's order id in step with orderId, because the popup's
                            // own order id is separate from this activity's field.
                            popupWindow.setOrderid(orderId);
                        } else {
                            Toast.makeText(DredgeServiceActivity.this, "获取订单号失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public int getView() {
        return R.layout.activity_dredge_service;
    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked(View view) {
        // Only the title bar back icon is bound here, and it closes the screen through
        // BaseActivity's finishActivity.
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
        }
    }

    @OnClick({R.id.tv_User_agreement, R.id.tv_going_pay})
    public void onViewClicked1(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (view.getId()) {
            case R.id.tv_User_agreement:  //用户协议
                // Opens the agreement page for the current service in WebViewActivity1, passing
                // the service name as "title" and flag true. The branch order matches initView.
                // When no branch matches, no "url" extra is set, and title and flag are still
                // sent.
                Intent intent = new Intent(this, WebViewActivity1.class);
                if (orderForm_serve.equals("随访咨询")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/10.html");
                } else if (orderForm_serve.equals("MDT会诊")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/12.html");
                } else if (orderForm_serve.equals("VIP引诊")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/13.html");
                } else if (orderForm_serve.equals("导诊服务")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/14.html");
                } else if (orderForm_serve.contains("预约")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/15.html");
                } else if (orderForm_serve.equals("电子病历维护")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/16.html");
                } else if (orderForm_serve.equals("全身检查")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/17.html");
                } else if (orderForm_serve.equals("导诊服务")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/13.html");
                } else if (orderForm_serve.equals("线上群聊会诊") || orderForm_serve.equals("线下面对面会诊")) {
                    intent.putExtra("url", "http://www.medapp.example/app/AppHtml/PatientApp/19.html");
                }
                intent.putExtra("title", orderForm_serve);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            case R.id.tv_going_pay:  //支付行为动作
                // Dispatches on the recorded radio id. The wallet path checks for a payment
                // password first, the Alipay path posts immediately, and only the WeChat path is
                // throttled.
                if (id == R.id.rb_01) {
                    isPayPsw();
                } else if (id == R.id.rb_02) {
                    loadingAlipayNativePaymentData();
                } else if (id == R.id.rb_03) {
                    // Rejects a WeChat click that comes within 2000 ms of the last accepted one.
                    // For example, accepted at 5000 ms, a click at 6500 ms gives 1500 and is
                    // refused without updating lastonclickTime. A click at 7100 ms gives 2100 and
                    // is accepted.
                    long time = SystemClock.uptimeMillis();
                    if (time - lastonclickTime <= 2000) {
                        Toast.makeText(this, "请不要过于频繁的点击", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lastonclickTime = time;
                    loadingPay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 钱包支付
     */
    private void loadingpayPurse() {
        // Posts the wallet payment for orderId with platform id "3" and method "Q". It runs only
        // from the popup's OnWalletPayListener after isPayPsw has shown the popup.
        Map<String, String> map = new HashMap<>();
        String loginKey = App.getInstance().getLoginKey();
        String url = "http://www.medapp.example/app/PurchaseModule2/PaymentPlatform.do";
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else {
            map.put("orderid", orderId);
            map.put("paymentPlatformId", "3");
            map.put("user_token", loginKey);
            map.put("paymentmethod", "Q");//钱包支付
            OkHttpUtils.post().url(url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "onError: " + call.toString());
                            Toast.makeText(DredgeServiceActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            // An empty body is ignored silently. A body without an integer
                            // "state", or a failure reply without "message", ends in the catch
                            // with no message shown.
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    int state = object.getInt("state");
                                    // On success, the success screen gets price (the ×100 string),
                                    // the service name and the service type id. On failure, the
                                    // server's message is shown as a toast.
                                    if (state == 0) {//支付状态
                                        Intent intent = new Intent(DredgeServiceActivity.this, AliPaySuccessActivity.class);
                                        intent.putExtra("money", price);
                                        intent.putExtra("serve", orderForm_serve);
                                        intent.putExtra("id", orderForm_serveid);
                                        startActivity(intent);
                                    } else {
                                        String message = object.getString("message");
                                        Toast.makeText(DredgeServiceActivity.this, message, Toast.LENGTH_SHORT).show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

        }
    }

    /**
     * Asks the server whether the member has a payment password, using the member id instead of
     * the login key. Data "0" opens the wallet popup. Data "1" offers to open SetPayPsgActivity
     * with type "1". Any other data value does nothing visible. dismissLoadingDialog runs on every
     * path that reaches onResponse, including a parse failure.
     */
    private void isPayPsw() {
        OkHttpUtils.get()
                .url("http://www.medapp.example/app/WalletModular/JudgePaymentPasswordExistence.do")
                .addParams("user_id", App.getInstance().getMemberID())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.getInt("state");
                    if (state == 0) {
                        String data = jsonObject.getString("data");
                        // data is read with getString and compared as text, so a numeric or string
                        // 0 or 1 in the JSON both match.
                        if (data.equals("0")) {
                            popupWindow.showPopupWindow();

                        } else if (data.equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DredgeServiceActivity.this);
                            builder.setMessage("请设置支付密码")
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(DredgeServiceActivity.this, SetPayPsgActivity.class);
                                            intent.putExtra("type", "1");
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                        dismissLoadingDialog();
                    } else {
                        Toast.makeText(DredgeServiceActivity.this, "获取状态失败", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 支付宝方式支付
     */
    public void loadingAlipayNativePaymentData() {
        // Posts the Alipay payment for orderId with platform id "2" and method "Z". A successful
        // reply carries a sign string and out_trade_no, which go to PayDemoActivity.doPay and
        // App.setOrderid respectively.
        Map<String, String> map = new HashMap<>();
        String loginKey = App.getInstance().getLoginKey();
        String url = "http://www.medapp.example/app/PurchaseModule2/PaymentPlatform.do";//支付平台
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else {
            map.put("orderid", orderId);
            map.put("paymentPlatformId", "2");//支付宝为2
            map.put("user_token", loginKey);
            map.put("paymentmethod", "Z");//paymentmethod 支付方式提交参数支付宝为Z
            OkHttpUtils.post().url(url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "onError: " + call.toString());
                            Toast.makeText(DredgeServiceActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // getString turns a numeric state into text, so a JSON 0 still
                                    // equals "0".
                                    String state = object.getString("state");
                                    String message = object.getString("message");
                                    JSONObject data;
                                    // data is read before state is checked. A reply without a data
                                    // object therefore lands in the catch, and its message is
                                    // never shown, even on failure.
                                    data = object.getJSONObject("data");
                                    if (state.equals("0")) {
                                        String signStr = data.optString("sign");
                                        String out_trade_no = data.getString("out_trade_no");
                                        // Saves the trade number in App so code outside this
                                        // activity can read it after the external payment returns.
                                        App.setOrderid(out_trade_no);
                                        Log.d("paydev-----nativePay", "doPay");
                                        PayDemoActivity payDemoActivity = new PayDemoActivity(DredgeServiceActivity.this, signStr);
                                        payDemoActivity.doPay();

                                    } else {
                                        Toast.makeText(DredgeServiceActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

        }
    }

    /**
     * 微信
     */
    private void loadingPay() {
        // Posts the WeChat payment for orderId with platform id "1" and method "W". The reply's
        // data must contain every field read below, because getString throws on a missing key, and
        // the catch then only prints the stack trace.
        String loginKey = App.getInstance().getLoginKey();
        Map<String, String> map = new HashMap<>();
        String url = "http://www.medapp.example/app/PurchaseModule2/PaymentPlatform.do";
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else {
            map.put("orderid", orderId);
            map.put("paymentPlatformId", "1");//微信1
            map.put("user_token", loginKey);
            map.put("paymentmethod", "W");//微信支付为W
            OkHttpUtils.post().url(url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "onError: " + e.toString());
                            Toast.makeText(DredgeServiceActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String state = object.getString("state");
                                    String message = object.getString("message");
                                    if (state.equals("0")) {

                                        JSONObject jsonObject = object.getJSONObject("data");
                                        String appid = jsonObject.getString("appid");
                                        String orderid = jsonObject.getString("orderid");
                                        App.getInstance();
                                        // Saves the order id from the reply in App, where code
                                        // outside this activity can read it.
                                        App.setOrderid(orderid);
                                        String noncestr = jsonObject.getString("noncestr");
                                        String packageStr = jsonObject.getString("package");
                                        String partnerid = jsonObject.getString("partnerid");
                                        String prepayid = jsonObject.getString("prepayid");
                                        String sign = jsonObject.getString("sign");
                                        String timestamp = jsonObject.getString("timestamp");
                                        //微信
                                        IWXAPI api = WXAPIFactory.createWXAPI(DredgeServiceActivity.this, appid);
                                        PayReq req = new PayReq();
                                        req.appId = appid;
                                        req.partnerId = partnerid;
                                        req.prepayId = prepayid;
                                        req.nonceStr = noncestr;
                                        req.timeStamp = timestamp;
                                        req.packageValue = packageStr;
                                        req.sign = sign;
                                        req.extData = "app data"; // optional
                                        Toast.makeText(DredgeServiceActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show(); // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                                        api.sendReq(req);

                                    } else {
                                        Toast.makeText(DredgeServiceActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        }
    }

    /**
     * 点击支付方式
     */
    @OnClick({R.id.rl_pay_purse, R.id.rl_pay, R.id.rl_weixin})
    public void onViewClicked2(View view) {
        // Tapping anywhere on a payment row checks that row's radio button, the same as tapping
        // the button itself. Only the three rows bound in the annotation reach this switch.
        switch (view.getId()) {
            case R.id.rl_pay_purse:
                rb01.setChecked(true);
                break;
            case R.id.rl_pay:
                rb02.setChecked(true);
                break;
            case R.id.rl_weixin:
                rb03.setChecked(true);
                break;
        }
    }

}
