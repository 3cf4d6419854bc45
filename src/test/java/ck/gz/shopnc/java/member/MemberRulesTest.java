package ck.gz.shopnc.java.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;
import ck.gz.shopnc.java.ui.activity.EquityServiceActivity;
import ck.gz.shopnc.java.ui.activity.chat.DredgeMemberActivity1;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.ServiceMenuActivity;
import ck.gz.shopnc.java.ui.activity.mine.ValidationNumActvity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The rules the membership and payment jobs rest on: prices, levels, the wallet's checks. */
@RunWith(Phone.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the services' pictures are decoded (the rows' height)
public class MemberRulesTest {

    /** Without prices from the server nothing can be bought: the menu's service tiles and the tiers' buttons refuse. */
    @Test
    public void noPriceNoPurchase() {
        Phone.Runner.server().setData("prices", "null");
        Phone phone = login(null, null);
        phone.clickAndWait("tvSerceMenuHome");
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        phone.click("iv_MDT");
        assertEquals("网络差，没法获取到该服务的价钱", ShadowToast.getTextOfLatestToast());
        phone.assertTop(ServiceMenuActivity.class);
        // upgrading does not use the services' prices: the tiers open
        phone.clickAndWait("tv_Upgrade_membership");
        phone.assertTop(MemberTypeActivity.class);
        phone.back();
        phone.click("tvEquityServiceMenu");
        phone.assertTop(EquityServiceActivity.class);
        phone.clickAndWait("tv_dredge_service");
        for (String button : new String[]{"tvCheckRegularMember", "tv4RegularMember"}) {
            ShadowToast.reset();
            phone.click(button);
            assertEquals("网络太差，未获取到价格", ShadowToast.getTextOfLatestToast());
            phone.assertTop(MemberTypeActivity.class);
        }
    }

