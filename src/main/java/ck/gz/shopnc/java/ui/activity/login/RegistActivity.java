/*
 * Runs the first registration screen, where the user enters a phone number, a password twice and
 * an SMS code, and can request a code for that number. Text watchers attached in initView show
 * each field's clear icon or visibility toggle only while the field holds text. Requesting a code
 * starts a once-per-second countdown, driven by mHandler and myRunnale, that hides the request
 * button until the countdown runs out or the request fails. onDestroy cancels that countdown.
 * Registration is checked locally and then posted; on a "200" state it stores the returned token,
 * user id and phone in App and moves to RegistActivity1 with the user id.
 */
package ck.gz.shopnc.java.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import ck.gz.shopnc.java.ui.activity.WebViewActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 *
 */
public class RegistActivity extends BaseActivity {

    /**
     * registUser reads this box first, before any other check, and sends nothing while it is
     * unchecked.
     */
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    //姓名
    @BindView(R.id.regist_phone_name)
    EditText et_name;
    //手机号码
    @BindView(R.id.regist_phone_num)
    EditText etPhoneNum;
    //密码
    @BindView(R.id.regist_psw)
    EditText etPsw;
    //再次输入密码
    @BindView(R.id.regist_psw_again)
    EditText etPswAgain;
    //密码眨眼
    @BindView(R.id.regist_pswifvisible)
    CheckBox cbPswifvisible;
    //再次输入密码眨眼
    @BindView(R.id.regist_again_pswifvisible)
    CheckBox cbAgainPswifvisible;
    //验证码
    @BindView(R.id.regist_smscode)
    EditText etSmscode;
    //获取验证码
    @BindView(R.id.get_regist_smscode)
    TextView tvSmscode;
    //注册
    @BindView(R.id.regist)
    TextView tvRegist;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Takes the place of tvSmscode while the countdown runs and shows the seconds left; myRunnale
     * and the code request's error path swap the two views back.
     */
    @BindView(R.id.tv_registloading)
    TextView tvRegistloading;
    //已经有账号登入
    @BindView(R.id.needtologin)
    TextView tvNeedtologin;
    //手机号码清除
    @BindView(R.id.phoneifclean)
    ImageView ivPhoneifclean;
    //清除姓名
    @BindView(R.id.nameifclean)
    ImageView iv_name_clean;

