/*
 * Drives the app's "mine" screens end to end through the Phone helper: a test clicks and types by
 * view id or by visible text, then checks the top activity, the latest toast, view visibility and
 * the request lines that Phone.sent recorded. Most tests start from mine(), which logs in and
 * opens the tab. Several also read back what the server stored, through get() and
 * payPasswordRight(), so a change counts only if it was persisted and not just shown. Each click
 * acts on whatever activity is on top, so the order of steps matters. Dropping a clickAndWait or
 * waitIdle before a network-backed assertion would check a screen that has not loaded yet.
 */
package ck.gz.shopnc.java.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.ui.activity.AliPaySuccessActivity;
import ck.gz.shopnc.java.ui.activity.mine.AddBankCardActivity1;
import ck.gz.shopnc.java.ui.activity.mine.BandEmailActivity;
import ck.gz.shopnc.java.ui.activity.mine.BindIdCardActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyMaterialActivity2;
import ck.gz.shopnc.java.ui.activity.mine.PersonAvatarActivity2;
import ck.gz.shopnc.java.ui.activity.mine.RechargeActivity;
import ck.gz.shopnc.java.ui.activity.mine.SetPayPsgActivity;
import ck.gz.shopnc.java.ui.activity.mine.SettingActivity;
import ck.gz.shopnc.java.ui.activity.mine.ShareActivity;
import ck.gz.shopnc.java.ui.activity.mine.UploadPayagainPsgActivity;
import ck.gz.shopnc.java.ui.activity.mine.ValidationNumActvity;
import ck.gz.shopnc.java.ui.activity.mine.WriteDiaryActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The "mine" jobs: profile, wallet and bill, recharge, bank card, payment password and the health
 * diary, through the app's own screens on the stand-in, logged in as the demo patient.
 */
@RunWith(Phone.Runner.class)
public class MineTest {

    @Test
    public void profileBindsIdCardAndEmail() {
        Phone phone = mine();
        // The header comes from the logged-in account. The balance is compared as a two-decimal
        // string, so a change in how the screen formats money fails here.
        assertEquals("李明", phone.text("tvUsernameMine"));
        assertEquals("13800000000", phone.text("tvPhoneMine"));
        assertEquals("1000.00", phone.text("tvBalanceMine"));
        phone.clickAndWait("llUserMine");
        // As used throughout this class, Phone.sent gives "METHOD URL" for the recorded request
        // whose path holds the name. Only the prefix is checked: the profile load must be a GET
        // over HTTPS.
        assertTrue(Phone.sent("findPersonalDataById.do").startsWith("GET https://"));
        assertEquals("未绑定", phone.text("tvIDCardMyMaterial"));
        phone.click("rlMyMaterial");
        assertTrue(phone.top() instanceof PersonAvatarActivity2);
        // The avatar screen gets the image location as the "url" extra. Only its ending is pinned,
        // so the host part may vary.
        assertTrue(phone.top().getIntent().getStringExtra("url").endsWith("/files/patient1.png"));
        phone.back();

        phone.clickAndWait("bindidcard");
        // The bind screen reuses the view id tvNameMyMaterial for its input, which is why the ID
        // number is typed into a "name" field.
        phone.type("tvNameMyMaterial", "440101198001011234");
        phone.clickAndWait("canbind");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof MyMaterialActivity2);
        // After the bind succeeds, the app returns to the material screen and shows the new number
        // in place of the unbound label.
        assertEquals("440101198001011234", phone.text("tvIDCardMyMaterial"));