    /**
     * The price of a membership with services: appointments count by number and come off when
     * unchecked, the guide service is included, a "from" price is not added, follow-up doctors add
     * and remove their price; the order holds what is chosen at the end.
     */
    @Test
    public void priceRules() {
        Phone phone = login(null, null);
        phone.clickAndWait("tvSerceMenuHome");
        phone.clickAndWait("tv_Upgrade_membership");
        phone.clickAndWait("tvCheckRegularMember");
        phone.assertTop(DredgeMemberActivity1.class);
        // + and - on the still unchecked appointment row add nothing, and leave the count that ticking it takes
        String[][] steps = {{"tv_addID", "50000"}, {"tv_minusID", "50000"},
                {"预约服务", "50200"}, {"tv_addID", "50400"}, {"tv_addID", "50600"}, {"tv_minusID", "50400"},
                {"预约服务", "50000"}, {"预约服务", "50400"}, {"tv_minusID", "50200"}, {"导诊服务", "50200"}};
        for (String[] step : steps) {
            phone.click(step[0]);
            assertEquals(step[0], step[1], phone.text("tvHandlePriceDredgeMember"));
        }
        assertEquals("VIP会员、预约服务、导诊服务", phone.text("tvMemberTypeDredgeMember"));
        phone.scroll("recycleDredgeMember");
        phone.click("随访咨询");
        assertEquals("50200", phone.text("tvHandlePriceDredgeMember"));
        phone.clickAndWait("tvPaymentsDredgeMember");
        phone.click("刘晓红");
        assertEquals("51200", phone.text("tvPriceDredgeMember"));
        phone.clickAndWait("tvDirectorDredgeMember");
        phone.click("陈思远");
        assertEquals("53200", phone.text("tvPriceDredgeMember"));
        phone.click("陈思远");
        assertEquals("51200", phone.text("tvPriceDredgeMember"));
        phone.clickAndWait("tvPaymentsDredgeMember");
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals("51200", phone.text("tv_Amount_payable"));
        JsonObject order = lastOrder(phone);
        assertEquals(5120000, order.get("money").getAsLong());
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("value_addedservice")) {
            JsonElement frequency = e.getAsJsonObject().get("frequency");
            ids.append(e.getAsJsonObject().get("serve_id").getAsString()).append(frequency == null ? " " : "x" + frequency + " ");
        }
        assertEquals("M4 V1x1 V3 F103 ", ids.toString());
    }

    /** A face-to-face consultation has the same agreement as an online one, and its page. */
    @Test
    public void consultationAgreement() {
        Phone phone = login(null, null);
        phone.clickAndWait("tvSerceMenuHome");
        phone.clickAndWait("iv_Health_consultation");
        phone.click("tv_dredge_service");
        phone.click("rb_dialog2");
        phone.clickAndWait("tv_pay");
        assertEquals("线下面对面会诊", phone.text("tv_DredgeService"));
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.ll_dredge_service).getVisibility());
        assertEquals("《健康会诊服务协议》", phone.text("tv_User_agreement"));
        phone.click("tv_User_agreement");
        assertEquals("http://www.medapp.example/app/AppHtml/PatientApp/19.html",
                phone.top().getIntent().getStringExtra("url"));
    }

    /**
     * The wallet refuses: no payment password yet (cancelled), a wrong one (retry, or forgotten:
     * an SMS code to reset it), too small a balance; the order stays unpaid.
     */
    @Test
    public void walletRefusals() {
        Phone phone = login(null, null);
        phone.clickAndWait("tvSerceMenuHome");
        phone.click("iv_MDT");
        phone.clickAndWait("tv_dredge_service");
        phone.click("rl_pay_purse");
        phone.clickAndWait("tv_going_pay");
        phone.assertShows("DIALOG: message: 请设置支付密码");
        phone.click("取消");
        assertFalse(phone.screen().contains("DIALOG"));

        setMe("paypass", "123456");
        setMe("money", "10000");
        phone.clickAndWait("tv_going_pay");
        phone.type("gridpassword", "111111");
        phone.waitIdle();
        phone.assertShows("DIALOG: message: 支付密码错误，请重试");
        phone.click("取消");
        assertEquals("", phone.text("gridpassword"));
        phone.type("gridpassword", "123456");
        phone.waitIdle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals(1, lastOrder(phone).get("payment_state").getAsInt());
        assertEquals(10000, me(phone).get("money").getAsLong());

        phone.clickAndWait("tv_going_pay");
        phone.type("gridpassword", "111111");
        phone.waitIdle();
        phone.clickAndWait("忘记密码");
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(phone.server().lastSmsCode("13800000000"));
        phone.assertTop(ValidationNumActvity.class);
    }

    /** A gold-card member: what the level includes is not sold again; what it lacks is ordered. */
    @Test
    public void goldCardLevelOrderBar() {
        Phone phone = login("user_level", "5");
        phone.clickAndWait("tvSerceMenuHome");
        assertEquals("金卡VIP会员", phone.text("tvMemberTypeServiceMenu"));
        phone.click("iv_followUp");
        phone.click("tv_dredge_service");
        phone.assertShows("您已经是金卡VIP会员");
        phone.click("确定");
        phone.back();
        phone.click("iv_subscribe_sevice");
        phone.click("tv_dredge_service");
        phone.assertShows("您已经是金卡VIP会员，已享受“预约服务”");
        phone.click("确定");
        phone.back();
        phone.click("iv_maintenance");
        assertEquals("打开我的病历", phone.text("tv_dredge_service"));
        phone.click("tv_dredge_service");
        phone.assertTop(EMRActivity.class);
        phone.back();
        phone.back();
        phone.click("iv_VIP_leading_examining");
        phone.clickAndWait("tv_dredge_service");
        phone.assertTop(DredgeServiceActivity.class);
        assertEquals("S7", lastOrder(phone).get("orderForm_serveid").getAsString());
    }

    // ---- helpers shared with MemberJobsTest ----

    /** Logs in as the demo patient (user 1), with one of its stand-in fields set first (key null: none). */
    static Phone login(String key, String value) {
        if (key != null) {
            setMe(key, value);
        }
        Phone phone = new Phone();
        phone.logIn("13800000000", "12345678");
        return phone;
    }

    static void setMe(String key, String value) {
        JsonArray users = new JsonParser().parse(Phone.Runner.server().data("users")).getAsJsonArray();
        users.get(0).getAsJsonObject().addProperty(key, value);
        Phone.Runner.server().setData("users", users.toString());
    }

    static JsonObject me(Phone phone) {
        return new JsonParser().parse(phone.server().data("users")).getAsJsonArray().get(0).getAsJsonObject();
    }

    static JsonArray orders(Phone phone) {
        return new JsonParser().parse(phone.server().data("orders")).getAsJsonArray();
    }

    static JsonObject lastOrder(Phone phone) {
        JsonArray orders = orders(phone);
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    static JsonObject order(Phone phone, String id) {
        for (JsonElement e : orders(phone)) {
            if (id.equals(e.getAsJsonObject().get("orderid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
