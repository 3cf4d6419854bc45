/*
 * Drives the app through its membership, service-purchase, payment and my-orders screens, as the
 * demo patient at level 3 with 1000.00 in the wallet. Each test logs in through
 * MemberRulesTest.login, usually opens the service menu through openServiceMenu, then clicks,
 * swipes and types through the screens while asserting the texts shown. It then reads the server's
 * orders and users data back through MemberRulesTest's helpers to check what was stored. Amounts
 * are stored as hundredths of the shown price, so a shown 51400 is stored as 5140000.
 */
package ck.gz.shopnc.java.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.ui.activity.AliPaySuccessActivity;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;
import ck.gz.shopnc.java.ui.activity.EquityServiceActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.chat.BindDoctorActivity;
import ck.gz.shopnc.java.ui.activity.chat.DredgeMemberActivity1;
import ck.gz.shopnc.java.ui.activity.chat.GoldVIPWaitPayActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.RegularPermissionActivity;
import ck.gz.shopnc.java.ui.activity.chat.ServiceMenuActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentDetailsActivity;
import ck.gz.shopnc.java.ui.activity.mine.SetPayPsgActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of membership, services, paying an order and my orders, each from the launcher as the
 * demo patient (level 3, 高级会员, wallet 1000.00) would do it.
 */
@RunWith(Phone.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the services' pictures are decoded (the rows' height)
public class MemberJobsTest {

    /** The four tiers with their prices, a tier's benefits page, my own benefits and its upgrade. */
    @Test
    public void tiersAndBenefits() {
        // A null key leaves the user's data as the server already has it.
        Phone phone = MemberRulesTest.login(null, null);
        openServiceMenu(phone);
        assertEquals("高级会员", phone.text("tvMemberTypeServiceMenu"));
        phone.click("tvEquityServiceMenu");
        phone.assertTop(EquityServiceActivity.class);
        assertEquals("高级会员", phone.text("tvTitle"));
        phone.clickAndWait("tv_dredge_service");
        phone.assertTop(MemberTypeActivity.class);
        // The tiers page opens on the member's own tier: level 3 ticks the third radio button,
        // priced 50000 a year.
        assertTrue(((CompoundButton) phone.top().findViewById(R.id.rb3MenberType)).isChecked());
        assertEquals("50000元/年", phone.text("tv_price"));
        // Swiping the pager moves the tick to the fourth tier, so the price shown follows the
        // page, not a click.
        phone.swipe("vpMemberType");
        phone.waitIdle();
        assertTrue(((CompoundButton) phone.top().findViewById(R.id.rb4MenberType)).isChecked());
        assertEquals("500000元/年", phone.text("tv_price"));
        phone.click("tv4RegularMember");
        phone.assertTop(RegularPermissionActivity.class);
        assertEquals("金卡VIP会员", phone.text("tvTitle"));
        phone.clickAndWait("llRegular");
        phone.assertTop(DredgeMemberActivity1.class);
        assertEquals("金卡VIP会员", phone.text("tvMemberTypeDredgeMember"));
        assertEquals("500000", phone.text("tvHandlePriceDredgeMember"));
    }

