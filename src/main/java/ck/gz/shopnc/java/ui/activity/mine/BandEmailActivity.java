/*
 * Lets the user bind or change an email address. The current value arrives in the "email" extra,
 * and a text watcher shows the bind button only for input that looks like an address. A tap posts
 * the address with the member id to the SaveEmail service. On state 200 it posts a PersonAvatar
 * event with code 103 on the EventBus and finishes. Any error, non-200 state or unparseable body
 * shows the same failure toast.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.event.PersonAvatar;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱界面
 */
public class BandEmailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNameMyMaterial)
    EditText tvNameMyMaterial;
    @BindView(R.id.canbind)
    TextView canbind;
    @BindView(R.id.cantbind)
    TextView cantbind;


    @Override
    protected void initView() {
        tvTitle.setText("邮箱");
        Intent intent = getIntent();
        String type = intent.getStringExtra("email");
        // The extra is compared with a fixed sentinel string. On a match the field stays empty and
        // the inert cantbind view shows; otherwise the existing address goes into the field and
        // canbind shows. This runs before the watcher is attached, so setText here does not
        // trigger it and visibility has to be set by hand.
        if (type.equals("未绑定")){
            canbind.setVisibility(View.GONE);
            cantbind.setVisibility(View.VISIBLE);
        }else {
            tvNameMyMaterial.setText(type);
            canbind.setVisibility(View.VISIBLE);
            cantbind.setVisibility(View.GONE);
        }

        tvNameMyMaterial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String e = editable.toString();
                if (e.contains("@")&&e.lastIndexOf(".")>e.indexOf("@")){
                    canbind.setVisibility(View.VISIBLE);
                    cantbind.setVisibility(View.GONE);
                }else {
                    canbind.setVisibility(View.GONE);
                    cantbind.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public int getView() {
        return R.layout.activity_band_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }




    @OnClick({R.id.ivTitleLeft, R.id.canbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.canbind:
                bandEmail();
                break;
        }
    }

    /**
     * Sends whatever the field holds. The only gate is that canbind is visible, which the watcher
     * ties to the check above.
     */
    private void bandEmail() {
        String email = tvNameMyMaterial.getText().toString();
        OkHttpUtils
                .post()
                .url("http://clinic.example/service/UserModule/SaveEmail.do")
                .addParams("user_email", email)
                .addParams("user_id", App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BandEmailActivity.this, "绑定失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.getInt("state");
                            if (state == 200) {
                                Toast.makeText(BandEmailActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                // Posted before the activity finishes; this class does not
                                // subscribe to PersonAvatar events itself.
                                EventBus.getDefault().post(new PersonAvatar(103));
                                finishActivity();
                            } else {
                                Toast.makeText(BandEmailActivity.this, "绑定失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BandEmailActivity.this, "绑定失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

}
