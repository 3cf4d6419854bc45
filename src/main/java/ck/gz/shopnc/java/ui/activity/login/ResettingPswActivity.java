/*
 * Lets a user set a new password, confirmed by an SMS code. Tapping the code link starts a
 * 30-second countdown, driven by a Runnable posted to a Handler, and posts a request for the code.
 * Tapping save copies the three fields into key, key2 and code; EDJRegist then validates them and
 * posts them, and finishes the activity only when the server's data field is 200. Text watchers
 * show each visibility checkbox only while its field has text, and clicking a checkbox switches
 * its field between masked and plain display.
 */
package ck.gz.shopnc.java.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResettingPswActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.resettingpsw_psw)
    EditText resettingpswPsw;
    @BindView(R.id.resettingpsw_pswifvisible)
    CheckBox resettingpswPswifvisible;
    @BindView(R.id.resettingpsw_again)
    EditText resettingpswAgain;
    @BindView(R.id.resettingpsw_again_pswifvisible)
    CheckBox resettingpswAgainPswifvisible;
    @BindView(R.id.resettingpsw_smscode)
    EditText resettingpswSmscode;
    private String code;
    @BindView(R.id.get_resettingpsw_smscode)
    TextView getResettingpswSmscode;
    @BindView(R.id.tv_registloading)
    TextView tvRegistloading;
    /**
     * Seconds left on the resend countdown. The code-link click sets it to 30, and myRunnale
     * decrements it once per tick.
     */
    private long time;
    private Handler mHandler = new Handler();
    /**
     * Each run decrements time. While time is still positive, the run reposts itself one second
     * later and shows the remaining seconds; at zero it hides the countdown and brings the code
     * link back. Example: starting from 30, the first run is posted at once and shows 29, and the
     * run that reaches 0 comes about 29 seconds later and restores the link.
     */
    private Runnable myRunnale = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0L) {
                mHandler.postDelayed(myRunnale, 1000);
                tvRegistloading.setText(time + "秒后重新获取");
            } else {
                tvRegistloading.setVisibility(View.GONE);
                getResettingpswSmscode.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * key and key2 hold the password and its confirmation, copied from the fields on save so
     * EDJRegist can compare them.
     */
    private String key;
    private String key2;
    private String phoneNum;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.settingNewPaw);
        // Hides the show-password checkbox while the field is empty, so it appears only once
        // something has been typed.
        resettingpswPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }


            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    resettingpswPswifvisible.setVisibility(View.GONE);
                } else {
                    resettingpswPswifvisible.setVisibility(View.VISIBLE);
                }

            }
        });
        // Same rule for the confirmation field and its own checkbox.
        resettingpswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    resettingpswAgainPswifvisible.setVisibility(View.GONE);
                } else {
                    resettingpswAgainPswifvisible.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_resetting_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick, so myRunnale does not run again and update views after
        // the activity is destroyed.
        mHandler.removeCallbacks(myRunnale);
        super.onDestroy();
    }

    @OnClick({R.id.ivTitleLeft, R.id.resettingpsw_save, R.id.resettingpsw_pswifvisible, R.id.get_resettingpsw_smscode, R.id.resettingpsw_again_pswifvisible})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.get_resettingpsw_smscode:
                // Resets the countdown before the first tick is posted. The countdown view
                // replaces the link, so another code cannot be requested until the countdown ends
                // or the request fails.
                time = 30;
                tvRegistloading.setVisibility(View.VISIBLE);
                getResettingpswSmscode.setVisibility(View.GONE);
                mHandler.post(myRunnale);
                getSmsCode();
                break;
            case R.id.resettingpsw_pswifvisible:
                // The checked state is read after the click has toggled it: checked shows the
                // password as plain text, and unchecked masks it again.
                if (resettingpswPswifvisible.isChecked()) {
                    resettingpswPsw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    resettingpswPsw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.resettingpsw_again_pswifvisible:
                if (resettingpswAgainPswifvisible.isChecked()) {
                    resettingpswAgain.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    resettingpswAgain.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.resettingpsw_save:
                // Reads all three fields on every save, so EDJRegist always validates the current
                // text rather than values from an earlier tap.
                key = resettingpswPsw.getText().toString();
                key2 = resettingpswAgain.getText().toString();
                code = resettingpswSmscode.getText().toString();
                EDJRegist();
                break;

        }
    }

    /**
     * 获取短信验证码方法
     */
    private void getSmsCode() {
        final String url = "https://www.health-platform.example/app/UserAccountOperationPatientApp/VerifyCodeSending.do";
        // Sends only the stored login token. The reply's data field is compared as the string
        // "200" here, unlike EDJRegist, which reads it as an int.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("user_token", App.getInstance().getLoginKey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a failed request the countdown stops at once and the link is
                        // restored, so the user can retry without waiting out the 30 seconds.
                        mHandler.removeCallbacks(myRunnale);
                        tvRegistloading.setVisibility(View.GONE);
                        getResettingpswSmscode.setVisibility(View.VISIBLE);
                        Toast.makeText(ResettingPswActivity.this, "获取验证码失败", Toast
                                .LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // getString throws JSONException if data or message is missing; the
                            // catch then only prints the trace, so no toast appears.
                            String msgString = object.getString("data");
                            String message = object.getString("message");
                            if (msgString.equals("200")) {
                                Toast.makeText(ResettingPswActivity.this, "发送成功", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ResettingPswActivity.this, message, Toast
                                        .LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 校验输入并提交新密码
     */
    private void EDJRegist() {

        final String url = "https://www.health-platform.example/app/UserAccountOperationPatientApp/ModifyUserPassword.do";

        // The checks run in this order and stop at the first failure: an empty code, then
        // mismatched entries, then a length under 8 characters. Only input that passes all three
        // is sent. Example: "abc" and "abcd" get the mismatch toast, "abc1234" entered twice gets
        // the length toast, and "abc12345" entered twice with a code is posted.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "未填验证码", Toast.LENGTH_SHORT).show();
            return;
        } else if (!key.equals(key2)) {   //判断两次输入是否一致
            Toast.makeText(this, "输入的两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        } else if (key.length() < 8) {          //判断长度
            Toast.makeText(this, "输入的密码不能少于8位有效数字", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Posts the member ID, the entered code and the new password; unlike getSmsCode, this
            // request carries no login token.
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("user_id", App.getInstance().getMemberID())
                    .addParams("inputCode", code)
                    .addParams("user_password", key)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(ResettingPswActivity.this, "修改密码失败", Toast
                                    .LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            try {
                                Log.d("TAG：16", s);
                                JSONObject object = new JSONObject(s);
                                // A missing or non-numeric data field throws here and falls to the
                                // catch, which shows the failure toast.
                                int datas = object.getInt("data");
                                String msgString = object.optString("message");
                                Log.d("TAG160", "errString=" + msgString);
                                if (datas == 200) {
                                    Toast.makeText(ResettingPswActivity.this, "修改密码成功", Toast
                                            .LENGTH_SHORT).show();
                                    // Only a 200 result closes the screen. Any other value shows
                                    // the server's message and leaves the form filled in so the
                                    // user can correct it.
                                    finishActivity();
                                } else {
                                    Toast.makeText(ResettingPswActivity.this, msgString, Toast
                                            .LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ResettingPswActivity.this, "修改密码失败", Toast
                                        .LENGTH_SHORT).show();
                            }
                        }

                    });
        }
    }
}
