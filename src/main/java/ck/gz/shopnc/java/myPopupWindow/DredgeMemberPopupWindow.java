/*
 * Full-screen popup where the user picks a follow-up doctor by professional title and then goes on
 * to payment. Each title choice, whether from a radio button or from setType, calls initData.
 * initData requests the doctors with that title and fills the list. It also preselects the first
 * doctor's user_id, service_id and price. Tapping a list row replaces that selection. The payment
 * button reads the shared user_id, service_id and price text to start DredgeServiceActivity. A
 * user_id of 0 or less blocks it, which is the state after an empty or failed load.
 */
package ck.gz.shopnc.java.myPopupWindow;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.DoctorListAdapter_J;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.DredgeMemberBean;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DredgeMemberPopupWindow implements View.OnClickListener {
    private final TextView empty_view;
    private final ListView lv;
    private final TextView tvPrice;
    private final RadioButton tvDirector;
    private final RadioButton tvViceDirector;
    private final RadioButton tvIndication;
    private Context mcontext;
    private final PopupWindow mPopupWindow;
    private final View popupView;
    /**
     * The three prices from the constructor. setType uses the first for the 副主任医师 title, the
     * second for 主任医师 and the third for 主治医师.
     */
    private final String followUpConsultation_startPriceOfFollowUp_money;
    private final String followUpConsultation_chiefPhysicianOrProfessor_money;
    private final String followUpConsultation_attendingDoctor_money;
    private String currentPrice;
    /**
     * Selected doctor. Loads and row taps set it, and 0 means none, which blocks payment.
     */
    private int user_id;
    private String service_id;
    private String id;
    private DoctorListAdapter_J adapter;
    private List<DredgeMemberBean.DataBean> datas;
    private String text;
    private String price;
    private String value_addedservice;

    public DredgeMemberPopupWindow(Context context, String priceType1, String priceType2, String priceType3) {
        this.mcontext = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.dredge_member_popupwindow, null);
        // -1 is MATCH_PARENT for both width and height. The last argument makes the window
        // focusable so it receives key and touch input.
        mPopupWindow = new PopupWindow(popupView, -1, -1, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // On older platform versions, outside-touch and back-key dismissal need a background set,
        // even an empty one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        followUpConsultation_startPriceOfFollowUp_money = priceType1;
        followUpConsultation_chiefPhysicianOrProfessor_money = priceType2;
        followUpConsultation_attendingDoctor_money = priceType3;

        FrameLayout flBack = (FrameLayout) popupView.findViewById(R.id.flBack);
        ImageView ivError = (ImageView) popupView.findViewById(R.id.ivErrorDredgeMember);
        lv = (ListView) popupView.findViewById(R.id.lvDredgeMember);
        empty_view = (TextView) popupView.findViewById(R.id.empty_view);


        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();

            }
        });
        tvIndication = (RadioButton) popupView.findViewById(R.id.tvIndicationDredgeMember);
        tvViceDirector = (RadioButton) popupView.findViewById(R.id.tvViceDirectorDredgeMember);
        tvDirector = (RadioButton) popupView.findViewById(R.id.tvDirectorDredgeMember);
        tvPrice = (TextView) popupView.findViewById(R.id.tvPriceDredgeMember);

        tvIndication.setOnClickListener(this);
        tvViceDirector.setOnClickListener(this);
        tvDirector.setOnClickListener(this);
        tvPrice.setOnClickListener(this);

        TextView tvDetails = (TextView) popupView.findViewById(R.id.tvDetailsDredgeMember);
        TextView tvPayments = (TextView) popupView.findViewById(R.id.tvPaymentsDredgeMember);
        tvDetails.setVisibility(View.GONE);
        tvPayments.setOnClickListener(this);
        ivError.setOnClickListener(this);
        initView();
        // id is still null here, as it was in initView's call, so both requests carry no title
        // filter.
        initData(this.id);

    }

    private void initView() {

        datas = new ArrayList<>();
        adapter = new DoctorListAdapter_J(mcontext, datas);

        lv.setAdapter(adapter);
        // The empty view shows whenever the adapter reports no rows.
        lv.setEmptyView(empty_view);
        initData(id);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Reads from the list the adapter was built with, so positions match the rows
                // shown.
                DredgeMemberBean.DataBean dataBean = datas.get(position);
                user_id = dataBean.getUser_id();
                service_id = dataBean.getService_id();
                String service_money = dataBean.getService_money();
                tvPrice.setText(service_money);

            }
        });
        lv.setItemChecked(0, true);

    }

    /**
     * Preselects a title from a doctor title string and shows the given total price.
     */
    public void setType(String name, String totalPrice) {
        currentPrice = totalPrice;
        String id;
        // The 副主任医师 test must come before 主任医师 because "副主任医师" contains "主任医师". For example,
        // "副主任医师" maps to id "2" and the price from priceType1. If no title matches, no request is
        // sent and only the price text changes.
        if (name.contains("主治医师")) {
            id = "3";
            tvIndication.setChecked(true);
            price = followUpConsultation_attendingDoctor_money;
            initData(id);
        } else if (name.contains("副主任医师")) {
            id = "2";
            initData(id);
            tvDirector.setChecked(true);
            price = followUpConsultation_startPriceOfFollowUp_money;
        } else if (name.contains("主任医师")) {
            tvViceDirector.setChecked(true);
            id = "1";
            price = followUpConsultation_chiefPhysicianOrProfessor_money;
            initData(id);
        }
        // initData is asynchronous. This total shows until its response arrives and replaces the
        // price with the first doctor's money, or with "0".
        tvPrice.setText(totalPrice);

    }

    private void initData(String id) {
        String url = "http://www.clinic.example/app/PurchaseModule/SearchDoctorByTitle.do?user_token=" +
                App.getInstance().getLoginKey();
        // With a null or empty id the title parameter is left off the URL.
        if (!TextUtils.isEmpty(id)) {
            url = url + "&doctor_professionaltitle=" + id;
        }
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("ContentValues", "onError: " + call.toString());
                Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getJSONArray throws when "data" is missing or is not an array, which leads
                    // to the catch block's reset.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data.length() == 0) {
                        // An empty result clears the selection, so payment shows the "choose a
                        // doctor" dialog.
                        user_id = 0;
                        tvPrice.setText("0");
                        adapter.setDatas(true);
                    } else {
                        DredgeMemberBean bean = new Gson().fromJson(response, DredgeMemberBean.class);

                        if (bean.getState() == 200) {
                            List<DredgeMemberBean.DataBean> data1 = bean.getData();
                            // The first doctor becomes the default selection, so payment works
                            // without tapping a row.
                            user_id = data1.get(0).getUser_id();
                            service_id = data1.get(0).getService_id();
                            tvPrice.setText(data1.get(0).getService_money());
                            adapter.addAll(data1, true);
                        } else {
                            Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Same reset as an empty result, plus a failure toast.
                    user_id = 0;
                    tvPrice.setText("0");
                    adapter.setDatas(true);
                    Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivErrorDredgeMember:
                closePoperWindow();
                break;
            // The ids used here are 3, 1 and 2. They match setType's mapping for 主治医师, 主任医师 and
            // 副主任医师.
            case R.id.tvIndicationDredgeMember: {
                String id = "3";
                initData(id);
                break;
            }
            case R.id.tvViceDirectorDredgeMember: {
                String id = "1";
                initData(id);
                break;
            }
            case R.id.tvDirectorDredgeMember: {
                String id = "2";
                initData(id);
                break;
            }
            case R.id.tvPaymentsDredgeMember:
                // The dialog is shown and the popup stays open until a doctor is selected.
                if (user_id <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                    builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setMessage("请先选择随访医生").show();
                    return;
                }
                closePoperWindow();
                Intent intent = new Intent(mcontext, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serve", "随访咨询");
                // The amount comes from the price text, so it reflects the latest load, row tap or
                // setType call.
                intent.putExtra("money", tvPrice.getText().toString());
                intent.putExtra("orderForm_serveid", service_id);
                if (!TextUtils.isEmpty(value_addedservice)) {
                    value_addedservice = value_addedservice.substring(1, value_addedservice.length() - 1);// 先将两边的[]掐头去尾

                    String[] split = value_addedservice.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].contains("doctor_id")) {
                        }
                    }
                }
                // user_id is passed as a string extra, not an int.
                intent.putExtra("user_id", String.valueOf(user_id));
                mcontext.startActivity(intent);
                break;
        }
    }

    /**
     * Centered over the whole screen because the popup fills its parent.
     */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    public void closePoperWindow() {
        mPopupWindow.dismiss();
    }


    /**
     * Stored as text that the payment click reads after removing the surrounding brackets.
     */
    public void setValue_addedservice(String value_addedservice) {
        this.value_addedservice = value_addedservice;
    }
}
