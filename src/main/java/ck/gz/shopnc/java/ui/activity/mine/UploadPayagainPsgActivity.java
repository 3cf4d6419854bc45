/*
 * Confirmation step for a new payment password. It receives the first entry (psw) and the mode
 * (type: "1" set, "2" modify) from the previous screen. The user re-enters the password; a match
 * reveals the tv_common button, and a mismatch clears the grid. Tapping tv_common posts the
 * password and mode to the server. On state 0 it posts MessageEvent 10006 so UploadPayPsgActivity
 * closes too, then finishes. The back icon asks before abandoning the change.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPayagainPsgActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_title_paypsg)
    TextView tvTitlePaypsg;
    @BindView(R.id.gridpassword)
    GridPasswordView gridpassword;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    /**
     * The first entry from the previous screen; it is compared with the re-entry and is the value
     * sent to the server.
     */
    private String psw;
    /**
     * Sent to the server as the "type" parameter, and also used to pick the title.
     */
    private String type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        psw = intent.getStringExtra("psw");
        type = intent.getStringExtra("type");
        // A type other than "1" or "2" leaves the title as the layout sets it.
        if (type.equals("2")){
            tvTitle.setText("修改支付密码");
       }else if (type.equals("1")){
            tvTitle.setText("设置支付密码");
       }
        gridpassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                if (TextUtils.isEmpty(psw)) {
                    tvCommon.setVisibility(View.GONE);
                }
            }
            @Override
            public void onInputFinish(String str) {
                // Compares against the psw field. For example, with a first entry of "123456",
                // typing "123456" shows the button, while "123457" hides it, clears the grid and
                // shows a toast.
                if (str.equals(psw)) {
                    tvCommon.setVisibility(View.VISIBLE);
                } else {
                    tvCommon.setVisibility(View.GONE);
                    gridpassword.setPassword("");//清空密码
                    Toast.makeText(UploadPayagainPsgActivity.this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                }

            }
        });



    }

    @Override
    protected void initView() {



    }

    @Override
    public int getView() {
        return R.layout.activity_upload_pay_psg;

    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_common})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                // The confirm button finishes the screen; the cancel button only closes the
                // dialog.
                new AlertDialog.Builder(this).setMessage("是否放弃修改支付密码")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishActivity();

                            }
                        }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_common:
                uploadPayPsg();
                break;
        }
    }

    private void uploadPayPsg() {
        String url = "https://www.app-server.example/app/WalletModular/UpdataPaymentPassword.do";

        // Sends the first-entry psw. The grid's own text is not used, but tv_common is only
        // visible when the two match.
        OkHttpUtils.post().url(url).addParams("user_id", App.getInstance().getMemberID())
                .addParams("user_paymentpassword",psw)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(UploadPayagainPsgActivity.this, "支付密码设置失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.getInt("state");
                    if (state == 0) {
                        Toast.makeText(UploadPayagainPsgActivity.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();
                        //发送信息，关闭上一activity
                        EventBus.getDefault().post(new MessageEvent(10006));
                        finishActivity();
                    } else {
                        // A non-zero state leaves the screen open so the user can submit again.
                        Toast.makeText(UploadPayagainPsgActivity.this, "支付密码设置失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
