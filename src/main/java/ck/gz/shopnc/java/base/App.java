/*
 * Sets up the process-wide libraries when the app starts and keeps the signed-in session's values
 * for other code to read. attachBaseContext installs MultiDex. onCreate then stores the singleton,
 * configures logging and builds one OkHttpClient, which OkHttpUtils always uses and Glide uses
 * when SERVER is set. It then starts LitePal, SPUtils and JPush and reloads the login key, member
 * ID, level, name and num from SPUtils. Those values live in fields with getters and setters, and
 * conectToService calls initSocketClient only when a login key is present. A static block sets the
 * default pull-to-refresh header and footer before any instance exists.
 */
package ck.gz.shopnc.java.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.utlis.ForegroundCallbacks;
import ck.gz.shopnc.java.utlis.HeartbeatThead;
import ck.gz.shopnc.java.utlis.SPUtils;
import ck.gz.shopnc.java.utlis.SendMessageUtils;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ViewTarget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * The setting "clinic.server" (host:port): when set, the app talks to that server instead of the
     * addresses written in the code.
     */
    public static final String SERVER = System.getProperty("clinic.server");
    public static final int ROUND = 10;
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created;
     * setInstance can overwrite it.
     */
    private static App instance;
    private String memberID;
    /**
     * Static, so it reads 0 until setActionBarHeight runs, and every caller sees the same value.
     */
    private static int mActionBarHeight; //标题栏高度
    private String loginKey;
    private boolean IMConnect = false;
    /**
     * Public and static, so it can be written directly or through setOrderid; both reach the same
     * field.
     */
    public static String orderid;
    private String num;
    private String level;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private boolean IMNotification = true;
    private String apkPath;


    public static String getOrderid() {
        return orderid;
    }

    public static void setOrderid(String orderid) {
        App.orderid = orderid;
    }
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLevel() {
        return level;
    }

    public static void setInstance(App instance) {
        App.instance = instance;
    }

    private boolean showNum = true;
    /**
     * Null until conectToService runs with a non-empty login key or setSendMessageUtils is called.
     */
    private SendMessageUtils sendMessageUtils;
    private String memberAvatar;
    private String lastRoomId;
    private String lastRoomName;
    private boolean IsCheckLogin;
    private String userName;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate() and the library setup there, so
        // classes from them can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Stored right after super.onCreate, so getInstance returns this App from here on.
        instance = this;
        Log.d("dfdfdf","getSendMessageUtils");
        ZXingLibrary.initDisplayOpinion(this);
        //设置logcat 标签前缀
        LogUtils.getLogConfig()
                .configAllowLog(true)//是否输出log
                .configTagPrefix("MyAppName")
                .configShowBorders(true)//是否排版显示 false 可以节约内存
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");

        // One client carries the logging interceptor and, when SERVER is set, the redirect
        // interceptor. OkHttpUtils always uses this same object, and Glide uses it only in the
        // SERVER case.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("abcdefg"));
        if (SERVER != null) {
            // the setting: every request goes to that host and port, with its own path and query
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    HttpUrl url = chain.request().url().newBuilder().scheme("http")
                            .host(SERVER.split(":")[0]).port(Integer.parseInt(SERVER.split(":")[1])).build();
                    // Sends a copy of the original request with only the URL swapped, so method,
                    // headers and body are kept.
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            });
        }
        OkHttpClient okHttpClient = clientBuilder.build();
        // An empty builder yields a VM policy with no checks enabled, and setting it replaces
        // whatever VM policy the process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());

        // Glide keeps its request on each target view under this id, which leaves the view's plain
        // tag free for the app's own use.
        ViewTarget.setTagId(R.id.glide_tag);
        if (SERVER != null) {
            // and so do Glide's image loads
            Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        }

        // Runs whether or not SERVER is set, so every OkHttpUtils request passes through the
        // logging interceptor.
        OkHttpUtils.initClient(okHttpClient);
        //初始化数据库操作
        LitePal.initialize(this);
        //初始化数据存储
        SPUtils.getInstance(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Reads the session values saved by an earlier run, after SPUtils.getInstance(this) above
        // has been called with this context.
        loginKey = SPUtils.getString( "LoginKey");
        memberID = SPUtils.getString("MemberID");
        level = SPUtils.getString("level");
        userName = SPUtils.getString("name");
        num = SPUtils.getString("num");
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Connects only when loginKey is non-empty, as restored in onCreate or set through
     * setLoginKey; otherwise sendMessageUtils keeps its earlier value. A URISyntaxException from
     * initSocketClient is printed and swallowed, so after a failed connect the field still holds
     * the singleton.
     */
    public void conectToService(){
        Log.d("dfdfdf","getSendMessageUtils");
        if (!TextUtils.isEmpty(loginKey)) {
            sendMessageUtils = SendMessageUtils.getSendMessageUtils();
            Log.d("dfdfdf","getSendMessageUtils1");
            try {
                sendMessageUtils.initSocketClient();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, never on production devices, so this
     * log line seldom appears.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.v("abc", "onTerminate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.v("abc", "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.v("abc", "onTrimMemory");

        super.onTrimMemory(level);
    }
    /**
     * Created while the App is constructed, so it posts to the Looper of the thread that builds
     * the Application.
     */
    private Handler handler =new Handler();

    // Reschedules itself every 30 seconds once posted
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending copy before reposting keeps at most one instance of this
            // Runnable queued on the handler.
            handler.removeCallbacks(this);
            if (handler != null) {
                handler.postDelayed(this, 30000L);
            }
        }
    };

    /**
     * Only calls HeartbeatThead.newInstance() and does not keep its return value.
     */
    private void sendHeartbeat(){
        HeartbeatThead.newInstance();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Each time the app comes to the foreground, the listener asks the shared SendMessageUtils to
     * reconnect with an empty string. Going to the background does nothing.
     */
    private void initAppStatusListener(){
        ForegroundCallbacks.init(this)
                .addListener(new ForegroundCallbacks.Listener() {
                    @Override
                    public void onBecameForeground() {
                        SendMessageUtils.getSendMessageUtils()
                                .reconnnect("");
                    }

                    @Override
                    public void onBecameBackground() {
                    }
                });
    }

    static {
        //设置全局的下拉内容
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // SmartRefreshLayout calls this when it needs a default header. It also sets that
            // layout's primary colors to gray with white, and the returned header moves with the
            // content (Translate).
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorgray, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的上拉内容
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            // Uses the same Translate style as the header but leaves the layout's colors
            // unchanged.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public static int getActionBarHeight() {
        return mActionBarHeight;
    }

    public static void setActionBarHeight(int actionBarHeight) {
        mActionBarHeight = actionBarHeight;
    }

    public String getLoginKey() {
        return loginKey;
    }

    /**
     * Changes only this in-memory field, not the value in SPUtils, so the next onCreate reloads
     * whatever key is stored there.
     */
    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public SendMessageUtils getSendMessageUtils() {
        return sendMessageUtils;
    }

    public void setSendMessageUtils(SendMessageUtils sendMessageUtils) {
        this.sendMessageUtils = sendMessageUtils;
    }
    public String getLastRoomId() {
        return lastRoomId;
    }

    public void setLastRoomId(String lastRoomId) {
        this.lastRoomId = lastRoomId;
    }

    public String getLastRoomName() {
        return lastRoomName;
    }

    public void setLastRoomName(String lastRoomName) {
        this.lastRoomName = lastRoomName;
    }


    public void setLevel(String level) {
        this.level = level;
    }
}
