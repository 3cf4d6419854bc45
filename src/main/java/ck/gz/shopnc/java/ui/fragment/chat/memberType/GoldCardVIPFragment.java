/*
 * Shows the gold-card VIP membership tier. It fetches the tier's price from the
 * service-information endpoint, shows the price-and-period text in tvPrice and keeps the bare
 * price in ordinaryMember_money. Both click targets, and the dialog raised on an outgoing call,
 * read that shared field and open their next screen only when it is non-empty; otherwise they show
 * a "poor network, price not loaded" toast. A CallingStateListener runs from onCreate to onDestroy
 * and reports phone state to onCallStateChanged. ButterKnife binds the views in onCreateView and
 * unbinds them in onDestroyView.
 */
package ck.gz.shopnc.java.ui.fragment.chat.memberType;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import ck.gz.shopnc.java.interfacee.CallingStateListener;
import ck.gz.shopnc.java.ui.activity.chat.BindDoctorActivity;
import ck.gz.shopnc.java.ui.activity.chat.DredgeMemberActivity1;
import ck.gz.shopnc.java.ui.activity.chat.RegularPermissionActivity;
import ck.gz.shopnc.java.utlis.LogHelper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金卡VIP会员
 */
public class GoldCardVIPFragment extends BaseFragment implements CallingStateListener.OnCallStateChangedListener {
    /**
     * Started in onCreate and stopped in onDestroy.
     */
    private CallingStateListener mCallingStateListener;
    /**
     * 会员价格
     */
    private String ordinaryMember_money = "";

    /**
     * Bound in onCreateView and set back to null by unbind in onDestroyView, so code that runs
     * outside that window, such as a late network reply, must check it for null.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private static final String TAG = "GoldCardVIPFragment";
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, so onCreateView
     * must have run first.
     */
    Unbinder unbinder;

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goldervip_member;
    }

    @Override
    protected void initView() {
        // Starts the price request once the view is set up. Until the reply arrives,
        // ordinaryMember_money stays "" and every purchase path shows the toast instead of
        // navigating.
        getPrice();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps call monitoring alive while the view
        // is recreated; onDestroy stops it.
        mCallingStateListener = new CallingStateListener(getActivity());
        mCallingStateListener.setOnCallStateChangedListener(this);
        mCallingStateListener.startListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopListener is called only on a listener that was actually created.
        if (mCallingStateListener != null) {
            mCallingStateListener.stopListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView field and the @OnClick handler to the view from BaseFragment, and
        // keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this tvPrice is null, which is why the response handler checks it before use.
        unbinder.unbind();
    }

    /**
     * Asks the server for two named values in one GET: the bare price and the price-with-period
     * text. Fields change only when state is 0 and both keys exist under data. On a network error,
     * a non-zero state or a missing key, ordinaryMember_money keeps its previous value.
     */
    private void getPrice() {
        List<String> mData = new ArrayList<>();
        mData.add("GoldenCardVipMember_Money");
        mData.add("GoldenCardVipMember_MoneyAndYear");
        StringBuffer bufs = new StringBuffer();
        // Builds the nameList parameter as a JSON array of quoted names. For these two names, i=0
        // writes the opening bracket, the first quoted name and a comma. i=1 is the last index, so
        // it takes the closing branch, giving
        // ["GoldenCardVipMember_Money","GoldenCardVipMember_MoneyAndYear"].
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
        // Copies the whole buffer, from index 0 to its length, into a String.
        String jsonStr = bufs.substring(0, bufs.length());

        OkHttpUtils.get().url("http://www.health-service.example/app/ServiceModular/listQueryServiceInformation.do")
                .addParams("nameList", jsonStr).build()
                .execute(new StringCallback() {
                    // A failed request changes nothing, so the price stays empty and clicks keep
                    // showing the toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int state = obj.getInt("state");
                            // data is read before state is checked, so a reply without a data
                            // object throws JSONException and lands in the catch whatever its
                            // state.
                            JSONObject data = obj.getJSONObject("data");
                            if (state == 0) {
                                // Kept for the purchase intents. getString throws when the key is
                                // absent, so the field is set only when the server returns this
                                // key.
                                ordinaryMember_money = data.getString("GoldenCardVipMember_Money");
                                String ordinaryMember_MoneyAndYear = data.getString("GoldenCardVipMember_MoneyAndYear");
                                // The reply can arrive after onDestroyView has unbound the view.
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

    // state codes as reported by CallingStateListener
    @Override
    public void onCallStateChanged(int state, String number) {
        // Only 2 (dialing) shows UI. States 0, 1 and 3 are just logged as hung up, answered and
        // ringing, the last with the incoming number.
        switch (state) {
            case 0:
                LogHelper.i(TAG, "当前状态为挂断");
                break;
            case 1:
                LogHelper.i(TAG, "当前状态为接听");
                break;
            case 3:
                LogHelper.i(TAG, "当前状态为响铃，来电号码：" + number);
                break;
            case 2:
                LogHelper.i(TAG, "当前状态为拨打，拨打号码：" + number);
                // On each outgoing call a dialog tells the user to buy value-added services from
                // the service menu and offers to start a membership purchase.
                new AlertDialog.Builder(getActivity())
                        .setMessage("若需要增值服务，请在服务菜单界面购买")
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(getString(R.string.Become_member), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intentp = new Intent(getActivity(), BindDoctorActivity.class);
                                // The price is checked when the button is pressed, so a price that
                                // arrived while the dialog was open is still used.
                                if (TextUtils.isEmpty(ordinaryMember_money)) {
                                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                                } else {
                                    // BindDoctorActivity receives the gold-card order: price,
                                    // service id M5, service name and level "5".
                                    intentp.putExtra("price", ordinaryMember_money);
                                    intentp.putExtra("orderForm_serveid", "M5");
                                    intentp.putExtra("orderForm_serve", "金卡VIP会员");
                                    intentp.putExtra("level", "5");
                                    startActivity(intentp);
                                }
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Both targets depend on the fetched price; without it they only show the toast.
     */
    @OnClick({R.id.tv4RegularMember, R.id.tvCheckRegularMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv4RegularMember:
                Intent intent = new Intent(getActivity(), RegularPermissionActivity.class);
                intent.putExtra("title", "金卡VIP会员");
                intent.putExtra("url", "http://www.health-service.example/app/AppHtml/PatientApp/PermissionsIntroduction/GoldenCardVipMember.jsp");
                intent.putExtra("orderForm_serveid", "M5");
                intent.putExtra("money", ordinaryMember_money);
                // 5 + "" yields the String "5", the same type the other intents use for level.
                intent .putExtra("level", 5 + "");
                if (TextUtils.isEmpty(ordinaryMember_money)) {
                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("money", ordinaryMember_money);

                    startActivity(intent);
                }
                break;
            case R.id.tvCheckRegularMember:
                // Carries the same extras as the dialog's BindDoctorActivity intent: price, M5,
                // the tier name and level "5".
                Intent intentd = new Intent(getActivity(), DredgeMemberActivity1.class);
                if (TextUtils.isEmpty(ordinaryMember_money)) {
                    Toast.makeText(getActivity(), "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                } else {
                    intentd.putExtra("price", ordinaryMember_money);
                    intentd.putExtra("orderForm_serveid", "M5");
                    intentd.putExtra("orderForm_serve", "金卡VIP会员");
                    intentd.putExtra("level", "5");
                    startActivity(intentd);
                }
                break;
        }
    }

}