    /** VIP with two appointments, an online consultation and a follow-up doctor: the order holds them all. */
    @Test
    public void membershipWithValueAddedServices() {
        // The 50400 asserted below is 50000 for the tier plus 200 for each of two appointments.
        // priceRules' steps show the same 200 per appointment.
        Phone phone = MemberRulesTest.login(null, null);
        openServiceMenu(phone);
        phone.clickAndWait("tv_Upgrade_membership");
        phone.clickAndWait("tvCheckRegularMember");
        phone.click("预约服务");
        // The count is raised after the appointment row is ticked, because + on an unticked row
        // adds nothing; this is what gives frequency 2 in the order.
        phone.click("tv_addID");
        phone.click("健康会诊(线上咨询)");
        phone.scroll("recycleDredgeMember");
        phone.click("随访咨询");
        assertEquals("50400", phone.text("tvHandlePriceDredgeMember"));
        assertEquals("POST https://www.shop.example/PurchaseModule/SelectValueAddedService.do", Phone.sent("SelectValueAddedService.do"));
        // The first press opens the follow-up doctor list. Pressing again before choosing a doctor
        // is refused by the dialog.
        phone.clickAndWait("tvPaymentsDredgeMember");
        phone.click("tvPaymentsDredgeMember");
        phone.assertShows("DIALOG: message: 请先选择随访医生");
        phone.click("确定");
        phone.click("刘晓红");
        // Choosing 刘晓红 adds that doctor's 1000, so 50400 + 1000 = 51400.
        assertEquals("51400", phone.text("tvPriceDredgeMember"));
        phone.clickAndWait("tvPaymentsDredgeMember");
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals("VIP会员、预约服务、健康会诊(线上咨询)、随访咨询", phone.text("tv_DredgeService"));
        assertEquals("51400", phone.text("tv_Amount_payable"));

        JsonObject order = MemberRulesTest.lastOrder(phone);
        assertEquals("M4", order.get("orderForm_serveid").getAsString());
        // 51400 shown, stored ×100 = 5140000.
        assertEquals(5140000, order.get("money").getAsLong());
        // State 1 is the unpaid state here; walletPays shows a paid order at 2.
        assertEquals(1, order.get("payment_state").getAsInt());
        JsonArray services = order.getAsJsonArray("value_addedservice");
        // Four entries: the M4 tier, the V1 appointments, the V2 online consultation and the F103
        // follow-up with its doctor.
        assertEquals(4, services.size());
        assertEquals(2, service(services, "V1").get("frequency").getAsInt());
        assertTrue(service(services, "M4") != null && service(services, "V2") != null);
        assertEquals(103, service(services, "F103").get("doctor_id").getAsInt());
    }

    /** Gold card by phone: the call offers to become a member, a doctor must be bound, the order waits. */
    @Test
    public void goldCardBindsDoctor() {
        Phone phone = MemberRulesTest.login(null, null);
        openServiceMenu(phone);
        phone.clickAndWait("tv_Upgrade_membership"); // the tiers have their prices before the page turns
        phone.swipe("vpMemberType");
        phone.waitIdle();
        // Dialling the app's own telephone string is what brings up the offer to become a member.
        phone.dial(phone.top().getString(R.string.telephone));
        phone.assertShows("若需要增值服务，请在服务菜单界面购买");
        phone.clickAndWait("成为会员");
        phone.assertTop(BindDoctorActivity.class);
        // Paying before a doctor is bound only shows a toast, and the binding screen stays on top.
        phone.click("tvPaymentsDredgeMember");
        assertEquals("请绑定医生", ShadowToast.getTextOfLatestToast());
        phone.assertTop(BindDoctorActivity.class);
        phone.click("陈思远 副主任医生");
        phone.clickAndWait("tvPaymentsDredgeMember");
        phone.assertTop(GoldVIPWaitPayActivity.class);
        assertEquals("￥500000", phone.text("tv_Real_pay"));
        assertEquals("金卡VIP会员", phone.text("tv_type"));

        JsonObject order = MemberRulesTest.lastOrder(phone);
        assertEquals("M5", order.get("orderForm_serveid").getAsString());
        // 500000 shown ×100 = 50000000 stored; doctor 102 is the 陈思远 just chosen.
        assertEquals(50000000, order.get("money").getAsLong());
        assertEquals("102", order.get("doctor_id").getAsString());
        assertEquals(1, order.get("payment_state").getAsInt());
    }

