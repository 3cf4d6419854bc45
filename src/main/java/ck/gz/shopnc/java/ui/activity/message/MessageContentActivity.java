/*
 * Shows a remote page for one pedn_id in a WebView, with a progress bar that follows loading and a
 * toast when loading fails. initView reads the pedn_id extra, builds the page address from the
 * app's login key and that id, and starts loading. It then configures the WebView settings and
 * attaches the progress and error clients. initData requests details for the same pedn_id as JSON
 * using the same two parameters.
 */
package ck.gz.shopnc.java.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageContentActivity extends BaseActivity {

    WebView webView;
    private ProgressBar progressbar;
    private static final String TAG = "MessageContentActivity";
    /**
     * Read from the launching intent; it is 0 when the extra is absent.
     */
    private int pedn_id;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        pedn_id = intent.getIntExtra("pedn_id", 0);
        tvTitle.setText(R.string.pedn_details);

        webView = (WebView) this.findViewById(R.id.webView);
        progressbar = (ProgressBar) findViewById(R.id.progress);
        String loginKey = App.getInstance().getLoginKey();
        // The login key and pedn_id are passed as the user_token and pedn_id query parameters of
        // the page address.
        String url = "https://www.medapp.example/medapp/AppChat/AppQuestionnaire.jsp?user_token=" + loginKey + "&pedn_id=" + pedn_id;
        // Loading begins here, before any of the settings below are changed.
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Several settings are set more than once, and the last call wins. The WebView ends with
        // zoom and built-in zoom controls enabled and LOAD_NO_CACHE with app cache off.
        // JavaScript, DOM storage and databases are on, and a wide viewport is fitted to the
        // screen through overview mode.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webView.setVerticalScrollbarOverlay(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setMax(100);
                if (newProgress < 100) {
                    if (progressbar.getVisibility() != View.VISIBLE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                } else {
                    progressbar.setProgress(100);
                    progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(MessageContentActivity.this, "服务器罢工了哦!!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Requests the item details with user_token and pedn_id as query parameters; a failed request
     * is logged and reported with a toast.
     */
    private void initData() {
        String loginKey = App.getInstance().getLoginKey();
        OkHttpUtils
                .get()
                .url("https://www.medapp.example/medapp/InformationPlatformPatientApp/InformationDetailed.do")
                .addParams("user_token", loginKey)
                .addParams("pedn_id", String.valueOf(pedn_id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(MessageContentActivity.this, "获取资讯详情失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body is skipped. A body that is not JSON, or that lacks data,
                        // pedn_text, pedn_creationtime or pedn_title, raises a JSONException,
                        // which is caught and printed.
                        if (!response.isEmpty()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String pedn_text = data.getString("pedn_text");
                                int pedn_creationtime = data.getInt("pedn_creationtime");
                                String pedn_title = data.getString("pedn_title");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


    }

    @Override
    public int getView() {
        return R.layout.activity_message_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the back arrow is bound here, and it closes the screen.
     */
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
