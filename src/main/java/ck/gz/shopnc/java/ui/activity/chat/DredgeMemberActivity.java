/*
 * Runs the membership purchase page, where the user adds value-added services to a base membership
 * passed in through the intent. initView seeds the two price TextViews and the service-name text
 * from intent extras and then loads the service list into the adapter with loadPay. The adapter
 * callbacks select, cancle and cancle1 keep four things in step: both prices, the "、"-joined name
 * text, the list of selected names and the position-keyed map. The current totals live only as
 * text in the two price views, and every callback parses them back with Integer.parseInt, so they
 * must always hold plain integer text. On payment, onViewClicked turns the map into an array
 * string and either opens the popup or starts DredgeServiceActivity.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.AddServiceAdatper;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.AddServiceBean;
import ck.gz.shopnc.java.bean.SelectSevice;
import ck.gz.shopnc.java.bean.SelectSevice1;
import ck.gz.shopnc.java.myPopupWindow.DredgeMemberPopupWindow1;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通会员页面
 */
public class DredgeMemberActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUserDredgeMember)
    TextView tvUserDredgeMember;
    @BindView(R.id.tvDetailsDredgeMember)
    TextView tvDetailsDredgeMember;
    @BindView(R.id.recycleDredgeMember)
    ListView lv;
    @BindView(R.id.tvMemberTypeDredgeMember)
    TextView tvMemberTypeDredgeMember;
    @BindView(R.id.tvPriceDredgeMember)
    TextView tvPriceDredgeMember;
    @BindView(R.id.tvHandlePriceDredgeMember)
    TextView tvHandlePriceDredgeMember;
    /**
     * Row adapter over mdatas; it reports selections and cancellations back through the
     * OnCancleSelectListener registered in initView.
     */
    private AddServiceAdatper adapter;
    /**
     * Rows shown by the adapter. loadPay appends to this same list instance, so the adapter sees
     * new rows after notifyDataSetChanged.
     */
    private List<AddServiceBean.DataBean> mdatas = new ArrayList<>();
    private String name;
    private String orderForm_serve;
    private String serveMoney;
    private String level;
    private DredgeMemberPopupWindow1 pwSpec;
    /**
     * Names of the currently selected services. The payment click scans it for a name containing
     * "随访" to decide whether to open the popup.
     */
    private List<SelectSevice> list = new ArrayList<>();
    /**
     * Holds the last entry the cancel loops matched by name. The following list.remove call uses
     * it.
     */
    SelectSevice sevices;
    /**
     * Selected items keyed by adapter row position. Key -1 holds the base membership, so it sorts
     * ahead of every row in sortMap.
     */
    private Map<Integer, SelectSevice1> map = new HashMap<>();
    private String sort;
    private String user_id;
    /**
     * Total price text recorded when the popup is opened from the payment click. It stays "0"
     * until then, and while it is "0" cancelling a "随访" item leaves the prices unchanged.
     */
    private String oldTotalPosition = "0";
    private String orderForm_serve1;
    private String orderForm_serveid1;


    /**
     * Order matters here: the adapter is attached before loadPay, whose response calls
     * notifyDataSetChanged on it, and the popup is created after the callbacks, which therefore
     * null-check pwSpec.
     */
    @Override
    protected void initView() {
        orderForm_serve1 = getIntent().getStringExtra("orderForm_serve");
        orderForm_serveid1 = getIntent().getStringExtra("orderForm_serveid");
        level = getIntent().getStringExtra("level");
        serveMoney = getIntent().getStringExtra("price");
        // Both price views start at the base membership price, and every later selection adds to
        // or subtracts from that value.
        tvPriceDredgeMember.setText(serveMoney);
        tvHandlePriceDredgeMember.setText(serveMoney);
        String num = App.getInstance().getNum();
        tvUserDredgeMember.setText(num);
        tvMemberTypeDredgeMember.setText(orderForm_serve1);
        tvDetailsDredgeMember.setVisibility(View.GONE);
        adapter = new AddServiceAdatper(this, mdatas);
        lv.setAdapter(adapter);
        tvTitle.setText("增值服务");
        // Registers the base membership under key -1 so that the payment string always lists it
        // first, before any added service.
        SelectSevice1 memberServe = new SelectSevice1(serveMoney, orderForm_serveid1);
        map.put(-1, memberServe);
        adapter.setOnCancleSelectListener(new AddServiceAdatper.OnCancleSelectListener() {
            @Override
            public void cancle(final int position, AddServiceBean.DataBean bean) {
                String service_name = bean.getService_name();
                for (SelectSevice selectSevice : list) {
                    if (selectSevice.getService().equals(service_name)) {
                        sevices = selectSevice;
                    }
                }
                // A price containing "起" counts as 0. A name containing "预约" uses the subscription
                // money; any other name uses the service money. Either value must be plain integer
                // text.
                String service_money = bean.getService_money();
                int money = 0;
                boolean contains = service_money.contains("起");
                if (!contains) {
                    String name = bean.getService_name();
                    if (name.contains("预约")) {
                        money = Integer.valueOf(bean.getSubscribemoney());
                    } else {
                        money = Integer.valueOf(bean.getService_money());
                    }
                }
                if (pwSpec != null) {
                    pwSpec.clearData();
                }
                // Reads the current totals back from the views rather than from a field, so the
                // views are the single source of the running price.
                int price = Integer.parseInt(tvPriceDredgeMember.getText().toString());
                int handlePrice = Integer.parseInt(tvHandlePriceDredgeMember.getText().toString());
                int oldTotalPrice = Integer.parseInt(oldTotalPosition);
                // For a "随访" item the total moves by the gap to the recorded total. With price 500
                // and oldTotalPosition "300", price1 is 200 and both views become 300.
                if (bean.getService_name().contains("随访")) {
                    if (oldTotalPrice != 0) {
                        int price1 = Math.abs(price - oldTotalPrice);
                        tvHandlePriceDredgeMember.setText(String.valueOf(price - price1));
                        tvPriceDredgeMember.setText(String.valueOf(price - price1));

                    }
                } else {
                    // These three services never change the price, either when they are selected
                    // or when they are cancelled.
                    if (service_name.equals("健康会诊(线上咨询)") || service_name.equals("导诊服务") || service_name.equals("全身体检")) {

                    } else {
                        tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice - money));
                        tvPriceDredgeMember.setText(String.valueOf(price - money));

                    }
                }
                // Removes "、" plus the service name from the joined text. For "A、B、C" and name
                // "B", split is 1 and length 1, so the text becomes "A" + "、C" = "A、C". For "A、B",
                // the else branch leaves "A".
                String memberName = tvMemberTypeDredgeMember.getText().toString();
                int length = service_name.length();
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
                // Keeps the popup's copy of the joined service names in sync with the label.
                if (pwSpec != null) {
                    pwSpec.setServelName(tvMemberTypeDredgeMember.getText().toString());
                }
                // Drops the name matched above from list and this row's entry from map, so the
                // payment string no longer includes it.
                list.remove(sevices);
                map.remove(position);
            }

            // Adds the row's name to list and applies the same money rule as cancle. Which branch
            // runs depends on the service name.
            @Override
            public void select(int position, AddServiceBean.DataBean bean) {
                String service_name = bean.getService_name();
                list.add(new SelectSevice(service_name));
                String service_money = bean.getService_money();
                int money = 0;
                boolean contains = service_money.contains("起");
                if (!contains) {
                    if (bean.getService_name().contains("预约")) {
                        money = Integer.valueOf(bean.getSubscribemoney());

                    } else {
                        money = Integer.valueOf(bean.getService_money());

                    }
                }
                // A "随访" item changes neither the price nor map. Its cost comes later from the
                // popup through uploadPrice.
                if (bean.getService_name().contains("随访")) {
                    SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), "随访");
                } else if (!service_name.contains("预约服务")) {
                    if (service_name.equals("健康会诊(线上咨询)") || service_name.equals("导诊服务") || service_name.equals("全身体检")) {

                    } else {
                        int price = Integer.parseInt(tvPriceDredgeMember.getText().toString());
                        int handlePrice = Integer.parseInt(tvHandlePriceDredgeMember.getText().toString());
                        tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice + money));
                        tvPriceDredgeMember.setText(String.valueOf(price + money));
                    }
                    SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), null);
                    map.put(position, selectSevice1);
                } else {
                    int price = Integer.parseInt(tvPriceDredgeMember.getText().toString());
                    int handlePrice = Integer.parseInt(tvHandlePriceDredgeMember.getText().toString());
                    tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice + money));
                    tvPriceDredgeMember.setText(String.valueOf(price + money));
                    SelectSevice1 selectSevice1 = new SelectSevice1(bean.getService_money(), bean.getService_id(), bean.getSubscribe_num());
                    map.put(position, selectSevice1);
                }
                String memberName = tvMemberTypeDredgeMember.getText().toString();
                // Appends "、name" only when the name is absent, so selecting the same service
                // again does not duplicate it in the label.
                if (!memberName.contains(bean.getService_name())) {
                    tvMemberTypeDredgeMember.setText(memberName + "、" + bean.getService_name());
                }
                if (pwSpec != null) {
                    pwSpec.setServelName(tvMemberTypeDredgeMember.getText().toString());
                }
            }

            // Same price handling as cancle. The name is removed from the label only when
            // subscribe_num is -1 or 1.
            @Override
            public void cancle1(final int position, AddServiceBean.DataBean bean) {

                String service_name = bean.getService_name();
                for (SelectSevice selectSevice : list) {
                    if (selectSevice.getService().equals(service_name)) {
                        sevices = selectSevice;
                    }
                }
                String service_money = bean.getService_money();
                int money = 0;
                boolean contains = service_money.contains("起");
                if (!contains) {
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
                int oldTotalPrice = Integer.parseInt(oldTotalPosition);
                if (bean.getService_name().contains("随访")) {
                    if (oldTotalPrice != 0) {
                        int price1 = Math.abs(price - oldTotalPrice);

                        tvHandlePriceDredgeMember.setText(String.valueOf(price - price1));
                        tvPriceDredgeMember.setText(String.valueOf(price - price1));


                    }
                } else {
                    if (service_name.equals("健康会诊(线上咨询)") || service_name.equals("导诊服务") || service_name.equals("全身体检")) {

                    } else {
                        tvHandlePriceDredgeMember.setText(String.valueOf(handlePrice - money));
                        tvPriceDredgeMember.setText(String.valueOf(price - money));
                    }
                }
                String memberName = tvMemberTypeDredgeMember.getText().toString();
                int subscribe_num = bean.getSubscribe_num();
                // String.split on "、name": for "A、B、C" and "B" it yields ["A","、C"], giving "A、C".
                // For "A、B" the trailing empty piece is dropped, leaving ["A"].
                if (memberName.contains(service_name) && subscribe_num == -1 || memberName.contains(service_name) && subscribe_num == 1) {
                    String[] split = memberName.split("、" + service_name);
                    if (split.length == 1) {
                        tvMemberTypeDredgeMember.setText(split[0]);
                    } else if (split.length == 2) {
                        tvMemberTypeDredgeMember.setText(split[0] + split[1]);
                    }
                }
                list.remove(sevices);
                map.remove(position);
            }
        });
        // At this point the label still holds only the base service name from the intent, so the
        // popup starts with that name.
        String member = tvMemberTypeDredgeMember.getText().toString();
        pwSpec = new DredgeMemberPopupWindow1(this, member, orderForm_serveid1, serveMoney);
        pwSpec.setOnUploadSelectListener(new DredgeMemberPopupWindow1.OnUploadSelectListener() {
            // The popup's computed price replaces both totals outright instead of being added to
            // them.
            @Override
            public void uploadPrice(String price, int oldPosition) {
                tvHandlePriceDredgeMember.setText(price);
                tvPriceDredgeMember.setText(price);
            }
        });

        // Starts the service-list request. The rows appear asynchronously in onResponse.
        loadPay();

        EventBus.getDefault().post(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getView() {
        return R.layout.activity_dredge_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The payment click builds value_addedservice from map and then either opens the popup or
     * moves on to DredgeServiceActivity.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvMemberTypeDredgeMember, R.id.tvPaymentsDredgeMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvPaymentsDredgeMember:
                String value_addedservice = null;
                // Entries are serialized in ascending key order. With an empty doctor_id,
                // frequency -1 uses toString and any other frequency uses toString2; a non-empty
                // doctor_id uses toString1.
                if (map.size() > 0) {
                    List<Map.Entry<Integer, SelectSevice1>> mapList = sortMap();
                    StringBuffer buffer = new StringBuffer();
                    for (Map.Entry<Integer, SelectSevice1> entry : mapList) {
                        SelectSevice1 value = entry.getValue();
                        String doctor_id = value.getDoctor_id();
                        int frequency = value.getFrequency();
                        String sevice = "";
                        if (TextUtils.isEmpty(doctor_id)) {
                            if (frequency == -1) {
                                sevice = value.toString();
                            } else {
                                sevice = value.toString2();
                            }
                        } else {
                            sevice = value.toString1();
                        }
                        // The buffer grows as "[a," then "[a,b,". The last comma is then cut and
                        // "]" appended, giving "[a,b]".
                        if (buffer.length() == 0) {
                            buffer.append("[").append(sevice).append(",");
                        } else {
                            buffer.insert(buffer.length(), sevice).append(",");
                        }
                    }
                    String substring = buffer.substring(0, buffer.length() - 1);
                    value_addedservice = substring + "]";

                }
                // If any selected name contains "随访", the current total is saved in
                // oldTotalPosition and passed to the popup with the built string, or "[]" when
                // none was built.
                if (list.size() > 0) {
                    Iterator<SelectSevice> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        SelectSevice service = iterator.next();
                        String service1 = service.getService();
                        if (service1.contains("随访")) {
                            if (pwSpec != null) {
                                String totalPrice = tvPriceDredgeMember.getText().toString();
                                oldTotalPosition = totalPrice;
                                if (!TextUtils.isEmpty(value_addedservice)) {
                                    pwSpec.setType("主治医师", totalPrice, value_addedservice);
                                } else {
                                    pwSpec.setType("主治医师", totalPrice, "[]");
                                }
                                pwSpec.showPopupWindow();
                            }
                            // a follow-up service is continued in the popup instead of going to payment
                            return;
                        }
                    }
                }
                // Passes the joined label as the service name and the displayed total as the
                // money. value_addedservice is attached only when map produced one.
                String member = tvMemberTypeDredgeMember.getText().toString();
                Intent intent = new Intent(this, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serveid", orderForm_serveid1);
                intent.putExtra("orderForm_serve", member);
                String price = tvPriceDredgeMember.getText().toString();
                intent.putExtra("money", price);
                if (!TextUtils.isEmpty(value_addedservice)) {
                    intent.putExtra("value_addedservice", value_addedservice);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Copies map's entries and sorts them by key, ascending. Keys in a map are distinct, so the
     * order is the row positions with -1 first.
     */
    private List<Map.Entry<Integer, SelectSevice1>> sortMap() {
        List<Map.Entry<Integer, SelectSevice1>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, SelectSevice1>>() {

            @Override
            public int compare(Map.Entry<Integer, SelectSevice1> o1, Map.Entry<Integer, SelectSevice1> o2) {
                return (o1.getKey() < o2.getKey()) ? -1 : 1;
            }
        });
        return list;
    }


    /**
     * Posts the login key and the level from the intent. A state of 200 with a non-empty data list
     * appends the rows and refreshes the adapter; any other state shows the server message.
     */
    private void loadPay() {
        String loginKey = App.getInstance().getLoginKey();
        OkHttpUtils.post()
                .url("http://www.shop-service.example/app/PurchaseModule/SelectValueAddedService.do")
                .addParams("user_token", loginKey)
                .addParams("user_level", level)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DredgeMemberActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty response is ignored with no toast. Parse failures and network
                        // errors both show the load-failed toast.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                Gson gson = new Gson();
                                AddServiceBean bean = gson.fromJson(response, AddServiceBean.class);
                                if (bean.getState() == 200) {
                                    List<AddServiceBean.DataBean> list = bean.getData();
                                    if (list.size() != 0) {
                                        mdatas.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(DredgeMemberActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(DredgeMemberActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });

    }

    /**
     * Closes the popup whenever the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pwSpec.closePoperWindow();
    }

    /**
     * Creates the popup only when none exists, using the service name from the intent rather than
     * the current label text.
     */
    public void initPopupWindow() {
        if (pwSpec == null) {
            pwSpec = new DredgeMemberPopupWindow1(this, orderForm_serve1, orderForm_serveid1, serveMoney);
        }
    }


}
