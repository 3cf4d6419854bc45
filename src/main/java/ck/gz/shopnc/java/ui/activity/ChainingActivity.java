/*
 * Shows a web page under a title bar: the page comes from extra "url" and the title from
 * getPageTitle, which subclasses override to read another extra or return a fixed text. The left
 * title button closes the screen.
 */
package ck.gz.shopnc.java.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

/**
 * 聊天里的问卷/资讯链接：标题为 extra "name"，页面为 extra "url"
 */
public class ChainingActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int getView() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getPageTitle());
        WebSettings setting = webView.getSettings();
        // JavaScript and DOM storage are on so that scripted pages can run and keep local data.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        // A wide viewport with overview mode scales the page down to the screen width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        //页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Hook for subclasses; here it reads extra "name".
     */
    protected String getPageTitle() {
        return getIntent().getStringExtra("name");
    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
