/*
 * Shows a web page about the benefits of the logged-in user's membership level and lets them go on
 * to the next level. initView turns the numeric level from App into a title and a page address. It
 * sets the title bar, loads the page, and then configures the WebView, its progress bar and an
 * error toast. Tapping the tv_dredge_service button opens MemberTypeActivity with the next level
 * as its index.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;

public class EquityServiceActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    /**
     * Title text picked in initView from the level. It stays null for any level outside 2 to 5,
     * and so does the page address.
     */
    String name = null;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_dredge_service)
    TextView tv_dredge_service;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //初始化标题
        String loginlevel = App.getInstance().getLevel();
        // getLevel must return a decimal integer string. A null or non-numeric value makes
        // parseInt throw NumberFormatException, so initView stops here.
        int level = Integer.parseInt(loginlevel);
        String url = null;
        // Levels 2 to 5 each map to one title and one intro page. For example, level 4 gives the
        // VIP title and its page.
        if (level == 2){
            name = "普通会员";
            url = "http://www.clinic-app.example/medapp/AppHtml/PatientApp/PermissionsIntroduction/OrdinaryMember_2.jsp";
        }else if (level == 3){
            name = "高级会员";
            url ="http://www.clinic-app.example/medapp/AppHtml/PatientApp/PermissionsIntroduction/SeniorMember_2.jsp";
        }else if (level == 4){
            name = "VIP会员";
            url ="http://www.clinic-app.example/medapp/AppHtml/PatientApp/PermissionsIntroduction/VipMember_2.jsp";
        }else if (level == 5){
            name = "金卡VIP会员";
            url ="http://www.clinic-app.example/medapp/AppHtml/PatientApp/PermissionsIntroduction/GoldenCardVipMember_2.jsp";
        }
        initTitile(name);
        //根据url加载页面
       webView.loadUrl(url);
        webView = (WebView) findViewById(R.id.webview);
        progressbar = (ProgressBar) findViewById(R.id.progress);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持打开新的网页功能
        webSettings.setAllowFileAccess(false);//不允许访问本地文件
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Several settings below are written more than once, and the last call is the one in
        // effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置初始化时的屏幕密度
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //一开始不让用户放大或缩小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //缓存模式设置为不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        //纵向滚动条覆盖在内容上
        webView.setVerticalScrollbarOverlay(true);
        // A wide viewport with overview mode lays the page out at its viewport width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // These turn zoom and the built-in zoom controls back on after they were switched off just
        // above, so zooming ends up enabled.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as 0 to 100. The bar is shown while loading and hidden at 100.
                // For example, a value of 40 sets the bar to 40 and makes it visible if it was
                // hidden.
                progressbar.setMax(100);
                if (newProgress < 100) {
                    if (progressbar.getVisibility() != View.VISIBLE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                } else {
                    progressbar.setProgress(100);
                    progressbar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Only the four-argument onReceivedError is overridden here, so an error reported through
        // it shows a short toast and nothing more.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(EquityServiceActivity.this, "服务器罢工了哦!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_equity__serivice;
    }

    /**
     * 初始化TitleBar
     */
    protected void  initTitile(String Title){
        // The back arrow closes this screen.
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ivTitleLeft).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tvTitle)).setText(Title);
    }
    @OnClick(R.id.tv_dredge_service)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dredge_service: //开通
                String loginlevel = App.getInstance().getLevel();
                // The level is read again here with the same numeric-string rule. The next screen
                // gets level + 1, so level 3 sends index 4.
                int  level = Integer.parseInt(loginlevel);

                Intent intent = new Intent(this, MemberTypeActivity.class);
                intent.putExtra("index",level + 1);
                startActivity(intent);
                break;
        }
    }
}
