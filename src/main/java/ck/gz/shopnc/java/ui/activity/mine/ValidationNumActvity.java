/*
 * Takes the verification code sent by the "forgot password" path. initView shows the last four
 * digits of the stored phone number and sends a completed grid entry to validationCode. If the
 * server replies with state 0 and data 0, the user moves to SetPayPsgActivity in modify mode. Any
 * other reply shows the same error toast and leaves the user here to try again.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationNumActvity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_title_paypsg)
    TextView tvTitlePaypsg;
    @BindView(R.id.gridpassword)
    GridPasswordView gridpassword;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改密码");
        String num = App.getInstance().getNum();
        // Keeps the last four characters; for example, "13800001234" becomes "1234". num must have
        // at least four characters, otherwise substring throws.
        num = num.substring(num.length() - 4, num.length());
        tvTitlePaypsg.setText("已发送验证码到尾号" + num + "的手机号码上，请输入验证码");
        // Each completed entry triggers one server check; the grid is not cleared afterwards, even
        // on a wrong code.
        gridpassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                validationCode(psw);
            }
        });
    }

    /**
     * Sends user_id and the entered code as query parameters of a GET request.
     */
    private void validationCode(String psw) {
        String url = "http://www.app-server.example/app/WalletModular/JudgeVerificationCode.do";
        String memberID = App.getInstance().getMemberID();
        OkHttpUtils.get().url(url).addParams("user_id", memberID)
                .addParams("verification_code", psw).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(ValidationNumActvity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.getInt("state");
                    if (state == 0) {
                        int data = object.getInt("data");
                        // Both a non-zero data and a non-zero state produce the same message, so
                        // the user cannot tell a wrong code from a server-side failure.
                        if (data == 0) {
                            //验证码通过，跳转设置密码
                            Intent intent = new Intent(ValidationNumActvity.this, SetPayPsgActivity.class);
                            // Type "2" matches what UploadPayPsgActivity passes after a correct
                            // password, so both routes reach the same modify-mode screen.
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ValidationNumActvity.this, "输入的验证码有误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ValidationNumActvity.this, "输入的验证码有误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_validation_num_actvity;
    }

    /**
     * The title-bar back icon simply closes this screen.
     */
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
