/*
 * Shows the wallet balance passed in the "balance" extra and refreshes it from the personal-data
 * service whenever a MessageEvent of type 10005 arrives on the EventBus. Each refresh also stores
 * the user's phone number in App. One button opens RechargeActivity. The other asks for
 * confirmation, runs the CALL_PHONE permission check, and then dials the number in
 * R.string.telephone. The EventBus registration made in initView is undone in onDestroy.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.PersonalDataById;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Request code that links requestPermissions to onRequestPermissionsResult; both must use the
     * same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String balance = intent.getStringExtra("balance");


        // An empty or missing extra leaves whatever text the layout provides.
        if (!TextUtils.isEmpty(balance)){
            tvBalance.setText(balance);
        }
        tvTitle.setText(R.string.balanceRecord);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getView() {
        return R.layout.activity_balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only type 10005 triggers a reload; all other types are ignored.
        switch (messageEvent.getEventType()) {
            case 10005:
                initData();
                break;
            default:
                break;
        }
    }
    /**
     * Sends the App member id as patient_id. Success is detected by an exact substring match on
     * "state":0, so spacing in the body matters. Only on a match is the body parsed with Gson into
     * PersonalDataById; any other response leaves the screen unchanged.
     */
    private void initData() {
        String user_id = App.getInstance().getMemberID();
        OkHttpUtils
                .get()
                .url("http://clinic.example/service/PersonalDataContorller/findPersonalDataById.do")
                .addParams("patient_id",user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        Toast.makeText(BalanceActivity.this, "余额刷新失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG174","response="+response);
                        dismissLoadingDialog();
                        if (response.contains("\"state\":0")) {
                            PersonalDataById bean = new Gson().fromJson(response, PersonalDataById.class);
                            String patient_name = bean.getData().getPatient_name();
                            // user_money is converted with String.valueOf, so the balance shows in
                            // the value's default string form with no currency formatting.
                            String patient_remainingSum = String.valueOf(bean.getData().getUser_money());
                            String phone = bean.getData().getUser_phone();
                            // The phone number from the response replaces the one cached in App.
                            App.getInstance().setNum(phone);
                            tvBalance.setText(patient_remainingSum);
                        }
                    }
                });
    }
    @OnClick({R.id.ivTitleLeft, R.id.tv_top_up,R.id.tv_Contact_service})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_top_up:
                 intent = new Intent(BalanceActivity.this, RechargeActivity.class);
                 startActivity(intent);
                break;
            case R.id.tv_Contact_service:
                    //弹出“是否给客服打电话”的Dialog
                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(BalanceActivity.this);
                    // The dialog has a single button, so pressing back dismisses it without
                    // calling.
                    dialog1.setMessage("拨打客服电话: " + getString(R.string.telephone))
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //检查权限
                                    if (ContextCompat.checkSelfPermission(BalanceActivity.this, Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        //申请权限
                                        if (ActivityCompat.shouldShowRequestPermissionRationale
                                                (BalanceActivity.this, Manifest.permission.CALL_PHONE)) {
                                            Toast.makeText(BalanceActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                            //打开设置权限窗口
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        } else {
                                            // 不需要解释为何需要该权限，直接请求权限
                                            ActivityCompat.requestPermissions(BalanceActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                        }
                                    } else {
                                        //拨打电话
                                        CallPhone();
                                    }
                                }
                            }).show();
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only CALL_PHONE is requested. A denial or an
        // empty result array, as from a cancelled request, does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CallPhone();
        }
    }
    //拨打客服电话
    private void CallPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + getString(R.string.telephone));
        intent.setData(data);
        startActivity(intent);
    }
}
