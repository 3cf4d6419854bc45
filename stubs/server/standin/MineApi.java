/*
 * Stand-in of the clinic server, "mine": personal data, ID card, e-mail, payment password (set,
 * change, forgotten: SMS codes), wallet bill, bank cards, recharge orders, the health diary and the
 * picture uploads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.ClinicServer.Req;

import static standin.Store.amount;
import static standin.Store.fail;
import static standin.Store.lng;
import static standin.Store.money;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.ok;
import static standin.Store.secs;
import static standin.Store.str;

/**
 * Registers handlers for the patient's own records on a ClinicServer, and reads or edits the user,
 * bill, bank card, payment, diary and order entries of the request's Store. Most handlers look the
 * user up by an id parameter, while recharge uses the logged-in user from r.me(). The payment
 * password is kept as sent in paypass, and type 1 refuses to replace one that is already set.
 * addBankCard needs a bound ID card, 12 to 19 digits once spaces are dropped and a right code,
 * which it then removes. recharge only creates an unpaid "R" order through MemberApi.newOrder and
 * records the method for lastPayment; it does not change the balance.
 */
final class MineApi {

    static void routes(ClinicServer c) {
        c.route("PersonalDataContorller/findPersonalDataById.do", MineApi::personalData);
        c.route("PersonalDataContorller/updateUserIDCard.do", MineApi::idCard);
        c.route("UserModule/SaveEmail.do", MineApi::email);
        c.route("WalletModular/JudgePaymentPasswordExistence.do", MineApi::payPasswordExists);
        c.route("WalletModular/JudgePaymentPasswordPayRight.do", MineApi::payPasswordRight);
        c.route("WalletModular/UpdataPaymentPassword.do", MineApi::setPayPassword);
        c.route("WalletModular/JudgeVerificationCode.do", MineApi::checkCode);
        c.route("UserModule/SendOutCard.do", MineApi::sendCode);
        c.route("WalletModular/QueryBill.do", MineApi::bill);
        c.route("WalletModular/QueryLastPayment.do", MineApi::lastPayment);
        c.route("UserModule/JudgmentWithdrawal.do", MineApi::cardState);
        c.route("UserModule/QueryBankCard.do", MineApi::bankCards);
        c.route("UserModule/AddBankCard.do", MineApi::addBankCard);
        c.route("PurchaseModule2/AddOrder.do", MineApi::recharge);
        c.route("PersonalDataContorller/findPatientDiaryBeanById.do", MineApi::diaries);
        c.route("PersonalDataContorller/savePatientDiary.do", MineApi::saveDiary);
        c.route("uploadFile/saveFile.do", MineApi::saveFile);
        c.route("uploadFile/saveBatchFile.do", MineApi::saveFiles);
    }

