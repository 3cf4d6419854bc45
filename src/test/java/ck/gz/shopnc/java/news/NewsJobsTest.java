package ck.gz.shopnc.java.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.ui.activity.SearchMessageActivity;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;
import ck.gz.shopnc.java.ui.activity.login.LoginActivity;
import ck.gz.shopnc.java.ui.activity.message.MessageContentActivity;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of news, the notification center and push, each from the launcher as the demo patient
 * (李明) would do them.
 */
@RunWith(Phone.Runner.class)
public class NewsJobsTest {

    static final String RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    /** The news tab lists the news newest first; an item and a search result open their own page. */
    @Test
    public void readAndSearchNews() {
        Phone phone = login();
        phone.clickAndWait("tvMessageMain");
        assertEquals("资讯", phone.text("tvTitle"));
        assertInOrder(phone.screen(), "春季养肝小常识", "肝硬化早期有哪些信号", "脂肪肝患者的饮食建议", "慢性乙肝患者如何科学用药");
        phone.click("脂肪肝患者的饮食建议");
        assertPage(phone, 2);
        phone.back();
        phone.click("tvSearchContact");
        phone.assertTop(SearchMessageActivity.class);
        phone.type("et_search", "肝硬化");
        phone.waitIdle();
        assertEquals(1, phone.rows(R.id.recycle_search_message));
        phone.click("肝硬化早期有哪些信号");
        assertPage(phone, 3);
    }

    /** A push count shows on the tabs; the bell lists every notice, opens one and clears the badges. */
    @Test
    public void notificationCenterListsNoticesAndOpensOne() {
        Phone phone = login();
        phone.push(RECEIVED, message("{\"code\":1,\"msgtotal\":\"2\"}"));
        assertEquals("2", badge(phone));
        phone.clickAndWait("ivTitleLeft");
        phone.assertTop(NotificationCenterActivity.class);
        assertEquals("通知中心", phone.text("tvTitle"));
        assertEquals(7, phone.rows(R.id.recycleNotification));
        assertInOrder(phone.screen(), "随访通知 | tvTimeNotificationCenter: 2025-03-08 09:00",
                "服务通知 | tvTimeNotificationCenter: 2025-03-07 09:00 | tvContentNotificationCenter: 王建国医生给您发来了新消息。");
        phone.clickAndWait("王建国医生给您发来了新消息。");
        phone.assertTop(SingleChatActivity.class);
        assertEquals("王建国", phone.text("tvTitle"));
        phone.back();
        phone.back();
        phone.assertTop(MainActivity.class);
        assertNull(badge(phone));
    }

    /**
     * Push: a count at once (code 1), the tapped notification opens the notification center, and
     * code 0 sets the count after 3 s and, its token being another login's, logs this one out after 4 s.
     */
    @Test
    public void pushCountsAndLoginElsewhere() {
        Phone phone = login();
        phone.push(RECEIVED, message("{\"code\":1,\"msgtotal\":\"5\"}"));
        assertEquals("5", badge(phone));
        phone.clickAndWait("tvMineMain");
        assertEquals("5", badge(phone));

        phone.push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                Collections.singletonMap("cn.jpush.android.NOTIFICATION_ID", 7));
        phone.waitIdle();
        phone.assertTop(NotificationCenterActivity.class);
        assertEquals(7, phone.rows(R.id.recycleNotification));
        phone.back();

        phone.push(RECEIVED, message("{\"code\":0,\"msgtotal\":\"8\",\"token\":\"token-of-another-login\"}"));
        phone.waitFor(2000);
        assertEquals("5", badge(phone));
        phone.waitFor(1000);
        assertEquals("8", badge(phone));
        phone.assertTop(MainActivity.class);
        phone.waitFor(1000);
        phone.assertTop(LoginActivity.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.getInstance().getLoginKey());
        phone.back();
        assertNull(phone.top());
    }

    /** Code 2 (a questionnaire was filled in) makes the open chat reload its questionnaires. */
    @Test
    public void questionnairePushRefreshesOpenChat() {
        Phone phone = login();
        phone.clickAndWait("tvContactMain");
        phone.click("tvSearchContact");
        phone.type("search", "陈");
        phone.waitIdle();
        phone.clickAndWait("陈思远");
        phone.assertTop(SingleChatActivity.class);
        assertEquals("未填写", phone.text("tv_type"));
        assertTrue(phone.server().fillQuestionnaire(2, "3月1日复查，转氨酶正常。"));
        phone.waitIdle();
        assertEquals("未填写", phone.text("tv_type"));
        phone.push(RECEIVED, message("{\"code\":2,\"qe_id\":\"2\"}"));
        phone.waitIdle();
        assertEquals("已填写", phone.text("tv_type"));
    }

    static Phone login() {
        Phone phone = new Phone();
        phone.logIn("13800000000", "12345678");
        phone.assertTop(MainActivity.class);
        return phone;
    }

    /** The extras of a JPush custom message: EXTRA is {"message": "<the inner JSON as text>"}. */
    static Map<String, String> message(String inner) {
        JsonObject extra = new JsonObject();
        extra.addProperty("message", inner);
        return Collections.singletonMap("cn.jpush.android.EXTRA", extra.toString());
    }

    /** The count shown on the tab on screen, or null when it shows none. */
    static String badge(Phone phone) {
        try {
            return phone.text("tv_msgnum");
        } catch (IllegalStateException e) {
            return null;
        }
    }

    static void assertInOrder(String screen, String... texts) {
        int at = -1;
        for (String t : texts) {
            int next = screen.indexOf(t, at + 1);
            assertTrue("not in order: " + t + "\n" + screen, next > at);
            at = next;
        }
    }

    /** The news page of that item, for this login. */
    private static void assertPage(Phone phone, int pednId) {
        phone.assertTop(MessageContentActivity.class);
        assertEquals("资讯详情", phone.text("tvTitle"));
        WebView web = phone.top().findViewById(R.id.webView);
        assertEquals("https://www.medapp.example/medapp/AppChat/AppQuestionnaire.jsp?user_token="
                + App.getInstance().getLoginKey() + "&pedn_id=" + pednId, shadowOf(web).getLastLoadedUrl());
    }
}
