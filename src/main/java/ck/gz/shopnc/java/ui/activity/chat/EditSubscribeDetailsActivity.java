/*
 * Lets a user change the hospital and date of an existing appointment. initView reads the
 * appointment from the launching Intent, shows it, builds a date selector that spans one year, and
 * calls initData. initData fetches the doctor's hospitals and, on success, fills datas and creates
 * the address picker. The picker and selector callbacks write mhospital, mhospitalId and mtime.
 * commitData sends these after a submit click passes its placeholder checks and a one-second tap
 * guard, and on a state of 0 the screen opens SubscribeSuccessActivity, closes itself and posts an
 * EditSubscribeEvent.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.DataBean;
import ck.gz.shopnc.java.bean.DoctorPracticeHospital;
import ck.gz.shopnc.java.eventbus.EditSubscribeEvent;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.view.CustomDatePicker;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSubscribeDetailsActivity extends BaseActivity {
    private static final String TAG = "SubscribeDetailsActivit";
    @BindView(R.id.ll_subscribe_details)
    LinearLayout llSubscribeDetails;
    /**
     * Hospital choices shared by initData, which refills it, and the address click, which treats
     * an empty list as a failed load and shows a warning instead of the picker.
     */
    List<DataBean> datas;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    @BindView(R.id.ibAddressSubscribeDetails)
    ImageButton ibAddressSubscribeDetails;
    @BindView(R.id.tvSearchAddressSuscribeDetails)
    TextView tvSearchAddress;
    @BindView(R.id.ibDateSubscribeDetails)
    ImageButton ibDateSubscribeDetails;
    @BindView(R.id.tvSearchDateSuscribeDetails)
    TextView tvSearchDate;
    @BindView(R.id.btnCommitSubscribeDetails)
    Button btnCommitSubscribeDetails;
    @BindView(R.id.tv_subscribe_name)
    TextView tvSubscribeName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_subscribe_type)
    TextView tvSubscribeType;
    private String name;
    private String date;
    private String type;
    private String doctor_id;
    /**
     * Falls back to 0 when the launching Intent carries no "appointment_id" extra, and that value
     * is still sent by commitData.
     */
    private int appointment_id;
    private String mhospital;
    /**
     * Starts as the hospital id from the Intent, defaulting to 0, and is replaced by the picker
     * callback, so an untouched address submits the original hospital.
     */
    private int mhospitalId;
    private TimeSelector timeSelector;
    /**
     * Set only by the TimeSelector callback, so it stays null unless the user picks a date on this
     * screen.
     */
    private String mtime;
    private CustomDatePicker customDatePicker;
    /**
     * Uptime in milliseconds of the last submit that went through; it starts at 0 so the first tap
     * is never blocked.
     */
    private long lastonclickTime = 0;
    private int state;


    @Override
    protected void initView() {
        tvTitle.setText(R.string.subscribeDetails);
        // The Intent extras fill both the labels and the fields sent later, so the screen opens
        // showing the appointment as it stands.
        mhospital = getIntent().getStringExtra("address");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        date = getIntent().getStringExtra("appointment_date");
        appointment_id = getIntent().getIntExtra("appointment_id", 0);
        mhospitalId = getIntent().getIntExtra("hospital_id", 0);
        doctor_id = getIntent().getStringExtra("doctor_userid");
        tvSubscribeName.setText(name);
        tvSubscribeType.setText(type);
        tvSearchDate.setText(date);
        tvSearchAddress.setText(mhospital);
        datas = new ArrayList<>();
        initData();
        // Selectable range: from now until the same day one year later
        String currentTime = DateUtils.getCurrentTime();
        // Only the first three hyphen-separated parts are used, and the first must parse as an
        // integer or parseInt throws. The end bound keeps month and day and only raises the year,
        // so a year N start gives a year N+1 end.
        String[] split = currentTime.split("-");
        String temp = split[0];
        int i = Integer.parseInt(temp);
        int i1 = i + 1;
        String year = String.valueOf(i1);
        String s = year + "-" + split[1] + "-" + split[2];
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvSearchDate.setText(time);
                // Both the label and mtime change, because the submit check reads the label while
                // commitData sends mtime.
                mtime = time;
            }
        }, currentTime, s);
    }

    private void initData() {
        String url = "https://www.clinic.example/app/DoctorOperationPatientApp/SelectDoctorHospital.do";
        // Runs asynchronously, and the callbacks come back later; until then datas stays empty and
        // customDatePicker stays null.
        OkHttpUtils.get().url(url).addParams("user_token", App.getInstance().getLoginKey()).addParams("doctor_id", doctor_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + call.toString());
                Toast.makeText(EditSubscribeDetailsActivity.this, R.string.A_list_of_hospitals_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");
                    Toast.makeText(EditSubscribeDetailsActivity.this, R.string.A_list_of_hospitals_success, Toast.LENGTH_SHORT).show();
                    // An empty "data" object leaves datas empty and creates no picker, so the
                    // address click keeps showing the network warning.
                    if (data.length() != 0) {
                        if (datas.size() > 0) {
                            datas.clear();
                        }
                        // The same response is parsed a second time with Gson into a typed bean,
                        // and the primary hospital plus three vice hospitals become four id and
                        // name entries in that order.
                        DoctorPracticeHospital allHospital = new Gson().fromJson(response, DoctorPracticeHospital.class);
                        DoctorPracticeHospital.DataBean data1 = allHospital.getData();
                        List<DataBean> friendsList = new ArrayList<>();
                        friendsList.add(new DataBean(data1.getDoctor_hospitalid(), data1.getDoctor_hospital()));
                        friendsList.add(new DataBean(data1.getDoctor_vicehospital1id(), data1.getDoctor_vicehospital1()));
                        friendsList.add(new DataBean(data1.getDoctor_vicehospital2id(), data1.getDoctor_vicehospital2()));
                        friendsList.add(new DataBean(data1.getDoctor_vicehospital3id(), data1.getDoctor_vicehospital3()));
                        datas.addAll(friendsList);
                        //点击选择地址
                        customDatePicker = new CustomDatePicker(EditSubscribeDetailsActivity.this, new CustomDatePicker.ResultHandler() {
                            @Override
                            public void handle(String hospital, int hospitalId) {
                                tvSearchAddress.setText(hospital);
                                mhospital = hospital;
                                mhospitalId = hospitalId;
                            }
                        }, datas);
                        dismissLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_subscribe_details1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivTitleLeft, R.id.rl_address, R.id.rl_data, R.id.btnCommitSubscribeDetails})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommitSubscribeDetails:
                String text = tvSearchDate.getText().toString();
                String text1 = tvSearchAddress.getText().toString();
                // The labels are compared with the placeholder strings, so a label still showing
                // its prompt counts as not chosen.
                if (text.equals(getString(R.string.please_to_choose_date))) {
                    new AlertDialog.Builder(this).setMessage(R.string.please_to_choose_subscribe_time).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else if (text1.equals(getString(R.string.please_to_choose_doctor_address))) {
                    new AlertDialog.Builder(this).setMessage(R.string.please_choose_subscribe_address).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Drops repeat submits within one second. For example, after a commit at 5000
                    // ms, a tap at 5800 ms is ignored (800 ≤ 1000) and a tap at 6100 ms goes
                    // through.
                    if (uptimeMillis - lastonclickTime > 1000) {
                        lastonclickTime = uptimeMillis;
                        commitData();
                    }
                }

                break;
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.rl_address:
                // Guards the picker: customDatePicker exists only after a non-empty hospital
                // response, and then datas is non-empty.
                if (datas.size() == 0) {
                    new AlertDialog.Builder(this).setTitle(R.string.Warm_tips).setMessage(R.string.Failed_to_load_the_list_of_hospitals_please_check_the_network).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    //点击选择地址
                    customDatePicker.show();
                }
                break;
            case R.id.rl_data:
                timeSelector.show();
                break;
        }
    }

    private void commitData() {
        String url = "https://www.clinic.example/app/ReservationPatientApp/UpdataReservationRecord.do";
        // Date sent to the server is derived from mtime, the value last chosen in the selector,
        // not from the label text.
        String dataOne2 = DateUtils.dataOne2(mtime);
        OkHttpUtils.post().url(url).addParams("appointment_id", String.valueOf(appointment_id)).addParams("hospital_id", String.valueOf(mhospitalId)).addParams("hospital_name", mhospital).addParams("appointment_date", dataOne2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + call.toString());
                Toast.makeText(EditSubscribeDetailsActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject j = new JSONObject(response);
                    // A non-zero "state" is treated as a server rejection, and its "message" is
                    // shown to the user.
                    int state = j.getInt("state");
                    String message = j.getString("message");
                    if (state == 0) {
                        Toast.makeText(EditSubscribeDetailsActivity.this, R.string.subscribe_success, Toast.LENGTH_SHORT).show();
                        // The labels go back to their prompts before the screen leaves, so a
                        // second submit in the meantime would fail the placeholder checks.
                        tvSearchAddress.setText(R.string.Please_choose_the_location);
                        tvSearchDate.setText(R.string.plasae_select_data);

                        Intent intent = new Intent(EditSubscribeDetailsActivity.this, SubscribeSuccessActivity.class);
                        startActivity(intent);
                        finishActivity();
                        // The event is posted after this screen starts closing, so the listeners,
                        // not this activity, refresh the appointment data.
                        EventBus.getDefault().post(new EditSubscribeEvent("更新"));
                    } else {
                        Toast.makeText(EditSubscribeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a response without "state" or "message", is reported to
                    // the user as the same failure as a network error.
                    Toast.makeText(EditSubscribeDetailsActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
