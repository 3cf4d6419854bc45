/*
 * Shows one order, fetched with the order_id intent extra, and offers a call to customer service
 * and, for unpaid orders, a jump to DredgeServiceActivity. initView reads the extra and calls
 * initData; its response fills the view fields and the order fields that the payment intent later
 * copies. The payment state code chooses the status label text, and that text later decides
 * whether tapping the label opens payment. Calling the service number goes through a runtime
 * CALL_PHONE check, and onRequestPermissionsResult places the call after a grant.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.OrderDetails;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;
import ck.gz.shopnc.java.view.DrawCenterView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class IndentDetailsActivity extends BaseActivity {


    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivPictureIndent)
    ImageView ivPictureIndent;
    @BindView(R.id.tvCountIndent)
    TextView tvCountIndent;
    @BindView(R.id.tvPriceIndent)
    TextView tvPriceIndent;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_numbering)
    TextView tvNumbering;
    @BindView(R.id.tv_isPay)
    TextView tvIsPay;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_consulting_service)
    DrawCenterView tvConsultingService;
    @BindView(R.id.rl_indent_details)
    RelativeLayout rlIndentDetails;
    /**
     * The four order fields are set by the order response and forwarded as extras when the payment
     * screen is opened.
     */
    private String order_id;
    private String orderForm_serve;
    private String orderForm_serveid;
    private double orderForm_money;
    /**
     * Request code 16; onRequestPermissionsResult compares against it to recognise the CALL_PHONE
     * request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.indent_details);
        Intent intent = getIntent();
        // Is null if the launching intent did not carry an order_id extra.
        order_id = intent.getStringExtra("order_id");
        initData(order_id);
    }

    private void initData(String order_id) {
        String url = "http://api.medapp.example/app/PurchaseModule/OrderDetails.do";
        OkHttpUtils.get()
                .url(url)
                .addParams("orderid", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(IndentDetailsActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OrderDetails orderDetails = new Gson().fromJson(response, OrderDetails.class);
                        // Here success means a parsed state of exactly 200; any other value shows
                        // the query-failure toast.
                        if (orderDetails.getState() == 200) {
                            OrderDetails.DataBean data = orderDetails.getData();
                            if (data != null) {
                                orderForm_serve = data.getOrderForm_serve();
                                orderForm_serveid = data.getOrderForm_serveid();
                                orderForm_money = data.getOrderForm_money();
                                tvServiceName.setText(orderForm_serve);
                                tvName.setText(App.getInstance().getUserName());
                                tvTelephone.setText(App.getInstance().getNum());
                                tvNumbering.setText("订单编号：" + data.getOrderid());
                                tvPriceIndent.setText(data.getOrderForm_money() + "");
                                // Maps the state code to a label: 1 gives 付款, 2 gives 服务中, 3 gives
                                // 已关闭 on a grey background; any other code leaves the label as it
                                // was.
                                int payment_state = data.getPayment_state();
                                if (payment_state==1){
                                   tvIsPay.setText("付款");
                                }else if (payment_state==2){
                                    tvIsPay.setText("服务中");
                                }else if (payment_state==3){
                                    tvIsPay.setText("已关闭");
                                    tvIsPay.setBackgroundColor(Color.GRAY);
                                }

                                tvCreateTime.setText("创建订单时间:" + data.getOrderForm_time());
                                // Picks the product image by exact service-name match, with two
                                // pairs of names sharing an image; orderForm_serve must be
                                // non-null here, and an unmatched name keeps the current image.
                                if (orderForm_serve.equals("MDT会诊")) {
                                    ivPictureIndent.setImageResource(R.drawable.mdts);
                                } else if (orderForm_serve.equals("VIP会诊")) {
                                    ivPictureIndent.setImageResource(R.drawable.vip1);
                                } else if (orderForm_serve.equals("导诊服务")) {
                                    ivPictureIndent.setImageResource(R.drawable.service1);
                                } else if (orderForm_serve.equals("电子病历维护")) {
                                    ivPictureIndent.setImageResource(R.drawable.emr);
                                } else if (orderForm_serve.equals("健康会诊")) {
                                    ivPictureIndent.setImageResource(R.drawable.health_consultation1);
                                } else if (orderForm_serve.equals("全身检查")) {
                                    ivPictureIndent.setImageResource(R.drawable.all_check);
                                } else if (orderForm_serve.equals("线上群聊会诊") || orderForm_serve.equals("线下面对面会诊")) {
                                    ivPictureIndent.setImageResource(R.drawable.consultation);
                                } else if (orderForm_serve.equals("预约开单") || orderForm_serve.equals("预约检查")) {
                                    ivPictureIndent.setImageResource(R.drawable.check);
                                }
                            }
                        }else {
                           String msg= orderDetails.getMessage();
                            Toast.makeText(IndentDetailsActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public int getView() {
        return R.layout.activity_indent_details;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_consulting_service, R.id.tv_isPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_consulting_service:
                /*联系客服*/
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                // The dialog's only button is the negative one labelled 确定, and tapping it starts
                // the permission flow.
                builder1.setMessage("拨打客服电话: " + getString(R.string.telephone))
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                /* 在Android6.0中，CALL_PHONE权限属于危险权限，需要进行运行检测*/
                                if (ContextCompat.checkSelfPermission(IndentDetailsActivity.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//没有权限的逻辑
                                    // When the system says a rationale should be shown, the user
                                    // is sent to this app's settings page to grant the permission
                                    // by hand, and no call is placed.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(IndentDetailsActivity.this,
                                            Manifest.permission.CALL_PHONE)) {
                                        Toast.makeText(IndentDetailsActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                        //跳转到系统设置权限页面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        return;
                                    }
                                    //申请权限
                                    ActivityCompat.requestPermissions(IndentDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                } else {
                                    //有权限的逻辑
                                    CallPhone();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.tv_isPay:
                // Payment opens only when the label reads exactly 付款, which initData sets only for
                // payment_state 1.
                if (tvIsPay.getText().toString().equals("付款")) {
                    Intent intent = new Intent(this, DredgeServiceActivity.class);
                    intent.putExtra("orderForm_serveid", orderForm_serveid);
                    intent.putExtra("orderForm_serve", orderForm_serve);
                    // The amount travels as text, e.g. 99.0 becomes "99.0".
                    intent.putExtra("money", String.valueOf(orderForm_money));
                    intent.putExtra("orderId", order_id);
                    startActivity(intent);
                }
                break;
        }
    }

    /*调用系统拨号*/
    private void CallPhone() {
        // ACTION_CALL dials straight away and needs CALL_PHONE; it is reached only after the check
        // passes or a grant arrives.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + getString(R.string.telephone));
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls only when the request code matches and the first result is a grant; a denial, or
        // an empty result from a cancelled request, does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CallPhone();
        }
    }
}
