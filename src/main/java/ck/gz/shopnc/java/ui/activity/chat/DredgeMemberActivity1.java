/*
 * Runs the screen for buying a membership level plus optional value-added services, keeping a
 * running price and an order summary as services are ticked on and off. It reads the level, its
 * id, name and price from the launching intent, seeds the order map with the membership itself,
 * then loads the service list from the server into the adapter. Adapter callbacks add or subtract
 * each service's price on the two price labels, append or cut its name in the summary text, and
 * keep the list and map of chosen services in step. On payment the map becomes a bracketed list
 * string; a chosen follow-up (随访) service hands control to the popup window, otherwise the next
 * order screen starts.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.AddServiceAdatper1;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.AddServiceBean;
import ck.gz.shopnc.java.bean.SelectSevice;
import ck.gz.shopnc.java.bean.SelectSevice1;
import ck.gz.shopnc.java.myPopupWindow.DredgeMemberPopupWindow1;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DredgeMemberActivity1 extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recycleDredgeMember)
    RecyclerView recyclerView;
    @BindView(R.id.tvUserDredgeMember)
    TextView tvUserDredgeMember;
    @BindView(R.id.tvMemberTypeDredgeMember)
    TextView tvMemberTypeDredgeMember;
    @BindView(R.id.tvDetailsDredgeMember)
    TextView tvDetailsDredgeMember;
    @BindView(R.id.tvHandlePriceDredgeMember)
    TextView tvHandlePriceDredgeMember;
    @BindView(R.id.tvPriceDredgeMember)
    TextView tvPriceDredgeMember;


    /**
     * Built in initView over mdatas and filled by loadPay; its select and cancel callbacks drive
     * all price and summary changes.
     */
    private AddServiceAdatper1 adapter;
    /**
     * Backing list shared with the adapter; cleared and refilled on each successful load.
     */
    private List<MultiItemEntity> mdatas = new ArrayList<>();
    private String user_id;
    private String name;
    private String orderForm_serve1;
    private String orderForm_serveid1;
    /**
     * Sent to the server as user_level in loadPay to choose which services are offered.
     */
    private String level ;
    private String serveMoney;
    private String orderForm_serve;
    private String sort;
    /**
     * Created at the end of initView, after the adapter listener is registered, so the callbacks
     * check it for null.
     */
    private DredgeMemberPopupWindow1 pwSpec;

    /**
     * One entry per select call, named by service; payment scans it for 随访 names and the cancel
     * callbacks remove entries from it.
     */
    private List<SelectSevice> list = new ArrayList<>();
    /**
     * Scratch slot filled by the cancel scans with the last entry in list whose name matches; it
     * is what list.remove removes.
     */
    SelectSevice sevices;
    /**
     * Service name to order entry; keyed by name, so selecting the same name again replaces its
     * entry. HashMap order is unspecified, which is why payment sorts it first.
     */
    private Map<String, SelectSevice1> map = new HashMap<>();
    /**
     * Doctor part of the price reported by the popup; 0 means none, and cancelling 随访 then leaves
     * the totals alone.
     */
    private int doctorTotalPrice = 0;


    @Override
    public int getView() {
        return R.layout.activity_dredge_member1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        //获取充值的级别
        orderForm_serve1 = getIntent().getStringExtra("orderForm_serve");
        orderForm_serveid1 = getIntent().getStringExtra("orderForm_serveid");
        level = getIntent().getStringExtra("level");

        serveMoney = getIntent().getStringExtra("price");

        // Both labels start at the intent price and every later change parses them back with
        // Integer.parseInt, so this extra must be an integer string or the first price change
        // throws.
        tvPriceDredgeMember.setText(serveMoney);
        tvHandlePriceDredgeMember.setText(serveMoney);

        //获取用户名(电话号码)
        String num = App.getInstance().getNum();
        tvUserDredgeMember.setText(num);
        tvMemberTypeDredgeMember.setText(orderForm_serve1);

        tvDetailsDredgeMember.setVisibility(View.GONE);

        adapter = new AddServiceAdatper1(mdatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        tvTitle.setText("增值服务");
        // The membership itself is stored under its own name, so the payment string includes it
        // even when no extra service is chosen.
        SelectSevice1 memberServe = new SelectSevice1(serveMoney, orderForm_serveid1);
        map.put(orderForm_serve1, memberServe);

        adapter.setOnCancleSelectListener(new AddServiceAdatper1.OnCancleSelectListener() {
            @Override
            public void cancle(AddServiceBean.DataBean bean) {
                String service_name = bean.getService_name();
                // Keeps the last match, not the first, when the name appears more than once.
                for (SelectSevice sevice : list) {
                    if (sevice.getService().equals(service_name)) {
                        sevices = sevice;
                    }
                }
                // Price rules: a price containing "起" counts as 0, a name containing "预约" uses
                // subscribemoney, anything else uses service_money; Integer.valueOf throws on
                // non-numeric text. Example: plain service with service_money "100" gives 100.
                int money = 0;
                String service_money = bean.getService_money();
                // prices marked "起" (starting from) are not counted
                if (!service_money.contains("起")) {
                    if (bean.getService_name().contains("预约")) {
                        money = Integer.valueOf(bean.getSubscribemoney());
                    } else {
                        money = Integer.valueOf(bean.getService_money());
                    }
                }

                if (pwSpec != null) {
                    // Any choices made in the popup are discarded on each deselection.
                    pwSpec.clearData();
                }

                // The labels are the only store of the running totals, so they are read back here.
                int price = Integer.parseInt(tvPriceDredgeMember.getText().toString());
                int handlePrice = Integer.parseInt(tvHandlePriceDredgeMember.getText().toString());

                // Selecting 随访 never changed the totals, so only the doctor amount is taken out:
                // total 598 with doctorTotalPrice 200 gives 398 on both labels; resetting to 0
                // stops a second cancel subtracting it again.
                if (bean.getService_name().contains("随访")) {

                    if (doctorTotalPrice != 0) {
                        int price1 = Math.abs(price - doctorTotalPrice);
                        tvHandlePriceDredgeMember.setText(String.valueOf(price1));
                        tvPriceDredgeMember.setText(String.valueOf(price1));
                        doctorTotalPrice = 0;
                    }
                } else if (service_name.equals("健康会诊(线上咨询)") || service_name.equals("导诊服务") || service_name.equals("全身体检")) {

                } else {

                    // Reverses the addition made in select; the three named services in the empty
                    // branch above never changed the totals, so nothing is taken off for them.
                    tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice - money));
                    tvPriceDredgeMember.setText(String.valueOf(price - money));
                }

                String memberName = tvMemberTypeDredgeMember.getText().toString();
                int subscribe_num = bean.getSubscribe_num();
                int length = service_name.length();
                // Removes the first "、"+name. Example: "黄金会员、导诊服务、全身体检" cancelling "导诊服务" (length
                // 4) gives split 4, keeps substring(0,4) and substring(9), yielding "黄金会员、全身体检".
                int split = memberName.indexOf("、" + service_name);
                if (split < 0) {
                    // name not present in the text; nothing to remove
                } else if (split + length < memberName.length()) {

                    String substring = memberName.substring(0, split);
                    String substring1 = memberName.substring(split + length + 1, memberName.length());

                    tvMemberTypeDredgeMember.setText(substring + substring1);

                } else {

                    String substring = memberName.substring(0, split);
                    tvMemberTypeDredgeMember.setText(substring);

                }


                if (pwSpec != null) {
                    // The popup always receives the current summary text.
                    pwSpec.setServelName(tvMemberTypeDredgeMember.getText().toString());
                }
                // Drops the matched list entry and the map entry so payment no longer includes
                // this service.
                list.remove(sevices);
                map.remove(bean.getService_name());
            }

            @Override
            public void select(AddServiceBean.DataBean bean) {
                String price1;
                int handlePrice1;
                int price1_member;

                String service_name = bean.getService_name();
                // Added on every select, even when the name is already present.
                list.add(new SelectSevice(service_name));
                int money = 0;
                String service_money = bean.getService_money();
                // prices marked "起" (starting from) are not counted
                if (!service_money.contains("起")) {
                    if (bean.getService_name().contains("预约")) {
                        money = Integer.valueOf(bean.getSubscribemoney());
                    } else {
                        money = Integer.valueOf(bean.getService_money());
                    }
                }

                // 随访 leaves totals and map unchanged here; its price arrives later through the
                // popup's uploadPrice.
                if (bean.getService_name().contains("随访")) {
                    //受到主治医师的影响
                    SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), "随访");
                } else {

                    if (service_name.contains("预约服务")) {
                        price1 = tvPriceDredgeMember.getText().toString();
                        int price = Integer.parseInt(price1);

                        String handlePrice = tvHandlePriceDredgeMember.getText().toString();
                        handlePrice1 = Integer.parseInt(handlePrice);

                        tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice1 + money));
                        tvPriceDredgeMember.setText(String.valueOf(price + money));

                        // Booking services keep their subscribe_num in the order entry, which
                        // payment later uses to pick the serialised form.
                        SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), bean.getSubscribe_num());
                        map.put(bean.getService_name(), selectSevice1);

                    } else if (service_name.equals("健康会诊(线上咨询)") || service_name.equals("导诊服务") || service_name.equals("全身体检")) {
                        // These three services are recorded at their listed price but do not
                        // change the totals.
                        SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), null);
                        map.put(bean.getService_name(), selectSevice1);
                    } else {
                        price1 = tvPriceDredgeMember.getText().toString();
                        price1_member = Integer.parseInt(price1);

                        String handlePrice = tvHandlePriceDredgeMember.getText().toString();
                        handlePrice1 = Integer.parseInt(handlePrice);

                        // Example: total 598 plus money 100 sets both labels to 698.
                        tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice1 + money));
                        tvPriceDredgeMember.setText(String.valueOf(price1_member + money));

                        SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), null);
                        map.put(bean.getService_name(), selectSevice1);

                    }

                }

                String memberName = tvMemberTypeDredgeMember.getText().toString();

                // The name is appended once only; contains is a substring test, so a name already
                // inside another name also counts as present.
                if (!memberName.contains(bean.getService_name())) {
                    tvMemberTypeDredgeMember.setText(memberName + "、" + bean.getService_name());
                }

                if (pwSpec != null) {
                    pwSpec.setServelName(tvMemberTypeDredgeMember.getText().toString());
                }


            }

            @Override
            public void cancle1(AddServiceBean.DataBean bean) {
                String service_name = bean.getService_name();
                for (SelectSevice sevice : list) {
                    if (sevice.getService().equals(service_name)) {
                        sevices = sevice;
                    }
                }
                int money = 0;
                String service_money = bean.getService_money();
                // prices marked "起" (starting from) are not counted
                if (!service_money.contains("起")) {
                    if (bean.getService_name().contains("预约")) {
                        money = Integer.valueOf(bean.getSubscribemoney());
                    } else {
                        money = Integer.valueOf(bean.getService_money());
                    }
                }

                if (pwSpec != null) {
                    pwSpec.clearData();
                }

                int price = Integer.parseInt(tvPriceDredgeMember.getText().toString());
                int handlePrice = Integer.parseInt(tvHandlePriceDredgeMember.getText().toString());

                if (bean.getService_name().contains("随访")) {
                    //受到主治医师的影响

                    if (doctorTotalPrice != 0) {
                        // Same doctor-price removal as in cancle.
                        int price1 = Math.abs(price - doctorTotalPrice);
                        tvHandlePriceDredgeMember.setText(String.valueOf(price1));
                        tvPriceDredgeMember.setText(String.valueOf(price1));
                        doctorTotalPrice = 0;
                    }
                } else if (service_name.equals("健康会诊(线上咨询)") || service_name.equals("导诊服务") || service_name.equals("全身体检")) {

                } else {

                    tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice - money));
                    tvPriceDredgeMember.setText(String.valueOf(price - money));
                }

                String memberName = tvMemberTypeDredgeMember.getText().toString();
                int subscribe_num = bean.getSubscribe_num();
                if (memberName.contains(service_name) && subscribe_num == -1 || memberName.contains(service_name) && subscribe_num == 1) {

                    // String.split treats "、"+name as a regular expression; one piece means the
                    // name was at the end, two pieces are joined back without it.
                    String[] split = memberName.split("、" + service_name);
                    if (split.length == 1) {
                        tvMemberTypeDredgeMember.setText(split[0]);
                    } else if (split.length == 2) {
                        tvMemberTypeDredgeMember.setText(split[0] + split[1]);
                    }

                }

                list.remove(sevices);
                // If the name is still in the summary the service stays in the order with its
                // frequency lowered by one; otherwise its entry is dropped.
                if (tvMemberTypeDredgeMember.getText().toString().contains(service_name)) {
                    //次数减一：订单里仍保留这项服务
                    map.get(service_name).setFrequency(map.get(service_name).getFrequency() - 1);
                } else {
                    map.remove(bean.getService_name());
                }
            }
        });

        // At this point the summary still holds only the membership name.
        String member = tvMemberTypeDredgeMember.getText().toString();
        pwSpec = new DredgeMemberPopupWindow1(this, member, orderForm_serveid1, serveMoney);
        pwSpec.setOnUploadSelectListener(new DredgeMemberPopupWindow1.OnUploadSelectListener() {

            @Override
            public void uploadPrice(String price, int doctorTotalMoney) {
                // Saved so that cancelling 随访 can take this amount back out.
                doctorTotalPrice = doctorTotalMoney;
                tvHandlePriceDredgeMember.setText(price);
                tvPriceDredgeMember.setText(price);
            }
        });

        // Called after the adapter is attached so the response can fill it directly.
        loadPay();
        // Posts this activity instance to EventBus subscribers.
        EventBus.getDefault().post(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({2131230978, 2131231443, 2131231492})
    public void onViewClicked(View view) {
        // The back button finishes the screen; the payment button builds the order.
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvPaymentsDredgeMember:
                String member;
                String price;
                String value_addedservice = null;
                if (map.size() > 0) {
                    List<Map.Entry<String, SelectSevice1>> entries = sortMap();

                    StringBuffer stringBuffer = new StringBuffer();

                    // Entries without a doctor id use toString when frequency is -1 and toString2
                    // otherwise; entries with a doctor id use toString1.
                    for (Map.Entry<String, SelectSevice1> stringSelectSevice1Entry : entries) {
                        SelectSevice1 selectSevice1 = stringSelectSevice1Entry.getValue();
                        String doctor_id = selectSevice1.getDoctor_id();
                        int frequency = selectSevice1.getFrequency();
                        String s=null;
                        if (TextUtils.isEmpty(doctor_id)) {
                            if(frequency==-1){
                                 s = selectSevice1.toString();
                            }else {
                                 s = selectSevice1.toString2();
                            }
                        } else {
                            s = selectSevice1.toString1();
                        }


                        // The first piece opens with "["; each piece is followed by a comma, which
                        // the next step trims. Example: pieces A and B give "[A,B," then "[A,B]".
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append("[").append(s).append(",");
                        } else {
                            stringBuffer.insert(stringBuffer.length(), s).append(",");
                        }
                    }

                    String substring = stringBuffer.substring(0, stringBuffer.length() - 1);
                    value_addedservice = substring + "]";

                }

                // Any chosen 随访 service sends the total and the service string ("[]" when empty)
                // to the popup and returns without starting the next screen.
                if (list.size() > 0) {
                    for (SelectSevice listExtra : list) {
                        String service = listExtra.getService();
                        if (service.contains("随访")) {
                            if (pwSpec != null) {
                                String totalPrice = tvPriceDredgeMember.getText().toString();
                                if (!TextUtils.isEmpty(value_addedservice)) {
                                    pwSpec.setType("主治医师", totalPrice, value_addedservice);
                                } else {
                                    pwSpec.setType("主治医师", totalPrice, "[]");
                                }

                                pwSpec.showPopupWindow();
                            }
                            return;
                        }
                    }
                }

                member = tvMemberTypeDredgeMember.getText().toString();
                // The summary text, not the original level name, is passed on as orderForm_serve.
                Intent intent = new Intent(this, DredgeServiceActivity.class).putExtra("orderForm_serveid", orderForm_serveid1).putExtra("orderForm_serve", member);
                price = tvPriceDredgeMember.getText().toString();
                intent.putExtra("money", price);
                if (!TextUtils.isEmpty(value_addedservice)) {
                    intent.putExtra("value_addedservice", value_addedservice);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the map's entries as a list ordered for serialisation.
     */
    private List<Map.Entry<String, SelectSevice1>> sortMap() {
        List<Map.Entry<String, SelectSevice1>> entries = new ArrayList<>(this.map.entrySet());

        Collections.sort(entries, new Comparator<Map.Entry<String, SelectSevice1>>() {
            @Override
            public int compare(Map.Entry<String, SelectSevice1> o1, Map.Entry<String, SelectSevice1> o2) {
                String key = o1.getKey();
                // An entry keyed with "会员" is reported as smaller when it is the first argument;
                // otherwise 0 treats the pair as equal and the stable sort leaves them in place.
                if (key.contains("会员")) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return entries;
    }

    //获取数据
    private void loadPay() {


        String loginKey = App.getInstance().getLoginKey();
        // Posts the login key and level; the callback runs on completion.
        OkHttpUtils
                .post()
                .url("https://www.shop.example/PurchaseModule/SelectValueAddedService.do")
                .addParams("user_token", loginKey)
                .addParams("user_level", level)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DredgeMemberActivity1.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty response is ignored without a message.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                AddServiceBean bean = new Gson().fromJson(response, AddServiceBean.class);
                                // State 200 means success; any other state shows the server's
                                // message.
                                if (bean.getState() == 200) {

                                    // Replaces the old items rather than appending, so a reload
                                    // does not duplicate them.
                                    if (mdatas.size() > 0) {
                                        mdatas.clear();
                                    }

                                    List<AddServiceBean.DataBean> data = bean.getData();
                                    if (data.size() != 0) {
                                        mdatas.addAll(data);
                                        adapter.setNewData(mdatas);

                                    }

                                } else {
                                    Toast.makeText(DredgeMemberActivity1.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parse failures and missing fields end here and show the generic
                                // failure toast.
                                e.printStackTrace();
                                Toast.makeText(DredgeMemberActivity1.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is closed whenever the screen leaves the foreground; pwSpec is set in
        // initView.
        pwSpec.closePoperWindow();
    }

    public void initPopupWindow() {
        // Creates the popup with the original membership name only when none exists yet.
        if (pwSpec == null) {
            pwSpec = new DredgeMemberPopupWindow1(this, orderForm_serve1, orderForm_serveid1, serveMoney);
        }
    }
}
