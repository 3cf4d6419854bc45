/*
 * Shows a web page named by the launching Intent under a title bar, with a load progress bar and a
 * bottom bar of two buttons. The service button's behaviour depends on an integer `type` extra and
 * the user's membership level read from `App`. `initView` reads the extras, configures the WebView
 * and its clients, then calls `initPopupWindow` to build whichever popup that type needs.
 * `onViewClicked` later reads the same `type` and level to show that popup, show an information or
 * upgrade dialog, or start `DredgeServiceActivity` with a service id, name and price. The
 * customer-service button confirms, checks CALL_PHONE, then either dials directly or asks for the
 * permission, and `onRequestPermissionsResult` finishes the call. `onPause` closes whichever
 * popups exist.
 */
package ck.gz.shopnc.java.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.sqlbean.ServicePrice;
import ck.gz.shopnc.java.myPopupWindow.DredgeMemberPopupWindow;
import ck.gz.shopnc.java.myPopupWindow.ServicePopupWindow;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    @BindView(R.id.ll_webview_bottom)
    LinearLayout llWebviewBottom;
    private String title;
    private ProgressBar progressbar;
    private ServicePopupWindow pwSpec;
    private DredgeMemberPopupWindow dredgeMemberPopupWindow;
    @BindView(R.id.webview)
    WebView webView;
    private String url;
    @BindView(R.id.tv_dredge_service)
    TextView tv_dredge_service;
    private String title_content;
    private String doctor_id;
    private ServicePrice servicePrice;
    /**
     * Selects the service flow for both `initPopupWindow` and `onViewClicked`; 0 when the extra is
     * absent, which builds no popup.
     */
    private int type;
    /**
     * Always holds `priceType1`; this is the only amount passed on to `DredgeServiceActivity`.
     */
    private String price;
    /**
     * When true the bottom bar is hidden, so neither button can be reached and the screen is a
     * plain page viewer.
     */
    private boolean flag = false;
    private String priceType1, priceType2, priceType3;
    private View share;
    /**
     * Request code matched in `onRequestPermissionsResult`; any other code there is ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Every input comes from the launching Intent; a missing string extra yields null and a
        // missing `type` yields 0.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        priceType1 = intent.getStringExtra("priceType1");
        priceType2 = intent.getStringExtra("priceType2");
        priceType3 = intent.getStringExtra("priceType3");
        // `priceType2` and `priceType3` reach only the popups; the checkout amount is fixed to the
        // first tier here.
        price = priceType1;
        type = intent.getIntExtra("type", 0);
        flag = intent.getBooleanExtra("flag", false);
        if (flag) {
            llWebviewBottom.setVisibility(View.GONE);
        } else {
            llWebviewBottom.setVisibility(View.VISIBLE);
        }
        initTitile();
        webView.loadUrl(url);
        webView = (WebView) findViewById(R.id.webview);
        progressbar = (ProgressBar) findViewById(R.id.progress);
        // For type 8, users whose level is not "1" see the button relabelled to open their medical
        // record, matching the type-8 branch in `onViewClicked` that opens `EMRActivity` for them.
        if (type == 8 && !App.getInstance().getLevel().equals("1")) {
            tv_dredge_service.setText("打开我的病历");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Settings are applied in sequence, so later calls replace earlier ones. The final state
        // is: JavaScript on, zoom with built-in controls on, no cache, app cache off, wide
        // viewport with overview mode, and DOM storage and database storage enabled.
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);



        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // This replaces the cache-first mode set above, so each load is fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        webView.setVerticalScrollbarOverlay(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, the page is laid out at its own viewport width and
        // initially scaled to fit the screen.
        settings.setLoadWithOverviewMode(true);
        // 支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // 可以执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        // Drives the progress bar from the page's load progress. For example, 45 shows the bar at
        // 45, and 100 sets it full and hides it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Resetting the maximum on every callback keeps the bar's range at 0–100, the same
                // scale as `newProgress`.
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

        // Only load errors are handled, each with a short toast. Because a WebViewClient is set,
        // followed links keep loading inside this WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewActivity.this, "服务器罢工了哦!!!", Toast.LENGTH_SHORT).show();
            }
        });
        initPopupWindow();
    }

    /**
     * Builds the popups once; the null checks make repeated calls reuse existing instances. Type 2
     * gets a two-option service popup in mode 1, every type above 2 gets one in mode 2, and type 1
     * gets the member popup with all three price tiers. Type 0 or negative builds nothing.
     */
    public void initPopupWindow() {
        if (pwSpec == null) {
            if (type == 2) {
                pwSpec = new ServicePopupWindow(this, "预约开单", "预约检查",
                        1, priceType1, priceType2);
            } else if (type > 2) {
                pwSpec = new ServicePopupWindow(this, "线上群聊会诊", "线下面对面会诊"
                        , 2, priceType1, priceType2);
            }
        }
        if (dredgeMemberPopupWindow == null) {
            if (type == 1) {
                dredgeMemberPopupWindow = new DredgeMemberPopupWindow(this, priceType1, priceType2, priceType3);
            }
        }

    }

    @Override
    public int getView() {
        return R.layout.activity_webview;
    }

    /**
     * The back arrow finishes the activity; the title text is the "title" extra, which is null
     * when that extra is absent.
     */
    protected void initTitile() {
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ivTitleLeft).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    /**
     * Handles both bottom-bar buttons. The service button branches on `type` and then on
     * membership level: it shows a popup, shows a dialog, opens another screen, or falls through
     * to the shared checkout start at the end of the case.
     */
    @OnClick({R.id.tv_dredge_service, R.id.tv_Customer_service})
    public void onViewClicked(View view) {
        // The level string must be numeric, because `Integer.parseInt` throws
        // `NumberFormatException` otherwise.
        int level = Integer.parseInt(App.getInstance().getLevel());
        // Only levels 2–5 get a name; the name is read only in the type-2 branch for levels above
        // 3, so there it is never null.
        String levelName = null;
        if (level == 2) {
            levelName = "普通会员";
        } else if (level == 3) {
            levelName = "高级会员";
        } else if (level == 4) {
            levelName = "VIP会员";
        } else if (level == 5) {
            levelName = "金卡VIP会员";
        }
        switch (view.getId()) {
            case R.id.tv_dredge_service:
                String orderForm_serveid = null;
                String orderForm_serve = null;
                // Type 1 always returns. Levels up to 4 get the member popup built for type 1, and
                // level 5 gets a notice that the service is already included.
                if (type == 1) {
                    if (level <= 4) {
                        dredgeMemberPopupWindow.showPopupWindow();
                    } else {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("尊敬的会员，您已经是金卡VIP会员，已享受“电子病历维护”服务，无须重新开通")
                                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    return;
                } else if (type == 2) {//预约开单
                    if (level == 3) {
                        pwSpec.showPopupWindow();
                        return;
                    } else if (level > 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                        builder.setMessage("尊敬的会员，您已经是" + levelName + "，已享受“预约服务”，无须重新开通。")
                                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    } else if (level == 2) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("尊敬的用户，预约服务是高级会员及以上的尊享服务，欲开通预约服务请您升级会员")
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent in = new Intent(WebViewActivity.this, MemberTypeActivity.class);
                                        in.putExtra("index", 3);
                                        startActivity(in);
                                    }
                                })
                                .show();
                    }
                    return;
                } else if (type == 3) {

                    // Type 3 has no level check and goes straight to checkout with service id S12.
                    orderForm_serveid = "S12";
                    orderForm_serve = getString(R.string.MDT2);
                } else if (type == 4) {
                    // Type 4 sends levels 3 and below to the upgrade prompt, which opens
                    // `MemberTypeActivity` at index 3. Only higher levels reach checkout with S8.
                    if (level <= 3) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("尊敬的用户，“导诊服务”服务是VIP会员及以上的尊享服务，欲开通预约服务请您升级会员")
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent in = new Intent(WebViewActivity.this, MemberTypeActivity.class);
                                        in.putExtra("index", 3);
                                        startActivity(in);
                                    }
                                })
                                .show();
                        return;
                    }
                    orderForm_serveid = "S8";
                    orderForm_serve = getString(R.string.LeadingExamining2);
                } else if (type == 5) {
                    // Type 5 checks out with S9 from level 3 up, and level 2 gets the upgrade
                    // prompt. Level 1 or lower matches neither branch and falls through to
                    // checkout with a null service id and name.
                    if (level >= 3) {
                        orderForm_serveid = "S9";
                        orderForm_serve = getString(R.string.BodyCheck4);
                    } else if (level > 1 && level < 3) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("尊敬的用户，“全身检查”服务是高级会员及以上的尊享服务，欲开通预约服务请您升级会员")
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent in = new Intent(WebViewActivity.this, MemberTypeActivity.class);
                                        in.putExtra("index", 3);
                                        startActivity(in);
                                    }
                                })
                                .show();
                        return;
                    }
                } else if (type == 6) {
                    // Type 6 always returns: levels 2 and below get the upgrade prompt, and higher
                    // levels open the mode-2 popup built for types above 2.
                    if (level <= 2) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("尊敬的用户，健康会诊是高级会员及以上的尊享服务，欲开通预约服务请您升级会员")
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent in = new Intent(WebViewActivity.this, MemberTypeActivity.class);
                                        in.putExtra("index", 3);
                                        startActivity(in);
                                    }
                                })
                                .show();
                    } else {
                        pwSpec.showPopupWindow();
                    }
                    return;
                } else if (type == 7) {
                    // Type 7 checks out with S7 only from level 4 up, and levels 2–3 get an
                    // upgrade prompt that opens `MemberTypeActivity` at index 4. Level 1 or lower
                    // falls through with null service fields.
                    if (level > 3) {
                        orderForm_serveid = "S7";
                        orderForm_serve = getString(R.string.vip);
                    } else if (level > 1 && level < 4) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("尊敬的用户，“VIP引诊”服务是VIP会员及以上的尊享服务，欲开通预约服务请您升级会员")
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent in = new Intent(WebViewActivity.this, MemberTypeActivity.class);
                                        in.putExtra("index", 4);
                                        startActivity(in);
                                    }
                                })
                                .show();
                        return;

                    }
                } else if (type == 8) {
                    // Type 8 checks out with S1 only for level 1; every other level opens
                    // `EMRActivity` directly instead.
                    if (level == 1) {
                        orderForm_serveid = "S1";
                        orderForm_serve = getString(R.string.EMRMaintain);
                    } else {
                        Intent in = new Intent(this, EMRActivity.class);
                        startActivity(in);
                        return;
                    }
                }
                // Shared checkout for the branches that do not return: types 3, 4, 5, 7, 8 and any
                // unlisted type, the last with null service id and name. For example, type 4 at
                // level 4 starts `DredgeServiceActivity` with S8 and `priceType1` as "money".
                Intent intent = new Intent(WebViewActivity.this, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serve", orderForm_serve);
                intent.putExtra("money", price);
                intent.putExtra("orderForm_serveid", orderForm_serveid);
                startActivity(intent);
                break;
            case R.id.tv_Customer_service:
                // Confirms before dialling; the permission check runs only after the user accepts
                // the dialog.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage("拨打客服电话: " + getString(R.string.telephone))
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //判断这个权限是否为授予的 如果没有被授予 那么返回的是-1 否则 为0
                                int hasEamPermission = ContextCompat.checkSelfPermission(WebViewActivity.this,
                                        Manifest.permission.CALL_PHONE);
                                // If CALL_PHONE is already granted it dials at once. Otherwise the
                                // next branch decides between the settings page and a runtime
                                // request.
                                if (hasEamPermission != PackageManager.PERMISSION_GRANTED) {
                                    //判断用户是否拒绝过这个权限请求
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(WebViewActivity.this
                                            , Manifest.permission.CALL_PHONE)) {
                                        Toast.makeText(WebViewActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                        //跳转到app设置界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);

                                    } else {
                                        // The outcome arrives in `onRequestPermissionsResult`
                                        // under `MY_PERMISSIONS_REQUEST_CALL_PHONE`.
                                        ActivityCompat.requestPermissions(
                                                WebViewActivity.this,
                                                new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                    }
                                } else {
                                    CallPhone();
                                }
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_CALL starts the call with no dialler confirmation and needs CALL_PHONE granted. Both
     * callers reach it only after a granted check or result.
     */
    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + getString(R.string.telephone));
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (pwSpec != null) {
            pwSpec.closePoperWindow();
        }
        if (dredgeMemberPopupWindow != null) {
            dredgeMemberPopupWindow.closePoperWindow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // 授权成功则拨打客服电话
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
