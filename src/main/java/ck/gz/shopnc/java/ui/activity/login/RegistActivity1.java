/*
 * Runs the second registration step, which fills in the profile of the user created by
 * RegistActivity; that user's id arrives as the user_id intent extra. The name and e-mail fields
 * each show a clear icon while they hold text. Gender is chosen from a bottom dialog that writes
 * the chosen label into gender and into its TextView. Register posts the name, the id and a sex
 * code, with the e-mail in the query string, accepts at most one tap per second and opens
 * LoginActivity when the state is 200.
 */
package ck.gz.shopnc.java.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

import com.mylhyl.superdialog.SuperDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册2
 *
 */
public class RegistActivity1 extends BaseActivity {
    /**
     * user_id is read from the intent in initUI, and gender holds the label currently shown in
     * regist_phone_gender, which regist checks before posting.
     */
    private String user_id, gender;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivLoginMine)
    ImageView ivLoginMine;
    @BindView(R.id.regist_phone_name)
    TextView registPhoneName;
    @BindView(R.id.regist_phone_gender)
    TextView regist_phone_gender;
    @BindView(R.id.ll_selectGender)
    LinearLayout llSelectGender;
    @BindView(R.id.regist_email)
    EditText regist_email;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.tv_nameclean)
    ImageView tvNameclean;
    @BindView(R.id.tv_emailclean)
    ImageView tvEmailclean;
    private long lastonclickTime = 0;

    @Override
    protected void initView() {
        initUI();
    }

    @Override
    public int getView() {
        return R.layout.activity_regist1;
    }

    private void initUI() {
        user_id = getIntent().getStringExtra("user_id");
        tvTitle.setText("注册");
        // gender starts as the TextView's initial text, so until a choice is made it holds
        // whatever the layout shows, and regist compares that against its placeholder.
        gender = regist_phone_gender.getText().toString();
        registPhoneName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // These watchers test the edited text itself, so when a clean button below empties
                // a field, its icon is hidden as a result of the edit.
                if (TextUtils.isEmpty(str)) {
                    tvNameclean.setVisibility(View.GONE);
                } else {
                    tvNameclean.setVisibility(View.VISIBLE);
                }
            }
        });
        regist_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    tvEmailclean.setVisibility(View.GONE);
                } else {
                    tvEmailclean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivTitleLeft,R.id.tv_nameclean,R.id.tv_emailclean,R.id.regist, R.id.ll_selectGender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_emailclean:
                regist_email.setText("");
                break;
            case R.id.tv_nameclean:
                registPhoneName.setText("");
                break;
            // The back arrow here opens LoginActivity rather than going back to the previous
            // screen.
            case R.id.ivTitleLeft:
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
                break;
            case R.id.ll_selectGender:
                // The list is final so that the dialog listener can read it. Each position maps to
                // its entry; for example, 1 gives the female label, and picking the last entry,
                // the close option, leaves gender unchanged.
                final List<String> list = new ArrayList<>();
                list.add("男性");
                list.add("女性");
                list.add("关闭");
                new SuperDialog.Builder(this)
                        .setGravity(Gravity.BOTTOM)
                        .setShowAtLocation(Gravity.BOTTOM, 0, 0)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(true)
                        .setWidth(1.0f)
                        .setRadius(0)
                        .setTitle("选择性别", 0xff000000, 50, 130)
                        .setCanceledOnTouchOutside(false)
                        .setItems(list, 0xff000000, 40, 120, new SuperDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                String picked = (String) list.get(position);
                                if (!picked.equals("关闭")) {
                                    gender = picked;
                                    regist_phone_gender.setText(gender);
                                }
                            }
                        })
                        .build();
                break;
            case R.id.regist:
                // Uses the same one-second uptime debounce as the first screen's register button.
                long nowTime = SystemClock.uptimeMillis();
                if (nowTime - lastonclickTime > 1000) {
                    lastonclickTime = nowTime;
                    regist();
                }
                break;
        }
    }

    /**
     * The gender check is the only required input here, and name and e-mail may be empty. The male
     * label maps to "0", the female label to "1", and any other accepted text leaves user_sex
     * null.
     */
    private void regist() {
        String user_name = registPhoneName.getText().toString();
        String user_sex = null;
        if (!gender.equals("请选择性别")&&!gender.equals("关闭")) {
            if (gender.equals("男性")) {
                user_sex = "0";
            } else if (gender.equals("女性")) {
                user_sex = "1";
            }
            String email = regist_email.getText().toString();
            String url;
            // An empty e-mail still sends the user_email parameter, just with no value.
            if (TextUtils.isEmpty(email)) {
                url = "http://www.clinic.example/clinic/UserModule/PerfectInformationPatient.do?" + "user_email=";
            } else {
                // the e-mail goes into the query string, so it is encoded
                url = "http://www.clinic.example/clinic/UserModule/PerfectInformationPatient.do?" + "user_email=" + Uri.encode(email);
            }
            // Name, id and sex go as form parameters, while the e-mail travels in the URL query.
            OkHttpUtils.post()
                    .url(url)
                    .addParams("user_name", user_name)
                    .addParams("user_id", user_id)
                    .addParams("user_sex", user_sex)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure only shows a toast, and the user can tap again
                            // once the one-second debounce window has passed.
                            Toast.makeText(RegistActivity1.this, "d", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // state is read as an integer here, so it must be a number or a
                                // numeric string. A missing state, or a failure reply without a
                                // message, throws an exception that is only printed.
                                int state = object.getInt("state");
                                if (state == 200) {
                                    Toast.makeText(RegistActivity1.this, "注册成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(RegistActivity1.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    String message = object.getString("message");
                                    Toast.makeText(RegistActivity1.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "你有未填的资料", Toast.LENGTH_SHORT).show();
        }
    }

}