    /** The service menu's order bar at level 3: the upgrade dialog, the two-option popup, the doctors popup. */
    @Test
    public void serviceMenuOrderBar() {
        Phone phone = MemberRulesTest.login(null, null);
        openServiceMenu(phone);
        // At level 3 the guide service is refused, since it needs VIP or above. The dialog's
        // upgrade button opens the tiers on the 5000-a-year page, and two backs return to the
        // menu.
        phone.click("iv_Referral_service");
        phone.click("tv_dredge_service");
        phone.assertShows("“导诊服务”服务是VIP会员及以上的尊享服务");
        phone.clickAndWait("升级会员");
        phone.assertTop(MemberTypeActivity.class);
        assertEquals("5000元/年", phone.text("tv_price"));
        phone.back();
        phone.back();

        phone.click("iv_subscribe_sevice");
        phone.click("tv_dredge_service");
        // Paying with no type chosen is refused; the second option then prices the check at 200
        // and orders S3.
        phone.click("tv_pay");
        phone.assertShows("DIALOG: message: 请选择服务类型");
        phone.click("确定");
        phone.click("rb_dialog2");
        assertEquals("200", phone.text("tv_price"));
        phone.clickAndWait("tv_pay");
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals("预约检查", phone.text("tv_DredgeService"));
        assertEquals("S3", MemberRulesTest.lastOrder(phone).get("orderForm_serveid").getAsString());
        phone.back();
        phone.back();

        phone.click("iv_followUp");
        phone.clickAndWait("tv_dredge_service");
        // The 3000 shown is before a doctor is picked. The payable 1000 after choosing 刘晓红 is that
        // doctor's price, as in the membership tests.
        assertEquals("3000", phone.text("tvPriceDredgeMember"));
        phone.clickAndWait("tvIndicationDredgeMember");
        phone.click("刘晓红");
        phone.clickAndWait("tvPaymentsDredgeMember");
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals("随访咨询", phone.text("tv_DredgeService"));
        assertEquals("1000", phone.text("tv_Amount_payable"));
        JsonObject order = MemberRulesTest.lastOrder(phone);
        assertEquals("F103", order.get("orderForm_serveid").getAsString());
        assertEquals("103", order.get("doctor_id").getAsString());
    }

    /**
     * The wallet: no payment password yet leads to setting one; then the order is paid from the
     * balance, the result shows and the pay screen has closed.
     */
    @Test
    public void walletPays() {
        Phone phone = MemberRulesTest.login(null, null);
        openServiceMenu(phone);
        phone.click("iv_subscribe_sevice");
        phone.click("tv_dredge_service");
        // The first option is the 200 appointment order S2.
        phone.click("rb_dialog1");
        phone.clickAndWait("tv_pay");
        phone.click("rl_pay_purse");
        phone.clickAndWait("tv_going_pay");
        phone.assertShows("DIALOG: message: 请设置支付密码");
        phone.click("确定");
        phone.assertTop(SetPayPsgActivity.class);
        // The new password is typed twice, once to set it and once to confirm it, before tv_common
        // saves it and returns to the pay screen.
        phone.type("gridpassword", "123456");
        phone.type("gridpassword", "123456");
        phone.clickAndWait("tv_common");
        phone.assertTop(DredgeServiceActivity.class);
        phone.clickAndWait("tv_going_pay");
        phone.type("gridpassword", "123456");
        phone.waitIdle();
        phone.assertTop(AliPaySuccessActivity.class);
        assertEquals("预约开单", phone.text("tv_type"));
        assertEquals("￥200.0", phone.text("tv_Real_pay"));
        phone.back();
        // Back from the result lands on the web view, so the pay screen has already closed itself.
        phone.assertTop(WebViewActivity.class);

        JsonObject order = MemberRulesTest.lastOrder(phone);
        assertEquals("S2", order.get("orderForm_serveid").getAsString());
        assertEquals(2, order.get("payment_state").getAsInt());
        assertEquals("Q", order.get("paymentmethod").getAsString());
        // 1000.00 stored as 100000, less 200.00 stored as 20000, gives 80000, shown on the mine
        // tab as 800.00.
        assertEquals(80000, MemberRulesTest.me(phone).get("money").getAsLong());
        phone.back();
        phone.back();
        phone.clickAndWait("tvMineMain");
        assertEquals("800.00", phone.text("tvBalanceMine"));
    }

