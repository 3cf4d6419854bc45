/*
 * Verifies the user's current payment password before it can be changed. The grid listener set in
 * initView sends a completed entry to isrightPayPsg. There, data 0 opens SetPayPsgActivity in
 * modify mode, and data 1 opens a dialog offering a retry or a "forgot password" path. That path
 * calls sendAuthcode, which asks the server for a verification code and on success opens
 * ValidationNumActvity. isFristUploadPaypsg is a separate flow that asks whether a payment
 * password already exists and swaps in a listener to match. The screen stays subscribed to
 * EventBus while alive and finishes itself when event 10006 arrives.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPayPsgActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_title_paypsg)
    TextView tvTitlePaypsg;
    @BindView(R.id.gridpassword)
    GridPasswordView gridpassword;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    /**
     * Holds "1" or "2" only once the isFristUploadPaypsg response has set it; before that it is
     * null.
     */
    private String type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Delivered on the main thread. UploadPayagainPsgActivity posts type 10006 after the password
     * is saved, which closes this screen so the user does not land back on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event){
        if (event.getEventType()== 10006){
            finishActivity();
        }
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The extra is read here, but its value is not stored, and the titles below are set to the
        // modify-mode text regardless.
        intent.getStringExtra("type");
         /* type==1 第一次设置支付密码
                  2 修改支付密码
         */
        tvTitle.setText("修改支付密码");
        tvTitlePaypsg.setText("请输入支付密码，以验证身份。");
        // onInputFinish fires once the grid is full, and the entry goes straight to the server
        // check.
        gridpassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                isrightPayPsg(psw);
            }
        });
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks whether a payment password already exists. Data "0" switches to modify mode (type "2")
     * and data "1" to first-time mode (type "1"); any other data leaves type and titles unchanged.
     * It then replaces the grid listener. Every outcome, including parse failure, dismisses the
     * loading dialog.
     */
    private void isFristUploadPaypsg() {
        String url = "https://www.app-server.example/app/WalletModular/JudgePaymentPasswordExistence.do";
        OkHttpUtils.get().url(url).addParams("user_id", App.getInstance().getMemberID()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.getInt("state");
                            if (state == 0) {
                                String data = jsonObject.getString("data");
                                if (data.equals("0")) {
                                    tvTitle.setText("修改支付密码");
                                    tvTitlePaypsg.setText("请设置你的支付密码");
                                    type = "2";
                                } else if (data.equals("1")) {
                                    tvTitle.setText("设置支付密码");
                                    tvTitlePaypsg.setText("请设置支付密码");
                                    type = "1";
                                }
                                gridpassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                                    @Override
                                    public void onTextChanged(String psw) {
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onInputFinish(String psw) {
                                        // In first-time mode, nothing is verified. The entry is
                                        // carried with type to the confirmation screen, which
                                        // checks that the user types it again correctly.
                                        if (type.equals("1")) {
                                            Intent intent = new Intent(UploadPayPsgActivity.this, UploadPayagainPsgActivity.class);
                                            intent.putExtra("psw", psw);
                                            intent.putExtra("type", type);
                                            // The grid is cleared before leaving, so coming back
                                            // shows an empty grid.
                                            gridpassword.setPassword("");//清空密码
                                            startActivity(intent);
                                        } else {
                                            isrightPayPsg(psw);

                                        }
                                    }
                                });
                                dismissLoadingDialog();
                            } else {
                                Toast.makeText(UploadPayPsgActivity.this, "获取状态失败", Toast.LENGTH_SHORT).show();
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
     * Posts user_id and the entered digits. Data 0 means the password is correct and data 1 means
     * it is wrong. A non-zero state, or any other data value, produces no feedback.
     */
    private void isrightPayPsg(String psw) {
        String url = "https://www.app-server.example/app/WalletModular/JudgePaymentPasswordPayRight.do";
        OkHttpUtils.post().url(url).addParams("user_id", App.getInstance().getMemberID())
                .addParams("user_paymentpassword", psw)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(UploadPayPsgActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                // The grid is cleared after a network error so the user can type again.
                gridpassword.setPassword("");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.getInt("state");
                    if (state == 0) {
                        int data = object.getInt("data");
                        if (data == 0) {
                            //跳转设置密码,正确
                            Intent intent = new Intent(UploadPayPsgActivity.this, SetPayPsgActivity.class);
                            // Type "2" opens the next screen in modify mode.
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        } else if (data == 1) {
                            // The button labelled cancel only clears the grid so the user can
                            // retry. The "forgot password" button starts the verification-code
                            // route.
                            new AlertDialog.Builder(UploadPayPsgActivity.this)
                                    .setMessage("支付密码错误，请重试")
                                    .setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            gridpassword.setPassword("");
                                        }
                                    }).setNegativeButton(R.string.forgetpsw, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //发送验证码
                                    sendAuthcode();
                                }
                            }).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests a verification code with code_type "6". This endpoint reports success as state 200,
     * unlike the state 0 checked by the other calls in this file.
     */
    private void sendAuthcode() {
        String url = "https://www.app-server.example/app/UserModule/SendOutCard.do";
        OkHttpUtils.get().url(url).addParams("user_id", App.getInstance().getMemberID())
                .addParams("code_type", "6")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(UploadPayPsgActivity.this, "发送验证码失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.getInt("state");
                    if (state == 200) {
                        Toast.makeText(UploadPayPsgActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(UploadPayPsgActivity.this, ValidationNumActvity.class);
                        startActivity(intent);
                    } else {
                        // On any other state, the server's own message is shown and the screen
                        // stays put.
                        String message = object.getString("message");
                        Toast.makeText(UploadPayPsgActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_upload_pay_psg;
    }

    /**
     * tv_common is bound here, but its click falls to the default branch and does nothing.
     */
    @OnClick({ R.id.ivTitleLeft, R.id.tv_common})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            default:
                break;
        }
    }


}
