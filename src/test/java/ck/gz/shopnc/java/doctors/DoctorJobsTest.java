/*
 * Walks the doctor, comment and appointment screens as seeded patients, asserting on screen text,
 * toasts, top activity and the requests the app sent. Most tests log in with the demo account,
 * which has three doctors and exactly one booking left; others pick an account with an unfinished
 * sign-up or without membership. book is a shared path through the booking form that spends that
 * single booking. Because of that, a test that calls it sees every later booking refused. Record
 * screens are checked tab by tab, including paging and the edit rules for pending and past
 * appointments.
 */
package ck.gz.shopnc.java.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;
import ck.gz.shopnc.java.ui.activity.WriteCommentActivity;
import ck.gz.shopnc.java.ui.activity.chat.AllCommentActivity;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;
import ck.gz.shopnc.java.ui.activity.chat.EditSubscribeDetailsActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeDetailsActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecondActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecordActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecordDetailsActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * My doctors, a doctor's page, comments, booking and the appointment records, through the app's
 * screens on the stand-in (its seed: the demo patient 李明 is a 高级会员 with one booking left and
 * three doctor friends; 12 past appointments, one pending and one confirmed).
 */
@RunWith(Phone.Runner.class)
public class DoctorJobsTest {

    /**
     * Set by login in each test; book and the tests use it afterwards.
     */
    private Phone phone;

    /**
     * The number picks which seeded account the test runs as; the password is the same for all of
     * them.
     */
    private void login(String number) {
        phone = new Phone();
        phone.logIn(number, "12345678");
    }

    /** From the chat tab's 预约 tile: the doctor in the first row of the tab shown, booked for now at that hospital. */
    private void book(String hospital) {
        // Opens the booking tab and taps the first 预约 button, so the first row's doctor is the one
        // booked.
        phone.clickAndWait("tvSubscribeHome");
        phone.clickAndWait("预约");
        phone.click("rl_data");
        // Confirms the date picker as it opens, which fills in the time required before commit.
        phone.click("确定");
        phone.click("rl_address");
        phone.click(hospital);
        // The commit only reaches the success screen while the patient has bookings left;
        // otherwise a refusal dialog appears and the assertion below fails.
        phone.clickAndWait("btnCommitSubscribeDetails");
        phone.assertTop(SubscribeSuccessActivity.class);
        // Back returns to the booking list, where callers continue, for example by opening the
        // records through tvRight.
        phone.back();
    }

    @Test
    public void myDoctorsSearchScanAndOpenOne() {
        login("13800000000");
        phone.clickAndWait("tvContactMain");
        phone.assertShows("我的医生", "tv_name: 王建国", "tv_name: 陈思远", "tv_name: 刘晓红");
        // A pull to refresh on the doctor list; afterwards the rows are still there and the
        // refreshing text is gone.
        phone.pull("smartlayout", true);
        phone.waitIdle();
        phone.assertShows("tv_name: 刘晓红");
        assertFalse(phone.screen().contains("正在刷新"));

        phone.clickAndWait("tvSearchContact");
        phone.type("search", "王");
        phone.waitIdle();
        // Search results are labelled by section, doctor or group, and only matching names appear.
        phone.assertShows("tv_title: 医生 | tv_name: 王建国");
        assertFalse(phone.screen().contains("陈思远"));
        phone.type("search", "群");
        phone.waitIdle();
        phone.assertShows("tv_title: 群组 | tv_name: 肝病多学科会诊群");
        phone.type("search", "李");
        phone.waitIdle();
        // A query with no matching doctor or group shows the not-found text.
        phone.assertShows("查无此用户或群聊");
        phone.back();

        // Feeds a QR payload holding a user_id; scanning it through the right icon is refused with
        // a toast, and the main screen stays on top.
        phone.scanner("{\"user_id\":102}");
        phone.click("ivRight");
        assertEquals("请用微信扫一扫扫描该二维码", ShadowToast.getTextOfLatestToast());
        phone.assertTop(MainActivity.class);

        phone.clickAndWait("陈思远");
        phone.assertTop(DoctorMainActivity.class);
        // The doctor page shows the practising hospital and the department.
        phone.assertShows("tvNameDoctorMain: 陈思远", "执业医院:中山大学附属第三医院", "科室:感染科");
    }