    /** MineFragment2, BalanceActivity, BindIdCardActivity, MyMaterialActivity2: text contains "state":0. */
    static JsonElement personalData(Req r) {
        JsonObject u = r.s.user(r.p("patient_id"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        return ok(0, "查询成功", obj("patient_name", str(u, "user_name"), "user_phone", str(u, "user_phone"),
                "user_money", money(lng(u, "money")), "user_IDCard", str(u, "user_IDCard"),
                "user_avatar", r.s.url(str(u, "user_avatar")), "user_sex", num(u, "user_sex"), "user_email", str(u, "user_email")));
    }

    /** BindIdCardActivity: "state":0. */
    static JsonElement idCard(Req r) {
        JsonObject u = r.s.user(r.p("patient_id"));
        if (u == null || !r.p("user_IDCard").matches("\\d{17}[\\dXx]|\\d{15}")) {
            return fail(1, "身份证号码有误");
        }
        u.addProperty("user_IDCard", r.p("user_IDCard").toUpperCase());
        if (!r.p("user_name").isEmpty()) {
            u.addProperty("user_name", r.p("user_name"));
        }
        return fail(0, "绑定成功");
    }

    /** BandEmailActivity: state 200. */
    static JsonElement email(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null || !r.p("user_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(1, "邮箱有误");
        }
        u.addProperty("user_email", r.p("user_email"));
        return fail(200, "绑定成功");
    }

    /** Setting, SetPayPsg, DredgeService: data "0" = a payment password exists, "1" = none. */
    static JsonElement payPasswordExists(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        return ok(0, "查询成功", str(u, "paypass").isEmpty() ? "1" : "0");
    }

    /** UploadPayPsg, WalletPayPopupWindow: data 0 = right, 1 = wrong. */
    static JsonElement payPasswordRight(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        boolean right = !str(u, "paypass").isEmpty() && str(u, "paypass").equals(r.p("user_paymentpassword"));
        return ok(0, right ? "支付密码正确" : "支付密码错误", right ? 0 : 1);
    }

    /** UploadPayagainPsgActivity: state 0 (type 1 first set, 2 change). */
    static JsonElement setPayPassword(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null || !r.p("user_paymentpassword").matches("\\d{6}")) {
            return fail(1, "支付密码须为6位数字");
        }
        if ("1".equals(r.p("type")) && !str(u, "paypass").isEmpty()) {
            return fail(1, "支付密码已设置");
        }
        u.addProperty("paypass", r.p("user_paymentpassword"));
        return fail(0, "支付密码设置成功");
    }

    /** ValidationNumActvity: data 0 = the code sent to the user's phone is right. */
    static JsonElement checkCode(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        boolean right = r.s.checkCode(str(u, "user_phone"), r.p("verification_code"));
        return ok(0, right ? "验证码正确" : "验证码错误", right ? 0 : 1);
    }

    /** SendOutCard: code_type 5 to "phone", 6 to the phone of "user_id"; state 200. */
    static JsonElement sendCode(Req r) {
        String phone = r.p("phone");
        if ("6".equals(r.p("code_type"))) {
            JsonObject u = r.s.user(r.p("user_id"));
            phone = u == null ? "" : str(u, "user_phone");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail(1, "手机号有误");
        }
        r.s.sendCode(phone);
        return fail(200, "发送验证码成功");
    }

    /** BillActivity: "state":0, data[{money, remarkStr, time}], newest first. */
    static JsonElement bill(Req r) {
        JsonArray data = new JsonArray();
        List<JsonObject> bills = r.s.all("bills", "user_id", r.p("user_id"));
        for (int i = bills.size() - 1; i >= 0; i--) {
            data.add(Store.pick(bills.get(i), "money", "remarkStr", "time"));
        }
        return ok(0, "查询成功", data);
    }

    /** RechargeActivity: state 0, data{paymentmethod W/Z/Y<b_id>, money, bankcard}; "" when none yet. */
    static JsonElement lastPayment(Req r) {
        List<JsonObject> paid = r.s.all("payments", "user_id", r.p("user_id"));
        if (paid.isEmpty()) {
            return ok(0, "暂无支付记录", obj("paymentmethod", "", "money", "0"));
        }
        JsonObject last = paid.get(paid.size() - 1);
        JsonObject data = obj("paymentmethod", str(last, "paymentmethod"), "money", str(last, "money"));
        JsonObject card = r.s.find("bankCards", "b_id", str(last, "paymentmethod").replaceFirst("^Y", ""));
        if (str(last, "paymentmethod").startsWith("Y") && card != null) {
            data.add("bankcard", obj("b_card", str(card, "b_card"), "id_card", str(card, "id_card"), "b_name", str(card, "b_name")));
        }
        return ok(0, "查询成功", data);
    }

    /** RechargeActivity: state 200, data.state 1 = ID card bound (cards may be chosen or added), 2 = no ID card. */
    static JsonElement cardState(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (str(u, "user_IDCard").isEmpty()) {
            return ok(200, "未绑定身份证", obj("state", 2));
        }
        List<JsonObject> cards = r.s.all("bankCards", "user_id", str(u, "user_id"));
        return ok(200, "查询成功", obj("state", 1, "id_card", str(u, "user_IDCard"),
                "bank_name", cards.isEmpty() ? "" : str(cards.get(0), "b_name")));
    }

    /** RechargeActivity: state 0, data[{b_id, c_name}] (c_name holds "银行", the recharge picker looks for it). */
    static JsonElement bankCards(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject c : r.s.all("bankCards", "user_id", r.p("user_id"))) {
            data.add(Store.pick(c, "b_id", "c_name", "b_card", "b_name"));
        }
        return ok(0, "查询成功", data);
    }

