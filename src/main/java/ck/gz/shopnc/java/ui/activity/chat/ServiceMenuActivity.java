/*
 * Shows the service menu: it labels the user's membership level, fetches one bundle of service
 * prices at start, and opens a service introduction page carrying that service's prices when its
 * icon is tapped. initView sets the title and level label, registers with EventBus, then sends the
 * price request; onDestroy unregisters. The price reply is parsed into one ServicePrice cached
 * under key 1 in map, and the click handler reads it from there, so every service tap except
 * upgrade depends on that request having succeeded. Events of type 10004 re-read the level and
 * relabel.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.entity.sqlbean.ServicePrice;
import ck.gz.shopnc.java.ui.activity.EquityServiceActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMenuActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMemberTypeServiceMenu)
    TextView tvMemberTypeServiceMenu;
    /**
     * Holds at most one entry, under key 1: the last successfully parsed ServicePrice. An empty
     * map means prices are not available yet, and that blocks every listed service tap except the
     * upgrade button.
     */
    HashMap<Integer, ServicePrice> map = new HashMap<>();//缓存集合

    private List datas;

    @Override
    public int getView() {
        return R.layout.activity_service_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.serviceMenu);
        isLevelType();
        // Registered here and unregistered in onDestroy, so onMoonEvent receives events only
        // between these two points.
        EventBus.getDefault().register(this);
        getServicePrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes to a TextView; only type 10004 triggers a
     * refresh, and every other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event.getEventType() == 10004) {
            isLevelType();
        }
    }

    /**
     * Reads the stored level string from App, parses it as an int and picks the label. Levels
     * other than 2 to 5 leave the current text unchanged, and a non-numeric level makes parseInt
     * throw NumberFormatException.
     */
    private void isLevelType() {
        String level = App.getInstance().getLevel();
        int levelNum = Integer.parseInt(level);
        switch (levelNum) {

            case 2:
                tvMemberTypeServiceMenu.setText("普通会员");
                break;
            case 3:
                tvMemberTypeServiceMenu.setText("高级会员");
                break;
            case 4:
                tvMemberTypeServiceMenu.setText("VIP会员");
                break;
            case 5:
                tvMemberTypeServiceMenu.setText("金卡VIP会员");
                break;
        }
    }


    /**
     * Sends the wanted price field names as one JSON array string in the nameList query parameter,
     * and caches the parsed reply in map.
     */
    private void getServicePrice() {
        List<String> list = new ArrayList<>();
        list.add("ElectronicMedicalRecord_Money");//电子病历维护
        list.add("GuidingService_Money");//导诊服务
        list.add("MDTGroupConsultatio_Money");//mdt
        list.add("HealthConsultation_OfflineConsultation_Money");//健康会诊
        list.add("HealthConsultation_OnlineConsultation_Money");
        list.add("GeneralPhysicalCheckup_Money");//全身检查
        list.add("VIPLeadDiagnosise_Money");//vip导诊
        list.add("GeneralPhysicalCheckup_Money");
        list.add("ReservationService_AppointmentCheck_Money");//预约服务
        list.add("ReservationService_ReservationBilling_Money");
        list.add("FollowUpConsultation_StartPriceOfFollowUp_Money");//随访
        list.add("FollowUpConsultation_AttendingDoctor_Money");
        list.add("FollowUpConsultation_ChiefPhysicianOrProfessor_Money");

        // Builds the JSON array by hand: the first name opens the bracket, middle names end with a
        // comma and the last name closes the bracket. For names a, b, c the buffer grows as ["a",
        // then ["a","b", then ["a","b","c"]. With a single name only the first branch runs and no
        // closing bracket is written, so the list needs at least two entries.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            if (i == 0) {
                buffer.append("[").append("\"").append(s).append("\"").append(",");
            } else if (i > 0 && i < list.size() - 1) {
                // Inserting at buffer.length() puts s at the end, the same as append.
                buffer.append("\"").insert(buffer.length(), s).append("\"").append(",");
            } else {
                buffer.append("\"").insert(buffer.length(), s).append("\"").append("]");

            }
        }
        // The range 0 to length covers every character, so this is the whole buffer as a String.
        String nameArray = buffer.substring(0, buffer.length());


        OkHttpUtils.get().url("http://www.clinic-host.example/portal/ServiceModular/listQueryServiceInformation.do")
                .addParams("nameList", nameArray).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ServiceMenuActivity.this, "获取失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A JSONException, such as a missing state or data key, is only
                            // printed. The map then stays empty, and later service taps show the
                            // poor-network toast.
                            JSONObject object = new JSONObject(response);
                            int state = object.getInt("state");
                            String data = object.getString("data");
                            // State 0 marks success, and only then is the data string parsed by
                            // Gson into a ServicePrice.
                            if (state == 0) {
                                Gson gson = new Gson();
                                ServicePrice servicePrice = gson.fromJson(data, ServicePrice.class);
                                // Key 1 is the only key used, so a later successful reply replaces
                                // the earlier one.
                                map.put(1, servicePrice);
                            } else {
                                Toast.makeText(ServiceMenuActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                });
    }


    /**
     * Back closes the screen through finishActivity. The equity entry opens EquityServiceActivity
     * without reading any price.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvEquityServiceMenu})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvEquityServiceMenu:
                Intent intent = new Intent(this, EquityServiceActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.tvEquityServiceMenu, R.id.tv_Upgrade_membership, R.id.iv_MDT, R.id.iv_Health_consultation, R.id.iv_General_inspection, R.id.iv_VIP_leading_examining,
            R.id.iv_Referral_service, R.id.iv_subscribe_sevice, R.id.iv_maintenance, R.id.iv_followUp})
    public void onViewClicked(View view) {
        String levelStr = App.getInstance().getLevel();
        Intent intent;
        // The level is parsed before the price check, so a non-numeric stored level throws here
        // for every listed tap.
        int level = Integer.parseInt(levelStr);

        // Upgrade is the only listed view that goes on without prices. Every other id shows the
        // toast when nothing is cached, including tvEquityServiceMenu, which has no case below.
        if (map.size() == 0 && view.getId() != R.id.tv_Upgrade_membership) {
            Toast.makeText(this, "网络差，没法获取到该服务的价钱", Toast.LENGTH_SHORT).show();
        } else {
            // Read once and shared by all cases below. Each service case puts a title, a page url,
            // a numeric type and one to three of this object's prices into the priceType1 to
            // priceType3 extras for WebViewActivity.
            ServicePrice servicePrice = map.get(1);
            switch (view.getId()) {
                case R.id.tv_Upgrade_membership://升级会员

                    intent = new Intent(ServiceMenuActivity.this, MemberTypeActivity.class);
                    // Passes the next level as index, so level 3 gives index 4; this case never
                    // touches servicePrice.
                    intent.putExtra("index", level + 1);
                    startActivity(intent);
                    break;
                case R.id.iv_MDT:
                    //mdt会诊

                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "MDT会诊");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/MDTConsultation.jsp");
                    intent.putExtra("type", 3);
                    intent.putExtra("priceType1", servicePrice.getMDTGroupConsultatio_Money());
                    startActivity(intent);
                    break;
                case R.id.iv_Health_consultation:
                    //健康会诊
                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "健康会诊");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/HealthConsultation.jsp");
                    intent.putExtra("type", 6);
                    // Offline price goes in priceType1 and online price in priceType2.
                    intent.putExtra("priceType1", servicePrice.getHealthConsultation_OfflineConsultation_Money());
                    intent.putExtra("priceType2", servicePrice.getHealthConsultation_OnlineConsultation_Money());
                    startActivity(intent);
                    break;
                case R.id.iv_General_inspection:
                    //全身检查
                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "全身检查");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/GeneralPhysicalCheckup.jsp");
                    intent.putExtra("type", 5);
                    intent.putExtra("priceType1", servicePrice.getGeneralPhysicalCheckup_Money());

                    startActivity(intent);
                    break;
                case R.id.iv_VIP_leading_examining:
                    //vip导诊

                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "VIP引诊");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/VipLeadDiagnosis.jsp");
                    intent.putExtra("type", 7);
                    intent.putExtra("priceType1", servicePrice.getVIPLeadDiagnosise_Money());
                    startActivity(intent);
                    break;
                case R.id.iv_Referral_service:
                    //导诊服务
                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "导诊服务");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/GuidingService.jsp");
                    intent.putExtra("type", 4);
                    intent.putExtra("priceType1", servicePrice.getGuidingService_Money());
                    startActivity(intent);
                    break;
                case R.id.iv_subscribe_sevice:
                    //预约服务

                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "预约服务");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/ReservationService.jsp");
                    intent.putExtra("type", 2);
                    // Billing price goes in priceType1 and appointment-check price in priceType2,
                    // the reverse of their order in the request list.
                    intent.putExtra("priceType1", servicePrice.getReservationService_ReservationBilling_Money());//预约开单
                    intent.putExtra("priceType2", servicePrice.getReservationService_AppointmentCheck_Money());//预约检查
                    startActivity(intent);
                    break;
                case R.id.iv_maintenance:
                    //电子病历维护
                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "电子病历维护");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/4.html");
                    intent.putExtra("type", 8);
                    intent.putExtra("priceType1", servicePrice.getElectronicMedicalRecord_Money());
                    startActivity(intent);
                    break;
                case R.id.iv_followUp:
                    //随访咨询
                    intent = new Intent(ServiceMenuActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "随访咨询");
                    intent.putExtra("url", "http://www.clinic-host.example/portal/AppHtml/PatientApp/ServiceIntroduction/FollowUpConsultation.jsp");
                    intent.putExtra("type", 1);
                    // Three prices: attending doctor in priceType1, starting price in priceType2,
                    // and chief physician or professor in priceType3.
                    intent.putExtra("priceType1", servicePrice.getFollowUpConsultation_AttendingDoctor_Money());
                    intent.putExtra("priceType2", servicePrice.getFollowUpConsultation_StartPriceOfFollowUp_Money());
                    intent.putExtra("priceType3", servicePrice.getFollowUpConsultation_ChiefPhysicianOrProfessor_Money());
                    startActivity(intent);
                    break;
            }
        }

    }

}
