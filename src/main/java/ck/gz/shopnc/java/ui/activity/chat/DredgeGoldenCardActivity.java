/*
 * Shows a member service passed in by the previous screen, loads the available value-added
 * services for the user's level into a list, and hands the chosen services to the payment screen.
 * The intent extras fill the price and name views and seed the map with the member service, and
 * loadPay fills the adapter once the server replies. On the payment click, the map entries are
 * sorted, serialized into a JSON-style array string and passed with the service id, name and price
 * to DredgeServiceActivity.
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
import ck.gz.shopnc.java.adapter.DredgeGoldenCardAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.AddServiceBean;
import ck.gz.shopnc.java.bean.DredgeGoldenCardBean;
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

public class DredgeGoldenCardActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUserDredgeMember)
    TextView tvUserDredgeMember;
    @BindView(R.id.tvMemberTypeDredgeMember)
    TextView tvMemberTypeDredgeMember;
    @BindView(R.id.tvPriceDredgeMember)
    TextView tvPriceDredgeMember;
    @BindView(R.id.tvDetailsDredgeMember)
    TextView tvDetailsDredgeMember;
    @BindView(R.id.tvHandlePriceDredgeMember)
    TextView tvHandlePriceDredgeMember;
    @BindView(R.id.recycleDredgeMember)
    RecyclerView recyclerView;

    private String orderForm_serve;
    private String orderForm_serve1;
    private String orderForm_serveid1;
    private String user_id;
    private String level;
    private String serveMoney;
    private String name;
    private DredgeMemberPopupWindow1 pwSpec;
    SelectSevice sevices;
    private List<MultiItemEntity> mdatas = new ArrayList<>();
    private int selectPosition;
    private String sort;
    private List<SelectSevice> list = new ArrayList<>();
    /**
     * Keyed by service name; holds the member service put in by initView, which the payment click
     * serializes.
     */
    private Map<String, SelectSevice1> map = new HashMap<>();
    private DredgeGoldenCardAdapter adapter;
    /**
     * Adapter row index of the item currently marked selected, with 0 meaning none after a cancel.
     */
    private int doctorTotalPrice = 0;

    @Override
    protected void initView() {
        //拿到前一个页面传来的服务名称、服务id、等级和价格
        orderForm_serve1 = getIntent().getStringExtra("orderForm_serve");
        orderForm_serveid1 = getIntent().getStringExtra("orderForm_serveid");
        level = getIntent().getStringExtra("level");
        serveMoney = getIntent().getStringExtra("price");
        tvPriceDredgeMember.setText(serveMoney);
        tvHandlePriceDredgeMember.setText(serveMoney);
        String num = App.getInstance().getNum();
        tvUserDredgeMember.setText(num);
        tvMemberTypeDredgeMember.setText(orderForm_serve1);
        tvDetailsDredgeMember.setVisibility(View.GONE);

        adapter = new DredgeGoldenCardAdapter(mdatas);

        recyclerView.setLayoutManager(new LinearLayoutManager(DredgeGoldenCardActivity.this));

        recyclerView.setAdapter(adapter);

        tvTitle.setText("增值服务");
        // The member service is built from the price and id extras, so the map always has this
        // entry before any payment click.
        SelectSevice1 memberServe = new SelectSevice1(serveMoney, orderForm_serveid1);

        //把当前会员服务作为默认项放入map
        map.put(orderForm_serve1, memberServe);

        // The adapter reports selection changes here so only one row stays selected at a time.
        adapter.setOnCancleSelectListener(new DredgeGoldenCardAdapter.OnCancleSelectListener() {
            @Override
            public void cancle(int position) {
                // Cancelling a row other than the current one leaves the tracked position
                // unchanged.
                if (position == selectPosition) {
                    selectPosition = 0;
                }
            }

            @Override
            public void select(int position) {
                // Selecting a new row clears the flag on the old row and redraws just that row
                // before the new position is stored.
                if (position != selectPosition) {
                    ((DredgeGoldenCardBean) mdatas.get(selectPosition)).setSelect(false);
                    adapter.notifyItemChanged(selectPosition);
                }
                selectPosition = position;
            }
        });

        String s = tvMemberTypeDredgeMember.getText().toString();
        // loadPay needs level, which is read from the intent above.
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
        return R.layout.activity_dredge_member1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the views of this activity's layout.
        ButterKnife.bind(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Creates the popup once and reuses it on later calls, passing it the service name, id and
     * price read in initView.
     */
    public void initPopupWindow() {
        if (pwSpec == null) {
            pwSpec = new DredgeMemberPopupWindow1(DredgeGoldenCardActivity.this, orderForm_serve1,orderForm_serveid1,serveMoney);
        }

    }

    @OnClick({R.id.ivTitleLeft, R.id.tvPaymentsDredgeMember, R.id.tvDetailsDredgeMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvPaymentsDredgeMember:
                //会员项排在前面，拼成json数组字符串
                String value_addedservice = null;
                // Each entry gets a serialization based on its fields: no doctor id with frequency
                // -1 uses toString, no doctor id with any other frequency uses toString2, and a
                // doctor id uses toString1.
                if (map.size() > 0) {
                    List<Map.Entry<String, SelectSevice1>> mapList = sortMap();
                    StringBuffer buffer = new StringBuffer();

                    for (Map.Entry<String, SelectSevice1> entry : mapList) {
                        SelectSevice1 value = entry.getValue();
                        String doctor_id = value.getDoctor_id();
                        int frequency = value.getFrequency();
                        String sevice;
                        if (TextUtils.isEmpty(doctor_id)) {
                            if (frequency == -1) {
                                sevice = value.toString();//会员
                            } else {
                                sevice = value.toString2();//其他
                            }
                        } else {
                            sevice = value.toString1();//医生
                        }
                        // The first item opens the array, and every item, including the last, is
                        // followed by a comma; inserting at buffer.length() adds to the end like
                        // append.
                        if (buffer.length() == 0) {
                            buffer.append("[").append(sevice).append(",");
                        } else {
                            buffer.insert(buffer.length(), sevice).append(",");
                        }
                    }
                    // Drops the trailing comma and closes the array, so items A and B give "[A,B,"
                    // then "[A,B" and finally "[A,B]".
                    String substring = buffer.substring(0, buffer.length() - 1);
                    String sert = substring + "]";
                    value_addedservice = sert;

                }

                String s = tvMemberTypeDredgeMember.getText().toString();

                Intent intent = new Intent(this, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serveid", orderForm_serveid1);
                intent.putExtra("orderForm_serve", s);
                // The price sent on is the text shown in the price view, which initView set from
                // the "price" extra.
                String price = tvPriceDredgeMember.getText().toString();
                intent.putExtra("money", price);
                // The extra is left out when no array string was built.
                if (!TextUtils.isEmpty(value_addedservice)) {
                    intent.putExtra("value_addedservice", value_addedservice);
                }
                startActivity(intent);
                break;
            case R.id.tvDetailsDredgeMember:
                break;
        }
    }

    /**
     * Copies the map's entries into a list and sorts them so the payment string can put member
     * entries first.
     */
    private List<Map.Entry<String, SelectSevice1>> sortMap() {
        List<Map.Entry<String, SelectSevice1>> list = new ArrayList<>(map.entrySet());
        //然后通过比较器来实现排序
        Collections.sort(list, new Comparator<Map.Entry<String, SelectSevice1>>() {
            //重写compare方法
            @Override
            public int compare(Map.Entry<String, SelectSevice1> o1, Map.Entry<String, SelectSevice1> o2) {
                String key = o1.getKey();
                int order = 0;
                // The comparator returns -1 when the first entry's key contains "会员" and 0
                // otherwise, so only member-named keys are ordered ahead of others.
                if (key.contains("会员")) {
                    order = -1;
                }
                return order;
            }
        });
        return list;
    }


    /**
     * Posts the login key and member level, then replaces the list contents with the services the
     * server returns.
     */
    private void loadPay() {
        String loginKey = App.getInstance().getLoginKey();
        OkHttpUtils.post()
                .url("https://api.shop.example/app/PurchaseModule/SelectValueAddedService.do")
                .addParams("user_token", loginKey)
                .addParams("user_level", level)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only shows a short toast, and the list keeps whatever
                        // it held before.
                        Toast.makeText(DredgeGoldenCardActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // An empty body is ignored; any parse error below is caught and printed
                        // instead of reaching the UI.
                        if (TextUtils.isEmpty(s)) return;
                        try {
                            Gson gson = new Gson();
                            AddServiceBean doctorbean = gson.fromJson(s, AddServiceBean.class);
                            int state = doctorbean.getState();
                            if (state == 200) {
                                // Old rows are cleared before adding new ones so a repeated load
                                // does not duplicate items.
                                if (mdatas.size() > 0) {
                                    mdatas.clear();
                                }
                                List<AddServiceBean.DataBean> datas = doctorbean.getData();
                                // With an empty data list the method returns after clearing
                                // mdatas, without calling setNewData.
                                if (datas.size() == 0) return;

                                mdatas.addAll(datas);
                                adapter.setNewData(mdatas);

                            } else {
                                // Any state other than 200 shows the server's message and leaves
                                // the list unchanged.
                                Toast.makeText(DredgeGoldenCardActivity.this, doctorbean.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
