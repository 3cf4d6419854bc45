/*
 * Settings screen that routes taps to several places: info and agreement pages in WebViewActivity,
 * login password reset, the payment password flow, a service call, a version update check and
 * logout. The payment password tap asks the server whether a password exists. It then opens
 * UploadPayPsgActivity with type "2" or SetPayPsgActivity with type "1". Logout is confirmed in a
 * dialog, clears login state, closes the message connection, opens WelcomeActivity and broadcasts
 * event 10016. Phone-call permission results are forwarded to CallUtils.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.WorkingHospitalAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.login.ResettingPswActivity;
import ck.gz.shopnc.java.ui.activity.login.WelcomeActivity;
import ck.gz.shopnc.java.utlis.CallUtils;
import ck.gz.shopnc.java.utlis.EDJHelper;
import ck.gz.shopnc.java.utlis.SendMessageUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.UpdateAppUtils;

public class SettingActivity extends BaseActivity {
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.setting_resetpsw)
    LinearLayout settingResetpsw;
    @BindView(R.id.setting_info)
    LinearLayout settingInfo;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.setting_ifupdate)
    TextView settingIfupdate;
    @BindView(R.id.setting_version)
    TextView settingVersion;
    @BindView(R.id.ll_updateVerson)
    LinearLayout ll_updateVerson;
    private WorkingHospitalAdapter mAdapter;
    private List<MultiItemEntity> mDatas;
    /**
     * Set from the server reply in isFristUploadPaypsg and sent as the "type" extra.
     */
    private String type;


    @Override
    protected void initView() {
        tvTitle.setText(R.string.setting);

    }

    @Override
    public int getView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ivTitleLeft, R.id.setting_resetpsw, R.id.setting_info, R.id.logout, R.id.tvServiceSetting, R.id.textView4,R.id.tv_upload_payPassword,R.id.ll_updateVerson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back opens MainActivity before finishing, instead of simply returning to the
            // previous screen.
            case R.id.ivTitleLeft:
                Intent intent2 = new Intent(this, MainActivity.class);
                startActivity(intent2);
                finishActivity();
                break;
            case R.id.setting_info:
                //平台介绍
                Intent infointent = new Intent(this, WebViewActivity.class);
                // The same three extras (flag, url, title) are used for both web pages; they
                // differ only in page and title.
                infointent.putExtra("flag", true);
                infointent.putExtra("url", "http://www.medapp.example/medapp/AppHtml/PatientApp/5.html");
                infointent.putExtra("title", "平台介绍");
                startActivity(infointent);
                break;
            case R.id.setting_resetpsw:
                //修改登录密码
                startActivity(new Intent(this, ResettingPswActivity.class));
                break;
            case R.id.tv_upload_payPassword:
               isFristUploadPaypsg();
                break;
            case R.id.logout:
                //点击退出登录
                logout();
                break;
            case R.id.tvServiceSetting:
                // CallUtils starts the call; its permission result returns through
                // onRequestPermissionsResult below.
                CallUtils.toCall(this);
                break;
            case R.id.textView4:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("flag", true);
                intent1.putExtra("url", "http://www.medapp.example/medapp/AppHtml/PatientApp/6.html");
                intent1.putExtra("title", "平台使用协议");
                startActivity(intent1);
                break;
            case R.id.ll_updateVerson:
                checkVersions();
                break;
        }
    }

    /**
     * Picks the payment password screen from the server reply. With state 0, data "0" opens
     * UploadPayPsgActivity with type "2", and data "1" opens SetPayPsgActivity with type "1". Any
     * other data value opens nothing. A non-zero state or a network error shows the same toast,
     * and malformed JSON only logs.
     */
    private void isFristUploadPaypsg() {
        OkHttpUtils.get()
                .url("https://www.medapp.example/medapp/WalletModular/JudgePaymentPasswordExistence.do")
                .addParams("user_id", App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SettingActivity.this, "获取状态失败", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.getInt("state");
                            if (state == 0) {
                                String data = jsonObject.getString("data");

                                // Example: reply {"state":0,"data":"0"} sets type "2" and opens
                                // UploadPayPsgActivity with that extra.
                                if (data.equals("0")) {
                                    type = "2";
                                    Intent intent = new Intent(SettingActivity.this, UploadPayPsgActivity.class);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                } else if (data.equals("1")) {
                                    type = "1";
                                    Intent intent = new Intent(SettingActivity.this, SetPayPsgActivity.class);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                }

                                dismissLoadingDialog();
                            } else {
                                Toast.makeText(SettingActivity.this, "获取状态失败", Toast.LENGTH_SHORT).show();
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
     * Hands a fixed server version code 2, name "2.0" and apk path to UpdateAppUtils and calls
     * update.
     */
    private void checkVersions(){
        UpdateAppUtils.from(this)
                .serverVersionCode(2)//服务此的版本号
                .serverVersionName("2.0")//服务器版本名称
                .apkPath("https://www.medapp.example/medapp/Download/Android/medpatient20171113.apk")
                .update();
    }


    /**
     * 弹出对话框，确定后退出登录
     */
    private void logout() {

        // Nothing is cleared until the positive button is pressed; the negative button and cancel
        // only close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否确定退出登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Login state is cleared and the message connection closed before WelcomeActivity
                // starts. Event 10016 then lets other subscribed screens react before this one
                // finishes.
                EDJHelper.logoutSuccess();
                SendMessageUtils.getSendMessageUtils().closeConnect();
                Intent intent = new Intent(SettingActivity.this, WelcomeActivity.class);
                startActivity(intent);
                MessageEvent messageEvent = new MessageEvent(10016);
                EventBus.getDefault().post(messageEvent);
                finishActivity();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // Back or an outside tap dismisses the dialog without logging out.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results so CallUtils can finish the call it began in
        // toCall.
        CallUtils.onPermissionResult(this, requestCode, grantResults);
    }
}