    @Test
    public void patientWithoutDoctorsIsToldToAddOne() {
        login("13900000000");
        // this patient has not finished signing up: name and sex, then the login again
        phone.type("regist_phone_name", "张三");
        phone.click("regist_phone_gender");
        phone.click("男性");
        phone.clickAndWait("regist");
        phone.logInHere("13900000000", "12345678");
        phone.clickAndWait("tvContactMain");
        // A patient with no doctor friends gets a toast on the contacts tab, and no doctor rows
        // are drawn.
        assertEquals("请先添加好友", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.screen().contains("tv_name:"));
    }

    @Test
    public void doctorPageCommentsAndMessage() {
        login("13800000000");
        phone.clickAndWait("tvContactMain");
        phone.clickAndWait("王建国");
        phone.scroll("recycleDoctorMain");
        // The doctor page data comes from DoctorHomePage.do with a GET over HTTPS.
        assertTrue(Phone.sent("/app/DoctorOperationPatientApp/DoctorHomePage.do").startsWith("GET https://"));
        // Each comment row shows five star glyphs, filled ★ or hollow ☆ by rating, followed by its
        // text and day.
        phone.assertShows("tvBeGoodAtDoctorMain: 慢性乙型肝炎、肝硬化的诊治", "省医学会肝病学分会委员",
                "周阿姨 | ★ | ★ | ★ | ★ | ★ | tvCommentContentDoctorMain: 回复很快，解释得很详细。 | tvTimeDoctorMain: 2025-03-02",
                "黄先生 | ★ | ★ | ★ | ★ | ☆");

        phone.clickAndWait("tvCommentInfoDoctorMain");
        phone.assertTop(AllCommentActivity.class);
        phone.assertShows("周阿姨", "黄先生", "张女士 | ★ | ★ | ★ | ★ | ★ | tvCommentContentDoctorMain: 王医生非常耐心，讲解很清楚。");
        phone.click("tvRight");
        phone.assertTop(WriteCommentActivity.class);
        phone.click("tvRight");
        // Posting with empty text is refused locally with a toast.
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            // Four taps on a hollow star give a four-star rating, seen later as four ★ and one ☆.
            phone.click("☆");
        }
        phone.type("etWriteComment", "  ");
        phone.clickAndWait("tvRight");
        // Whitespace-only text gets past the empty check but the post fails, and the writing
        // screen stays on top.
        assertEquals("评论发表失败", ShadowToast.getTextOfLatestToast());
        phone.assertTop(WriteCommentActivity.class);
        phone.type("etWriteComment", "王医生看诊很仔细，谢谢！");
        phone.clickAndWait("tvRight");
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        // the comment screens close; the page shows the comment first, as the stand-in keeps it
        phone.assertTop(DoctorMainActivity.class);
        phone.scroll("recycleDoctorMain");
        // After a fresh scroll, the new comment appears under the patient's name with the
        // four-star rating.
        phone.assertShows("李明 | ★ | ★ | ★ | ★ | ☆ | tvCommentContentDoctorMain: 王医生看诊很仔细，谢谢！");

