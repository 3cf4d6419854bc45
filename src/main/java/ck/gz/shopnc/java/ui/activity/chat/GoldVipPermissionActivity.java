/*
 * Shows a membership-permission page. A WebView loads the URL passed in the Intent, and a bottom
 * button either offers a customer-service call or opens the payment screen, depending on its
 * label. The Intent's title, price and service id are kept in fields for those clicks. A
 * CallingStateListener is started in initView and stopped in onDestroy. While it runs, each
 * phone-state change reaches onCallStateChanged, and the dialling state shows a dialog that can
 * open BindDoctorActivity with fixed gold-card VIP extras.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.interfacee.CallingStateListener;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;
import ck.gz.shopnc.java.utlis.CallUtils;
import ck.gz.shopnc.java.utlis.LogHelper;

public class GoldVipPermissionActivity extends BaseActivity implements CallingStateListener.OnCallStateChangedListener {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.llRegular)
    TextView llRegular;
    /**
     * These four values are copied from the launching Intent in initView and reused by the click
     * and call-state handlers.
     */
    private String url;
    private String orderForm_serveid;
    private String money;
    private String title;
    private static final String TAG = "GoldCardVIPFragment";
    /**
     * Created in initView and stopped in onDestroy. The null check there covers a destroy that
     * happens before initView ran.
     */
    private CallingStateListener mCallingStateListener;

    @Override
    protected void initView() {
        ivTitleLeft.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        llRegular.setText("立即开通");
        tvRight.setText("完成");
        url = getIntent().getStringExtra("url");
        money = getIntent().getStringExtra("price");
      orderForm_serveid = getIntent().getStringExtra("orderForm_serveid");
        tvTitle.setText(title);
       webView.loadUrl(url);

        webView.getSettings().setJavaScriptEnabled(true);
        // Several settings below are set more than once, and each later call replaces the earlier
        // value. The page ends up with caching off (LOAD_NO_CACHE), app cache off, JavaScript on,
        // and zoom with built-in zoom controls on.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);//打开本地DOM存储
        webSettings.setDatabaseEnabled(true);//打开本地缓存提供JS调用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//取消所有缓存方式
        webSettings.setAppCacheEnabled(false);//设置应用程序缓存
        webView.setVerticalScrollbarOverlay(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);//缩放操作
        webSettings.setSupportZoom(true);//支持缩放，默认true
        webSettings.setJavaScriptEnabled(true);
        // Only load errors are overridden: a failed load shows a toast. The default WebViewClient
        // behaviour keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(GoldVipPermissionActivity.this, "服务器罢工了哦!!!", Toast.LENGTH_SHORT).show();
            }
        });
        // Registers this activity as the receiver of phone-state codes. Listening begins
        // immediately and runs until onDestroy.
        mCallingStateListener = new CallingStateListener(this);
        mCallingStateListener.setOnCallStateChangedListener(this);
        mCallingStateListener.startListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCallingStateListener!=null){
            mCallingStateListener.stopListener();
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_regular_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llRegular, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llRegular:
                // Branching compares the literal label text. initView sets the label to one of the
                // two call labels, so the call dialog is the branch taken. Changing that text
                // without updating these comparisons makes the click do nothing.
                String title = llRegular.getText().toString();
                if (title.equals("立刻咨询") || title.equals("立即开通")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    // The call starts only when the dialog's single button is pressed. Dismissing
                    // the dialog any other way places no call.
                    builder1.setMessage("拨打客服电话: " + getString(R.string.telephone)).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CallUtils.toCall(GoldVipPermissionActivity.this);
                        }
                    }).show();
                } else if (title.equals("立刻支付")) {
                    // The payment screen receives the service id, page title and price taken from
                    // this screen's Intent.
                    Intent intent = new Intent(this, DredgeServiceActivity.class);
                    intent.putExtra("orderForm_serveid", orderForm_serveid);
                    // this.title is the Intent's page title field, not the local title variable
                    // above, which holds the button label.
                    intent.putExtra("orderForm_serve", this.title);
                    intent.putExtra("money", money);
                    startActivity(intent);
                }
                break;
            case R.id.tvRight:
                finishActivity();
                break;
        }
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            //挂断
            case 0:
                LogHelper.i(TAG, "当前状态为挂断");
                break;
            //接听
            case 1:
                LogHelper.i(TAG, "当前状态为接听");
                break;
            //拨打
            case 2:
                LogHelper.i(TAG, "当前状态为拨打，拨打号码：" + incomingNumber);
                // A new dialog is built each time state 2 arrives, so repeated reports stack
                // dialogs.
                new AlertDialog.Builder(GoldVipPermissionActivity.this)
                        .setMessage("若需要增值服务，请在服务菜单界面购买")
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(getString(R.string.Become_member), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(GoldVipPermissionActivity.this, BindDoctorActivity.class);
                        // Without a price, BindDoctorActivity is not opened and only a toast
                        // appears. money is the price extra read in initView.
                        if (TextUtils.isEmpty(money)) {
                            Toast.makeText(GoldVipPermissionActivity.this, "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                        } else {
                            intent.putExtra("price", money);
                            // These extras are fixed to the gold-card VIP tier (id M5, level 5),
                            // whatever service id this screen was opened with.
                            intent.putExtra("orderForm_serveid", "M5");
                            intent.putExtra("orderForm_serve", "金卡VIP会员");
                            intent.putExtra("level", "5");
                            startActivity(intent);
                        }
                    }
                }).show();
                break;
            //振铃
            case 3:
                LogHelper.i(TAG, "当前状态为响铃，来电号码：" + incomingNumber);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallUtils.onPermissionResult(this, requestCode, grantResults);
    }
}
