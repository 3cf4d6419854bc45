/*
 * Shows the member's name, lets them type an ID card number and sends it to the server. onCreate
 * binds the views, attaches a text watcher to the input and then calls initData, which loads the
 * member's personal data and fills name, idcard and the input. The watcher keeps idcard in step
 * with the typed text and shows exactly one of cantbind or canbind depending on whether the input
 * is empty. When onClick receives canbind, bindIdCard sends the member ID, name and idcard as GET
 * parameters; on success it finishes the screen and posts a PersonAvatar(103) event.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.PersonalDataById;
import ck.gz.shopnc.java.bean.event.PersonAvatar;
import ck.gz.shopnc.java.utlis.EDJHelper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BindIdCardActivity extends BaseActivity {


    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvUserMyMaterial)
    TextView tvUserMyMaterial;
    @BindView(R.id.tvNameMyMaterial)
    EditText tvNameMyMaterial;
    @BindView(R.id.cantbind)
    TextView cantbind;
    @BindView(R.id.canbind)
    TextView canbind;
    /**
     * Holds the last known ID card number. initData sets it from the server, and each non-empty
     * edit overwrites it; clearing the input leaves the previous value in place.
     */
    private String idcard;
    /**
     * Set only by a successful initData response, so it stays null until that response arrives and
     * bindIdCard would pass a null user_name before then.
     */
    private String name;


    @Override
    protected void initView() {
        App.getInstance();
        tvTitle.setText("绑定身份证");
        // Moves the caret past the current text, e.g. for 18 characters it sits after the 18th.
        tvNameMyMaterial.setSelection(tvNameMyMaterial.getText().length());


    }

    @Override
    public int getView() {
        return R.layout.activity_bindidcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every @BindView field in this class; the listener below dereferences
        // tvNameMyMaterial, so this call has to come first.
        ButterKnife.bind(this);

        tvNameMyMaterial.addTextChangedListener(new TextWatcher() {
                    private CharSequence temp;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Empty input shows cantbind and hides canbind. idcard is deliberately
                        // left untouched here, so it still holds the earlier value.
                        if (s.length()==0){
                            cantbind.setVisibility(View.VISIBLE);
                            canbind.setVisibility(View.GONE);
                        }else {
                            cantbind.setVisibility(View.GONE);
                            canbind.setVisibility(View.VISIBLE);
                            idcard= String.valueOf(s);

                        }
                    }
                }
        );
        // Runs after the watcher is attached, so the setText in initData's response also triggers
        // afterTextChanged and refreshes idcard and the button pair.
        initData();
    }

    /**
     * Dispatches by view ID: the back arrow closes the screen and canbind submits; any other ID
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.canbind:
                bindIdCard();
                break;
        }
    }

    /**
     * Reads the member ID from App and the current name and idcard fields; the ID card string is
     * sent exactly as stored, with no reformatting.
     */
    private void bindIdCard() {
        String patient_id = App.getInstance().getMemberID();
        Log.d("TAG129", "patient_id=" + patient_id);
        Log.d("TAG129", "name=" + name);
        Log.d("TAG129", "idcard=" + idcard);
        String UPDATEUSERIDCARD="http://api.medapp.example/app/PersonalDataContorller/updateUserIDCard.do";
        Log.d("TAG129", "UPDATEUSERIDCARD="+UPDATEUSERIDCARD);
        OkHttpUtils.get()
                .url(UPDATEUSERIDCARD)
                .addParams("patient_id", patient_id)
                .addParams("user_name", name)
                .addParams("user_IDCard", idcard)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) {
                        // If reading the body fails, the result is an empty string, which
                        // onResponse treats as failure because it lacks the state marker.
                        String s = null;
                        try {
                            s = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            s = "";
                        }
                        return s;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs for transport or HTTP errors; a response that parses but reports
                        // failure goes to onResponse instead.
                        Toast.makeText(BindIdCardActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG129", "response=" + response);
                        // Success is a raw substring match, e.g. {"state":0,...} passes but
                        // "state": 0 with a space would not; a non-matching reply shows nothing.
                        if (response.contains("\"state\":0")) {
                            EDJHelper.toast(BindIdCardActivity.this, "绑定成功");
                             finish();
                            // Reapplies the watcher's visibility rule to the current idcard after
                            // the successful bind.
                            if (idcard.isEmpty()){
                                cantbind.setVisibility(View.VISIBLE);
                                canbind.setVisibility(View.GONE);
                            }else {
                                tvNameMyMaterial.setText(idcard);
                                cantbind.setVisibility(View.GONE);
                                canbind.setVisibility(View.VISIBLE);
                            }

                            // Notifies EventBus subscribers with code 103 once the bind succeeds.
                            EventBus.getDefault().post(new PersonAvatar(103));

                        }


                    }
                });

    }

    /**
     * Fetches the member's personal data by member ID and fills name, idcard, the name label and
     * the input.
     */
    private void initData() {
        String user_id = App.getInstance().getMemberID();
        String URLCHAXUNSTR="http://api.medapp.example/app/PersonalDataContorller/findPersonalDataById.do";
        OkHttpUtils.get()
                .url(URLCHAXUNSTR)
                .addParams("patient_id", user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BindIdCardActivity.this, "获取身份证失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG174", "response=" + response);
                        // Uses the same "state":0 substring test; any other reply shows the
                        // fetch-failure toast.
                        if (response.contains("\"state\":0")) {
                            PersonalDataById bean = new Gson().fromJson(response, PersonalDataById.class);
                            name = bean.getData().getPatient_name();
                            String user_money = String.valueOf(bean.getData().getUser_money());
                            String user_phone = bean.getData().getUser_phone();
                            idcard = bean.getData().getUser_IDCard();
                            String user_avatar = bean.getData().getUser_avatar();

                            tvUserMyMaterial.setText(name);
                            // TextUtils.isEmpty treats both a null and an empty ID card from the
                            // server as unbound.
                            if (TextUtils.isEmpty(idcard)){
                                cantbind.setVisibility(View.VISIBLE);
                                canbind.setVisibility(View.GONE);
                            }else {
                                tvNameMyMaterial.setText(idcard);
                                cantbind.setVisibility(View.GONE);
                                canbind.setVisibility(View.VISIBLE);
                            }

                        }else {
                            Toast.makeText(BindIdCardActivity.this, "获取身份证失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
