/*
 * Loads and shows one member's medical record. initData fetches the record for the member id held
 * in the id field and fills the profile, hospital card rows, first active illness, medication,
 * inactive disease and follow-up views. initData0 fetches the account's member list, which backs
 * the bottom wheel picker. Both requests run asynchronously through OkHttpUtils callbacks. The raw
 * detail reply is kept in mRespone and handed to the screens opened from onClick. Picking another
 * member swaps id and reloads, and each PersonAvatar2 event received over EventBus reloads both
 * lists on the main thread; uploadMember posts one after a successful save.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.EmrAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.EMRDetailBean;
import ck.gz.shopnc.java.bean.EmrBean;
import ck.gz.shopnc.java.bean.TypeBean;
import ck.gz.shopnc.java.bean.event.PersonAvatar2;
import ck.gz.shopnc.java.ui.activity.FollowUpHistoryActivityM;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.utlis.EDJHelper;
import ck.gz.shopnc.java.utlis.Util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EMRDetailActivity extends BaseActivity {
    @BindView(R.id.patient_record_back)
    ImageView patientRecordBack;
    @BindView(R.id.patient_record_patientName)
    TextView patientRecordPatientName;
    @BindView(R.id.patient_record_patientName_title)
    LinearLayout patientRecordPatientNameTitle;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.patient_record_patientinfo_item)
    LinearLayout patientRecordPatientinfoItem;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.patient_record_active_disease_item)
    LinearLayout patientRecordActiveDiseaseItem;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.patient_record_active_disease_item_initial)
    LinearLayout patientRecordActiveDiseaseItemInitial;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.et_patientName)
    EditText etPatientName;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.moresuifang)
    TextView moresuifang;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.patient_record_active_disease_item_initial_root)
    LinearLayout patientRecordActiveDiseaseItemInitialRoot;
    @BindView(R.id.active_disease_updatadate)
    TextView activeDiseaseUpdatadate;
    @BindView(R.id.patient_record_no_active_disease_item)
    LinearLayout patientRecordNoActiveDiseaseItem;
    @BindView(R.id.patient_record_no_active_disease_item2)
    LinearLayout patientRecordNoActiveDiseaseItem2;
    @BindView(R.id.detailhistory)
    TextView detailhistory;
    @BindView(R.id.ll_Gotodoctor1)
    RelativeLayout llGotodoctor1;
    @BindView(R.id.patient_record_hospital1)
    EditText patientRecordHospital1;
    @BindView(R.id.patient_record_hospital1cardId)
    EditText patientRecordHospital1cardId;
    @BindView(R.id.ll_Gotodoctor2)
    RelativeLayout llGotodoctor2;
    @BindView(R.id.patient_record_hospital2)
    EditText patientRecordHospital2;
    @BindView(R.id.patient_record_hospital1cardId2)
    EditText patientRecordHospital1cardId2;
    @BindView(R.id.ll_Gotodoctor3)
    RelativeLayout llGotodoctor3;
    @BindView(R.id.patient_record_hospital3)
    EditText patientRecordHospital3;
    @BindView(R.id.patient_record_hospital1cardId3)
    EditText patientRecordHospital1cardId3;
    @BindView(R.id.morepatientDetail)
    LinearLayout morepatientDetail;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.suifangtime)
    TextView suifangtime;
    @BindView(R.id.patient_record_patien_more_patient)
    RecyclerView patientRecordPatienMorePatient;
    @BindView(R.id.et_Allergy_history)
    EditText etAllergyHistory;
    @BindView(R.id.patient_record_happen_date)
    TextView patientRecordHappenDate;
    @BindView(R.id.patient_record_treatment_methods)
    TextView patientRecordTreatmentMethods;
    @BindView(R.id.patient_record_efficacy_evaluation)
    TextView patientRecordEfficacyEvaluation;
    @BindView(R.id.patient_record_followup_plan_item)
    LinearLayout patientRecordFollowupPlanItem;
    @BindView(R.id.patient_record_followup_plan_item2)
    LinearLayout patientRecordFollowupPlanItem2;
    @BindView(R.id.patient_record_disease_name)
    TextView patientRecordDiseaseName;
    @BindView(R.id.patient_followup_plan_Date)
    TextView patientFollowupPlanDate;
    private List<MultiItemEntity> datas;
    /**
     * mRespone is the body of the latest detail reply, or an empty string when reading it failed,
     * and is passed unparsed to the screens opened from onClick. id is the member whose record is
     * shown; it is sent as EmrMembers_id and replaced by the picker.
     */
    private String mRespone, id;
    @BindView(R.id.patient_record_active_disease_info)
    TextView patientRecordActiveDiseaseInfo;
    @BindView(R.id.patient_record_medication_record)
    TextView patientRecordMedicationRecord;
    @BindView(R.id.patient_followup_plan_Name)
    TextView patientFollowupPlanName;
    @BindView(R.id.patient_record_sex)
    TextView patientRecordSex;
    @BindView(R.id.patient_record_birthday)
    TextView patientRecordBirthday;
    @BindView(R.id.patient_record_phone)
    TextView patientRecordPhone;
    @BindView(R.id.patient_record_Allergy_history)
    TextView patientRecordAllergyHistory;
    @BindView(R.id.patient_record_active_disease_item_initial_root2)
    TextView patientRecordActiveDiseaseItemInitialRoot2;

    private EmrAdapterM adapter;

    /**
     * Shows the loading dialog that the request callbacks later dismiss, takes the member id and
     * display name from the launching intent, and makes the hospital fields display-only.
     */
    @Override
    protected void initView() {
        showLoadingDialog();
        String EmrMembers_name = getIntent().getStringExtra("EmrMembers_name");
        id = getIntent().getStringExtra("EmrMembers_id");
        name.setText(EmrMembers_name);
        setHospitalTrue(false);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button text is not 保存. It forwards the values now shown,
                // plus the raw card string from the last load, to PatientInfoActivity with type 1.
                // card is still null if no detail load has succeeded yet.
                if (!update.getText().toString().equals("保存")) {
                    String name = patientRecordPatientName.getText().toString();
                    String phone = patientRecordPhone.getText().toString();
                    String birthday = patientRecordBirthday.getText().toString();
                    String allergyHistory = patientRecordAllergyHistory.getText().toString();
                    String sex = patientRecordSex.getText().toString();
                    Intent intent = new Intent(EMRDetailActivity.this, PatientInfoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("EmrMembers_id", id);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    intent.putExtra("birthday", birthday);
                    intent.putExtra("allergyHistory", allergyHistory);
                    intent.putExtra("sex", sex);
                    intent.putExtra("card", card);
                    startActivity(intent);
                }
            }
        });
        // The subscription lets onEventMainThread receive PersonAvatar2 and stays until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets both focus flags on all six hospital and card-number fields. With both cleared, the
     * fields cannot take focus by touch or keyboard, so they work as read-only text while keeping
     * the EditText look.
     */
    private void setHospitalTrue(boolean falg) {
        patientRecordHospital1.setFocusableInTouchMode(falg);
        patientRecordHospital1.setFocusable(falg);
        patientRecordHospital1cardId.setFocusableInTouchMode(falg);
        patientRecordHospital1cardId.setFocusable(falg);
        patientRecordHospital2.setFocusableInTouchMode(falg);
        patientRecordHospital2.setFocusable(falg);
        patientRecordHospital1cardId2.setFocusableInTouchMode(falg);
        patientRecordHospital1cardId2.setFocusable(falg);
        patientRecordHospital3.setFocusableInTouchMode(falg);
        patientRecordHospital3.setFocusable(falg);
        patientRecordHospital1cardId3.setFocusableInTouchMode(falg);
        patientRecordHospital1cardId3.setFocusable(falg);
    }

    /**
     * Reads the edit fields and posts them with the logged-in member id as patient_id and the
     * shown record's id as EmrMember_id. Birthday may be empty, but an empty name, phone or
     * allergy history shows a toast and sends nothing.
     */
    private void uploadMember() {

        String EmrMember_name = etPatientName.getText().toString();
        String sexText = etSex.getText().toString();
        int sex;
        // The text 男 is sent as 0, and any other text, empty included, is sent as 1.
        if (sexText.equals("男")) {
            sex = 0;

        } else {
            sex = 1;
        }
        //医院卡号 patient_record_hospital1cardId
        String hospital1 = patientRecordHospital1.getText().toString();
        String hospitalId1 = patientRecordHospital1cardId.getText().toString();
        String hospital2 = patientRecordHospital1.getText().toString();
        String hospitalId2 = patientRecordHospital1cardId.getText().toString();
        String hospital3 = patientRecordHospital1.getText().toString();
        String hospitalId3 = patientRecordHospital1cardId.getText().toString();
        if (!TextUtils.isEmpty(hospital1) && !TextUtils.isEmpty(hospitalId1)) {
            if (TextUtils.isEmpty(hospital2)) {

            }
        }

        int EmrMember_sex = sex;
        String EmrMember_birth = etBirthday.getText().toString();
        String EmrMember_phone = etPhone.getText().toString();
        String EmrMember_allergy = etAllergyHistory.getText().toString();
        Log.d("TAG129", "EmrMember_name=" + EmrMember_name);
        Log.d("TAG129", "EmrMember_sex=" + EmrMember_sex);
        Log.d("TAG129", "EmrMember_birth=" + EmrMember_birth);
        Log.d("TAG129", "EmrMember_phone=" + EmrMember_phone);
        Log.d("TAG129", "EmrMember_allergy=" + EmrMember_allergy);
        if (TextUtils.isEmpty(EmrMember_name)
                || TextUtils.isEmpty(EmrMember_phone) || TextUtils.isEmpty(EmrMember_allergy)) {
            Toast.makeText(this, "你有未填的信息", Toast.LENGTH_SHORT).show();
            return;
        }
        String user_id = App.getInstance().getMemberID();
        OkHttpUtils.post().url("https://www.emr-records.example/app/EmrMembersRecord/updateEmrMembers.do")
                .addParams("patient_id", user_id)
                .addParams("EmrMember_name", EmrMember_name)
                .addParams("EmrMember_sex", EmrMember_sex + "")
                .addParams("EmrMember_birth", EmrMember_birth)
                .addParams("EmrMember_phone", EmrMember_phone)
                .addParams("EmrMember_allergy", EmrMember_allergy)
                .addParams("EmrMember_id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String string = e.getMessage().toString();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG129", "response=" + response);
                dismissLoadingDialog();
                // getString returns the state whether the server sends it as a number or a string,
                // so both 0 and "0" count as success. A body that is not JSON, or has no state,
                // lands in the catch and changes nothing on screen.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    if (state.equals("0")) {
                        Toast.makeText(EMRDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        //更改界面内容
                        patientRecordPatientName.setText(EmrMember_name);
                        patientRecordBirthday.setText(EmrMember_birth);
                        // In this success path, sex 1 shows 男 and any other value shows 女, and the
                        // display views take the values that were just sent.
                        if (sex == 1) {
                            patientRecordSex.setText("男");
                        } else {
                            patientRecordSex.setText("女");
                        }
                        patientRecordPhone.setText(EmrMember_phone);
                        patientRecordAllergyHistory.setText(EmrMember_allergy);
                        // The empty PersonAvatar2 reaches this activity's own subscriber as well
                        // as any other registered ones, which triggers a full reload of the record
                        // and the member list.
                        EventBus.getDefault().post(new PersonAvatar2(""));
                    } else {
                        Toast.makeText(EMRDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getView() {
        return R.layout.activity_patient_record;
    }

    /**
     * Routes taps by view id, and ids not listed are ignored. The two disease screens get only the
     * raw detail reply. The follow-up record screen also gets the current id and displayed name,
     * and the follow-up history screen gets only the id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the filled active-disease row that initData makes visible when illness or
            // medication entries exist.
            case R.id.patient_record_active_disease_item_initial_root2:
                Intent intent = new Intent(EMRDetailActivity.this, ActiveDiseaseActivity2.class);
                intent.putExtra("mRespone", mRespone);
                startActivity(intent);
                break;
            case R.id.detailhistory:
                Intent intent11 = new Intent(EMRDetailActivity.this, InactiveDiseaseActivity.class);
                intent11.putExtra("mRespone", mRespone);
                startActivity(intent11);
                break;
            case R.id.patient_record_back:
                finishActivity();
                break;
            case R.id.patient_record_patientName_title:
                //选择患者
                memberSelectr();
                break;
            case R.id.textView5:
                // Toggles the extra detail panel between VISIBLE and GONE and flips the label to
                // match. If the panel is INVISIBLE, neither branch runs.
                if (morepatientDetail.getVisibility() == View.VISIBLE) {
                    morepatientDetail.setVisibility(View.GONE);
                    textView5.setText("查看更多");
                } else if (morepatientDetail.getVisibility() == View.GONE) {
                    morepatientDetail.setVisibility(View.VISIBLE);
                    textView5.setText("收起");
                }
                break;
            case R.id.moresuifang:
                Intent intent2 = new Intent(EMRDetailActivity.this, FollowUpRecordActivity.class);
                intent2.putExtra("mRespone", mRespone);
                intent2.putExtra("id", id);
                intent2.putExtra("name", name.getText().toString());
                startActivity(intent2);
                break;
            case R.id.patient_record_followup_plan_item://随访历史
                Intent intent3 = new Intent(EMRDetailActivity.this, FollowUpHistoryActivityM.class);
                intent3.putExtra("EmrMembers_id", id);
                startActivity(intent3);
                break;
        }
    }

    //收到更新事件后重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonAvatar2 event) {
        initData();
        initData0();
    }

    /**
     * Replaces mListSex with a new empty list before the request. The picker can therefore open,
     * empty, before the reply arrives, and each reload starts from no entries.
     */
    private void initData0() {
        mListSex = new ArrayList<>();
        // patient_id here is the logged-in account's member id from App, not the shown record's
        // id, so the reply lists every member under that account.
        String user_id = App.getInstance().getMemberID();
        OkHttpUtils.get().url("https://www.emr-records.example/app/EmrMembersRecord/findEmrMembersById.do").addParams("patient_id", user_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG1710", "response=" + response);
                dismissLoadingDialog();
                // Only a reply containing the exact text "state":0 is parsed. Each member becomes
                // a TypeBean of its numeric id and name, in server order.
                if (response.contains("\"state\":0")) {
                    EmrBean emrBean = new Gson().fromJson(response, EmrBean.class);
                    List<EmrBean.DataBean> data = emrBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        String name = data.get(i).getEmrMember_name();
                        int mEmrMember_id = data.get(i).getEmrMember_id();
                        TypeBean eventBean = new TypeBean(mEmrMember_id, name);
                        mListSex.add(eventBean);
                    }
                }
            }
        });
    }

    private ArrayList<TypeBean> mListSex;

    /**
     * Does nothing until initData0 has run once. The chosen wheel position indexes mListSex, and
     * the choice updates the title, id and emrMember_nameid before initData fetches that member's
     * record.
     */
    private void memberSelectr() {
        if (mListSex != null) {
            Util.alertBottomWheelOption(this, mListSex, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    EDJHelper.toast(EMRDetailActivity.this, mListSex.get(postion).getName());
                    String emrName = mListSex.get(postion).getName();
                    name.setText(emrName);
                    id = String.valueOf(mListSex.get(postion).getId());
                    emrMember_nameid = String.valueOf(mListSex.get(postion).getId());
                    initData();
                }
            });
        }
    }

    /**
     * card holds the raw hospital card string from the last detail load. emrMember_nameid mirrors
     * the member id from the intent and from the picker.
     */
    private String card, emrMembers_id, emrMember_nameid;

    /**
     * Binds the views first so the request callbacks have targets to fill, records the intent's
     * member id, then starts the member-list and detail requests. The detail request reads the id
     * field, which initView fills from the same EmrMembers_id extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        emrMember_nameid = getIntent().getStringExtra("EmrMembers_id");
        Log.d("TAG1710", "emrMember_nameid=" + emrMember_nameid);
        initData0();
        initData();
    }

    private void initData() {
        OkHttpUtils.get().url("https://www.emr-records.example/app/EmrMembersRecord/findPatientillnessAndPatientMedicationAndDiseaseHistoryAndStochasticVisitEmrMember.do")
                .addParams("EmrMembers_id", id).build().execute(new StringCallback() {

            // Reads the body once. If reading fails, it yields an empty string, which fails the
            // state test in onResponse, so only the loading dialog is dismissed and mRespone
            // becomes empty.
            @Override
            public String parseNetworkResponse(Response response, int id) {
                String string = "";
                try {
                    string = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG1710", "response=" + response);
                mRespone = response;
                dismissLoadingDialog();
                // This is a plain substring test on the raw text. A reply must contain "state":0
                // exactly, with no space after the colon and the 0 unquoted; any other reply
                // leaves the views unchanged.
                if (response.contains("\"state\":0")) {
                    EMRDetailBean emrDetailbean = new Gson().fromJson(response, EMRDetailBean.class);
                    EMRDetailBean.DataBean.EmrMembersBeanBean emrMembersBean = emrDetailbean.getData().getEmrMembersBean();
                    patientRecordPatientName.setText(emrMembersBean.getEmrMember_name());
                    //医院卡号  保存进入下个界面
                    card = emrMembersBean.getEmrMember_hospitalCard();

                    // The card string holds up to three entries split by ;, each as
                    // hospital,cardNumber. For example, "A,11;B,22" gives two entries and shows
                    // rows 1 and 2. String.split drops trailing empty pieces, so "A,11;" gives one
                    // entry. Every entry needs a comma, since index 1 is read. With four or more
                    // entries no branch runs, and the fields keep their old text.
                    if (card.contains(";")) {
                        String[] split = card.split(";");
                        if (split.length == 1) {
                            llGotodoctor2.setVisibility(View.GONE);
                            llGotodoctor3.setVisibility(View.GONE);
                            String[] split2 = split[0].split(",");
                            patientRecordHospital1.setText(split2[0]);
                            patientRecordHospital1cardId.setText(split2[1]);
                        } else if (split.length == 2) {
                            llGotodoctor2.setVisibility(View.VISIBLE);
                            llGotodoctor3.setVisibility(View.GONE);
                            String[] split2 = split[0].split(",");
                            // Only this branch skips empty parts. split2[1] is still indexed,
                            // though, so the first entry must have something after its comma.
                            if (!TextUtils.isEmpty(split2[0])) {
                                patientRecordHospital1.setText(split2[0]);
                            }
                            if (!TextUtils.isEmpty(split2[1])) {
                                patientRecordHospital1cardId.setText(split2[1]);
                            }

                            String[] split3 = split[1].split(",");
                            patientRecordHospital2.setText(split3[0]);
                            patientRecordHospital1cardId2.setText(split3[1]);

                        } else if (split.length == 3) {
                            llGotodoctor2.setVisibility(View.VISIBLE);
                            llGotodoctor3.setVisibility(View.VISIBLE);
                            String[] split2 = split[0].split(",");
                            patientRecordHospital1.setText(split2[0]);
                            patientRecordHospital1cardId.setText(split2[1]);

                            String[] split3 = split[1].split(",");
                            patientRecordHospital2.setText(split3[0]);
                            patientRecordHospital1cardId2.setText(split3[1]);

                            String[] split4 = split[2].split(",");
                            patientRecordHospital3.setText(split4[0]);
                            patientRecordHospital1cardId3.setText(split4[1]);
                        }
                    } else {
                        // Without ; there is a single entry. "A,11" splits on the comma; otherwise
                        // the text splits on a colon. With no colon at all, the whole string
                        // becomes the hospital name and the card number is cleared.
                        llGotodoctor2.setVisibility(View.GONE);
                        llGotodoctor3.setVisibility(View.GONE);
                        if (card.contains(",")) {
                            //有逗号
                            String[] split = card.split(",");
                            patientRecordHospital1.setText(split[0]);
                            patientRecordHospital1cardId.setText(split[1]);
                        } else {
                            String[] split = card.split(":");
                            patientRecordHospital1.setText(split[0]);
                            patientRecordHospital1cardId.setText(split.length > 1 ? split[1] : "");
                        }

                    }
                    String s;
                    // Server code 1 shows 男, 2 shows 女, and any other value shows 无.
                    if (emrMembersBean.getEmrMember_sex() == 1) {
                        s = "男";
                    } else {
                        if (emrMembersBean.getEmrMember_sex() == 2) {
                            s = "女";
                        } else {
                            s = "无";
                        }
                    }
                    patientRecordSex.setText(s);
                    //出生时间
                    String birth = emrMembersBean.getEmrMember_birth();

                    String string = DateUtils.timeslashData(birth);
                    patientRecordBirthday.setText(string);

                    patientRecordPhone.setText(emrMembersBean.getEmrMember_phone());
                    patientRecordAllergyHistory.setText(emrMembersBean.getEmrMember_allergy());

                    List<EMRDetailBean.DataBean.PatientMedicationListBean> patientMedicationList = emrDetailbean.getData().getPatientMedicationList();//用药记录
                    List<EMRDetailBean.DataBean.PatientillnessListBean> patientillnessList = emrDetailbean.getData().getPatientillnessList();//活动病情记录
                    // & evaluates both size checks. The active-disease section switches to its
                    // filled layout when either list has entries; when both are empty, the
                    // visibility from the layout is left alone.
                    boolean bool = (patientillnessList.size() == 0) & (patientMedicationList.size() == 0);
                    if (!bool) {
                        patientRecordActiveDiseaseItem.setVisibility(View.VISIBLE);
                        patientRecordActiveDiseaseItemInitialRoot.setVisibility(View.GONE);
                        patientRecordActiveDiseaseItemInitialRoot2.setVisibility(View.VISIBLE);
                    }

                    if (patientillnessList.size() == 0) {
                        patientRecordActiveDiseaseInfo.setVisibility(View.GONE);
                    } else {
                        patientRecordActiveDiseaseInfo.setVisibility(View.VISIBLE);
                        // Only the first illness entry is summarised, showing its diagnosis date.
                        EMRDetailBean.DataBean.PatientillnessListBean patientillnessListBean = patientillnessList.get(0);
                        //诊断时间
                        String diagnosticTime = patientillnessListBean.getPi_diagnostictime();
                        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                        // pi_diagnostictime is whole seconds and must be a decimal integer, or
                        // parseInt throws. Multiplying by 1000L widens to long before the product,
                        // since 1500000000 * 1000 overflows an int. That value becomes
                        // 1500000000000 ms and formats as 2017-07-14 in UTC.
                        int i = Integer.parseInt(diagnosticTime);
                        String times = sdr.format(new Date(i * 1000L));
                        patientRecordActiveDiseaseInfo.setText("病情描述：" + times);
                    }
                    if (patientMedicationList.size() == 0) {
                        patientRecordMedicationRecord.setVisibility(View.GONE);
                    } else {
                        patientRecordMedicationRecord.setVisibility(View.VISIBLE);
                        // Only the first medication entry is shown, by its time name.
                        patientRecordMedicationRecord.setText("用药记录:" + patientMedicationList.get(0).getTimeName());
                    }

                    //非活动病情 ItemId  判断是否 无非活动病情 0代表无
                    List<EMRDetailBean.DataBean.DiseaseHistoryListBean> diseaseHistoryList = emrDetailbean.getData().getDiseaseHistoryList();//疾病历史记录
                    // An empty disease history shows the placeholder row and hides the link to the
                    // full list. Otherwise the name, occurrence time, treatment and evaluation of
                    // the first entry are shown.
                    if (diseaseHistoryList.size() == 0) {
                        //没有非活动病情数据
                        patientRecordNoActiveDiseaseItem.setVisibility(View.GONE);
                        patientRecordNoActiveDiseaseItem2.setVisibility(View.VISIBLE);
                        detailhistory.setVisibility(View.GONE);
                    } else {
                        EMRDetailBean.DataBean.DiseaseHistoryListBean diseaseHistoryListBean = diseaseHistoryList.get(0);
                        patientRecordNoActiveDiseaseItem.setVisibility(View.VISIBLE);
                        patientRecordNoActiveDiseaseItem2.setVisibility(View.GONE);
                        detailhistory.setVisibility(View.VISIBLE);
                        patientRecordDiseaseName.setText("疾病名称：" + diseaseHistoryListBean.getDi_diseasename());
                        String diOccurrenceTime = diseaseHistoryListBean.getDi_occurrencetime();
                        String timesTwo = DateUtils.timesTwo(diOccurrenceTime);
                        patientRecordHappenDate.setText("发生时间：" + timesTwo);
                        patientRecordTreatmentMethods.setText("治疗方式：" + diseaseHistoryListBean.getDi_treatmentmethods());
                        patientRecordEfficacyEvaluation.setText("疗效评估：" + diseaseHistoryListBean.getDi_efficacyevaluation());
                    }
                    List<EMRDetailBean.DataBean.StochasticVisitEmrMemberListBean> stochasticVisitEmrMemberList
                            = emrDetailbean.getData().getStochasticVisitEmrMemberList();//活动病情里 的动态信息
                    // Follow-up plans follow the same pattern: when empty, the placeholder shows
                    // and the more link is hidden. Otherwise the first plan's title, time and
                    // visit count are shown; for example, a count of 3 reads 第3次随访.
                    if (stochasticVisitEmrMemberList.size() == 0) {
                        patientRecordFollowupPlanItem.setVisibility(View.GONE);
                        patientRecordFollowupPlanItem2.setVisibility(View.VISIBLE);
                        moresuifang.setVisibility(View.GONE);
                    } else {
                        EMRDetailBean.DataBean.StochasticVisitEmrMemberListBean stochasticVisitEmrMemberListBean
                                = stochasticVisitEmrMemberList.get(0);
                        patientRecordFollowupPlanItem.setVisibility(View.VISIBLE);
                        patientRecordFollowupPlanItem2.setVisibility(View.GONE);
                        moresuifang.setVisibility(View.VISIBLE);
                        patientFollowupPlanName.setText("随访计划--" + stochasticVisitEmrMemberListBean.getStochasticVisit_title());
                        patientFollowupPlanDate.setText(stochasticVisitEmrMemberListBean.getStochasticNumTime());
                        suifangtime.setText("第" + stochasticVisitEmrMemberListBean.getPresentStochasticNum() + "次随访");
                    }

                }
            }
        });
    }


}
