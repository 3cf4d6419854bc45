/*
 * Books an appointment with one doctor: it loads the doctor's hospitals, lets the user pick a date
 * and a hospital, then posts the appointment. initView reads type, state and doctor_id from the
 * Intent, starts the hospital request, and builds a TimeSelector spanning from now to one year
 * later. The hospital reply fills datas with four entries and creates customDatePicker, which here
 * chooses a hospital; its handler stores the hospital name and id. The commit button checks that
 * both labels have left their prompt text, throttles repeat taps, and then commitData sends the
 * stored values.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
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
import ck.gz.shopnc.java.bean.DataBean;
import ck.gz.shopnc.java.bean.DoctorPracticeHospital;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.view.CustomDatePicker;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeDetailsActivity extends BaseActivity {

    private static final String TAG = "SubscribeDetailsActivit";
    /**
     * Holds the uptimeMillis of the last accepted commit; it starts at 0 as the baseline for the
     * first tap.
     */
    private long lastonclickTime = 0;

    @OnClick({R.id.ivTitleLeft, R.id.rl_data, R.id.rl_address, R.id.btnCommitSubscribeDetails})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.rl_data:
                timeSelector.show();
                break;
            case R.id.rl_address:
                //弹出选择地址的框
                if (datas.size() == 0) {
                    new AlertDialog.Builder(SubscribeDetailsActivity.this)
                            .setTitle(R.string.Warm_tips)
                            .setMessage(R.string.Failed_to_load_the_list_of_hospitals_please_check_the_network)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    customDatePicker.show();
                }


                break;
            case R.id.btnCommitSubscribeDetails:
                // Validation compares each label with its prompt string: a label still showing its
                // prompt means nothing was chosen.
                if (tvSearchDate.getText().toString().equals(getString(R.string.please_to_choose_date))) {
                    new AlertDialog.Builder(SubscribeDetailsActivity.this).
                            setMessage(R.string.please_to_choose_subscribe_time)
                            .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else if (tvSearchAddress.getText().toString().equals(getString(R.string.please_to_choose_doctor_address))) {
                    new AlertDialog.Builder(SubscribeDetailsActivity.this)
                            .setMessage(R.string.please_choose_subscribe_address)
                            .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }).show();
                } else {

                    // Accepts a commit only if more than 1000 ms have passed since the last
                    // accepted one. Taps at 5000 and 5600 send once, and a third tap at 6100 sends
                    // again.
                    long currentTime = SystemClock.uptimeMillis();
                    if (currentTime - lastonclickTime > 1000) {
                        lastonclickTime = currentTime;
                        commitData();
                    }

                }
                break;
        }
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSearchDateSuscribeDetails)
    TextView tvSearchDate;
    @BindView(R.id.tvSearchAddressSuscribeDetails)
    TextView tvSearchAddress;
    /**
     * The date chooser's handler copies the picked time into both the date label and mtime, and
     * commitData converts mtime for appointment_date.
     */
    private TimeSelector timeSelector;
    /**
     * Intent extra with default 0, sent as appointment_type.
     */
    private int type;
    private String mtime;
    private int state;
    /**
     * Hospital name and id are set together by the customDatePicker handler and sent as
     * hospital_name and hospital_id.
     */
    private String mhospital;
    private int mhospitalId;
    /**
     * Doctor id from the Intent, sent as doctor_id when listing hospitals and as doctor_userid
     * when submitting.
     */
    private String doctor_id;
    private CustomDatePicker customDatePicker;
    /**
     * Hospital choices shown by customDatePicker; cleared and refilled on each non-empty reply so
     * entries do not pile up.
     */
    List<DataBean> datas;

    @Override
    public int getView() {
        return R.layout.activity_subscribe_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.subscribeDetails);

        type = getIntent().getIntExtra("type", 0);
        state = getIntent().getIntExtra("state", 0);
        doctor_id = getIntent().getStringExtra("doctor_id");

        datas = new ArrayList<>();


        // The request is asynchronous, so the hospital list may arrive after the selector below is
        // built.
        initData();//填充数据


        //选择时间的控件，可选范围为当前时间到一年后
        String mNowTime = DateUtils.getCurrentTime();//当前的时间
        // End of the range: the first dash-separated part is parsed as an int and incremented, and
        // the next two parts are kept. i + 1 + "" evaluates left to right, so a first part of 40
        // gives "41", not "401". Anything past a third dash is dropped by this rebuild.
        String[] split = mNowTime.split("-");
        String s = split[0];
        int i = Integer.parseInt(s);
        String time = i + 1 + "";
        String oneYearTime = time + "-" + split[1] + "-" + split[2];

        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvSearchDate.setText(time);
                mtime = time;
            }
        }, mNowTime, oneYearTime);
    }

    private void initData() {
        String url = "https://www.clinic-host.example/portal/DoctorOperationPatientApp/SelectDoctorHospital.do";

        // Asks for the doctor's practice hospitals, sending the login key and doctor_id.
        OkHttpUtils.get().url(url).addParams("user_token", App.getInstance().getLoginKey())
                .addParams("doctor_id", doctor_id)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                Log.d(TAG, "onError: " + call.toString());
                Toast.makeText(SubscribeDetailsActivity.this, R.string.A_list_of_hospitals_failed, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);

                    // A missing or non-object data value throws JSONException, which is only
                    // printed and leaves datas empty. The success toast appears whenever data is
                    // an object, even an empty one, but only a non-empty object fills the list.
                    final JSONObject data = object.getJSONObject("data");

                    Toast.makeText(SubscribeDetailsActivity.this, R.string.A_list_of_hospitals_success, Toast.LENGTH_SHORT).show();

                    if (data.length() != 0) {//get到数据了
                        if (datas.size() > 0) {
                            datas.clear();
                        }

                        // The full response is parsed again by Gson. The main hospital and the
                        // three vice hospitals become four DataBean entries in that fixed order,
                        // each pairing an id with a name.
                        DoctorPracticeHospital allHospital = new Gson().fromJson(response, DoctorPracticeHospital.class);

                        DoctorPracticeHospital.DataBean dataBean = allHospital.getData();

                        List<DataBean> friendsList = new ArrayList<>();
                        friendsList.add(new DataBean(dataBean.getDoctor_hospitalid(), dataBean.getDoctor_hospital()));
                        friendsList.add(new DataBean(dataBean.getDoctor_vicehospital1id(), dataBean.getDoctor_vicehospital1()));
                        friendsList.add(new DataBean(dataBean.getDoctor_vicehospital2id(), dataBean.getDoctor_vicehospital2()));
                        friendsList.add(new DataBean(dataBean.getDoctor_vicehospital3id(), dataBean.getDoctor_vicehospital3()));

                        datas.addAll(friendsList);

                        customDatePicker = new CustomDatePicker(SubscribeDetailsActivity.this, new CustomDatePicker.ResultHandler() {
                            @Override
                            public void handle(String time, int typeId) {
                                tvSearchAddress.setText(time);
                                mhospital = time;

                                mhospitalId = typeId;
                            }
                        }, datas);

                        // dismissLoadingDialog runs only in this branch, not on error, bad JSON or
                        // empty data.
                        dismissLoadingDialog();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }
        });
    }

    /**
     * Posts the appointment with the values stored by the two choosers; it is reached only after
     * both labels pass validation and the throttle.
     */
    private void commitData() {

        String url = "https://www.clinic-host.example/portal/ReservationPatientApp/SubmitAppointment.do";
        //user_token：  用户登录后获取的user_token
        //doctor_userid：  医生的用户表ID
        //hospital_id：  医院ID
        //hospital_name：  医院名
        //appointment_date：  预约日期
        //appointment_type：  预约类型

        String time = DateUtils.dataOne2(mtime);

        OkHttpUtils.post().url(url).addParams("user_token", App.getInstance().getLoginKey())
                .addParams("doctor_userid", doctor_id)
                .addParams("hospital_id", String.valueOf(mhospitalId))
                .addParams("hospital_name", mhospital)
                .addParams("appointment_date", time)
                .addParams("appointment_type", String.valueOf(type))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(SubscribeDetailsActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);

                            int resultState = object.getInt("state");
                            String message = object.getString("message");

                            // State 0 is success: the labels go back to prompts, the success
                            // screen opens and this screen closes. Any other state shows the
                            // server's message, and a malformed reply shows the generic failure
                            // toast.
                            if (resultState == 0) {//成功

                                Toast.makeText(SubscribeDetailsActivity.this, R.string.subscribe_success, Toast.LENGTH_SHORT).show();

                                //将文本恢复为提示
                                tvSearchAddress.setText(R.string.Please_choose_the_location);
                                tvSearchDate.setText(R.string.plasae_select_data);

                                Intent intent = new Intent(SubscribeDetailsActivity.this, SubscribeSuccessActivity.class);
                                startActivity(intent);

                                finishActivity();//预约成功就关闭页面
                            } else {
                                Toast.makeText(SubscribeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SubscribeDetailsActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
                        }


                    }
                });

    }
}