    /** AddBankCardActivity1: state 200; the code is the one sent to the card's phone. */
    static JsonElement addBankCard(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        String card = r.p("bk_card").replace(" ", "");
        if (u == null || str(u, "user_IDCard").isEmpty()) {
            return fail(1, "请先绑定身份证");
        }
        if (!card.matches("\\d{12,19}")) {
            return fail(1, "银行卡号有误");
        }
        if (!r.s.checkCode(r.p("phone"), r.p("verification_code"))) {
            return fail(1, "验证码错误");
        }
        r.s.codes.remove(r.p("phone"));
        String bank = r.p("bk_name").isEmpty() ? "银行" : r.p("bk_name");
        r.s.list("bankCards").add(obj("b_id", r.s.nextId("bankCards", "b_id"), "user_id", num(u, "user_id"),
                "b_card", card, "b_name", bank, "c_name", bank + "(" + card.substring(card.length() - 4) + ")",
                "id_card", str(u, "user_IDCard"), "phone", r.p("phone")));
        return fail(200, "绑定成功");
    }

    /** RechargeActivity: an unpaid "R" order and the request its pay SDK needs (state "0"). */
    static JsonElement recharge(Req r) {
        JsonObject u = r.me();
        if (u == null) {
            return fail("1", "登录已失效，请重新登录");
        }
        long fen = Math.round(amount(r.p("orderForm_money")));
        if (fen <= 0) {
            return fail("1", "请输入充值金额");
        }
        JsonObject order = MemberApi.newOrder(r.s, u, "R", r.p("orderForm_serve"), fen);
        r.s.list("payments").add(obj("user_id", num(u, "user_id"), "paymentmethod", r.p("paymentmethod"), "money", money(fen)));
        return ok("0", "下单成功", MemberApi.payRequest(r.s, order, r.p("paymentPlatformId")));
    }

    /** MyDiaryActivity: "state":0, data[{pd_id, pd_text, pd_image1..3 (full URLs or ""), pd_time (epoch s)}]. */
    static JsonElement diaries(Req r) {
        JsonArray data = new JsonArray();
        List<JsonObject> list = r.s.all("diaries", "patient_id", r.p("patient_id"));
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject d = list.get(i);
            data.add(obj("pd_id", num(d, "pd_id"), "patient_id", num(d, "patient_id"), "pd_text", str(d, "pd_text"),
                    "pd_image1", r.s.url(str(d, "pd_image1")), "pd_image2", r.s.url(str(d, "pd_image2")),
                    "pd_image3", r.s.url(str(d, "pd_image3")), "pd_time", String.valueOf(secs(str(d, "time")))));
        }
        return ok(0, "查询成功", data);
    }

    /** WriteDiaryActivity, ShareAdapter: "state":0, data{pd_id, pd_image1 as sent (the chat card puts http:// before it)}. */
    static JsonElement saveDiary(Req r) {
        if (r.s.user(r.p("patient_id")) == null || r.p("pd_text").trim().isEmpty()) {
            return fail(1, "日记内容为空");
        }
        JsonObject d = obj("pd_id", r.s.nextId("diaries", "pd_id"), "patient_id", Integer.parseInt(r.p("patient_id")),
                "pd_text", r.p("pd_text"), "pd_image1", r.p("pd_image1"), "pd_image2", r.p("pd_image2"),
                "pd_image3", r.p("pd_image3"), "time", Store.now());
        r.s.list("diaries").add(d);
        JsonObject data = Store.pick(d, "pd_id", "patient_id", "pd_text", "pd_image1", "pd_image2", "pd_image3");
        data.addProperty("pd_time", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(0, "发表日记成功", data);
    }

    /** UploadImageDataActivity (camera): state "0", data "127.0.0.1:<port>/files/<name>" (it puts http:// before). */
    static JsonElement saveFile(Req r) {
        List<String> f = r.files("file");
        return f.isEmpty() ? fail("1", "没有图片") : ok("0", "上传成功", r.s.bare(f.get(0)));
    }

    /** UploadImageDataActivity, WriteDiaryActivity: state "0", data["127.0.0.1:<port>/files/<name>", ...] (they put http:// before). */
    static JsonElement saveFiles(Req r) {
        JsonArray data = new JsonArray();
        for (String name : r.files("files")) {
            data.add(r.s.bare(name));
        }
        return data.size() == 0 ? fail("1", "没有图片") : ok("0", "上传成功", data);
    }

    private MineApi() {
    }
}
