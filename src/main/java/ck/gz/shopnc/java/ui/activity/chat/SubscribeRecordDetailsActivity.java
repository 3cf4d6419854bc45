/*
 * Shows one appointment's details and lets the user open an editor for it. initView reads the
 * appointment id from the "id" intent extra, fetches the record with initData and registers with
 * EventBus. initData's callback fills the text views and stores the type, doctor name, date,
 * hospital and ids in fields. onViewClicked later forwards these fields as extras to
 * EditSubscribeDetailsActivity. When an EditSubscribeEvent arrives on the main thread, the record
 * is fetched again so the screen shows the edit; onDestroy releases the registration.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.SubscribeRecordDetails;
import ck.gz.shopnc.java.eventbus.EditSubscribeEvent;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeRecordDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_subscribe_state)
    TextView tvSubscribeState;
    @BindView(R.id.tv_subscribe_type)
    TextView tvSubscribeType;
    @BindView(R.id.tv_subscribe_name)
    TextView tvSubscribeName;
    @BindView(R.id.tv_subscribe_date)
    TextView tvSubscribeDate;
    @BindView(R.id.tv_subscribe_address)
    TextView tvSubscribeAddress;
    @BindView(R.id.ll_subscribe_record_details)
    LinearLayout llSubscribeRecordDetails;
    @BindView(R.id.tv_to_edit)
    TextView tvToEdit;
    /**
     * Appointment id as a string taken from the launching intent; it is sent as the appointment_id
     * query parameter.
     */
    private String id;
    @BindView(R.id.tv_no_edit)
    TextView tvNoEdit;
    /**
     * These fields stay at their defaults until a successful response arrives, so tapping edit
     * before that forwards nulls and zeros.
     */
    private String appointment_typeStr;
    private String user_name;
    private String appointment_date;
    private int appointment_id;
    private int hospital_id;
    private int doctor_userid;
    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_subscribe_success)
    TextView tvSubscribeSuccess;
    private String hospital_name;
    private long lastonclickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("预约详情");
        id = getIntent().getStringExtra("id");
        initData();

        // This registration is paired with the unregister in onDestroy, so the bus stops holding
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);//订阅消息
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        OkHttpUtils
                .get()
                .url("http://www.clinic.example/app/ReservationPatientApp/getReservationRecordDetails.do")
                .addParams("appointment_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            dismissLoadingDialog();
                            //解析json
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, and the null check below then
                            // skips every update.
                            SubscribeRecordDetails bean = gson.fromJson(response, SubscribeRecordDetails.class);
                            if (bean != null) {
                                if (bean.getState() == 0) {
                                    SubscribeRecordDetails.DataBean data = bean.getData();
                                    // Maps the state code to a label: 1 is awaiting confirmation,
                                    // 2 is completed and 3 is history; any other code leaves the
                                    // label empty.
                                    int appointment_state = data.getAppointment_state();
                                    String subscribeState = "";
                                    if (appointment_state == 1) {
                                        subscribeState = "待确认";

                                    } else if (appointment_state == 2) {
                                        subscribeState = "预约完成";

                                    } else if (appointment_state == 3) {
                                        subscribeState = "预约历史";

                                    }
                                    tvSubscribeState.setText(subscribeState);
                                    appointment_typeStr = data.getAppointment_typeStr();
                                    tvSubscribeType.setText("预约类型：" + appointment_typeStr);
                                    user_name = data.getUser_name();
                                    tvSubscribeName.setText("预约医生：" + user_name);
                                    appointment_date = data.getAppointment_date();

                                    tvSubscribeDate.setText("预约时间：" + appointment_date);
                                    hospital_name = data.getHospital_name();
                                    tvSubscribeAddress.setText("预约地点：" + hospital_name);

                                    appointment_id = data.getAppointment_id();

                                    hospital_id = data.getHospital_id();

                                    doctor_userid = data.getDoctor_userid();

                                    // 按剩余可修改时间开始倒计时
                                    Integer smsTime = Integer.valueOf(data.getAppointment_editing_time());
                                    // The parsed value and tvWaitTime go to DateUtils, which runs
                                    // the countdown shown in that view.
                                    DateUtils.btnSmsCaptchaCountDown(SubscribeRecordDetailsActivity.this, tvWaitTime, smsTime);
                                } else {
                                    // A non-zero state shows the server's message and leaves the
                                    // previously shown values in place.
                                    Toast.makeText(SubscribeRecordDetailsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                Log.d("32", response);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or filling the views ends up here
                            // and is logged.
                            Log.e("32", "getReservationRecordDetails parse failed", e);
                        }
                    }
                });
    }

    //接收消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditSubscribeEvent event) {
        String s = "onEventMainThread收到了消息：" + event.getMsg();
        // Fetches the record again; either initData callback dismisses the loading dialog shown
        // next.
        initData();
        showLoadingDialog();
    }

    @Override
    public int getView() {
        return R.layout.activity_subscribe_record_details;
    }

    @OnClick(R.id.tv_to_edit)
    public void onViewClicked() {
        Intent intent = new Intent(this, EditSubscribeDetailsActivity.class);
        intent.putExtra("address", hospital_name);
        intent.putExtra("type", appointment_typeStr);
        intent.putExtra("name", user_name);
        intent.putExtra("appointment_date", appointment_date);

        intent.putExtra("appointment_id", appointment_id);
        intent.putExtra("hospital_id", hospital_id);
        // doctor_userid is sent as a String extra, while appointment_id and hospital_id are sent
        // as ints, so the receiving screen must read each with the matching getter.
        intent.putExtra("doctor_userid", doctor_userid + "");
        startActivity(intent);
    }





}
