/*
 * Lets the user top up a wallet balance. The user enters an amount and picks WeChat Pay, Alipay or
 * a bound bank card; the screen then submits an order and hands the server's reply to that
 * platform's SDK. During setup, three asynchronous requests start: one pre-fills the method label
 * with the last used payment method, one loads the user's bank cards for the chooser, and a
 * withdrawal check sets the ID card number and a status code that gate adding a card. The method
 * label's text acts as shared state: the amount watcher, the chooser and the submit button all
 * read it to decide what to enable and which order request to send. EventBus events re-run the
 * checks or close the screen, and the UnionPay result returns through onActivityResult.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.BankCard;
import ck.gz.shopnc.java.bean.Recharge;
import ck.gz.shopnc.java.bean.Uniorpay;
import ck.gz.shopnc.java.bean.event.PersonAvatar;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.google.gson.Gson;
import com.mylhyl.superdialog.SuperDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pay.PayDemoActivityRecharge;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_unclickable_next_step)
    TextView tvUnclickableNextStep;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_confine_sum)
    TextView tvConfineSum;
    /**
     * id_card is written by both getBankCardInfo and getUniorpayInfo, so whichever response
     * arrives last wins. In the chooser it decides whether "add bank card" opens card entry or ID
     * binding.
     */
    private String id_card=null,bank_name,payType,b_card,c_name;
    /**
     * Status code from the withdrawal check. It stays 0 until that response arrives, and the
     * chooser treats 0 as "still loading"; afterwards it holds 1, 2 or 3 as listed in
     * getUniorpayInfo.
     */
    private int data=0;
    private SuperDialog.Builder dialog;
    /**
     * Replaced wholesale by getBankCardInfo1 on success. Until then it is empty, so the chooser
     * lists only its fixed entries.
     */
    private List<BankCard.DataBean> datas=new ArrayList<>();
    /**
     * Card id that loadingUnionpay sends as "Y" + b_id. It is set from the last used payment or
     * from the chooser, and stays 0 if neither has supplied one.
     */
    private int b_id;
    private String typeId;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.balance_details);
        /**
         * 初始化数据
         */
        getBankCardInfo();

        // These three requests run without waiting on each other, and their responses may arrive
        // in any order; the label and the id_card field end up with whatever the latest response
        // wrote.
        getUniorpayInfo();

        getBankCardInfo1();

        //监听输入
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String price=s.toString();
                // The next-step button is shown only when an amount is entered and the label no
                // longer holds the placeholder "please choose a payment method"; otherwise the
                // greyed copy is shown in its place.
                if (TextUtils.isEmpty(price)){
                   tvUnclickableNextStep.setVisibility(View.VISIBLE);
                   tvNextStep.setVisibility(View.GONE);
                }else if (tvDetailType.getText().toString().equals("请选择支付方式")) {
                    tvUnclickableNextStep.setVisibility(View.VISIBLE);
                    tvNextStep.setVisibility(View.GONE);
                }else{
                    tvUnclickableNextStep.setVisibility(View.GONE);
                    tvNextStep.setVisibility(View.VISIBLE);
                }

            }
        });

        // Registers the two onMoonEvent subscribers; the matching unregister in onDestroy stops
        // events reaching a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     *初始化数据
     *
     */
    private void getBankCardInfo() {

        OkHttpUtils.get()
                .url("http://www.clinic.example/app/WalletModular/QueryLastPayment.do")
                .addParams("user_id", App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // In this endpoint's reply, state 0 means success. Any other value leaves
                        // the label and the buttons untouched.
                        Recharge bean = new Gson().fromJson(response, Recharge.class);
                        int state = bean.getState();
                        if (state == 0) {
                            Recharge.DataBean data = bean.getData();
                            String paymentmethod = data.getPaymentmethod();
                            data.getMoney();
                            // The last method is encoded as a letter: W for WeChat, Z for Alipay,
                            // or Y followed by the card id. Because the checks run in the order W,
                            // Z, Y, the first letter found wins.
                            if (!TextUtils.isEmpty(paymentmethod)) {
                                if (paymentmethod.contains("W")) {
                                    tvDetailType.setText("微信支付");
                                } else if (paymentmethod.contains("Z")) {
                                    tvDetailType.setText("支付宝支付");
                                } else if (paymentmethod.contains("Y")) {
                                    Recharge.DataBean.BankcardBean bankcard = data.getBankcard();
                                    b_card = bankcard.getB_card();
                                    // Keeps only the last four digits for display. For example, a
                                    // 16-character number gives substring(12, 16).
                                    b_card = b_card.substring(b_card.length() - 4, b_card.length());
                                    id_card=bankcard.getId_card();
                                    c_name=bankcard.getB_name();
                                    typeId=paymentmethod;
                                    // Strips the leading Y to get the card id. For example, "Y12"
                                    // gives b_id 12, which loadingUnionpay later sends back as
                                    // "Y12".
                                    b_id=Integer.parseInt(paymentmethod.substring(1));
                                    tvDetailType.setText(c_name+"("+b_card+")");
                                    // The limit notice is revealed only when the remembered method
                                    // is a bank card.
                                    tvConfineSum.setVisibility(View.VISIBLE);
                                }
                            }

                            // This re-check looks only at the amount, not at the label, so a
                            // non-empty amount enables the button even if no method was
                            // recognised.
                            String price = etPrice.getText().toString();
                            if (TextUtils.isEmpty(price)){
                                tvUnclickableNextStep.setVisibility(View.VISIBLE);
                                tvNextStep.setVisibility(View.GONE);
                            }else {
                                tvUnclickableNextStep.setVisibility(View.GONE);
                                tvNextStep.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }



    @Override
    public int getView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires @OnClick; the bound views are null until this runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_next_step, R.id.tv_detail_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_detail_type:
                // Item positions index into this list: the two fixed wallets come first, then each
                // loaded card name in datas order, then "add bank card" and "close". The click
                // handler reads the chosen text back by position.
                final List<String> list = new ArrayList<>();
                list.add("支付宝");
                list.add("微信");
                if (datas.size()>0){
                    for (BankCard.DataBean bean :datas) {
                        list.add(bean.getC_name());
                    }
                }
                list.add("添加银行卡");
                list.add("关闭");
                new SuperDialog.Builder(this)
                        .setRadius(10)
                        .setGravity(Gravity.CENTER)
                        .setShowAtLocation(Gravity.CENTER,0,0)
                        .setCancelable(false)
                        .setWidth(0.8f)
                        .setTitle("选择支付方式", Color.BLACK,50,130)
                        .setCanceledOnTouchOutside(false)
                        .setItems(list,Color.BLACK,40,120, new SuperDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                String type = list.get(position);
                                Intent intent = new Intent();
                                if (type.equals("支付宝")){
                                    tvDetailType.setText("支付宝");
                                }else if (type.equals("微信")){
                                    tvDetailType.setText("微信");
                                }else if (type.equals("添加银行卡")){
                                    // While data is still 0 the withdrawal check has not answered,
                                    // so the tap only shows a notice and retries that request
                                    // instead of navigating.
                                    if (data==0){
                                        Toast.makeText(RechargeActivity.this,"正在获取信息",Toast.LENGTH_SHORT).show();
                                        getUniorpayInfo();
                                    }else {
                                        // Besides null, the literal text "null" is also rejected,
                                        // since org.json's getString returns that text for a JSON
                                        // null.
                                        if (!TextUtils.isEmpty(id_card) && !id_card.equals("null")){
                                            intent.setClass(RechargeActivity.this,AddBankCardActivity.class);
                                            intent.putExtra("id_card", id_card);
                                            startActivity(intent);
                                        }else {
                                            intent.setClass(RechargeActivity.this,BindIdCardActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }else if (type.contains("银行")){
                                    // Any other item containing the text for "bank" is treated as
                                    // a card. "Add bank card" also contains that text, which is
                                    // why its branch has to be tested first.
                                    tvDetailType.setText(type);
                                    // Matches by display name. If two cards share a name, the
                                    // later one's id wins.
                                    for (BankCard.DataBean bean : datas) {
                                        if(bean.getC_name().equals(type)){
                                            b_id=bean.getB_id();
                                        }
                                    }
                                }
                                // This only ever enables the button. Choosing "close" or an
                                // unmatched item leaves the current button state as it was.
                                if (!TextUtils.isEmpty(etPrice.getText()) && !tvDetailType.getText().toString().equals("请选择支付方式")) {
                                    tvUnclickableNextStep.setVisibility(View.GONE);
                                    tvNextStep.setVisibility(View.VISIBLE);
                                }
                            }
                        }).build();
                break;
            case R.id.tv_next_step:
                // This local shadows the field of the same name. Matching uses contains, so "微信"
                // and "微信支付" both go to WeChat, and a card label reaches UnionPay only if the bank
                // name includes "银行".
                String payType = tvDetailType.getText().toString();
                if (payType.contains("微信")){
                    loadingPay();
                }else if (payType.contains("支付宝")){
                    loadingAlipayNativePaymentData();
                }else if (payType.contains("银行")){
                    loadingUnionpay();
                }
                break;
        }
    }

    //获取银行卡信息
    private void getBankCardInfo1() {
        // Unlike the other two setup calls, this one uses POST.
        OkHttpUtils.post()
                .url("http://www.clinic.example/app/UserModule/QueryBankCard.do")
                .addParams("user_id", App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("df",response);
                        BankCard bean = new Gson().fromJson(response, BankCard.class);
                        int state = bean.getState();
                        if (state == 0) {
                            // On failure or a non-zero state, the previously loaded list is kept.
                            datas = bean.getData();
                        }
                    }
                });
    }

    //获取银行卡信息
    private void getUniorpayInfo() {
        OkHttpUtils.get()
                .url("http://www.clinic.example/app/UserModule/JudgmentWithdrawal.do")
                .addParams("user_id", App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int state=jsonObject.getInt("state");
                                // This endpoint signals success with 200 rather than 0, and its
                                // status code sits inside the nested data object.
                                if (state==200){
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    // Stored in the field so that the chooser's "add bank card"
                                    // path can read it later.
                                    data = jsonObject1.getInt("state");
                                    Intent intent = new Intent();
                                    /**
                                     * data==1 选卡
                                     * data==2 无卡
                                     * data==3 无权限
                                     */
                                    if (data==1){
                                        id_card=jsonObject1.getString("id_card");
                                        bank_name=jsonObject1.getString("bank_name");
                                    }else if (data==2){
                                        // With no ID on file, the chooser sends the user to ID
                                        // binding instead of card entry.
                                        id_card=null;
                                    }else if (data==3){
                                        id_card=jsonObject1.getString("id_card");
                                        // Status 3 hides the active button and the limit notice.
                                        tvUnclickableNextStep.setVisibility(View.VISIBLE);
                                        tvNextStep.setVisibility(View.GONE);
                                        tvConfineSum.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Event 10003 reloads both the withdrawal status and the card list, so a card or ID added
        // elsewhere shows up here.
        if (messageEvent.getEventType() == 10003) {
            getUniorpayInfo();
            getBankCardInfo1();
        }

        // Event 10005 closes this screen.
        if (messageEvent.getEventType() == 10005) {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PersonAvatar messageEvent) {
        // Message 103 refreshes only the withdrawal status and ID number, not the card list.
        if (messageEvent.getMsg() == 103) {
            getUniorpayInfo();
        }
    }
    /**
     * 微信充值
     */
    private void loadingPay() {
        String url = "https://www.clinic.example/" + "app/PurchaseModule2/AddOrder.do";
        String serveid = App.getInstance().getLoginKey();
        String member_id = "R";
        String serveName = "充值余额";
        // The amount must be whole-number text, and it is converted to cents. For example, "50"
        // becomes 5000, which is sent as orderForm_money.
        int PRICE = Integer.valueOf(etPrice.getText().toString()) * 100 ;
        String price = String.valueOf(PRICE);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("orderForm_serveid", member_id)
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("orderForm_serve", serveName)
                .addParams("orderForm_money", price)
                //支付类型唯一(1为微信)2阿里
                .addParams("paymentPlatformId", "1")
                .addParams("paymentmethod", "W")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(RechargeActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String state = object.getString("state");
                                String message = object.getString("message");
                                // For the order endpoint, state is compared as the string "0"; any
                                // other value shows the server's message.
                                if (state.equals("0")) {
                                    JSONObject object1 = object.getJSONObject("data");
                                    String appid = object1.getString("appid");
                                    String orderid = object1.getString("orderid");
                                    // Stored on the App singleton so that the order id outlives
                                    // this screen.
                                    App.getInstance().setOrderid(orderid);
                                    String noncestr = object1.getString("noncestr");
                                    String aPackage = object1.getString("package");
                                    String partnerid = object1.getString("partnerid");
                                    String prepayid = object1.getString("prepayid");
                                    String sign = object1.getString("sign");
                                    String timestamp = object1.getString("timestamp");
                                    // The API object is built from the appid returned by the
                                    // server rather than from a local constant.
                                    IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, appid);
                                    PayReq req = new PayReq();
                                    //应用id
                                    req.appId = appid;
                                    //  商户号
                                    req.partnerId = partnerid;
                                    //  预支付订单
                                    req.prepayId = prepayid;
                                    //  随机字符串
                                    req.nonceStr = noncestr;
                                    //  时间戳
                                    req.timeStamp = timestamp;
                                    //  商家根据财付通文档填写的数据和签名
                                    req.packageValue = aPackage;
                                    //  商家根据微信开放平台文档对数据做的签名
                                    req.sign = sign;
                                    req.extData = "app data"; // optional
                                    Toast.makeText(RechargeActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                                    //  调用第三方app
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(RechargeActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
    /**
     *支付宝充值
     */
    //支付宝nativePay
    public void loadingAlipayNativePaymentData() {
        String url = "https://www.clinic.example/" + "app/PurchaseModule2/AddOrder.do";
        String member_id = "R";
        String description = "充值余额";
        // Same cents conversion as the WeChat path. For example, "12" gives 1200.
        int PRICE = Integer.valueOf(etPrice.getText().toString()) * 100 ;
        String price = String.valueOf(PRICE);
        // Method letter Z and platform id 2 mark this order as an Alipay payment.
        String paymentmethod="Z";
        String payId = "2";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("orderForm_serveid", member_id)
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("orderForm_serve", description)
                .addParams("orderForm_money", price)
                .addParams("paymentPlatformId", payId)
                .addParams("paymentmethod", paymentmethod)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(RechargeActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG430", "response=" + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonobj = new JSONObject(response);
                                String state = jsonobj.getString("state");
                                String message = jsonobj.getString("message");
                                if (state.equals("0")) {
                                    JSONObject jsonObject = jsonobj.getJSONObject("data");
                                    // optString returns an empty string when sign is missing,
                                    // whereas getString on out_trade_no throws and ends up in the
                                    // catch block.
                                    final String signStr = jsonObject.optString("sign");
                                    String out_trade_no = jsonObject.getString("out_trade_no");
                                    // The Alipay trade number is stored in the same App slot that
                                    // the WeChat path uses for its order id.
                                    App.getInstance().setOrderid(out_trade_no);
                                    Log.d("paylog-----nativePay", signStr);
                                    //PayDemoActivity.doPay()支付的动作
                                    PayDemoActivityRecharge payDemoActivity = new PayDemoActivityRecharge(RechargeActivity.this, signStr, "支付宝");
                                    payDemoActivity.doPay();
                                } else {
                                    Toast.makeText(RechargeActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
    //银联支付
    public void loadingUnionpay() {
        String url = "https://www.clinic.example/" + "app/PurchaseModule2/AddOrder.do";
        String member_id = "R";
        String description = "充值余额";
        int PRICE = Integer.valueOf(etPrice.getText().toString()) * 100 ;
        String price = String.valueOf(PRICE);
        // Platform id 4 marks a UnionPay order. The method is "Y" + b_id, for example "Y12" for
        // card 12, or "Y0" if no card id has been set.
        int payId =4;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("orderForm_serveid", member_id)
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("orderForm_serve", description)
                .addParams("orderForm_money", price)
                .addParams("paymentPlatformId", String.valueOf(payId))
                .addParams("paymentmethod", "Y" + b_id )
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(RechargeActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On state 0 the reply carries a transaction number, tn, for the UnionPay
                        // control.
                        Uniorpay bean = new Gson().fromJson(response, Uniorpay.class);
                        int state = bean.getState();
                        if (state == 0) {
                            Uniorpay.DataBean data = bean.getData();
                            final String tn = data.getTn();
                            String serverMode = "01";//00：正式环境，01：测试环境
                            // The UnionPay control reports its outcome through onActivityResult on
                            // this activity.
                            UPPayAssistEx.startPay(RechargeActivity.this, null, null, tn, serverMode);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving without an Intent are ignored, so no dialog is shown.
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");

        // The comparison ignores case, so "SUCCESS" also counts as success.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        // The dialog appears for every result that has data. An unrecognised pay_result leaves msg
        // empty, so the dialog shows only its title.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }



}
