/*
 * Drives the patient app's account flows end to end through Phone, which runs the app under
 * Robolectric and exposes a test server through phone.server(). Each test builds a fresh Phone,
 * reaches its starting screen through a helper route (toLoginOrRegist swipes past the intro,
 * toSettings logs in and opens the settings page), then acts by view ID or visible text. It checks
 * the top activity, the latest toast, the saved preferences and the server's own records.
 * SavedLoginApp seeds preferences before the app starts so that the launch behaves like a
 * returning user's. Several steps advance device time by just over a second or by thirty seconds,
 * because the screens ignore quick repeat taps and the SMS button counts down before it can be
 * pressed again.
 */
package ck.gz.shopnc.java.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.login.LoginActivity;
import ck.gz.shopnc.java.ui.activity.login.LoginOrRegistActivity;
import ck.gz.shopnc.java.ui.activity.login.RegistActivity;
import ck.gz.shopnc.java.ui.activity.login.RegistActivity1;
import ck.gz.shopnc.java.ui.activity.login.WelcomeActivity;
import ck.gz.shopnc.java.ui.activity.mine.SettingActivity;
import ck.gz.shopnc.java.utlis.SPUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs: the intro, register, log in, forgot password, change password, settings and
 * log out, through the app's own screens on the stand-in.
 */
@RunWith(Phone.Runner.class)
public class AccountTest {

    /**
     * Phone number of an account the server already holds, with password 12345678; the checks on
     * MemberID and chatConnected(…, 1) expect this account to be member 1.
     */
    private static final String DEMO = "13800000000";

    /** The app as started on a phone where the demo patient logged in before (and the chat connected once). */
    public static class SavedLoginApp extends App {
        /**
         * Logs in over HTTP before the app exists, so the saved token is one the server accepts;
         * super.onCreate runs only after the preferences are committed, so the app starts with the
         * login already stored.
         */
        @Override
        public void onCreate() {
            String token;
            try {
                String body = new OkHttpClient().newCall(new Request.Builder()
                        .url("http://" + App.SERVER + "/medapp/UserAccountOperationPatientApp/SignIn.do")
                        .post(new FormBody.Builder().add("user_phone", DEMO).add("user_password", "12345678").build())
                        .build()).execute().body().string();
                // Any network or JSON failure is rethrown unchecked because onCreate cannot throw
                // checked exceptions, so the test fails while the app is being created rather than
                // on a later screen.
                token = new JSONObject(body).getJSONObject("data").getString("user_token");
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
            // The keys must match the ones SPUtils reads in the other tests; commit writes
            // synchronously, so the values are in place before super.onCreate runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("LoginKey", token)
                    .putString("MemberID", "1").putString("level", "3").putString("num", DEMO)
                    .putString("name", "李明").putInt("isFirstOpen", 1).commit();
            super.onCreate();
        }
    }