    /** Alipay and WeChat answer unpaid: the app says so and the order placed stays unpaid. */
    @Test
    public void alipayAndWechatLeaveOrderUnpaid() {
        Phone phone = MemberRulesTest.login(null, null);
        openServiceMenu(phone);
        phone.click("iv_MDT");
        phone.clickAndWait("tv_dredge_service");
        // The count is taken after the pay screen has opened, so the order it placed is already
        // included. The failed Alipay and WeChat attempts must add none.
        int orders = MemberRulesTest.orders(phone).size();
        phone.click("rl_pay");
        phone.clickAndWait("tv_going_pay");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        phone.click("rl_weixin");
        phone.clickAndWait("tv_going_pay");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals(orders, MemberRulesTest.orders(phone).size());
        JsonObject order = MemberRulesTest.lastOrder(phone);
        assertEquals("S12", order.get("orderForm_serveid").getAsString());
        assertEquals(1, order.get("payment_state").getAsInt());
        // The wallet keeps the full 100000, since neither attempt paid.
        assertEquals(100000, MemberRulesTest.me(phone).get("money").getAsLong());
    }

    /** My orders: the tabs by state, paying an unpaid order from its details, deleting a closed one. */
    @Test
    public void myOrders() {
        // With a payment password already set, the wallet goes straight to asking for it.
        Phone phone = MemberRulesTest.login("paypass", "123456");
        phone.click("tvMineMain");
        phone.clickAndWait("我的订单");
        phone.assertTop(IndentActivity.class);
        phone.assertShows("tv_name: 导诊服务 | tv_serve_count: 共1项服务 | tvPriceIndent: ￥300.0");
        // The second tab holds only unpaid orders.
        phone.swipe("vpIndent");
        phone.waitIdle();
        phone.assertShows("tvTypeIndent: 待付款 | tv_name: 导诊服务");
        int orders = MemberRulesTest.orders(phone).size();
        phone.clickAndWait("tvCommonIndent");
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals("300.0", phone.text("tv_Amount_payable"));
        phone.back();
        // Reopening payment for an existing order adds no new order.
        assertEquals(orders, MemberRulesTest.orders(phone).size());

        phone.clickAndWait("tv_name");
        phone.assertTop(IndentDetailsActivity.class);
        assertEquals("订单编号：2025030600003", phone.text("tv_numbering"));
        phone.clickAndWait("tv_isPay");
        phone.click("rl_pay_purse");
        phone.clickAndWait("tv_going_pay");
        phone.type("gridpassword", "123456");
        phone.waitIdle();
        phone.assertTop(AliPaySuccessActivity.class);
        phone.back();
        phone.back();
        phone.assertTop(IndentActivity.class);
        // After paying, the unpaid tab is empty and the order's state on the server is 2.
        phone.assertShows("content: 暂时无此类订单");
        assertEquals(2, MemberRulesTest.order(phone, "2025030600003").get("payment_state").getAsInt());

        phone.swipe("vpIndent");
        phone.waitIdle();
        phone.assertShows("tvTypeIndent: 服务中 | tv_name: 导诊服务");
        // The next tab holds the closed order 2025030100001. Deleting it after the dialog's 确定
        // removes it from the server's orders too.
        phone.swipe("vpIndent");
        phone.waitIdle();
        phone.click("tvDeleteIndent");
        phone.clickAndWait("确定");
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        phone.assertShows("content: 暂时无此类订单");
        assertEquals(null, MemberRulesTest.order(phone, "2025030100001"));
    }

    /**
     * Opens the service menu from the home tab's tile and checks that the menu screen is on top.
     */
    private static void openServiceMenu(Phone phone) {
        phone.clickAndWait("tvSerceMenuHome");
        phone.assertTop(ServiceMenuActivity.class);
    }

    /**
     * Returns the first entry whose serve_id equals id, or null when no entry has it.
     */
    private static JsonObject service(JsonArray services, String id) {
        for (JsonElement e : services) {
            if (id.equals(e.getAsJsonObject().get("serve_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
