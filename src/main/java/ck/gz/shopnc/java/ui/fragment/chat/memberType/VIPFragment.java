/*
 * Shows the VIP membership tier. One GET fetches its price and price-with-period text; the text
 * goes to tvPrice and the bare price to ordinaryMember_money. The click targets open the
 * permission page or the purchase screen with service id M4 and level "4", and only when that
 * price is non-empty; otherwise they show a "poor network, price not loaded" toast. getPrice runs
 * from initView. ButterKnife binds in onCreateView and unbinds in onDestroyView, so the response
 * handler allows for tvPrice being null.
 */
package ck.gz.shopnc.java.ui.fragment.chat.memberType;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.ui.activity.chat.DredgeMemberActivity1;
import ck.gz.shopnc.java.ui.activity.chat.RegularPermissionActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP会员
 */
public class VIPFragment extends BaseFragment {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    Unbinder unbinder;

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_member;
    }

    @Override
    protected void initView() {
        // Starts the fetch. Until it succeeds, ordinaryMember_money is "" and both click paths
        // only show the toast.
        getPrice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds tvPrice and the click handler to the view from BaseFragment, and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets bound fields back to null, so a late network reply must not assume tvPrice exists.
        unbinder.unbind();
    }

    /**
     * An empty string means the price has not arrived; every click path tests it with
     * TextUtils.isEmpty.
     */
    private String ordinaryMember_money = "";   //会员价格

    /**
     * Fetches VipMember_Money and VipMember_MoneyAndYear in one request. Only state 0 with both
     * keys under data changes anything; any failure leaves the price as it was.
     */
    private void getPrice() {
        List<String> mData = new ArrayList<>();
        mData.add("VipMember_Money");
        mData.add("VipMember_MoneyAndYear");
        StringBuffer bufs = new StringBuffer();
        // For these two names the loop builds ["VipMember_Money","VipMember_MoneyAndYear"]. The
        // first item opens the bracket and ends with a comma; the last closes the array.
        for (int i = 0; i < mData.size(); i++) {
            String o = mData.get(i);
            if (i == 0) {
                bufs.append("[");
                bufs.append("\"").append(o).append("\"").append(",");
            } else if (i > 0 && i < mData.size() - 1) {
                bufs.append("\"").insert(bufs.length(), o).append("\"").append(",");
            } else {
                bufs.append("\"").insert(bufs.length(), o).append("\"").append("]");
            }
        }
        String jsonStr = bufs.substring(0, bufs.length());

        OkHttpUtils.get().url("http://www.health-service.example/app/ServiceModular/listQueryServiceInformation.do")
                .addParams("nameList", jsonStr).build()
                .execute(new StringCallback() {
                    // A failed request leaves the price empty, so clicks keep showing the toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int state = obj.getInt("state");
                            // Read before state is tested, so a reply lacking data throws into the
                            // catch whatever its state.
                            JSONObject data = obj.getJSONObject("data");
                            if (state == 0) {
                                ordinaryMember_money = data.getString("VipMember_Money");
                                String ordinaryMember_MoneyAndYear = data.getString("VipMember_MoneyAndYear");
                                // Null if the view was unbound before the reply arrived.
                                if (tvPrice != null) {
                                    tvPrice.setText(ordinaryMember_MoneyAndYear);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.tv4RegularMember, R.id.tvCheckRegularMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv4RegularMember:
                Intent intent = new Intent(getActivity(), RegularPermissionActivity.class);
                intent.putExtra("title", "VIP会员");
                intent.putExtra("url", "http://www.health-service.example/app/AppHtml/PatientApp/PermissionsIntroduction/VipMember.jsp");
                intent.putExtra("orderForm_serveid", "M4");
                // 4 + "" gives the String "4", matching the level type on the purchase intent.
                intent .putExtra("level", 4 + "");
                if (TextUtils.isEmpty(ordinaryMember_money)) {
                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("money", ordinaryMember_money);

                    startActivity(intent);
                }
                break;
            case R.id.tvCheckRegularMember:
                Intent intentd = new Intent(getActivity(), DredgeMemberActivity1.class);
                // Navigation to the purchase screen is blocked until a price exists, because the
                // screen is given that price.
                if (TextUtils.isEmpty(ordinaryMember_money)) {
                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                } else {
                    intentd.putExtra("price", ordinaryMember_money);
                    intentd.putExtra("orderForm_serveid", "M4");
                    intentd.putExtra("orderForm_serve", "VIP会员");
                    intentd.putExtra("level", "4");
                    startActivity(intentd);
                }
                break;
        }
    }
}
