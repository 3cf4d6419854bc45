package ck.gz.shopnc.java.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ck.gz.shopnc.java.Phone;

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

    private Phone phone;

    private void login(String number) {
        phone = new Phone();
        phone.swipe("welcome_vp_fragments");
        phone.swipe("welcome_vp_fragments");
        phone.swipe("welcome_vp_fragments");
        phone.click("welcome_textview");
        phone.click("login");
        phone.type("login_phone_num", number);
        phone.type("login_psw", "12345678");
        phone.click("login");
        phone.waitIdle();
    }

    private String top() {
        return phone.top().getClass().getSimpleName();
    }

    private void clickAndWait(String what) {
        phone.click(what);
        phone.waitIdle();
    }

    private void assertShows(String... texts) {
        String screen = phone.screen();
        for (String t : texts) {
            assertTrue("not shown: " + t + "\n" + screen, screen.contains(t));
        }
    }

    /** From the chat tab's 预约 tile: the doctor in the first row of the tab shown, booked for now at that hospital. */
    private void book(String hospital) {
        clickAndWait("tvSubscribeHome");
        clickAndWait("预约");
        phone.click("rl_data");
        phone.click("确定");
        phone.click("rl_address");
        phone.click(hospital);
        clickAndWait("btnCommitSubscribeDetails");
        assertEquals("SubscribeSuccessActivity", top());
        phone.back();
    }

    @Test
    public void myDoctorsSearchScanAndOpenOne() {
        login("13800000000");
        clickAndWait("tvContactMain");
        assertShows("我的医生", "tv_name: 王建国", "tv_name: 陈思远", "tv_name: 刘晓红");
        phone.pull("smartlayout", true);
        phone.waitIdle();
        assertShows("tv_name: 刘晓红");
        assertFalse(phone.screen().contains("正在刷新"));

        clickAndWait("tvSearchContact");
        phone.type("search", "王");
        phone.waitIdle();
        assertShows("tv_title: 医生 | tv_name: 王建国");
        assertFalse(phone.screen().contains("陈思远"));
        phone.type("search", "群");
        phone.waitIdle();
        assertShows("tv_title: 群组 | tv_name: 肝病多学科会诊群");
        phone.type("search", "李");
        phone.waitIdle();
        assertShows("查无此用户或群聊");
        phone.back();

        phone.scanner("{\"user_id\":102}");
        phone.click("ivRight");
        assertEquals("请用微信扫一扫扫描该二维码", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", top());

        clickAndWait("陈思远");
        assertEquals("DoctorMainActivity", top());
        assertShows("tvNameDoctorMain: 陈思远", "执业医院:中山大学附属第三医院", "科室:感染科");
    }

    @Test
    public void patientWithoutDoctorsIsToldToAddOne() {
        login("13900000000");
        // this patient has not finished signing up: name and sex, then the login again
        phone.type("regist_phone_name", "张三");
        phone.click("regist_phone_gender");
        phone.click("男性");
        clickAndWait("regist");
        phone.type("login_phone_num", "13900000000");
        phone.type("login_psw", "12345678");
        clickAndWait("login");
        clickAndWait("tvContactMain");
        assertEquals("请先添加好友", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.screen().contains("tv_name:"));
    }

    @Test
    public void doctorPageCommentsAndMessage() {
        login("13800000000");
        clickAndWait("tvContactMain");
        clickAndWait("王建国");
        phone.scroll("recycleDoctorMain");
        assertShows("tvBeGoodAtDoctorMain: 慢性乙型肝炎、肝硬化的诊治", "省医学会肝病学分会委员",
                "周阿姨 | ★ | ★ | ★ | ★ | ★ | tvCommentContentDoctorMain: 回复很快，解释得很详细。 | tvTimeDoctorMain: 2025-03-02",
                "黄先生 | ★ | ★ | ★ | ★ | ☆");

        clickAndWait("tvCommentInfoDoctorMain");
        assertEquals("AllCommentActivity", top());
        assertShows("周阿姨", "黄先生", "张女士 | ★ | ★ | ★ | ★ | ★ | tvCommentContentDoctorMain: 王医生非常耐心，讲解很清楚。");
        phone.click("tvRight");
        assertEquals("WriteCommentActivity", top());
        phone.click("tvRight");
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            phone.click("☆");
        }
        phone.type("etWriteComment", "王医生看诊很仔细，谢谢！");
        clickAndWait("tvRight");
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        // the comment screens close; the page shows the comment first, as the stand-in keeps it
        assertEquals("DoctorMainActivity", top());
        phone.scroll("recycleDoctorMain");
        assertShows("李明 | ★ | ★ | ★ | ★ | ☆ | tvCommentContentDoctorMain: 王医生看诊很仔细，谢谢！");

        clickAndWait("tvSendDoctorMain");
        assertEquals("SingleChatActivity", top());
        assertShows("tvTitle: 王建国");
    }

    @Test
    public void doctorPageRefusesWhatThePatientMayNotDo() {
        login("13800000000");
        clickAndWait("tvContactMain");
        clickAndWait("陈思远");
        clickAndWait("tvSendDoctorMain");
        assertShows("DIALOG: message: 与医生聊天次数不足，请重新购买随访服务");
        phone.click("取消");
        phone.back();
        clickAndWait("刘晓红");
        phone.scroll("recycleDoctorMain");
        assertShows("暂无评论信息");
        clickAndWait("tvSendDoctorMain");
        assertShows("DIALOG: message: 你没有购买与该医生聊天的服务，请购买随访服务");
        phone.click("取消");
        assertEquals("DoctorMainActivity", top());
        // 预约: the type sheet, then the stand-in's MAAjudge lets this 高级会员 book
        phone.click("tvSubscribeDoctorMain");
        assertShows("tv_subscribeBilling: 预约开单", "tv_subscribeCheck: 预约检查");
        clickAndWait("tv_subscribeCheck");
        assertEquals("SubscribeDetailsActivity", top());
    }

    @Test
    public void ordinaryMemberIsOfferedTheUpgradeToBook() {
        login("13700000000");
        clickAndWait("tvContactMain");
        clickAndWait("王建国");
        phone.click("tvSubscribeDoctorMain");
        assertShows("DIALOG: message: 尊敬的用户，您还不是会员，开通会员后即可享受该服务");
        phone.click("开通会员");
        assertEquals("MemberTypeActivity", top());
        assertShows("rb2MenberType: [x] 高级会员");
    }

    @Test
    public void bookAnAppointment() {
        login("13800000000");
        clickAndWait("tvSubscribeHome");
        assertShows("tvTitle: 预约医生", "预约开单", "预约检查", "tvNameBilling: 王建国 | btnBilling: 预约",
                "tvNameBilling: 陈思远", "tvNameBilling: 刘晓红");
        clickAndWait("预约");
        assertEquals("SubscribeDetailsActivity", top());
        phone.click("btnCommitSubscribeDetails");
        assertShows("DIALOG: message: 请选择预约时间");
        phone.click("确定");
        phone.click("rl_data");
        phone.click("确定");
        phone.click("btnCommitSubscribeDetails");
        assertShows("DIALOG: message: 请选择预约地点");
        phone.click("确定");
        phone.click("rl_address");
        assertShows("广州市第一人民医院", "中山大学附属第三医院", "南方医科大学南方医院", "广东省人民医院");
        phone.click("中山大学附属第三医院");
        clickAndWait("btnCommitSubscribeDetails");
        assertEquals("SubscribeSuccessActivity", top());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        phone.back();

        // the one booking bought is spent: the 预约检查 tab's doctor is refused
        phone.swipe("vpSubscribeDoctor");
        clickAndWait("预约");
        assertShows("DIALOG: message: 个人的预约次数不足");
        phone.click("取消");
        clickAndWait("tvRight");
        assertShows("tv_name: 王建国 | tv_type: 预约类型：预约开单", "预约地点：中山大学附属第三医院");
    }

    @Test
    public void recordTabsPagingAndDetails() {
        login("13800000000");
        clickAndWait("tvSubscribeHome");
        clickAndWait("tvRight");
        assertEquals("SubscribeRecordActivity", top());
        assertShows("待确认", "预约成功", "预约历史",
                "tv_name: 刘晓红 | tv_type: 预约类型：预约检查 | tv_data: 预约时间：2025-03-25 10:30 | tv_address: 预约地点：南方医科大学南方医院");
        // the details of the row tapped (this pending one), whose day to change it is over
        clickAndWait("预约时间：2025-03-25 10:30");
        assertEquals("SubscribeRecordDetailsActivity", top());
        assertShows("tv_subscribe_state: 待确认", "预约医生：刘晓红", "预约时间：2025-03-25 10:30", "tv_wait_time: 0秒");
        clickAndWait("tv_to_edit");
        clickAndWait("btnCommitSubscribeDetails");
        assertEquals("已超过可修改时间，无法修改", ShadowToast.getTextOfLatestToast());
        assertEquals("EditSubscribeDetailsActivity", top());
        phone.back();
        phone.back();

        phone.swipe("vpSubscribeDoctor");
        phone.waitIdle();
        assertShows("tv_name: 王建国 | tv_type: 预约类型：预约开单 | tv_data: 预约时间：2025-03-20 09:00");
        phone.swipe("vpSubscribeDoctor");
        phone.waitIdle();
        assertShows("预约时间：2025-02-10 14:00");
        // 12 past ones, 10 a page: page 2 comes with the pull at the end of page 1, then no more pages
        phone.pull("smartRefresh", false);
        phone.waitIdle();
        phone.pull("smartRefresh", false);
        assertShows("预约时间：2024-06-12 09:30", "预约时间：2024-05-10 09:00");
        assertFalse(phone.screen().contains("正在加载"));
    }

    @Test
    public void flatRecordsOpenTheTappedAppointment() {
        login("13800000000");
        clickAndWait("tvContactMain");
        clickAndWait("ivTitleLeft");
        clickAndWait("预约通知");
        assertEquals("SubscribeRecondActivity", top());
        assertShows("tv_name: 刘晓红 | tv_type: 预约类型：预约检查 | tv_data: 预约时间：2025/03/25",
                "tv_name: 陈思远 | tv_type: 预约类型：预约检查 | tv_data: 预约时间：2025/02/10");
        clickAndWait("陈思远");
        assertEquals("SubscribeRecordDetailsActivity", top());
        assertShows("tv_subscribe_state: 预约历史", "预约医生：陈思远", "预约地点：中山大学附属第三医院");
        // a past appointment is not changed
        clickAndWait("tv_to_edit");
        clickAndWait("btnCommitSubscribeDetails");
        assertEquals("预约已确认，无法修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeAnAppointment() {
        login("13800000000");
        book("广州市第一人民医院");
        clickAndWait("tvRight");
        clickAndWait("预约地点：广州市第一人民医院");
        assertShows("tv_subscribe_state: 待确认", "预约医生：王建国");
        assertFalse(phone.screen().contains("tv_wait_time: 0秒"));
        String date = phone.text("tv_subscribe_date");

        clickAndWait("tv_to_edit");
        assertShows("tvSearchDateSuscribeDetails: " + date.replace("预约时间：", ""));
        phone.click("rl_address");
        phone.click("广东省人民医院");
        clickAndWait("btnCommitSubscribeDetails");
        assertEquals("SubscribeSuccessActivity", top());
        phone.back();
        assertEquals("SubscribeRecordDetailsActivity", top());
        assertShows("预约地点：广东省人民医院", date);
        phone.back();
        assertShows("tv_name: 王建国 | tv_type: 预约类型：预约开单 | tv_data: " + date + " | tv_address: 预约地点：广东省人民医院");
        assertFalse(phone.screen().contains("预约地点：广州市第一人民医院"));
    }
}
