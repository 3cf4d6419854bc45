/*
 * Lets a member pick a doctor to bind to a paid service and then submit the binding. initView
 * reads the service name, service id and price from the Intent and fills the summary. It also
 * installs a selection listener that records the picked doctor's user_id, then starts two
 * independent requests. initData loads the doctors into the list, and getOrder places an order and
 * keeps its orderId. The pay button runs payOfGoldVipPrice, which needs both a picked doctor and
 * an orderId. It posts the binding and, on success, opens GoldVIPWaitPayActivity and closes this
 * screen.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.BindDoctorAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.DredgeMemberBean;
import ck.gz.shopnc.java.bean.Order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindDoctorActivity extends BaseActivity {
    @BindView(R.id.tvPriceDredgeMember)
    TextView tvPriceDredgeMember;
    @BindView(R.id.tvHandlePriceDredgeMember)
    TextView tvHandlePriceDredgeMember;
    @BindView(R.id.tvUserDredgeMember)
    TextView tvUserDredgeMember;
    @BindView(R.id.tvMemberTypeDredgeMember)
    TextView tvMemberTypeDredgeMember;
    @BindView(R.id.tvDetailsDredgeMember)
    TextView tvDetailsDredgeMember;
    @BindView(R.id.tvPaymentsDredgeMember)
    TextView tvPaymentsDredgeMember;
    @BindView(R.id.recycleDredgeMember)
    RecyclerView recycleDredgeMember;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Backing list of the adapter; it holds DredgeMemberBean.DataBean items, cast back when a
     * check mark is cleared.
     */
    private List<MultiItemEntity> list;
    private BindDoctorAdapter adapter;

    /**
     * Selected doctor's id, or -1 when none is picked; payOfGoldVipPrice will not send anything at
     * -1.
     */
    private int user_id = -1;
    /**
     * Index in list of the doctor last checked, or -1; used to clear that check when another
     * doctor is chosen.
     */
    private int old_checkPostion = -1;
    private String serveMoney;
    private String orderForm_serve1;
    private String orderForm_serveid1;
    private String level;
    /**
     * Set by getOrder when its response has state 0; null until then, and payOfGoldVipPrice checks
     * for that.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        tvTitle.setText(R.string.DredgeMember);
        // Extras expected from the launcher are orderForm_serve, orderForm_serveid, level and
        // price. Price must be a decimal string, because getOrder parses it.
        orderForm_serve1 = getIntent().getStringExtra("orderForm_serve");
        orderForm_serveid1 = getIntent().getStringExtra("orderForm_serveid");
        level = getIntent().getStringExtra("level");
        serveMoney = getIntent().getStringExtra("price");
        tvPriceDredgeMember.setText(serveMoney);
        tvHandlePriceDredgeMember.setText(serveMoney);
        // Number from the App singleton, shown in the user field of the summary.
        String num = App.getInstance().getNum();
        tvUserDredgeMember.setText(num);
        tvMemberTypeDredgeMember.setText(orderForm_serve1);
        tvDetailsDredgeMember.setVisibility(View.GONE);
        tvPaymentsDredgeMember.setText(R.string.paying);
        recycleDredgeMember.setHasFixedSize(true);
        recycleDredgeMember.setLayoutManager(new LinearLayoutManager(this));
        //判记录选中位置
        list = new ArrayList<>();
        adapter = new BindDoctorAdapter(list);
        recycleDredgeMember.setAdapter(adapter);
        // The adapter reports picks and un-picks with the item itself, not with its index.
        adapter.setOnSelectListener(new BindDoctorAdapter.OnSelectListener() {
            @Override
            public void onSelect(DredgeMemberBean.DataBean position) {

                // indexOf matches by equals on the item, so index is -1 if the item is not in
                // list.
                int index = list.indexOf(position);
                user_id = position.getUser_id();

                // Only the previously checked item is unchecked here; setting the check on the new
                // item is left to the adapter.
                if (old_checkPostion != -1) {
                    ((DredgeMemberBean.DataBean) list.get(old_checkPostion)).setChecked(false);
                }
                old_checkPostion = index;
                // Scroll state 0 is SCROLL_STATE_IDLE. RecyclerView throws if it is notified while
                // computing a layout, so the refresh runs only when the list is idle and not
                // laying out; otherwise no redraw is asked for here.
                if (recycleDredgeMember.getScrollState() == 0 && !recycleDredgeMember.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                }
                    Log.d("TAG:1234564789",user_id+"");
            }

            @Override
            public void onCancle(DredgeMemberBean.DataBean position) {
                // Clearing user_id makes the pay button ask for a doctor again.
                user_id=-1;
                if (recycleDredgeMember.getScrollState() == 0 && !recycleDredgeMember.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                    // old_checkPostion is reset only when the refresh runs; otherwise it keeps the
                    // earlier index.
                    old_checkPostion=-1;
                }
                Log.d("TAG:1234564789",user_id+"");
            }
        });
        initData();
        getOrder();
    }

    private void initData()
    {
        // The login token travels in the URL query string rather than as an added parameter.
        String url = "http://www.clinic-app.example/app/PurchaseModule/SearchDoctorByTitle.do?user_token=" + App.getInstance().getLoginKey();

        OkHttpUtils.get()
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.d("ContentValues", "onError: " + call.toString());
                Toast.makeText(BindDoctorActivity.this, "获取失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id)
            {
                try {
                    // A first pass with JSONObject checks that "data" is a non-empty array. A
                    // missing or non-array "data" throws JSONException, which is only printed.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data.length() != 0) {
                        // The list is cleared only when new data arrived, so an empty array leaves
                        // the earlier doctors on screen.
                        if (list.size() > 0) {
                            list.clear();
                        }
                        DredgeMemberBean bean = new Gson().fromJson(response, DredgeMemberBean.class);
                        // This endpoint signals success with state 200, while the order and
                        // binding endpoints use state 0.
                        if (bean.getState() == 200) {
                            List<DredgeMemberBean.DataBean> dataBeen = bean.getData();
                            list.addAll(dataBeen);
                            // setNewData receives the same list object the adapter was built with.
                            adapter.setNewData(list);
                        } else {
                            Toast.makeText(BindDoctorActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getView() {
        return R.layout.activity_dredge_member1;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tvPaymentsDredgeMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvPaymentsDredgeMember:
                payOfGoldVipPrice();
                break;
        }
    }

    private void payOfGoldVipPrice() {
        // There are two preconditions: a doctor has been picked, and getOrder has already returned
        // an orderId. The order request runs alongside the doctor list load, so a tap before it
        // returns hits the second check.
        if (user_id == -1) {
            Toast.makeText(this, "请绑定医生", Toast.LENGTH_SHORT).show();
        } else {
            if (orderId == null || orderId.equals("")) {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            OkHttpUtils
                    .post()//
                    .url("http://www.clinic-app.example/app/PurchaseModule/goldenCardVIPGoBindingDoctor.do")//
                    .addParams("orderid", orderId)
                    .addParams("doctor_id", String.valueOf(user_id))
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt gives 0 when "state" is absent, which takes the same path
                                // as an explicit state 0.
                                int state = jsonObject.optInt("state");
                                // Only state 0 moves on: the next screen gets the price, the
                                // service name and the service id, and this one closes. Other
                                // states and request errors leave the screen as it is.
                                if (state == 0) {
                                    Intent intent = new Intent(BindDoctorActivity.this, GoldVIPWaitPayActivity.class);
                                    intent.putExtra("money", serveMoney);
                                    intent.putExtra("serve", orderForm_serve1);
                                    intent.putExtra("id", orderForm_serveid1);
                                    startActivity(intent);
                                    finishActivity();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void getOrder()
    {

        Map<String, String> params = new HashMap<>();

        String loginKey = App.getInstance().getLoginKey();
        params.put("orderForm_serveid", orderForm_serveid1);
        params.put("user_token", loginKey);
        params.put("orderForm_serve", orderForm_serve1);
        // The price is sent multiplied by 100 as a double string: "12.5" becomes 1250.0 and is
        // sent as "1250.0". A missing or non-numeric price makes parseDouble throw before any
        // request is made.
        params.put("orderForm_money", String.valueOf(Double.parseDouble(serveMoney) * 100));

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("http://www.clinic-app.example/app/PurchaseModule2/PlaceAnOrder.do");

        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(BindDoctorActivity.this,"错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id)
            {
                // Gson maps the body to Order; state 0 means an order was created, and its orderid
                // is kept for payOfGoldVipPrice.
                Order order = new Gson().fromJson(response, Order.class);
               int state_order = order.getState();
                if (state_order==0){
                    Order.DataBean data = order.getData();
                    orderId = data.getOrderid();
                }else {
                    Toast.makeText(BindDoctorActivity.this, "获取订单号失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
