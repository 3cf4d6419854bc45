/*
 * Checks the edge rules behind the news and push jobs, reusing login, message, badge and RECEIVED
 * from NewsJobsTest. Search is tested for no match, a match and an emptied box; each kind of
 * notice is tested for the screen it opens; push is tested for the token and count codes. The push
 * test depends on time: phone.waitFor advances the clock, so the assertions between waits check
 * the state at those exact delays.
 */
package ck.gz.shopnc.java.news;

import static ck.gz.shopnc.java.news.NewsJobsTest.RECEIVED;
import static ck.gz.shopnc.java.news.NewsJobsTest.badge;
import static ck.gz.shopnc.java.news.NewsJobsTest.login;
import static ck.gz.shopnc.java.news.NewsJobsTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.FollowUpRecordActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.ServiceMenuActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecondActivity;
import ck.gz.shopnc.java.ui.activity.login.LoginActivity;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the news, notice and push jobs rest on: search misses, notice routing, push codes. */
@RunWith(Phone.Runner.class)
public class NewsRulesTest {

    /** A search without a match shows the no-data row; emptying the box empties the list. */
    @Test
    public void searchWithoutMatch() {
        Phone phone = login();
        phone.click("tvMessageMain");
        phone.click("tvSearchContact");
        phone.type("et_search", "胃");
        phone.waitIdle();
        // A search with no match still yields one row, the no-data row, so a row count alone
        // cannot tell a miss from a single hit.
        assertEquals("没有数据", phone.text("content"));
        assertEquals(1, phone.rows(R.id.recycle_search_message));
        phone.type("et_search", "肝");
        phone.waitIdle();
        assertEquals(4, phone.rows(R.id.recycle_search_message));
        phone.type("et_search", "");
        phone.waitIdle();
        // Emptying the box clears the list to zero rows, unlike a miss, which leaves the one
        // no-data row.
        assertEquals(0, phone.rows(R.id.recycle_search_message));
    }

    /** Each notice opens what its type (and, for a service notice, its jump id) names; none: the empty view. */
    @Test
    public void noticesRouteByTypeAndJumpId() {
        Phone phone = login();
        phone.click("tvMessageMain");
        phone.clickAndWait("ivTitleLeft");
        open(phone, "李明的第2次随访将于2025-03-15进行，请按时复查。", FollowUpRecordActivity.class);
        assertEquals("慢性乙肝随访计划", phone.text("tvTitleFollowUp"));
        phone.back();
        open(phone, "您预约王建国医生的预约开单已确认。", SubscribeRecondActivity.class);
        phone.back();
        open(phone, "全身检查服务已上线，欢迎选购。", ServiceMenuActivity.class);
        phone.back();
        // The later notices lie below the first screenful and must be scrolled into view before
        // they can be clicked by text.
        phone.scroll("recycleNotification");
        open(phone, "您的电子病历已更新，请查看。", EMRActivity.class);
        phone.back();
        open(phone, "升级VIP会员，享受更多专属服务。", MemberTypeActivity.class);
        // The member-type screen opens with its first option already checked.
        assertTrue(((CompoundButton) phone.top().findViewById(R.id.rb1MenberType)).isChecked());
        phone.back();
        open(phone, "您的订单“MDT会诊”已关闭。", IndentDetailsActivity.class);
        assertEquals("MDT会诊", phone.text("tv_service_name"));
        phone.back();
        phone.assertTop(NotificationCenterActivity.class);
        phone.back();

        // With an empty notice list on the server, the center shows its empty text and no rows.
        phone.server().setData("notices", "[]");
        phone.clickAndWait("ivTitleLeft");
        phone.assertTop(NotificationCenterActivity.class);
        assertEquals("暂无通知", phone.text("content"));
        assertEquals(0, phone.rows(R.id.recycleNotification));
    }

    /**
     * A code 0 push with this login's own token only sets the count; a count of 0 hides the badge;
     * code 3 checks the token alone and, another login's, logs this one out.
     */
    @Test
    public void pushTokenAndCount() {
        Phone phone = login();
        phone.push(RECEIVED, message("{\"code\":0,\"msgtotal\":\"3\",\"token\":\"" + App.getInstance().getLoginKey() + "\"}"));
        // 4.5 s is past the 4 s logout delay that another login's token triggers. Still being on
        // the main screen proves that the own token does not log out.
        phone.waitFor(4500);
        phone.assertTop(MainActivity.class);
        assertEquals("3", badge(phone));
        phone.push(RECEIVED, message("{\"code\":1,\"msgtotal\":\"0\"}"));
        // A count of 0 hides the badge view, so badge() returns null instead of "0".
        assertNull(badge(phone));
        phone.push(RECEIVED, message("{\"code\":3,\"token\":\"token-of-another-login\"}"));
        phone.waitFor(3000);
        phone.assertTop(MainActivity.class);
        phone.waitFor(1000);
        // For code 3, the logout happens between 3 s and 4 s after the push, with no count to set
        // first.
        phone.assertTop(LoginActivity.class);
    }

    /**
     * Opens a notice by its visible text and waits for the routed screen before asserting which
     * activity is on top.
     */
    private static void open(Phone phone, String notice, Class<? extends Activity> target) {
        phone.clickAndWait(notice);
        phone.assertTop(target);
    }
}
