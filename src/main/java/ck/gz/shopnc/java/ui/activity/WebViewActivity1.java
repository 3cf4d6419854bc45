/*
 * Shows the web page named by the launching intent's "url" extra in a WebView, under a title bar
 * and, unless the "flag" extra is true, above a bottom bar with a customer-service button and a
 * service-activation button. initView reads the extras, configures the WebView, and attaches
 * clients that report load errors and drive a progress bar. onViewClicked handles button clicks:
 * it parses the member level from App and, depending on the page's "type" extra, shows an
 * explanation dialog, opens a popup, opens another screen, or starts DredgeServiceActivity with a
 * service id, name and price. Dialing the hotline first checks the CALL_PHONE permission, and the
 * answer to a permission request arrives later in onRequestPermissionsResult. onPause closes any
 * open popups.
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
import ck.gz.shopnc.java.myPopupWindow.DredgeMemberPopupWindow;
import ck.gz.shopnc.java.myPopupWindow.ServicePopupWindow;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 展示html5页面的WebView
 */

public class WebViewActivity1 extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    /**
     * Request code passed to requestPermissions for CALL_PHONE; onRequestPermissionsResult matches
     * on it to know that the dial can go ahead.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;

    private String title;
    private String url;  //跳转的页面地址
    /**
     * Copied from the "flag" extra; true hides the bottom action bar, false or a missing extra
     * shows it.
     */
    private boolean flag=false;
    /**
     * Page kind from the "type" extra, 0 when absent; onViewClicked branches on the values 1 to 8,
     * and initView relabels the service button for 8.
     */
    private int type;
    /**
     * Popup shown by the service button for type 1 below level 5, and by follow-up results 3 and
     * 4; onPause closes it when it is not null.
     */
    private DredgeMemberPopupWindow dredgeMemberPopupWindow;
    /**
     * Popup shown by the service button for type 2 at level 3 and for type 6 above level 2; closed
     * in onPause when not null.
     */
    private ServicePopupWindow pwSpec;
    /**
     * Price text handed to DredgeServiceActivity as "money"; the type branches of onViewClicked
     * fill it from a string resource before the intent is built.
     */
    private String price;
    /**
     * Sent as the doctor_id query parameter by isFollowUpPermission.
     */
    private String doctor_id;

    @BindView(R.id.ll_webview_bottom)
    LinearLayout llWebviewBottom;
    @BindView(R.id.tv_dredge_service)
    TextView tv_dredge_service;

    @BindView(R.id.webview)
    WebView webView;
    private ProgressBar progressbar;
    private View share;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // All extras are read first, because the bottom-bar visibility, the title and the service
        // label below depend on them.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        flag = intent.getBooleanExtra("flag", false);

        if (flag){
            llWebviewBottom.setVisibility(View.GONE);
        }else{
            llWebviewBottom.setVisibility(View.VISIBLE);
        }

        // Needs title to be set already, since initTitile writes it into the title bar.
        initTitile();

        webView.loadUrl(url);
        webView = (WebView) findViewById(R.id.webview);
        progressbar = (ProgressBar) findViewById(R.id.progress);

        // On type 8 pages, any member whose level string is not "1" sees the button as opening
        // their medical record, matching onViewClicked, which sends such members to EMRActivity.
        if(type==8 && !App.getInstance().getLevel().equals("1")) {
            tv_dredge_service.setText("打开我的病历");
        }
        // Several settings below are set more than once, and each later call replaces the earlier
        // value. The page ends up with JavaScript on, zoom and built-in zoom controls on, a wide
        // viewport in overview mode, and no caching (LOAD_NO_CACHE, app cache off).
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access and cross-origin access from file URLs stay off while JavaScript is on.
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置适应Html5的一些方法，要是ajax能用，HTML5上的动画等就需要打开下面代码
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //缩放至屏幕的大小
        setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        setting.setSupportZoom(false);
        //取消WebView中缩放组件
        setting.setBuiltInZoomControls(false);
        // Replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so every load goes to the network.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAppCacheEnabled(false);
        //滚动条有叠加样式
        webView.setVerticalScrollbarOverlay(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // Turns the zoom controls and zoom support back on after they were switched off just
        // above.
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setting.setJavaScriptEnabled(true);
        // Only error reporting is overridden; links clicked in the page keep the default
        // WebViewClient handling and load inside this WebView.
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewActivity1.this, "服务器罢工了哦!!!", Toast.LENGTH_SHORT).show();
            }

        };
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. Values below 100 show the bar and set it, and 100
                // fills it and hides it; for example, a report of 40 shows the bar at 40, and a
                // later 100 hides it.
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
        };
        //WebChromeClient是辅助WebView处理Javascript的对话框，网站图标，网站title，加载进度等
        webView.setWebChromeClient(mWebChromeClient);
        //WebViewClient主要帮助WebView处理各种通知、请求事件
        webView.setWebViewClient(mWebViewClient);

        initPopupWindow();
    }

    /**
     * Asks the server whether this patient may book a follow-up with doctor_id, then updates the
     * service button from the JSON reply in the asynchronous callback.
     */
    public void isFollowUpPermission() {   //是否复诊查询
        String memberID = App.getInstance().getMemberID();
        OkHttpUtils.get().url("http://www.clinic-app.example/api/ServiceModular/JudgeFUInquiry.do").addParams("doctor_id", doctor_id).addParams("patient_id", memberID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A state of 0 means the query succeeded; any other state only shows a
                            // failure toast.
                            int state = object.getInt("state");
                            if (state == 0) {
                                int data = object.getInt("data");
                                // data 0 relabels the button to open the medical record. Any other
                                // value relabels it to activate the service, after first showing
                                // the membership dialog for 1 or the member popup for 3 or 4; 2
                                // and other values only relabel it.
                                if (data == 0) {
                                    tv_dredge_service.setText("打开我的病历");
                                } else {
                                    if (data == 1) {
                                        final String message = "你目前的会员等级不支持聊天";
                                        new AlertDialog.Builder(WebViewActivity1.this).setTitle("温馨提示")
                                                .setMessage(message)
                                                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Opens MemberTypeActivity with index 2, unlike the
                                                        // index 3 or 4 used by the upgrade dialogs in
                                                        // onViewClicked.
                                                        Intent intent = new Intent(WebViewActivity1.this, MemberTypeActivity.class);
                                                        intent.putExtra("index", 2);
                                                        startActivity(intent);
                                                    }
                                                }).show();
                                    } else if (data == 3) {
                                        dredgeMemberPopupWindow.showPopupWindow();
                                    } else if (data == 4) {
                                        dredgeMemberPopupWindow.showPopupWindow();
                                    }
                                    tv_dredge_service.setText("开通服务");
                                }
                            } else {
                                Toast.makeText(WebViewActivity1.this, "查询失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public void initPopupWindow() {

    }

    @Override
    public int getView() {
        return R.layout.activity_webview;
    }
    /**
     * Wires the back arrow to finish the activity and puts the title extra into the title bar; the
     * views are found by id, so the layout from getView must contain ivTitleLeft and tvTitle.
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

    @OnClick({R.id.tv_Customer_service, R.id.tv_dredge_service})
    public void onViewClicked(View view) {
        // The level arrives as a string and must parse as an integer, or parseInt throws before
        // either button is handled. Levels 2 to 5 map to the display names used in the type 2
        // message.
        String levelStr = App.getInstance().getLevel();
        int level = Integer.parseInt(levelStr);
        String upLv = null;
        if (level == 2) {
            upLv = "普通会员";
        } else if (level == 3) {
            upLv = "高级会员";
        } else if (level == 4) {
            upLv = "VIP会员";
        } else if (level == 5) {
            upLv = "金卡VIP会员";
        }
        switch (view.getId()) {
            case R.id.tv_Customer_service:   //客服
                // Shows the hotline number from R.string.telephone, and on confirm checks the
                // CALL_PHONE permission before dialing.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("拨打客服电话: " + getString(R.string.telephone))
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //判断是否有权限
                                if (ContextCompat.checkSelfPermission(WebViewActivity1.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //判断是否需要向用户解释为什么需要申请该权限
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(WebViewActivity1.this, Manifest.permission.CALL_PHONE)) {
                                        // When the system says a rationale should be shown, the
                                        // app opens its own settings page instead of asking again;
                                        // dialing then waits until the user grants the permission
                                        // there and taps again.
                                        Toast.makeText(WebViewActivity1.this, "请授权！", Toast.LENGTH_LONG).show();
                                        //跳转到应用设置界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } else {
                                        //请求权限
                                        ActivityCompat.requestPermissions(WebViewActivity1.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                    }
                                } else {
                                    //拨打电话
                                    CallPhone();
                                }
                            }
                        }).show();


                break;
            case R.id.tv_dredge_service:     //开通服务
                // Service id and name stay null unless a type branch below fills them; branches
                // that only show a dialog or popup break out of the switch before the
                // DredgeServiceActivity intent is built.
                String orderForm_serveid = null;
                String orderForm_serve = null;
                if (type == 1) {   //建立电子病历
                    // Level 5 already includes record maintenance, so it gets only an
                    // informational dialog; lower levels get the member popup.
                    if (level > 4) {
                        new AlertDialog.Builder(this)
                                .setMessage("尊敬的会员，您已经是金卡VIP会员，已享受“电子病历维护”服务，无须重新开通")
                                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        dredgeMemberPopupWindow.showPopupWindow();
                    }
                    break;
                } else if (type == 2) {    //预约服务

                    // Level 3 buys the service through the popup, and levels above 3 are told they
                    // already have it; for example, level 4 reads "VIP会员". Level 2 is sent to
                    // upgrade.
                    if (level == 3) {
                        pwSpec.showPopupWindow();
                    } else if (level > 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        String message = "尊敬的会员，您已经是" + upLv + "，已享受“预约服务”，无须重新开通。";
                        builder.setMessage(message)
                                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else if (level == 2) {
                        String message = "尊敬的用户，预约服务是高级会员及以上的尊享服务，欲开通预约服务请您升级会员";
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(WebViewActivity1.this, MemberTypeActivity.class);
                                        intent.putExtra("index", 3);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }
                    break;
                } else if (type == 3) {       //多学科
                    // Type 3 has no level check, so every member continues to
                    // DredgeServiceActivity with service S12.
                    orderForm_serveid = "S12"; //多学科
                    orderForm_serve = getString(R.string.MDT2);
                    price = getString(R.string.mdt_price);
                } else if (type == 4) {         //导诊服务
                    // Below level 4 the upgrade dialog shows and break skips the order screen;
                    // from level 4 on, the order uses S8.
                    if (level < 4) {
                        String message = "尊敬的用户，“导诊服务”服务是VIP会员及以上的尊享服务，欲开通预约服务请您升级会员";
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(WebViewActivity1.this, MemberTypeActivity.class);
                                        intent.putExtra("index", 3);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    } else if (level > 3) {
                        orderForm_serveid = "S8";
                        orderForm_serve = getString(R.string.LeadingExamining2);
                        price = getString(R.string.hospital_guide_price);
                    }
                } else if (type == 5) {       //全身检查
                    // Levels 3 and up order S9; level 2 sees the upgrade dialog and stops there.
                    if (level >= 3) {
                        orderForm_serveid = "S9";
                        orderForm_serve = getString(R.string.BodyCheck4);
                        price = getString(R.string.The_whole_body_check_price);
                    } else if (level > 1 && level < 3) {
                        String message = "尊敬的用户，“全身检查”服务是高级会员及以上的尊享服务，欲开通预约服务请您升级会员";
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(WebViewActivity1.this, MemberTypeActivity.class);
                                        intent.putExtra("index", 3);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    }
                } else if (type == 6) {    //健康会诊
                    // Above level 2 the popup handles the purchase, and levels 2 and below see the
                    // upgrade dialog; both paths break, so no order screen starts.
                    if (level > 2) {
                        pwSpec.showPopupWindow();
                    } else {
                        String message = "尊敬的用户，健康会诊是高级会员及以上的尊享服务，欲开通预约服务请您升级会员";
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(WebViewActivity1.this, MemberTypeActivity.class);
                                        intent.putExtra("index", 3);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }
                    break;
                } else if (type == 7) {             //引诊服务
                    // Levels 4 and up order S7; levels 2 and 3 get the upgrade dialog, which opens
                    // MemberTypeActivity with index 4 instead of 3.
                    if (level > 3) {
                        orderForm_serveid = "S7";
                        orderForm_serve = getString(R.string.vip);
                        price = getString(R.string.Guide_clinical_price);
                    } else if (level > 1 && level < 4) {
                        String message = "尊敬的用户，“VIP引诊”服务是VIP会员及以上的尊享服务，欲开通预约服务请您升级会员";
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setNegativeButton(R.string.upload_member, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(WebViewActivity1.this, MemberTypeActivity.class);
                                        intent.putExtra("index", 4);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    }
                } else if (type == 8) {        //电子病历 or 复诊
                    // Members above level 1 already have the record, so they go straight to
                    // EMRActivity and return; level 1 orders maintenance as S1.
                    if (level != 1) {
                        Intent intent1 = new Intent(this, EMRActivity.class);
                        startActivity(intent1);
                        return;
                    } else {
                        orderForm_serveid = "S1";
                        orderForm_serve = getString(R.string.EMRMaintain);
                        price = getString(R.string.EMR_price);
                    }
                }
                // Builds the order from whatever the branch above filled in, passing the service
                // name, the price as "money", and the service id.
                Intent intent = new Intent(this, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serve", orderForm_serve);
                intent.putExtra("money", price);
                intent.putExtra("orderForm_serveid", orderForm_serveid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a direct ACTION_CALL to the hotline number; both callers reach it only after
     * CALL_PHONE is granted, either in the dialog check or in the permission result.
     */
    private void CallPhone() {
        //意图：想干什么事
        Intent intent = new Intent();
        //设置动作
        intent.setAction(Intent.ACTION_CALL);
        //设置数据
        Uri data = Uri.parse("tel:" + getString(R.string.telephone));
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Popups are closed whenever the activity leaves the foreground; the null checks cover
        // popups that were never created.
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
            // Only the call-phone request is handled; an empty grantResults, as from a cancelled
            // request, counts as a refusal.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                //如果用户取消，permissions可能为null.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

}
