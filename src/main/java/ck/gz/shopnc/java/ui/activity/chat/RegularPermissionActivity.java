/*
 * Displays a service description page in a WebView and lets the user either call customer service
 * or go on to buy the service. initView reads the title, url, price, service id and level from the
 * intent, loads the url and configures the WebView. Tapping the bottom button either runs the
 * phone-call flow, which may first ask for the CALL_PHONE permission and then finish in
 * onRequestPermissionsResult, or forwards the purchase details to DredgeMemberActivity1. The right
 * title button closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

/**
 * 标准权限界面
 */
public class RegularPermissionActivity extends BaseActivity {
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llRegular)
    TextView llRegular;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.webview)
    WebView webView;
    private String title;
    private String url;
    /**
     * Price text from the intent; an empty or absent value blocks the purchase path.
     */
    private String money;
    private String orderForm_serveid;
    /**
     * Starts as an empty string, but initView replaces it with the "level" extra, which is null
     * when absent; it is forwarded unchanged to the purchase screen.
     */
    private String level ="";

    @Override
    protected void initView() {
        ivTitleLeft.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        level = getIntent().getStringExtra("level");
        // onViewClicked compares this label with a fixed string to choose between the phone-call
        // path and the purchase path, so changing either text changes which path a tap takes.
        llRegular.setText(R.string.atOnceDredge1);
        tvRight.setText("完成");
        url = getIntent().getStringExtra("url");
        money = getIntent().getStringExtra("money");
        orderForm_serveid = getIntent().getStringExtra("orderForm_serveid");
        tvTitle.setText(title);
        webView.loadUrl(url);


        // These settings apply in order, and later calls replace earlier ones. The effective
        // result is JavaScript on, zoom supported with built-in controls, LOAD_NO_CACHE with app
        // cache off, and a wide viewport in overview mode.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        WebSettings webSettings1 = webView.getSettings();
        webSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings1.setAllowFileAccess(true); //设置可以访问文件
        webSettings1.setSupportZoom(true); //支持缩放
        webSettings1.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings1.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings1.setDomStorageEnabled(true);
        webSettings1.setDatabaseEnabled(true);
        webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings1.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings1.setSupportZoom(false);
        webSettings1.setBuiltInZoomControls(false);
        webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings1.setAppCacheEnabled(false);
        webView.setVerticalScrollbarOverlay(true);
        webSettings1.setUseWideViewPort(true);
        webSettings1.setLoadWithOverviewMode(true);
        webSettings1.setBuiltInZoomControls(true);
        webSettings1.setSupportZoom(true);
        webSettings1.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each load error only shows a short toast, so the WebView keeps whatever it
                // displays for the failure.
                Toast.makeText(RegularPermissionActivity.this, "服务器罢工了哦!!!",Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public int getView() {
        return R.layout.activity_regular_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llRegular, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llRegular:
                if (llRegular.getText().toString().equals("立刻咨询")) {
                    // The dialog's message shows the number from R.string.telephone, and its
                    // single button starts the call flow.
                    AlertDialog.Builder builder =new AlertDialog.Builder(this);
                    builder.setMessage("拨打客服电话: "+getString(R.string.telephone)).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL needs CALL_PHONE, so the permission is checked on every
                            // confirmation rather than once.
                            if (ContextCompat.checkSelfPermission(RegularPermissionActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // This is true after an earlier refusal; the user is then sent to
                                // this app's system settings page to grant the permission by hand
                                // instead of being asked again.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(RegularPermissionActivity.this,
                                        Manifest.permission.CALL_PHONE)) {
                                    Toast.makeText(RegularPermissionActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);

                                } else {

                                    // The answer arrives later in onRequestPermissionsResult under
                                    // request code 12, which places the call if it was granted.
                                    ActivityCompat.requestPermissions(RegularPermissionActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            MY_PERMISSIONS_REQUEST_CALL_PHONE);

                                }
                            } else {
                                CallPhone();
                            }

                        }
                    }).show();



                } else {
                    Intent intent = new Intent(this, DredgeMemberActivity1.class);
                    // Without a price nothing is started; the user only sees the toast and can tap
                    // again.
                    if (TextUtils.isEmpty(money)) {
                        Toast.makeText(this, "网络太差，未获取到价格", Toast.LENGTH_SHORT).show();
                    }else {
                        // Passes the price, service id, page title as "orderForm_serve" and level
                        // under these keys.
                        intent.putExtra("price", money);
                        intent.putExtra("orderForm_serveid",orderForm_serveid);
                        intent.putExtra("orderForm_serve",title);
                        intent.putExtra("level",level);

                        startActivity(intent);
                    }
                }
                break;
            case R.id.tvRight:
                finishActivity();
                break;
        }
    }

    /**
     * Request code that ties requestPermissions to onRequestPermissionsResult; results with any
     * other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can deliver an empty grantResults array, hence the length check
        // before reading the first entry.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CallPhone();
        }
    }

    /**
     * Dials the number from R.string.telephone directly with ACTION_CALL rather than opening the
     * dialer; it is reached only on the already-granted branch or after a grant.
     */
    private void CallPhone() {
        Intent intent = new Intent();
        //设置拨打电话的动作
        intent.setAction(Intent.ACTION_CALL);
        //设置拨打电话的号码
        Uri data = Uri.parse("tel:" + getString(R.string.telephone));
        intent.setData(data);
        startActivity(intent);

    }

}
