/*
 * Shows the result of a top-up: the amount paid and the payment type, both taken from the intent.
 * The confirm button notifies other screens through EventBus and then closes this one. The back
 * arrow only closes it.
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
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class RechargeSuccessActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_Real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_type)
    TextView tvType;
    private String num;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("充值结果");
        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        String serve = intent.getStringExtra("payType");
        String id = intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        // money must be a numeric string, or Double.valueOf throws. It is divided by 100 for
        // display, so "1500" becomes 15.0 and "99" becomes 0.99.
        double wei = Double.valueOf(money);
        double yuan = wei/100;
        // Appending a double to a string prints at least one decimal place, so the text reads 15.0
        // rather than 15.
        tvRealPay.setText("\uffe5"+yuan);
        tvType.setText(serve);
    }

    @Override
    public int getView() {
        return R.layout.activity_recharge_success;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_common})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_common:
                // Posts a MessageEvent with code 10005 on the default bus before closing, so
                // subscribers registered there receive it.
                EventBus.getDefault().post(new MessageEvent(10005));//通知首页
                finishActivity();
                break;
        }
    }

    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        //指定意图的数据
        Uri data = Uri.parse("tel:"+getString(R.string.telephone));
        intent.setData(data);

        startActivity(intent);
    }
}
