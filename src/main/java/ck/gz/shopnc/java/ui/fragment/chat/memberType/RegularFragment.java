/*
 * Shows the ordinary membership tier. One GET fetches its price and price-with-period text; the
 * text goes to tvPrice and the bare price to ordinaryMember_money. The two click targets open the
 * permission page or the purchase screen with service id M2 and level "2", but only once that
 * price has arrived. Until then they show a "poor network, price not loaded" toast. This fragment
 * starts the fetch in onCreateView, right after ButterKnife binds the views.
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
 * 普通会员
 */
public class RegularFragment extends BaseFragment {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Set in onCreateView and used by onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    /**
     * 普通会员价格
     */
    private String ordinaryMember_money = "";

    /**
     * Does nothing; the price request is started from onCreateView instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regular_member;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding first means tvPrice is already set when getPrice starts, though the reply still
        // comes back later.
        unbinder = ButterKnife.bind(this, view);
        getPrice();
        return view;
    }

    /**
     * Requests OrdinaryMember_Money and OrdinaryMember_MoneyAndYear together. Only state 0 with
     * both keys under data updates the price; a network error, a non-zero state or a missing key
     * leaves it as it was.
     */
    private void getPrice() {
        List<String> mData = new ArrayList<>();
        mData.add("OrdinaryMember_Money");
        mData.add("OrdinaryMember_MoneyAndYear");
        StringBuffer bufs = new StringBuffer();
        // For these two names the loop yields
        // ["OrdinaryMember_Money","OrdinaryMember_MoneyAndYear"]. i=0 opens the bracket and adds a
        // comma; i=1 is the last index and closes the array.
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
                    // Errors leave ordinaryMember_money as "", which keeps both click handlers on
                    // their toast path.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int state = obj.getInt("state");
                            // Read before the state check, so a missing data object throws and is
                            // caught whatever the state.
                            JSONObject data = obj.getJSONObject("data");
                            if (state == 0) {
                                ordinaryMember_money = data.getString("OrdinaryMember_Money");
                                String ordinaryMember_MoneyAndYear = data.getString("OrdinaryMember_MoneyAndYear");
                                // Null if the reply arrives after onDestroyView has unbound the
                                // view.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this tvPrice is null, which is why the response handler checks it.
        unbinder.unbind();
    }

    @OnClick({R.id.tv4RegularMember, R.id.tvCheckRegularMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv4RegularMember:
                Intent intent = new Intent(getActivity(), RegularPermissionActivity.class);
                intent.putExtra("title", "普通会员");
                intent.putExtra("url", "http://www.health-service.example/app/AppHtml/PatientApp/PermissionsIntroduction/OrdinaryMember.jsp");
                // title and url are set first, but the intent starts only once a price exists.
                // level, money and service id M2 are added only on that path.
                if (TextUtils.isEmpty(ordinaryMember_money)) {
                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("level", "2");
                    intent.putExtra("money", ordinaryMember_money);
                    intent.putExtra("orderForm_serveid", "M2");
                    startActivity(intent);
                }

                break;
            case R.id.tvCheckRegularMember:
                Intent intentd = new Intent(getActivity(), DredgeMemberActivity1.class);
                // The purchase screen needs a price, so an empty value stops navigation here.
                if (TextUtils.isEmpty(ordinaryMember_money)) {
                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                } else {
                    intentd.putExtra("price", ordinaryMember_money);
                    intentd.putExtra("orderForm_serveid", "M2");
                    intentd.putExtra("orderForm_serve", "普通会员");
                    intentd.putExtra("level", "2");
                    startActivity(intentd);
                }
                break;
        }
    }
}
