/*
 * Second step of adding a bank card. It takes the card and ID-card numbers from the first step,
 * asks for a phone number and an SMS code, and posts everything to the AddBankCard service.
 * Sending a code starts a countdown, driven by mHandler and myRunnale, that keeps tvSend disabled
 * until it runs out; a failed send request or onDestroy removes the pending runnable. On a
 * response with state 200 it posts MessageEvent 10003, which closes AddBankCardActivity, and then
 * finishes itself.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡2
 */
public class AddBankCardActivity1 extends BaseActivity {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tv_argreement)
    TextView tvArgreement;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_unclickable_next_step)
    TextView tvUnclickableNextStep;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Both values arrive as intent extras from AddBankCardActivity and are sent unchanged in the
     * bind request. The card number is not shown on this screen.
     */
    private String id_card;
    private String bankcard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops myRunnale from firing after the activity is gone
        // and touching its views.
        mHandler.removeCallbacks(myRunnale);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.bind_bankcard);
        Intent intent = getIntent();
        id_card = intent.getStringExtra("id_card");
        bankcard = intent.getStringExtra("bankcard");
    }

    @Override
    public int getView() {
        return R.layout.activity_add_bank_card1;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_argreement, R.id.tv_next_step, R.id.tv_unclickable_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_next_step:
                bindBankcard();
                break;
        }
    }

    /**
     * Checks run in order: phone and code must both be non-empty, then the agreement box must be
     * ticked, and only then is the request sent. Phone and code are not validated beyond being
     * non-empty. The bank name is sent as a fixed string, not derived from the card number.
     */
    private void bindBankcard() {
        String phone = et_num.getText().toString();
        String code = et_auth_code.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, "你有未填的信息", Toast.LENGTH_SHORT).show();
        } else if (!cbAgree.isChecked()) {
            Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpUtils
                    .post()
                    .url("https://clinic.example/service/UserModule/AddBankCard.do")
                    .addParams("user_id", App.getInstance().getMemberID())
                    .addParams("id_card", id_card)
                    .addParams("user_name", App.getInstance().getUserName())
                    .addParams("bk_card", bankcard)
                    .addParams("bk_name", "建设银行")
                    .addParams("phone", phone)
                    .addParams("verification_code", code)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(AddBankCardActivity1.this, "绑定失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        // A state of 200 counts as success; any other state shows the server's
                        // message field. A body that is not JSON or has no state is only logged,
                        // so the user gets no feedback in that case.
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int state = jsonObject.getInt("state");
                                if (state == 200) {
                                    Toast.makeText(AddBankCardActivity1.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                    // Posted before finishing so that AddBankCardActivity, still
                                    // registered, receives it and closes too.
                                    EventBus.getDefault().post(new MessageEvent(10003));
                                    finishActivity();
                                } else {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(AddBankCardActivity1.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * The countdown starts before the request is sent, so tvSend is disabled at once. If the
     * request fails, onError in sendAuthcode cancels the countdown and restores the button.
     */
    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        //判断手机号是否填写
        String num = et_num.getText().toString();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Starting at 30, the first tick runs immediately and decrements to 29. The button
            // therefore reads 29 down to 1 over about 29 seconds and is re-enabled on the tick
            // that reaches 0.
            time = 30;
            mHandler.post(myRunnale);
            //发送验证码
            sendAuthcode();
        }
    }

    /**
     * Re-reads the phone field instead of taking it as a parameter and repeats the empty check, so
     * it does nothing when the field is empty. code_type is always sent as 5.
     */
    private void sendAuthcode() {
        String num = et_num.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            OkHttpUtils
                    .get()
                    .url("https://clinic.example/service/UserModule/SendOutCard.do")
                    .addParams("code_type", "5")
                    .addParams("phone", num)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Stops the countdown and restores the button at once so the user can
                            // retry. If the transport succeeds, the countdown keeps running even
                            // when the server reports a state other than 200.
                            mHandler.removeCallbacks(myRunnale);
                            tvSend.setEnabled(true);
                            tvSend.setText("获取验证码");
                            Toast.makeText(AddBankCardActivity1.this, "发送验证码失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int state = jsonObject.getInt("state");
                                if (state == 200) {
                                    Toast.makeText(AddBankCardActivity1.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(AddBankCardActivity1.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    //验证码倒计时
    Handler mHandler = new Handler();
    /**
     * Remaining seconds of the countdown, reset to 30 by each send tap and decremented by
     * myRunnale.
     */
    int time;
    /**
     * Each run decrements time. While time is still positive, the runnable reschedules itself one
     * second later and shows the remaining seconds with the button disabled. At 0 or below it
     * stops rescheduling and restores the enabled button and its label. A disabled view receives
     * no taps, so the countdown cannot be restarted part-way.
     */
    private Runnable myRunnale = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                mHandler.postDelayed(myRunnale, 1000);
                tvSend.setText(time + "秒后重新获取");
                tvSend.setEnabled(false);
            } else {
                tvSend.setEnabled(true);
                tvSend.setText("获取验证码");
            }
        }
    };


}