        phone.clickAndWait("tvSendDoctorMain");
        // With follow-up messages left, the message button opens the chat directly.
        phone.assertTop(SingleChatActivity.class);
        phone.assertShows("tvTitle: 王建国");
    }

    @Test
    public void doctorPageRefusesWhatThePatientMayNotDo() {
        login("13800000000");
        phone.clickAndWait("tvContactMain");
        phone.clickAndWait("陈思远");
        phone.clickAndWait("tvSendDoctorMain");
        // The doctor page applies the same no-messages-left refusal as the conversation list.
        phone.assertShows("DIALOG: message: 与医生聊天次数不足，请重新购买随访服务");
        phone.click("取消");
        phone.back();
        phone.clickAndWait("刘晓红");
        phone.scroll("recycleDoctorMain");
        // A doctor without comments shows the placeholder text.
        phone.assertShows("暂无评论信息");
        phone.clickAndWait("tvSendDoctorMain");
        phone.assertShows("DIALOG: message: 你没有购买与该医生聊天的服务，请购买随访服务");
        phone.click("取消");
        phone.assertTop(DoctorMainActivity.class);
        // 预约: the type sheet, then the stand-in's MAAjudge lets this 高级会员 book
        phone.click("tvSubscribeDoctorMain");
        // The booking type sheet offers two types; the check booking opens the details form.
        phone.assertShows("tv_subscribeBilling: 预约开单", "tv_subscribeCheck: 预约检查");
        phone.clickAndWait("tv_subscribeCheck");
        phone.assertTop(SubscribeDetailsActivity.class);
    }

    @Test
    public void ordinaryMemberIsOfferedTheUpgradeToBook() {
        login("13700000000");
        phone.clickAndWait("tvContactMain");
        phone.clickAndWait("王建国");
        phone.click("tvSubscribeDoctorMain");
        // An account without membership gets a dialog instead of the booking type sheet.
        phone.assertShows("DIALOG: message: 尊敬的用户，您还不是会员，开通会员后即可享受该服务");
        phone.click("开通会员");
        phone.assertTop(MemberTypeActivity.class);
        // Choosing to join opens the membership types with 高级会员 already checked.
        phone.assertShows("rb2MenberType: [x] 高级会员");
    }

    @Test
    public void bookAnAppointment() {
        login("13800000000");
        phone.clickAndWait("tvSubscribeHome");
        // The booking tab lists the three doctors, each with a 预约 button.
        phone.assertShows("tvTitle: 预约医生", "预约开单", "预约检查", "tvNameBilling: 王建国 | btnBilling: 预约",
                "tvNameBilling: 陈思远", "tvNameBilling: 刘晓红");
        phone.clickAndWait("预约");
        phone.assertTop(SubscribeDetailsActivity.class);
        phone.click("btnCommitSubscribeDetails");
        // The form checks the time first: without a time, the dialog asks for one even though no
        // place is set either.
        phone.assertShows("DIALOG: message: 请选择预约时间");
        phone.click("确定");
        phone.click("rl_data");
        phone.click("确定");
        phone.click("btnCommitSubscribeDetails");
        // With a time chosen, the next missing field reported is the place.
        phone.assertShows("DIALOG: message: 请选择预约地点");
        phone.click("确定");
        phone.click("rl_address");
        phone.assertShows("广州市第一人民医院", "中山大学附属第三医院", "南方医科大学南方医院", "广东省人民医院");
        // The hospital list is fetched with a GET from SelectDoctorHospital.do when the place
        // picker opens.
        assertTrue(Phone.sent("SelectDoctorHospital.do").startsWith("GET https://www.clinic-host.example/"));
        phone.click("中山大学附属第三医院");
        phone.clickAndWait("btnCommitSubscribeDetails");
        phone.assertTop(SubscribeSuccessActivity.class);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The booking is submitted with a POST to SubmitAppointment.do.
        assertEquals("POST https://www.clinic-host.example/portal/ReservationPatientApp/SubmitAppointment.do",
                Phone.sent("SubmitAppointment.do"));
        phone.back();

        // the one booking bought is spent: the 预约检查 tab's doctor is refused
        phone.swipe("vpSubscribeDoctor");
        phone.clickAndWait("预约");
        phone.assertShows("DIALOG: message: 个人的预约次数不足");
        phone.click("取消");
        // The records screen lists the new booking with its type and place.
        phone.clickAndWait("tvRight");
        phone.assertShows("tv_name: 王建国 | tv_type: 预约类型：预约开单", "预约地点：中山大学附属第三医院");
    }

    @Test
    public void recordTabsPagingAndDetails() {
        login("13800000000");
        phone.clickAndWait("tvSubscribeHome");
        phone.clickAndWait("tvRight");
        phone.assertTop(SubscribeRecordActivity.class);
        // The first tab, pending, opens by default and shows the seeded pending appointment.
        phone.assertShows("待确认", "预约成功", "预约历史",
                "tv_name: 刘晓红 | tv_type: 预约类型：预约检查 | tv_data: 预约时间：2025-03-25 10:30 | tv_address: 预约地点：南方医科大学南方医院");
        // the details of the row tapped (this pending one), whose day to change it is over
        phone.clickAndWait("预约时间：2025-03-25 10:30");
        phone.assertTop(SubscribeRecordDetailsActivity.class);
        // A pending appointment whose deadline has passed shows a wait time of zero seconds.
        phone.assertShows("tv_subscribe_state: 待确认", "预约医生：刘晓红", "预约时间：2025-03-25 10:30", "tv_wait_time: 0秒");
        phone.clickAndWait("tv_to_edit");
        phone.clickAndWait("btnCommitSubscribeDetails");
        // Saving a change after the deadline is refused with a toast, and the edit screen stays on
        // top.
        assertEquals("已超过可修改时间，无法修改", ShadowToast.getTextOfLatestToast());
        phone.assertTop(EditSubscribeDetailsActivity.class);
        phone.back();
        phone.back();

        // Each swipe moves one tab: first to the confirmed appointments, then to the history.
        phone.swipe("vpSubscribeDoctor");
        phone.waitIdle();
        phone.assertShows("tv_name: 王建国 | tv_type: 预约类型：预约开单 | tv_data: 预约时间：2025-03-20 09:00");
        phone.swipe("vpSubscribeDoctor");
        phone.waitIdle();
        phone.assertShows("预约时间：2025-02-10 14:00");
        // 12 past ones, 10 a page: page 2 comes with the pull at the end of page 1, then no more pages
        phone.pull("smartRefresh", false);
        phone.waitIdle();
        // The second pull finds no further page; both last rows of page two are shown and no
        // loading text is left.
        phone.pull("smartRefresh", false);
        phone.assertShows("预约时间：2024-06-12 09:30", "预约时间：2024-05-10 09:00");
        assertFalse(phone.screen().contains("正在加载"));
    }

    @Test
    public void flatRecordsOpenTheTappedAppointment() {
        login("13800000000");
        phone.clickAndWait("tvContactMain");
        phone.clickAndWait("ivTitleLeft");
        // The flat records list is reached from the contacts tab's left icon, and there dates are
        // shown with slashes.
        phone.clickAndWait("预约通知");
        phone.assertTop(SubscribeRecondActivity.class);
        phone.assertShows("tv_name: 刘晓红 | tv_type: 预约类型：预约检查 | tv_data: 预约时间：2025/03/25",
                "tv_name: 陈思远 | tv_type: 预约类型：预约检查 | tv_data: 预约时间：2025/02/10");
        phone.clickAndWait("陈思远");
        phone.assertTop(SubscribeRecordDetailsActivity.class);
        // A past appointment's details show the history state.
        phone.assertShows("tv_subscribe_state: 预约历史", "预约医生：陈思远", "预约地点：中山大学附属第三医院");
        // a past appointment is not changed
        phone.clickAndWait("tv_to_edit");
        phone.clickAndWait("btnCommitSubscribeDetails");
        assertEquals("预约已确认，无法修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeAnAppointment() {
        login("13800000000");
        // Spends the seeded booking on the first doctor, leaving the booking list on top.
        book("广州市第一人民医院");
        phone.clickAndWait("tvRight");
        // Tapping the row by its place opens the booking just made.
        phone.clickAndWait("预约地点：广州市第一人民医院");
        phone.assertShows("tv_subscribe_state: 待确认", "预约医生：王建国");
        // A fresh booking still has time left to change, so its wait time is not zero.
        assertFalse(phone.screen().contains("tv_wait_time: 0秒"));
        // Keeps the date text so the checks below can show the change kept it.
        String date = phone.text("tv_subscribe_date");

        phone.clickAndWait("tv_to_edit");
        // The edit form is filled in with the same date, without its label prefix.
        phone.assertShows("tvSearchDateSuscribeDetails: " + date.replace("预约时间：", ""));
        phone.click("rl_address");
        phone.click("广东省人民医院");
        phone.clickAndWait("btnCommitSubscribeDetails");
        phone.assertTop(SubscribeSuccessActivity.class);
        phone.back();
        phone.assertTop(SubscribeRecordDetailsActivity.class);
        // Only the place changed: the new hospital shows, and the date is the same.
        phone.assertShows("预约地点：广东省人民医院", date);
        phone.back();
        phone.assertShows("tv_name: 王建国 | tv_type: 预约类型：预约开单 | tv_data: " + date + " | tv_address: 预约地点：广东省人民医院");
        // The record row is updated in place, so the old place no longer appears anywhere.
        assertFalse(phone.screen().contains("预约地点：广州市第一人民医院"));
    }
}
