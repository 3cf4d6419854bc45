/*
 * Shows a full-screen popup offering two service choices whose labels come from the caller, and a
 * title picked by type. When the pay button is pressed, the label of the checked choice is mapped
 * to a service id and name, the popup closes, and DredgeServiceActivity starts with those values
 * and a fixed amount. The back area and close icon only dismiss the popup.
 */
package ck.gz.shopnc.java.myPopupWindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.DoctorListAdapter;
import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;

import java.util.List;

public class GroupingPopupWindow implements View.OnClickListener {

    private final View popupView;
    private final PopupWindow mPopupWindow;
    private DoctorListAdapter adapter;
    private List<DoctorFriendListBean.DataBean> datas;
    private String orderForm_serve;
    private String orderForm_serveid;

    private Context mcontext;
    private final RadioButton rb_dialog1;
    private final RadioButton rb_dialog2;
    private final TextView tv_pay;
    private final TextView tvname;

    /**
     * price and sort become the two radio labels. type 1 shows "预约服务" as the title, and any other
     * value shows "健康会诊咨询".
     */
    public GroupingPopupWindow(Context context, final String price, String sort, int type) {
        mcontext = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.dialog_selector, null);

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        FrameLayout flBack = (FrameLayout) popupView.findViewById(R.id.flBack);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        ImageView ivError = (ImageView) popupView.findViewById(R.id.iv_break);
        rb_dialog1 = (RadioButton) popupView.findViewById(R.id.rb_dialog1);
        rb_dialog2 = (RadioButton) popupView.findViewById(R.id.rb_dialog2);
        tv_pay = (TextView) popupView.findViewById(R.id.tv_pay);
        tvname = (TextView) popupView.findViewById(R.id.tv_name);
        if (type == 1) {
            tvname.setText("预约服务");
        } else {
            tvname.setText("健康会诊咨询");

        }
        tv_pay.setOnClickListener(this);
        rb_dialog1.setOnClickListener(this);
        rb_dialog2.setOnClickListener(this);
        ivError.setOnClickListener(this);

        rb_dialog1.setText(price);
        rb_dialog2.setText(sort);
        initView();
    }

    private void initView() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_break:
                closePoperWindow();
                break;
            case R.id.tv_pay:

                // The service is chosen by matching the checked button's label text, so labels
                // other than the four below leave the id and name unchanged.
                String name = rb_dialog1.getText().toString();
                String name1 = rb_dialog2.getText().toString();

                // If neither button is checked, the id and name keep their values from an earlier
                // press, or null on the first one.
                if (rb_dialog1.isChecked()) {
                    if (name.equals("预约开单")) {

                        // Labels map to ids: "预约开单" to S2, "线上群聊会诊" to S10, "预约检查" to S3,
                        // "线下面对面会诊" to S11.
                        orderForm_serveid = "S2";
                        orderForm_serve = "预约开单";
                    } else if (name.equals("线上群聊会诊")) {

                        orderForm_serveid = "S10";
                        orderForm_serve = "线上群聊会诊";
                    }
                } else if (rb_dialog2.isChecked()) {

                    if (name1.equals("预约检查")) {

                        orderForm_serveid = "S3";
                        orderForm_serve = "预约检查";
                    } else if (name1.equals("线下面对面会诊")) {

                        orderForm_serveid = "S11";
                        orderForm_serve = "线下面对面会诊";
                    }
                }

                closePoperWindow();
                Intent intent = new Intent(mcontext, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serve", orderForm_serve);
                // The amount is the int 100 for every choice, whatever price label was shown.
                intent.putExtra("money", 100);
                intent.putExtra("orderForm_serveid", orderForm_serveid);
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
}
