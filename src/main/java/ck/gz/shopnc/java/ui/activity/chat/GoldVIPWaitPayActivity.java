/*
 * Shows a payment-result summary. The paid amount and service name come from Intent extras, while
 * the member number and user name come from the App singleton. The back icon closes the screen.
 * The customer-service view starts a phone call through CallUtils. Permission results are passed
 * on to CallUtils so it can act on any permission request made while placing that call.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.utlis.CallUtils;
import ck.gz.shopnc.java.view.DrawCenterView;

public class GoldVIPWaitPayActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_Real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_Customer_service)
    DrawCenterView tvCustomerService;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    private String num;

    @Override
    protected void initView() {
        // The title is a fixed literal rather than a string resource, unlike the other title-bar
        // screens here.
        tvTitle.setText("付款结果");
        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        String serve = intent.getStringExtra("serve");
        intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        // A missing money extra is null, and string concatenation turns it into the text "null"
        // after the currency sign.
        tvRealPay.setText("￥" + money);
        // A missing serve extra passes null to setText, which leaves the view empty.
        tvType.setText(serve);
        // The member number and name are read from the application-wide App instance, not from the
        // Intent.
        tvNum.setText(App.getInstance().getNum());
        tvName.setText(App.getInstance().getUserName());
    }

    @Override
    public int getView() {
        return R.layout.activity_gold_vipwait_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_Customer_service, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_Customer_service:
                CallUtils.toCall(this);
                break;
            case R.id.tv_check:
                break;
        }
    }

    /**
     * Every result is forwarded with its requestCode, whatever that code is. CallUtils decides
     * from the code and grantResults whether the result concerns its call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallUtils.onPermissionResult(this, requestCode, grantResults);
    }
}