    @Test
    public void introLeadsToLoginOrRegister() {
        Phone phone = new Phone();
        assertTrue(phone.top() instanceof WelcomeActivity);
        assertEquals("看不懂检查报告？", phone.text("tv_text1_welcome"));
        // Three swipes, from page 1 to page 3, with the start button hidden on each; after the
        // third swipe the last page shows its title and the button.
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, phone.top().findViewById(R.id.welcome_textview).getVisibility());
            phone.swipe("welcome_vp_fragments");
        }
        assertEquals("好医多慢性肝病管理平台", phone.text("tv_text_welcome"));
        phone.click("立即体验");
        assertTrue(phone.top() instanceof LoginOrRegistActivity);
        phone.back();
        // Back from the login-or-register screen empties the stack, so the welcome screen must
        // have finished itself when it moved on.
        assertNull("the intro closed behind it", phone.top());
    }

    @Test
    @Config(application = SavedLoginApp.class)
    public void savedLoginOpensTheMainScreenAndConnectsTheChat() {
        Phone phone = new Phone();
        // Lets the launch work finish; without it the main screen may not be on top yet when the
        // next line checks.
        phone.waitIdle();
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(chatConnected(phone, true));
        phone.back();
        assertNull("nothing of the intro or the login stays behind", phone.top());
    }

    /**
     * Full registration: agreement page, SMS code with countdown, password, profile page, then a
     * check of the server's record and a first login.
     */
    @Test
    public void registerCompleteTheProfileAndLogIn() throws JSONException {
        Phone phone = toLoginOrRegist();
        phone.click("regist");
        phone.click("tv_agree");
        assertEquals("用户使用协议", phone.text("tvTitle"));
        assertEquals("http://www.clinic.example/clinic/AppHtml/PatientApp/6.html",
                shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl());
        phone.back();
        phone.type("regist_phone_num", "13700000001");
        phone.clickAndWait("get_regist_smscode");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Right after a send the countdown shows 29 seconds; waitFor(30000) runs the clock past
        // its end, so the button label returns.
        assertEquals("29秒后重新获取", phone.text("tv_registloading"));
        phone.waitFor(30000);
        assertEquals("获取验证码", phone.text("get_regist_smscode"));
        phone.smsCode("regist_smscode");
        phone.type("regist_psw", "87654321");
        phone.type("regist_psw_again", "87654321");
        phone.click("cbAgree");
        phone.clickAndWait("regist");
        assertTrue(phone.top() instanceof RegistActivity1);
        // Phone.sent gives the method and URL recorded for a request whose name matches, proving
        // the register call went out as a POST.
        assertEquals("POST https://www.clinic.example/clinic/UserModule/RegisteredPatient.do", Phone.sent("RegisteredPatient.do"));
        phone.type("regist_phone_name", "张三");
        // Picks a gender, then opens the picker again and closes it; the later check that user_sex
        // is 1 shows that closing kept the earlier choice.
        phone.click("ll_selectGender");
        phone.click("女性");
        phone.click("ll_selectGender");
        phone.click("关闭");
        phone.type("regist_email", "zhangsan@example.com");
        phone.clickAndWait("regist");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        // Reads the server's record directly, so this checks what was saved, not only what the
        // screen shows.
        JSONObject user = user(phone, "13700000001");
        assertEquals("张三", user.getString("user_name"));
        assertEquals(1, user.getInt("user_sex"));
        assertEquals("zhangsan@example.com", user.getString("user_email"));
        assertEquals("87654321", user.getString("user_password"));
        phone.logInHere("13700000001", "87654321");
        assertTrue(phone.top() instanceof MainActivity);
        phone.clickAndWait("tvMineMain");
        assertEquals("张三", phone.text("tvUsernameMine"));
    }

    @Test
    public void logInStoresTheLoginAndOpensTheFourTabs() {
        Phone phone = toLoginOrRegist();
        phone.click("login");
        phone.logInHere(DEMO, "12345678");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof MainActivity);
        // Each value the login stored in preferences is read back one by one.
        assertEquals("1", SPUtils.getString("MemberID"));
        assertEquals("3", SPUtils.getString("level"));
        assertEquals(DEMO, SPUtils.getString("num"));
        assertEquals("李明", SPUtils.getString("name"));
        assertEquals(App.getInstance().getLoginKey(), SPUtils.getString("LoginKey"));
        assertTrue(chatConnected(phone, true));
        // The default 99 makes a missing key fail with 99 rather than pass or fail with 0.
        assertEquals(1, SPUtils.getInt("isFirstOpen", 99));
        phone.clickAndWait("tvMessageMain");
        assertEquals("资讯", phone.text("tvTitle"));
        phone.clickAndWait("tvContactMain");
        assertEquals("我的医生", phone.text("tvTitle"));
        phone.clickAndWait("tvMineMain");
        assertEquals("李明", phone.text("tvUsernameMine"));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        Phone phone = toLoginOrRegist();
        phone.click("login");
        phone.click("forgetpsw");
        phone.type("forgetpsw_phone_num", DEMO);
        phone.clickAndWait("get_forgetpsw_smscode");
        phone.smsCode("forgetpsw_smscode");
        phone.type("regist_psw", "abcd1234");
        phone.type("regist_psw_again", "abcd1234");
        phone.clickAndWait("commit");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        // The old password must now fail; the pause after it is needed because the login screen
        // ignores a second tap within about a second.
        phone.logInHere(DEMO, "12345678");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        phone.waitFor(1100);
        phone.logInHere(DEMO, "abcd1234");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void changeTheLoginPasswordInSettings() {
        Phone phone = toSettings();
        phone.click("setting_resetpsw");
        phone.clickAndWait("get_resettingpsw_smscode");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        phone.smsCode("resettingpsw_smscode");
        phone.type("resettingpsw_psw", "newpass1");
        phone.type("resettingpsw_again", "newpass1");
        phone.clickAndWait("resettingpsw_save");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof SettingActivity);
        // Logging out and confirming leads back to the login-or-register screen, where login is
        // clicked to sign in with the new password.
        phone.click("logout");
        phone.click("确定");
        phone.click("login");
        phone.logInHere(DEMO, "newpass1");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void settingsPagesCallUpdateAndLogOut() {
        Phone phone = toSettings();
        phone.click("setting_info");
        assertEquals("平台介绍", phone.text("tvTitle"));
        assertEquals("http://www.medapp.example/medapp/AppHtml/PatientApp/5.html",
                shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, phone.top().findViewById(R.id.ll_webview_bottom).getVisibility());
        phone.back();
        phone.click("textView4");
        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals("平台使用协议", phone.text("tvTitle"));
        phone.back();

        phone.click("tvServiceSetting");
        // The number is read from the string resource, so the test follows whatever that resource
        // holds.
        String number = RuntimeEnvironment.getApplication().getString(R.string.telephone);
        assertTrue(phone.screen().contains("拨打客服电话: " + number));
        phone.click("确定");
        // hostIntent is the intent the app sent outside itself; it must be a direct call to the
        // tel: URI of the same number.
        Intent call = phone.hostIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());

        phone.click("ll_updateVerson");
        assertTrue(phone.screen().contains("发现新版本 2.0"));
        phone.click("更新");
        assertEquals("正在后台下载新版本", ShadowToast.getTextOfLatestToast());
        // The shadow DownloadManager records enqueued requests; index 0 is the first one, the
        // update the dialog started.
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://www.medapp.example/medapp/Download/Android/medpatient20171113.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        phone.click("logout");
        // Cancelling must leave the login in place: still on settings, and the key not empty.
        phone.click("取消");
        assertTrue(phone.top() instanceof SettingActivity);
        assertFalse(App.getInstance().getLoginKey().isEmpty());
        phone.click("logout");
        phone.clickAndWait("确定");
        assertEquals("", App.getInstance().getLoginKey());
        assertEquals("", SPUtils.getString("LoginKey"));
        assertEquals("", SPUtils.getString("MemberID"));
        // Passing false makes the helper wait until the connection drops, then the closed state is
        // asserted.
        assertFalse(chatConnected(phone, false));
        // the intro is skipped now that the chat has connected once
        assertTrue(phone.top() instanceof LoginOrRegistActivity);
        phone.back();
        assertNull("the main screen closed", phone.top());
    }

    /**
     * The order of the toasts traces the screen's checks: agreement first, then empty fields, then
     * length (7 and 13 characters both fail, so 8 to 12 pass), then the match with the
     * confirmation, and last the server's code check.
     */
    @Test
    public void registerChecks() {
        Phone phone = toLoginOrRegist();
        phone.click("regist");
        phone.click("get_regist_smscode");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.type("regist_phone_num", "1380000");
        phone.click("get_regist_smscode");
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        phone.type("regist_phone_num", DEMO);
        phone.clickAndWait("get_regist_smscode");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        phone.type("regist_phone_num", "13700000002");
        phone.type("regist_psw", "87654321");
        phone.type("regist_psw_again", "87654321");
        registShows(phone, "您没有同意协议，请勾选");
        phone.click("cbAgree");
        registShows(phone, "你有未填的资料");
        phone.type("regist_smscode", "123456");
        phone.type("regist_psw", "1234567");
        registShows(phone, "请输入8－12位密码");
        phone.type("regist_psw", "1234567890123");
        registShows(phone, "请输入8－12位密码");
        phone.type("regist_psw", "87654320");
        registShows(phone, "该密码与您所输入的确认密码不一致");
        phone.type("regist_psw", "87654321");
        // The typed code was never sent for this number, so the server rejects it even though
        // every local check passes.
        registShows(phone, "验证码错误");
        assertTrue(phone.top() instanceof RegistActivity);
        // Runs the clock past any resend countdown before asking for a real code.
        phone.waitFor(30000);
        phone.clickAndWait("get_regist_smscode");
        phone.smsCode("regist_smscode");
        phone.clickAndWait("regist");
        assertTrue(phone.top() instanceof RegistActivity1);
        phone.back();
        // Back from the profile page returns to the login-or-register screen, not the main screen:
        // registering alone does not log in.
        assertTrue("registering is not logging in", phone.top() instanceof LoginOrRegistActivity);
    }

    @Test
    public void logInChecks() {
        Phone phone = toLoginOrRegist();
        phone.click("login");
        phone.logInHere("", "");
        assertEquals("你的账号未填", ShadowToast.getTextOfLatestToast());
        phone.waitFor(1100);
        phone.logInHere(DEMO, "");
        assertEquals("你的密码未填", ShadowToast.getTextOfLatestToast());
        phone.waitFor(1100);
        phone.logInHere(DEMO, "00000000");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login clears the password field but keeps the number typed.
        assertEquals("", phone.text("login_psw"));
        assertEquals(DEMO, phone.text("login_phone_num"));
        phone.waitFor(1100);
        // an account still to be examined completes its profile first, and is not logged in
        phone.logInHere("13900000000", "12345678");
        assertTrue(phone.top() instanceof RegistActivity1);
        assertEquals("", SPUtils.getString("LoginKey"));
        phone.type("regist_phone_name", "钱七");
        phone.click("regist");
        assertEquals("你有未填的资料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordChecks() {
        Phone phone = toLoginOrRegist();
        phone.click("login");
        phone.click("forgetpsw");
        phone.click("get_forgetpsw_smscode");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.type("forgetpsw_phone_num", "13711112222");
        phone.clickAndWait("get_forgetpsw_smscode");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        phone.type("regist_psw", "abcd1234");
        phone.type("regist_psw_again", "abcd1234");
        phone.type("forgetpsw_smscode", "123456");
        phone.click("commit");
        // The number is unregistered, so no code was sent, and commit treats the code as missing
        // even though one was typed.
        assertEquals("no code was sent for an account", "你有没填的信息，请补充", ShadowToast.getTextOfLatestToast());
        phone.waitFor(30000);
        phone.type("forgetpsw_phone_num", DEMO);
        phone.clickAndWait("get_forgetpsw_smscode");
        phone.type("regist_psw_again", "abcd1235");
        phone.click("commit");
        // With only the confirmation changed, the mismatch toast shows the match check runs before
        // the length check.
        assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
        phone.type("regist_psw", "abc123");
        phone.type("regist_psw_again", "abc123");
        phone.click("commit");
        assertEquals("输入的密码不能少于8位数", ShadowToast.getTextOfLatestToast());
        // Every local check passes now, so only the server's rejection of the code is left.
        phone.type("forgetpsw_smscode", "000000");
        phone.type("regist_psw", "abcd1234");
        phone.type("regist_psw_again", "abcd1234");
        phone.clickAndWait("commit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecks() {
        Phone phone = toSettings();
        phone.click("setting_resetpsw");
        phone.type("resettingpsw_psw", "newpass1");
        phone.type("resettingpsw_again", "newpass1");
        phone.click("resettingpsw_save");
        // An empty code is caught before the passwords are compared.
        assertEquals("未填验证码", ShadowToast.getTextOfLatestToast());
        phone.type("resettingpsw_smscode", "000000");
        phone.type("resettingpsw_again", "newpass2");
        phone.click("resettingpsw_save");
        assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
        phone.type("resettingpsw_psw", "short");
        phone.type("resettingpsw_again", "short");
        phone.click("resettingpsw_save");
        // Five characters fail the length rule; the order of toasts shows code, then match, then
        // length.
        assertEquals("输入的密码不能少于8位有效数字", ShadowToast.getTextOfLatestToast());
        phone.type("resettingpsw_psw", "newpass1");
        phone.type("resettingpsw_again", "newpass1");
        phone.clickAndWait("resettingpsw_save");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static Phone toLoginOrRegist() {
        // Three swipes reach the last intro page, where welcome_textview is the visible start
        // button.
        Phone phone = new Phone();
        for (int i = 0; i < 3; i++) {
            phone.swipe("welcome_vp_fragments");
        }
        phone.click("welcome_textview");
        return phone;
    }

    private static Phone toSettings() {
        Phone phone = new Phone();
        // The demo login is followed by the Mine tab and the settings entry, which each test then
        // starts from.
        phone.logIn(DEMO, "12345678");
        phone.clickAndWait("tvMineMain");
        phone.click("设置");
        return phone;
    }

    /** The stand-in's record of the patient with that phone. */
    private static JSONObject user(Phone phone, String num) throws JSONException {
        // data("users") returns the users as JSON array text; optString yields an empty string
        // when a record has no user_phone, so such records are skipped instead of throwing.
        JSONArray users = new JSONArray(phone.server().data("users"));
        for (int i = 0; i < users.length(); i++) {
            if (num.equals(users.getJSONObject(i).optString("user_phone"))) {
                return users.getJSONObject(i);
            }
        }
        // No match fails the test at once, naming the number.
        throw new AssertionError("no user " + num);
    }

    /** Whether the demo patient's chat connection is open, once it is as expected (or after ~5 s). */
    private static boolean chatConnected(Phone phone, boolean expected) {
        // At most 15 rounds of waitIdle, stopping early once member 1's state equals expected.
        for (int i = 0; i < 15 && phone.server().chatConnected(1) != expected; i++) {
            phone.waitIdle();
        }
        // Returns the final state even when it never matched, so the caller's assert reports the
        // failure.
        return phone.server().chatConnected(1);
    }

    /** Taps 注册 (a second apart, as the screen ignores quicker taps) and checks the toast. */
    private static void registShows(Phone phone, String toast) {
        // Just over the one-second window in which the screen ignores a repeat tap.
        phone.waitFor(1100);
        phone.clickAndWait("regist");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
