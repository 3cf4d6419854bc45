/*
 * First step of setting or changing a payment password. The intent's "type" ("1" set, "2" change)
 * picks the title and prompt. The grid password view collects the digits, and when entry completes
 * the password and type are passed to UploadPayagainPsgActivity. The activity registers with
 * EventBus in initView, unregisters in onDestroy, and closes itself on event 10006.
 * isFristUploadPaypsg queries the server for whether a password exists and maps the reply onto
 * type and the texts.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SetPayPsgActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_title_paypsg)
    TextView tvTitlePaypsg;
    @BindView(R.id.gridpassword)
    GridPasswordView gridpassword;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    /**
     * Mode string from the launching intent; selects the texts and is forwarded with the entered
     * password.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Defaults, replaced below when type is "1" or "2"; any other value keeps them.
        tvTitle.setText("设置支付密码");
        tvTitlePaypsg.setText("请设置支付密码");
        type = getIntent().getStringExtra("type");
        // Requires the launching intent to carry a "type" extra, since equals is called on it
        // directly.
        if (type.equals("2")) {
            tvTitle.setText("修改支付密码");
            tvTitlePaypsg.setText("请输入新的支付密码，以验证身份。");
        } else if (type.equals("1")) {
            tvTitle.setText("设置支付密码");
            tvTitlePaypsg.setText("请设置支付密码，以保障支付安全。");
        }
        gridpassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Every keystroke dismisses any loading dialog.
                dismissLoadingDialog();
            }

            @Override
            public void onInputFinish(String psw) {
                // Fires once all grid cells are filled; the next screen receives the password
                // under "psw".
                Intent intent = new Intent(SetPayPsgActivity.this, UploadPayagainPsgActivity.class);
                intent.putExtra("psw", psw);
                intent.putExtra("type", type);
                // The grid is cleared before leaving, so returning to this screen shows empty
                // cells.
                gridpassword.setPassword("");
                startActivity(intent);
            }
        });
        // Registration here is paired with the unregister in onDestroy; onMoonEvent receives
        // events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server, by member id, whether a payment password exists. With state 0, data "0"
     * switches to change mode (type "2") and data "1" to set mode (type "1"), updating both texts.
     * Any other state shows a toast, and a JSON parse failure only logs.
     */
    private void isFristUploadPaypsg() {
        OkHttpUtils.get()
                .url("http://www.medapp.example/medapp/WalletModular/JudgePaymentPasswordExistence.do")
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
                                dismissLoadingDialog();
                            } else {
                                Toast.makeText(SetPayPsgActivity.this, "获取状态失败", Toast.LENGTH_SHORT).show();
                                dismissLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    public int getView() {
        return R.layout.activity_upload_pay_psg;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_common})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back icon has a case; tv_common is bound but falls through the switch.
            case R.id.ivTitleLeft:
                finishActivity();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        int eventType = event.getEventType();
        // Event 10006 closes this screen, so a flow posting it can unwind back past the entry
        // step.
        if (eventType == 10006) {
            finishActivity();
        }
    }
}