    private static final String TAG = "RegistActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes any countdown still queued on mHandler, so myRunnale stops reposting itself and
        // no longer updates the views of a destroyed screen.
        mHandler.removeCallbacks(myRunnale);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.regist);

        // The fields are cleared before the watchers below are attached, so these calls do not
        // trigger them.
        etPhoneNum.setText("");
        etPsw.setText("");
        etPswAgain.setText("");
        etSmscode.setText("");

        // Each of the four watchers keeps the sequence passed to beforeTextChanged and, after the
        // edit, shows its control while that sequence is non-empty and hides it otherwise.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            CharSequence num;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                num = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num.length() > 0) {
                    ivPhoneifclean.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneifclean.setVisibility(View.GONE);
                }
            }
        });

        etPsw.addTextChangedListener(new TextWatcher() {
            CharSequence num;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                num = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num.length() > 0) {
                    cbPswifvisible.setVisibility(View.VISIBLE);
                } else {
                    cbPswifvisible.setVisibility(View.GONE);
                }
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            CharSequence num;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                num = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num.length() > 0) {
                    iv_name_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_name_clean.setVisibility(View.GONE);
                }
            }
        });

        etPswAgain.addTextChangedListener(new TextWatcher() {
            CharSequence num;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                num = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num.length() > 0) {
                    cbAgainPswifvisible.setVisibility(View.VISIBLE);
                } else {
                    cbAgainPswifvisible.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getView() {
        return R.layout.activity_regist;
    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {


        finishActivity();
    }

    @OnClick(R.id.nameifclean)
    public void onViewClicked1() {

        et_name.setText("");
        iv_name_clean.setVisibility(View.GONE);
    }

    /**
     * One handler serves all these views and dispatches on the clicked id; phoneNum is read on
     * every click, but only the code request uses it.
     */
    @OnClick({R.id.regist_pswifvisible, R.id.regist_again_pswifvisible,R.id.tv_agree,R.id.regist, R.id.needtologin, R.id.get_regist_smscode, R.id.phoneifclean})
    public void onViewClicked(View view) {
        String phoneNum = etPhoneNum.getText().toString();
        switch (view.getId()) {

            // Opens the agreement page in WebViewActivity and passes the page address, a title and
            // a flag as extras.
            case R.id.tv_agree:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("flag",true);
                intent1.putExtra("url","http://www.clinic.example/clinic/AppHtml/PatientApp/6.html");
                intent1.putExtra("title","用户使用协议");
                startActivity(intent1);
                break;


            // A CheckBox toggles before its click is delivered, so checked means the user just
            // asked to see the password as plain text, and unchecked masks it again.
            case R.id.regist_pswifvisible:
                if (cbPswifvisible.isChecked()) {
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.regist_again_pswifvisible:
                if (cbAgainPswifvisible.isChecked()) {
                    etPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // A tap counts only if more than 1000 ms of uptime have passed since the last accepted
            // tap. With an accepted tap at 5000, a tap at 5600 (gap 600) is dropped, and one at
            // 6100 (gap 1100) goes through and becomes the new reference.
            case R.id.regist:
                long nowTime = SystemClock.uptimeMillis();
                if (nowTime - lastonclickTime > 1000) {
                    lastonclickTime = nowTime;
                    registUser();
                }
                break;


            case R.id.needtologin:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.phoneifclean:
                etPhoneNum.setText("");
                ivPhoneifclean.setVisibility(View.GONE);
                break;
            case R.id.get_regist_smscode:
                // Only emptiness and a length of exactly 11 characters are checked; for example, a
                // 10-character entry gets the wrong-number toast and sends no request.
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(RegistActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (etPhoneNum.length() != 11) {
                    Toast.makeText(RegistActivity.this, "您输入的手机号有误", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown is reset to 30 and posted at once, and its first run already
                    // decrements, so the label first shows 29. The button is hidden before the
                    // request goes out, so it cannot be tapped again during the request.
                    time = 30;
                    tvSmscode.setVisibility(View.GONE);
                    tvRegistloading.setVisibility(View.VISIBLE);
                    mHandler.post(myRunnale);
                    getSmscode(phoneNum);
                }
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: the agreement
     * box, then any empty field, then the password length, then whether the two passwords match.
     * Only when all of them pass are the four values posted.
     */
    private void registUser() {
        if (!cbAgree.isChecked()) {
            Toast.makeText(RegistActivity.this, "您没有同意协议，请勾选", Toast.LENGTH_SHORT).show();
        } else{
            String phoneNum = etPhoneNum.getText().toString();
            String password = etPsw.getText().toString();
            String passwordAgain = etPswAgain.getText().toString();
            String code = etSmscode.getText().toString();
            if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain) || TextUtils.isEmpty(code)){
                Toast.makeText(RegistActivity.this, "你有未填的资料", Toast.LENGTH_SHORT).show();
            }else {
                int length=password.length();
               // 判断注册密码和确认密码长度和内容是否一致
                if (length < 8||length > 12) {
                    Toast.makeText(RegistActivity.this, "请输入8－12位密码", Toast.LENGTH_SHORT).show();
                }else if(!password.equals(passwordAgain)){
                    Toast.makeText(RegistActivity.this, "该密码与您所输入的确认密码不一致", Toast.LENGTH_SHORT).show();
                }else {
                    String url = "https://www.clinic.example/clinic/UserModule/RegisteredPatient.do";
                    OkHttpUtils.post().url(url)
                            .addParams("phoneNumber", phoneNum)
                            .addParams("password", password)
                            .addParams("user_password_again", passwordAgain)
                            .addParams("codeNumber", code)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(RegistActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        // A body that is not JSON, or that has no state, throws
                                        // JSONException; the exception is only printed, so the
                                        // user sees no message in that case.
                                        JSONObject object = new JSONObject(response);
                                        String errString=object.optString("message");
                                        String statgue=object.getString("state");
                                        // This request treats the string "200" as success, while
                                        // the code request in getSmscode treats "0" as success.
                                        if(statgue.equals("200")){
                                            JSONObject jobject=object.getJSONObject("data");
                                            String LoginKey=jobject.optString("user_token");
                                            String phoneNumber=jobject.optString("user_phone");
                                            String memberId=jobject.optString("user_id");
                                            // optString returns an empty string for a missing key,
                                            // so each value is handed to App only when the server
                                            // actually returned it.
                                            if (LoginKey.length()>0){
                                                App.getInstance().setLoginKey(LoginKey);
                                            }
                                            if (memberId.length()>0){
                                                App.getInstance().setMemberID(memberId);
                                            }
                                            if (phoneNumber.length()>0){
                                                App.getInstance().setNum(phoneNumber);
                                            }
                                            Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                            // The new user's id is passed as the user_id extra;
                                            // RegistActivity1 reads it in initUI and posts it back
                                            // with the profile.
                                            Intent intent = new Intent(RegistActivity.this, RegistActivity1.class);
                                            intent.putExtra("user_id", memberId);
                                            startActivity(intent);
                                            finishActivity();
                                            Log.d("TAG160","2"+ memberId+"errString="+errString);

                                        } else {
                                            Toast.makeText(RegistActivity.this, errString, Toast.LENGTH_SHORT).show();
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            }
        }
    }


    /**
     * Posts the phone number to ask for an SMS code. The countdown has already started when this
     * runs, so the error path undoes it by cancelling myRunnale and showing the button again. A
     * reply leaves the countdown running whether the server accepted the request or not.
     */
    public void getSmscode(String phonenum) {
        String url = "https://www.clinic.example/clinic/Login/getMessageCode.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("user_phone", phonenum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.getMessage();
                        mHandler.removeCallbacks(myRunnale);
                        tvRegistloading.setVisibility(View.GONE);
                        tvSmscode.setVisibility(View.VISIBLE);
                        Toast.makeText(RegistActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("TAG：16", response);
                            JSONObject object = new JSONObject(response);
                            String state = object.getString("state");
                            // data is required even when the state reports success; if it is
                            // missing, getJSONObject throws and no toast appears.
                            JSONObject object1=object.getJSONObject("data");
                            String msgString = object1.optString("message");
                            // State "0" means the code was sent; any other state shows the
                            // server's message, which is taken from inside data.
                            if (state.equals("0")) {
                                Toast.makeText(RegistActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegistActivity.this, msgString, Toast.LENGTH_SHORT).show();
                            }
                            Log.d("TAG160","errString="+msgString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private boolean isOut = true;
    /**
     * Seconds left on the code countdown; it is set to 30 before each run and myRunnale decrements
     * it.
     */
    private int time = 30;//验证码读秒
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, the main thread, and myRunnale can therefore update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run decrements time and, while time is still positive, reposts itself one second later
     * and shows the seconds left. Starting from 30, the label counts 29 down to 1 over about 29
     * seconds; the run that reaches 0 does not repost and brings the request button back.
     */
    private Runnable myRunnale = new Runnable() {

        @Override
        public void run() {
            time--;
            if (time > 0) {
                mHandler.postDelayed(myRunnale, 1000);
                tvRegistloading.setText(time + "秒后重新获取");
            } else {
                tvRegistloading.setText("完毕");
                tvRegistloading.setVisibility(View.GONE);
                tvSmscode.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Uptime of the last accepted register tap; starting at 0 lets the first tap through once
     * uptime is above one second.
     */
    private long lastonclickTime=0;
}
