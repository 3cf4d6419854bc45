/*
 * Shows a full-screen popup where the user picks one or more follow-up doctors and starts an order
 * for them. Each time a title tab is chosen, through setType or a radio click, initData fetches
 * that title's doctor list from the server and hands it to DoctorListAdapterM. The adapter's
 * select and cancle callbacks keep doctorIdMap and isCheckMap in step, adjust the total in
 * tvPrice, and report both the total and the sum of the selected doctors' fees through
 * OnUploadSelectListener. On payment, the selected doctors are joined onto the value_addedservice
 * list string and passed with the price to DredgeServiceActivity.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.DoctorListAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.DredgeMemberBean;
import ck.gz.shopnc.java.bean.FollowUpDoctorBean;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DredgeMemberPopupWindow1 implements View.OnClickListener {

    private final View popupView;
    private final PopupWindow mPopupWindow;
    private int user_id;
    private String id;
    private List<DredgeMemberBean.DataBean> datas;
    private DoctorListAdapterM adapter;
    private final ListView lv;
    private final RadioButton tvIndication;
    private final RadioButton tvViceDirector;
    private final RadioButton tvDirector;
    private final TextView empty_view;
    private List<String> moneyList;
    private String currentPrice;
    private String price;
    private final TextView tvPrice;
    private String value_addedservice;
    private String servel;
    private final String servelId;
    /**
     * Selected doctors keyed by user_id; a doctor picked twice replaces its earlier entry, so the
     * fee sum below counts each doctor once.
     */
    private Map<Integer, DredgeMemberBean.DataBean> doctorIdMap = new HashMap<>();
    private String text;
    private OnUploadSelectListener onUploadSelectListener;
    private final int visiting_staff_price = 1000;
    private final int associate_doctor_price = 2000;
    private final int senior_doctor_price = 3000;
    /**
     * Maps each selected doctor's user_id to its list position; it is handed to the adapter on
     * every reload so earlier picks stay checked.
     */
    private Map<Integer, Integer> isCheckMap = new HashMap<>();

    private Context mcontext;


    /**
     * Both the service name and id are kept for the payment intent; servelMoney is not read here.
     */
    public DredgeMemberPopupWindow1(Context context, String orderForm_serve1, String orderForm_serveid1, String servelMoney) {
        servel = orderForm_serve1;
        servelId = orderForm_serveid1;
        mcontext = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.dredge_member_popupwindow1, null);

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets the outside-touch setting dismiss the popup
        // on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        moneyList = new ArrayList<>();
        FrameLayout flBack = (FrameLayout) popupView.findViewById(R.id.flBack);
        ImageView ivError = (ImageView) popupView.findViewById(R.id.ivErrorDredgeMember);
        lv = (ListView) popupView.findViewById(R.id.lvDredgeMember);
        empty_view = (TextView) popupView.findViewById(R.id.empty_view);
        //点击后背关闭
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
        // The id field is never assigned before this point, so initView and the next line both
        // request the list with no title filter.
        initView();
        initData(id);
    }

    public void setServelName(String servelName) {
        servel = servelName;
    }


    private void initView() {
        datas = new ArrayList<>();
        adapter = new DoctorListAdapterM(mcontext, datas);
        lv.setAdapter(adapter);
        // The empty view stays visible while datas is empty, including until the first response
        // arrives.
        lv.setEmptyView(empty_view);
        initData(id);
        //设置点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the tapped doctor; selection totals are driven by the adapter
                // callbacks below, not by this click.
                DredgeMemberBean.DataBean listBean = datas.get(position);
                user_id = listBean.getUser_id();
            }
        });
        lv.setItemChecked(0, true);
        adapter.setOnCancleSelectListener(new DoctorListAdapterM.OnCancleSelectListener() {
            private List<Integer> moneyList = new ArrayList<>();

            @Override
            public void select(int position, DredgeMemberBean.DataBean bean) {
                String user_name = bean.getUser_name();
                int doctor_professionaltitle = bean.getDoctor_professionaltitle();
                int money = Integer.parseInt(bean.getService_money());
                String value = tvPrice.getText().toString();
                // tvPrice must hold a plain integer (normally set by setType), otherwise parseInt
                // throws here; e.g. text "500" with fee "1000" gives 1500.
                int i = Integer.parseInt(value);
                i = i + money;
                tvPrice.setText(i + "");
                doctorIdMap.put(bean.getUser_id(), bean);
                isCheckMap.put(bean.getUser_id(), position);

                // The selected fees are re-summed from doctorIdMap rather than kept as a running
                // count; with doctors at 1000 and 2000 selected, j is 3000.
                moneyList.clear();
                for (Map.Entry<Integer, DredgeMemberBean.DataBean> stringEntry : doctorIdMap.entrySet()) {
                    DredgeMemberBean.DataBean value2 = stringEntry.getValue();
                    int    aa    = Integer.valueOf(value2.getService_money());
                    moneyList.add(aa);
                }
                int j=0;
                for (Integer integer : moneyList) {
                    j += integer;
                }
                // setOnUploadSelectListener must have been called before any selection, as the
                // listener is used without a null check.
                onUploadSelectListener.uploadPrice(i + "", j);
            }

            @Override
            public void select1(int position, DredgeMemberBean.DataBean bean) {

            }

            @Override
            public void cancle(int oldPosition, DredgeMemberBean.DataBean bean) {
                int i;
                ListView lv = DredgeMemberPopupWindow1.this.lv;
                // getChildAt takes an index among the visible rows, so the first visible position
                // is subtracted; a row scrolled off screen yields null and is skipped.
                View childAt = lv.getChildAt(oldPosition - lv.getFirstVisiblePosition());
                if (childAt != null) {
                    CheckBox rb1 = (CheckBox) childAt.findViewById(R.id.rb_name);
                    rb1.setChecked(false);
                }
                int  user_id     = bean.getUser_id();
                int doctor_professionaltitle = bean.getDoctor_professionaltitle();
                int money = Integer.parseInt(bean.getService_money());
                String value = tvPrice.getText().toString();
                i = Integer.parseInt(value);
                i = i - money;
                tvPrice.setText(i + "");
                doctorIdMap.remove(user_id);
                isCheckMap.remove(user_id);

                moneyList.clear();
                for (Map.Entry<Integer, DredgeMemberBean.DataBean> stringEntry : doctorIdMap.entrySet()) {
                    DredgeMemberBean.DataBean value2 = stringEntry.getValue();
                    int    aa                         = Integer.valueOf(value2.getService_money());
                    moneyList.add(aa);
                }
                int j=0;
                for (Integer integer : moneyList) {
                    j += integer;

                }
                onUploadSelectListener.uploadPrice(i + "", j);
            }

        });
    }

    public void setOnUploadSelectListener(OnUploadSelectListener onCancleSelectListener) {
        onUploadSelectListener = onCancleSelectListener;
    }

    public interface OnUploadSelectListener {
        void uploadPrice(String money, int min);
    }

    /**
     * Maps a title string to the server's title filter and tab: "主治" to 3, "副主任" to 2 and "主任" to
     * 1. A type matching none sends no request.
     */
    public void setType(String type, String currentPrice, String value_addedservice) {
        this.currentPrice = currentPrice;
        this.value_addedservice = value_addedservice;
        String id;
        if (type.contains("主治")) {
            id = "3";
            tvIndication.setChecked(true);

            this.price = "1000";

            initData(id);
        } else if (type.contains("副主任")) {
            id = "2";
            initData(id);
            tvDirector.setChecked(true);

            this.price = "2000";
        } else if (type.contains("主任")) {
            tvViceDirector.setChecked(true);
            id = "1";

            this.price = "3000";


            initData(id);
        }
        // The shown total is reset to the caller's price whatever the type, and the select and
        // cancle callbacks then adjust it from there.
        tvPrice.setText(currentPrice);

    }

    /**
     * Builds the request from the login key plus an optional title filter; an empty or null id
     * lists doctors of every title.
     */
    private void initData(String idBling) {
        String url = "http://clinic.example/app/PurchaseModule/SearchDoctorByTitle.do?user_token=" + App.getInstance().getLoginKey();
        if (!TextUtils.isEmpty(idBling)) {
            url += "&doctor_professionaltitle=" + idBling;
        }
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("ContentValues", "onError: " + call.toString());
                Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int idres) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray  data       = jsonObject.getJSONArray("data");
                    // An empty data array resets user_id to 0 and switches the adapter to its
                    // no-data layout without parsing the rest.
                    if (data.length() == 0) {
                        user_id = 0;
                        //没有数据固定UI
                        adapter.setDatas(true);
                    } else {
                    	Gson gson = new Gson();
                        DredgeMemberBean dredgeMemberBean = gson.fromJson(response, DredgeMemberBean.class);
                        int state = dredgeMemberBean.getState();
                        if (state == 200) {
                        
	                        List<DredgeMemberBean.DataBean> data2 = dredgeMemberBean.getData();
	                        // The first doctor becomes the default user_id; isCheckMap lets the
	                        // adapter restore checks made before the reload.
	                        user_id = data2.get(0).getUser_id();
	                        //改动数据
	                        adapter.addAll(data2, true, isCheckMap);
                        }else{
                        
	                        Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
	                    
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Drops every selection and reloads the title-3 list; tvPrice is left as it is.
     */
    public void clearData() {
        isCheckMap.clear();
        doctorIdMap.clear();
        initData("3");

    }

    @Override
    public void onClick(View v) {
        // The three title tabs use the same ids as setType: indication 3, director 2,
        // vice-director 1.
        switch (v.getId()) {
            case R.id.ivErrorDredgeMember:
                closePoperWindow();
                break;
            case R.id.tvIndicationDredgeMember:
                String idej = "3";
                initData(idej);
                break;
            case R.id.tvDirectorDredgeMember:
                String id = "2";
                initData(id);
                break;
            case R.id.tvViceDirectorDredgeMember:
                String id3 = "1";
                initData(id3);
                break;
            case R.id.tvPaymentsDredgeMember:
                // Paying needs at least one selected doctor; with none, a dialog is shown and the
                // popup stays open.
                if(doctorIdMap.size() == 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
                    dialog.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setMessage("请先选择随访医生").show();
                    return;
                }
                closePoperWindow();
                Intent intent = new Intent(mcontext, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serve", servel);
                intent.putExtra("money", tvPrice.getText().toString());
                intent.putExtra("orderForm_serveid", servelId);

                StringBuffer stringBuffer = new StringBuffer();
                // value_addedservice must be a non-null bracketed list such as "[A]". Its last
                // character is cut off so new entries can be appended inside the brackets.
                value_addedservice = value_addedservice.substring(0, value_addedservice.length() - 1);

                for (Map.Entry<Integer, DredgeMemberBean.DataBean> stringEntry : doctorIdMap.entrySet()) {
                    Integer                          key    = stringEntry.getKey();
                    Integer aa = Integer.parseInt(stringEntry.getValue().getService_money());
                    String                                        money  = String.valueOf(aa);
                    String                                        doctor_id = String.valueOf(key);
                    DredgeMemberBean.DataBean dataBean = stringEntry.getValue();
                    FollowUpDoctorBean        beanValue   = new FollowUpDoctorBean(dataBean.getService_id(), money, doctor_id) ;
                    // The first entry gets the old list as prefix, with a separating comma unless
                    // that list was empty, i.e. "[". Later entries are appended after it.
                    if (stringBuffer.length() == 0) {
                        if (value_addedservice.equals("[")) {
                            stringBuffer.append(this.value_addedservice).append(beanValue).append(",");
                        } else {
                            stringBuffer.append(this.value_addedservice).append(",").append(beanValue).append(",");
                        }
                    } else {
                        stringBuffer.insert(stringBuffer.length(), beanValue).append(",");
                    }
                }
                // The trailing comma is dropped and the bracket restored; e.g. "[A]" with two
                // doctors becomes "[A,D1,D2]", and "[]" with one becomes "[D1]".
                String line = stringBuffer.substring(0, stringBuffer.length() - 1);
                value_addedservice = line+"]";
                intent.putExtra( "value_addedservice", value_addedservice);
                intent.putExtra("money", tvPrice.getText().toString());
                mcontext.startActivity(intent);
                break;
        }
    }

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    public void closePoperWindow() {
        mPopupWindow.dismiss();
    }

    public void setValue_addedservice(String value_addedservice) {
        this.value_addedservice = value_addedservice;
    }
}