        phone.click("rl_email");
        phone.type("tvNameMyMaterial", "liming@example");
        // An address with no dotted ending keeps the bind button hidden. The check runs again on
        // each typed text, so the button appears once the address is complete.
        assertEquals(View.GONE, phone.top().findViewById(R.id.canbind).getVisibility());
        // Clicking the disabled-state button with an invalid address must not leave the email
        // screen.
        phone.clickAndWait("cantbind");
        assertTrue(phone.top() instanceof BandEmailActivity);
        phone.type("tvNameMyMaterial", "liming@example.cn");
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.canbind).getVisibility());
        phone.type("tvNameMyMaterial", "liming@example.com");
        phone.clickAndWait("canbind");
        assertTrue(phone.top() instanceof MyMaterialActivity2);
        assertEquals("liming@example.com", phone.text("tv_email"));
        // Reading the stored profile proves the address reached the server, not only the text
        // view.
        assertTrue(get("PersonalDataContorller/findPersonalDataById.do?patient_id=1").contains("liming@example.com"));
    }

    /** The profile answered after the app was left finds no screen and is dropped. */
    @Test
    public void profileAnsweredAfterTheAppIsLeft() {
        Phone phone = new Phone();
        phone.logIn("13800000000", "12345678");
        // The profile reply is held until the tab has been opened and the app left by back. The
        // response then arrives with no screen to fill.
        phone.server().answerAfter(() -> {
            phone.click("tvMineMain");
            phone.back();
        });
        phone.waitIdle();
        // A null top means no activity was reopened by the late reply, and the test passes only if
        // handling it did not crash.
        assertNull(phone.top());
    }

    @Test
    public void walletShowsBalanceAndBill() {
        Phone phone = mine();
        phone.click("llIntergralMine");
        assertEquals("1000.00", phone.text("tv_balance"));
        phone.back();
        phone.clickAndWait("llCommentMine");
        // The bill list holds the two seeded entries before any payment is made in this test.
        assertEquals(2, phone.rows(R.id.recycleBill));
        String screen = phone.screen();
        // screen() renders each row as "text | viewId: text". Matching one whole segment checks
        // the title, date and signed amount of the same row together.
        assertTrue(screen, screen.contains("预约开单 | tvDateBill: 2025-03-05 09:10 | tvAmountBill: -200.00"));
        // Comparing indexOf positions pins the row order: the appointment bill comes before the
        // recharge bill.
        assertTrue(screen, screen.indexOf("预约开单") < screen.indexOf("余额充值"));
    }

    @Test
    public void rechargeIsNotPaidAndKeepsTheMethod() throws JSONException {
        Phone phone = mine();
        phone.click("llIntergralMine");
        phone.clickAndWait("tv_top_up");
        // With no method chosen yet, the method field shows its prompt text instead of a method.
        assertEquals("请选择支付方式", phone.text("tv_detail_type"));
        phone.type("et_price", "100");
        phone.click("tv_detail_type");
        phone.click("支付宝");
        // The next-step button is checked only after a method is picked. An amount alone does not
        // bring it up.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.tv_next_step).getVisibility());
        payWith(phone, "支付宝", "100");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The order is posted even though the payment then fails, so a failed recharge still
        // leaves an order on the server.
        assertEquals("POST https://www.clinic.example/app/PurchaseModule2/AddOrder.do", Phone.sent("AddOrder.do"));
        payWith(phone, "微信", "50");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // A cancelled payment keeps the user on the recharge screen, so the next steps start from
        // there.
        assertTrue(phone.top() instanceof RechargeActivity);
        phone.back();
        assertEquals("1000.00", phone.text("tv_balance"));
        JSONObject me = new JSONObject(get("PersonalDataContorller/findPersonalDataById.do?patient_id=1")).getJSONObject("data");
        // Neither the wallet screen nor the stored profile gains money from the two unpaid
        // recharges: the balance is still 1000.00 in both.
        assertEquals("1000.00", me.getString("user_money"));
        // App.getOrderid() holds the id of the last order the app created, here the cancelled
        // WeChat recharge. Its stored fields are read back from the server.
        JSONObject order = new JSONObject(get("PurchaseModule/OrderDetails.do?orderid=" + App.getOrderid())).getJSONObject("data");
        assertEquals("R", order.getString("orderForm_serveid"));
        assertEquals(1, order.getInt("payment_state"));
        phone.clickAndWait("tv_top_up");
        // Reopening recharge preselects the method used last, WeChat, so the choice outlives the
        // activity.
        assertEquals("微信支付", phone.text("tv_detail_type"));
    }

    @Test
    public void bankCardNeedsIdCardAndCodeThenPaysByUnionPay() {
        Phone phone = mine();
        phone.click("llIntergralMine");
        phone.clickAndWait("tv_top_up");
        phone.click("tv_detail_type");
        phone.click("添加银行卡");
        // Choosing to add a card without a bound ID card first routes to the ID-card screen.
        // waitIdle lets that screen finish loading before typing.
        assertTrue(phone.top() instanceof BindIdCardActivity);
        phone.waitIdle();
        phone.type("tvNameMyMaterial", "440101198001011234");
        phone.clickAndWait("canbind");
        phone.click("tv_detail_type");
        phone.click("添加银行卡");
        // Once the ID card is bound, the card form opens with the bound number filled in.
        assertEquals("440101198001011234", phone.text("tv_idcard"));
        phone.type("et_bankcard", "6217000010001234567");
        phone.click("tv_next_step");
        phone.click("tv_next_step");
        // With the phone number and code still empty, next step is refused with the
        // unfilled-information toast.
        assertEquals("你有未填的信息", ShadowToast.getTextOfLatestToast());
        phone.type("et_num", "13700000000");
        phone.clickAndWait("tv_send");
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // The code really sent to that number is read from the server. Typing the other of two
        // fixed values guarantees a wrong code: if the sent code is 000000, 111111 is typed,
        // otherwise 000000.
        String code = phone.server().lastSmsCode("13700000000");
        phone.type("et_auth_code", code.equals("000000") ? "111111" : "000000");
        phone.clickAndWait("tv_next_step");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the card form on top so it can be retried.
        assertTrue(phone.top() instanceof AddBankCardActivity1);
        phone.type("et_auth_code", code);
        phone.clickAndWait("tv_next_step");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof RechargeActivity);
        assertEquals("POST https://clinic.example/service/UserModule/AddBankCard.do", Phone.sent("AddBankCard.do"));

        // the new card is among the methods at once; a card recharge comes back cancelled
        payWith(phone, "建设银行(4567)", "200");
        assertTrue(phone.screen().contains("支付结果通知 | message: 用户取消了支付"));
        phone.click("确定");
        // Two rounds show that each card payment leaves the card as the preselected method. Each
        // round ends by dismissing the result dialog with its confirm button.
        for (int i = 0; i < 2; i++) {
            // the last method is the card, and paying with it as shown keeps it the last one
            phone.back();
            phone.clickAndWait("tv_top_up");
            assertEquals("建设银行(4567)", phone.text("tv_detail_type"));
            phone.type("et_price", "300");
            phone.clickAndWait("tv_next_step");
            phone.click("确定");
        }
    }

    @Test
    public void payPasswordSetThenTheWalletPaysWithIt() {
        Phone phone = mine();
        phone.click("llSetting");
        phone.clickAndWait("tv_upload_payPassword");
        assertTrue(phone.top() instanceof SetPayPsgActivity);
        // Opening the setting first asks the server whether a payment password exists.
        assertTrue(Phone.sent("JudgePaymentPasswordExistence.do").startsWith("GET https://www.medapp.example/"));
        phone.type("gridpassword", "123456");
        phone.type("gridpassword", "654321");
        // Two different six-digit entries give the mismatch toast and keep the confirm button
        // hidden.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_common).getVisibility());
        // After the mismatch, the first entry is still held, so typing it again matches and
        // enables confirm.
        phone.type("gridpassword", "123456");
        phone.clickAndWait("tv_common");
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof SettingActivity);
        phone.back();

        phone.clickAndWait("tvChatMain");
        phone.click("tvSerceMenuHome");
        phone.click("iv_subscribe_sevice");
        phone.click("tv_dredge_service");
        phone.click("rb_dialog1");
        phone.clickAndWait("tv_pay");
        phone.click("rl_pay_purse");
        phone.clickAndWait("tv_going_pay");
        phone.type("gridpassword", "111111");
        phone.waitIdle();
        // A wrong wallet password brings up a retry dialog. Cancelling it returns to the password
        // grid for another try.
        assertTrue(phone.screen().contains("支付密码错误，请重试"));
        phone.click("取消");
        phone.type("gridpassword", "123456");
        phone.waitIdle();
        // The right password completes the wallet payment. The check is recorded as a POST.
        assertTrue(phone.top() instanceof AliPaySuccessActivity);
        assertEquals("POST https://www.shop.example/app/WalletModular/JudgePaymentPasswordPayRight.do",
                Phone.sent("JudgePaymentPasswordPayRight.do"));
        for (int i = 0; i < 3; i++) {
            phone.back();
        }
        phone.clickAndWait("tvMineMain");
        // The service cost comes out of the wallet: 1000.00 minus 200.00 leaves 800.00.
        assertEquals("800.00", phone.text("tvBalanceMine"));
        phone.clickAndWait("llCommentMine");
        // The two seeded bills plus this payment give three rows. The new one is dated by today().
        assertEquals(3, phone.rows(R.id.recycleBill));
        assertTrue(phone.screen().contains("tvTitleBill: 预约开单 | tvDateBill: " + today()));
    }

    @Test
    public void payPasswordChangedWithTheOldOneOrAnSmsCode() {
        Phone phone = mine();
        phone.click("llSetting");
        phone.clickAndWait("tv_upload_payPassword");
        // Sets 123456 first, since changing the password needs an existing one.
        phone.type("gridpassword", "123456");
        phone.type("gridpassword", "123456");
        phone.clickAndWait("tv_common");

        // change: a wrong old password asks again, the right one leads to the new one
        phone.clickAndWait("tv_upload_payPassword");
        phone.type("gridpassword", "111111");
        phone.waitIdle();
        assertTrue(phone.screen().contains("支付密码错误，请重试"));
        phone.click("取消");
        // Cancelling the wrong-password dialog empties the grid, so the next entry starts fresh.
        assertEquals("", phone.text("gridpassword"));
        phone.type("gridpassword", "123456");
        phone.waitIdle();
        assertTrue(phone.top() instanceof SetPayPsgActivity);
        // The correct old password reopens the set screen, now titled for changing the password.
        assertEquals("修改支付密码", phone.text("tvTitle"));
        assertEquals("POST https://www.app-server.example/app/WalletModular/JudgePaymentPasswordPayRight.do",
                Phone.sent("JudgePaymentPasswordPayRight.do"));
        phone.type("gridpassword", "222222");
        // The first new entry moves on to a confirmation screen, where the same six digits must be
        // typed again.
        assertTrue(phone.top() instanceof UploadPayagainPsgActivity);
        phone.type("gridpassword", "222222");
        phone.clickAndWait("tv_common");
        assertTrue(phone.top() instanceof SettingActivity);
        assertEquals("POST https://www.app-server.example/app/WalletModular/UpdataPaymentPassword.do",
                Phone.sent("UpdataPaymentPassword.do"));
        // The server now accepts 222222, so the change was stored and not just shown.
        assertEquals("0", payPasswordRight("222222"));

        // forgotten: the SMS code (a wrong one is refused), then a new one
        phone.clickAndWait("tv_upload_payPassword");
        // 123456 is no longer the password, so the wrong-password dialog appears. It offers the
        // forgotten-password link clicked next.
        phone.type("gridpassword", "123456");
        phone.waitIdle();
        phone.clickAndWait("忘记密码");
        assertTrue(phone.top() instanceof ValidationNumActvity);
        // The hint shows the last four digits of the login number, 0000 here.
        assertEquals("已发送验证码到尾号0000的手机号码上，请输入验证码", phone.text("tv_title_paypsg"));
        String code = phone.server().lastSmsCode("13800000000");
        // The same swap trick as for the bank card guarantees a wrong code, so the refusal toast
        // is checked before the real code is typed.
        phone.type("gridpassword", code.equals("000000") ? "111111" : "000000");
        phone.waitIdle();
        assertEquals("输入的验证码有误", ShadowToast.getTextOfLatestToast());
        phone.type("gridpassword", code);
        phone.waitIdle();
        phone.type("gridpassword", "333333");
        phone.type("gridpassword", "333333");
        phone.clickAndWait("tv_common");
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", payPasswordRight("333333"));
        // After the reset, only the newest password passes: 333333 gives "0" and the replaced
        // 222222 gives "1".
        assertEquals("1", payPasswordRight("222222"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diaryWithPhotosIsSentToADoctor() throws JSONException {
        Phone phone = mine();
        phone.clickAndWait("llRecommentMine");
        assertEquals(1, phone.rows(R.id.recycleDiary));
        phone.click("tvRight");
        // The first tvRight click opens the writing screen. The second tries to publish with no
        // text and is refused.
        phone.click("tvRight");
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        phone.click("tv_share");
        assertEquals("你未输入内容，无法发送给医生", ShadowToast.getTextOfLatestToast());
        phone.putInGallery("a.jpg");
        phone.putInGallery("b.jpg");
        phone.click("iv_picture");
        phone.click("a.jpg");
        phone.click("b.jpg");
        // Selection is done with the gallery's finish button, which returns to the writing screen
        // with the two photos attached.
        phone.clickAndWait("完成");
        assertTrue(phone.top() instanceof WriteDiaryActivity);
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.iv_picture_blog1).getVisibility());
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.iv_picture_blog2).getVisibility());
        phone.type("editText", "今天复查了肝功能，结果正常。");
        phone.clickAndWait("tvRight");
        assertEquals("发表日记成功", ShadowToast.getTextOfLatestToast());
        // Publishing adds one entry to the single seeded one.
        assertEquals(2, phone.rows(R.id.recycleDiary));
        assertTrue(phone.screen().contains("data: 今日"));
        JSONObject saved = new JSONObject(get("PersonalDataContorller/findPatientDiaryBeanById.do?patient_id=1"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("今天复查了肝功能，结果正常。", saved.getString("pd_text"));
        // The image value is an absolute http URL. get() passes it through, so this proves the
        // second photo was uploaded and can be fetched.
        assertTrue(get(saved.getString("pd_image2")).length() > 0);
        assertTrue(saved.getString("pd_image1").endsWith(".jpg"));
        assertTrue(saved.getString("pd_image2").endsWith(".jpg"));
        // Two distinct names show that each photo was saved under its own file.
        assertTrue(!saved.getString("pd_image1").equals(saved.getString("pd_image2")));

        // the newest entry goes to 陈思远: a diary message in that doctor's room
        phone.clickAndWait("share");
        assertTrue(phone.top() instanceof ShareActivity);
        phone.click("陈思远");
        assertTrue(phone.screen().contains("是否确定发日记至医生：陈思远"));
        phone.clickAndWait("确定");
        // Sharing writes a chat message into the local LitePal table. The last row of that
        // doctor's room is the one just sent.
        Message m = DataSupport.where("room_id = ?", "1002").findLast(Message.class);
        assertEquals("4", m.getMessage_format());
        JSONObject card = new JSONObject(m.getMessage_content());
        assertEquals("4", card.getString("type"));
        assertEquals("今天复查了肝功能，结果正常。", card.getString("content"));
        // The card's sendId is the stored diary id, which ties the message to the entry the server
        // saved.
        assertEquals(saved.getString("pd_id"), card.getString("sendId"));

        // an entry not yet published is saved first, then sent
        phone.click("tvRight");
        phone.type("editText", "晚饭后有点腹胀。");
        // Sharing text that was never published saves it as a new entry first. The card is built
        // from that saved entry.
        phone.clickAndWait("tv_share");
        phone.clickAndWait("王建国");
        phone.clickAndWait("确定");
        JSONObject newest = new JSONObject(get("PersonalDataContorller/findPatientDiaryBeanById.do?patient_id=1"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("晚饭后有点腹胀。", newest.getString("pd_text"));
        card = new JSONObject(DataSupport.where("room_id = ?", "1001").findLast(Message.class).getMessage_content());
        assertEquals("晚饭后有点腹胀。", card.getString("content"));
        // The newest stored entry and the card in the other doctor's room carry the same id and
        // text.
        assertEquals(newest.getString("pd_id"), card.getString("sendId"));
    }

    // ---- helpers ----

    /** Logged in as the demo patient, on the "mine" tab. */
    private static Phone mine() {
        // Logging in lands on the main screen. clickAndWait on the tab lets the profile request
        // finish before the caller reads the header.
        Phone phone = new Phone();
        phone.logIn("13800000000", "12345678");
        phone.clickAndWait("tvMineMain");
        return phone;
    }

    /** On the recharge screen: the method, the amount, then "next". */
    private static void payWith(Phone phone, String method, String amount) {
        // The method is picked before the amount. The final click waits because next step talks to
        // the server.
        phone.click("tv_detail_type");
        phone.click(method);
        phone.type("et_price", amount);
        phone.clickAndWait("tv_next_step");
    }

    private static String today() {
        // Uses the device's default time zone. The yyyy-MM-dd form matches the date prefix of bill
        // rows, so a new bill can be matched by day.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** data of JudgePaymentPasswordPayRight for the demo patient: "0" right, "1" wrong. */
    private static String payPasswordRight(String password) {
        // Returns the "data" field as text, "0" or "1", whether the server sends it as a string or
        // a number. The JSONException is wrapped in an unchecked exception so callers need not
        // declare it.
        try {
            return String.valueOf(new JSONObject(get("WalletModular/JudgePaymentPasswordPayRight.do?user_id=1&user_paymentpassword="
                    + password)).get("data"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GET of the stand-in (what it stored): a URL, or a path after the context segment. */
    private static String get(String path) {
        String url = path.startsWith("http://") ? path : "http://" + App.SERVER + "/app/" + path;
        try {
            // Each call builds a new OkHttpClient and reads the whole body as one string. An
            // IOException is rethrown unchecked, so a server that cannot be reached fails the
            // test.
            return new OkHttpClient().newCall(new Request.Builder().url(url).build())
                    .execute().body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
