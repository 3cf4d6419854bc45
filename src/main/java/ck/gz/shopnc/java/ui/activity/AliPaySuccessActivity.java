/*
 * Shows the result of a completed payment. The amount, service name and id come from the launch
 * intent, and the user number and name come from the App singleton. It posts MessageEvents with
 * codes 10005 and then 10004 to EventBus each time the view is set up. The back button closes the
 * screen, the customer-service view goes through CallUtils, and the service view opens
 * DredgeMemberActivity1 with the saved num.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.ui.activity.chat.DredgeMemberActivity1;
import ck.gz.shopnc.java.utlis.CallUtils;
import ck.gz.shopnc.java.view.DrawCenterView;

import org.greenrobot.eventbus.EventBus;

public class AliPaySuccessActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_Real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_Customer_service)
    DrawCenterView tvCustomerService;
    @BindView(R.id.tv_service)
    TextView tvService;
    /**
     * Kept from the intent so the service click handler can pass it on after initView has
     * returned.
     */
    private String num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("付款结果");
        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        String serve = intent.getStringExtra("serve");
        String id = intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        // An id containing "S" hides the service view, so the follow-up screen cannot be reached
        // for such payments.
        if (id.contains("S")) {
            tvService.setVisibility(View.GONE);
        }
        // The amount arrives in hundredths, e.g. "1990" becomes 19.9 and shows as "￥19.9". A null
        // or non-numeric value throws NumberFormatException.
        float money1 = Float.valueOf(money) / 100;
        tvRealPay.setText("￥" + money1);
        tvType.setText(serve);
        tvNum.setText(App.getInstance().getNum());
        tvName.setText(App.getInstance().getUserName());
        EventBus.getDefault().post(new MessageEvent(10005));
        EventBus.getDefault().post(new MessageEvent(10004));

    }

    @Override
    public int getView() {
        return R.layout.activity_ali_pay_success;
    }


    @OnClick({R.id.ivTitleLeft, R.id.tv_Customer_service})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_Customer_service:
                CallUtils.toCall(this);
                break;


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are handed to CallUtils together with the request code that
        // CallUtils.toCall used.
        CallUtils.onPermissionResult(this, requestCode, grantResults);
    }

    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        Uri data = Uri.parse("tel:" + getString(R.string.telephone));
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick({2131231574, 2131231615, 2131231553})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The saved num is forwarded as the "num" extra of DredgeMemberActivity1.
            case R.id.tv_service:
                Intent intent = new Intent(this, DredgeMemberActivity1.class);
                intent.putExtra("num", num);
                startActivity(intent);
                break;
            case R.id.tv_Customer_service:

                break;
        }
    }
}
