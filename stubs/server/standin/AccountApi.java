/*
 * Stand-in of the clinic server, accounts: sign in by phone and password (a token), the SMS code of
 * registration, register, complete the profile, forgot password, change password.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.ClinicServer.Req;

import static standin.Store.fail;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.ok;
import static standin.Store.str;

final class AccountApi {

    static void routes(ClinicServer c) {
        c.route("UserAccountOperationPatientApp/SignIn.do", AccountApi::signIn);
        c.route("Login/getMessageCode.do", AccountApi::registerCode);
        c.route("UserModule/RegisteredPatient.do", AccountApi::register);
        c.route("UserModule/PerfectInformationPatient.do", AccountApi::completeProfile);
        c.route("UserAccountOperationPatientApp/ForgotPassword.do", AccountApi::forgotPassword);
        c.route("UserAccountOperationPatientApp/VerifyCodeSending.do", AccountApi::changePasswordCode);
        c.route("UserAccountOperationPatientApp/ModifyUserPassword.do", AccountApi::modifyPassword);
    }

    /** LoginActivity: state "0"; data.toExamine 1 sends the user to complete the profile. */
    static JsonElement signIn(Req r) {
        JsonObject u = r.s.patientByPhone(r.p("user_phone"));
        if (u == null || !str(u, "user_password").equals(r.p("user_password"))) {
            return fail("1", "账号或密码错误");
        }
        return ok("0", "登录成功", obj("user_token", r.s.login(u), "user_id", str(u, "user_id"),
                "toExamine", num(u, "toExamine"), "user_level", str(u, "user_level"), "user_name", str(u, "user_name")));
    }

    /** RegistActivity: state "0", data.message. */
    static JsonElement registerCode(Req r) {
        String phone = r.p("user_phone");
        if (!phone.matches("1\\d{10}")) {
            return ok("1", "手机号有误", obj("message", "手机号有误"));
        }
        if (r.s.patientByPhone(phone) != null) {
            return ok("1", "该手机号已注册", obj("message", "该手机号已注册"));
        }
        r.s.sendCode(phone);
        return ok("0", "发送成功", obj("message", "发送成功"));
    }

    /** RegistActivity: state "200", data{user_token, user_phone, user_id}; the account still has to be completed. */
    static JsonElement register(Req r) {
        String phone = r.p("phoneNumber");
        if (r.s.patientByPhone(phone) != null) {
            return fail("1", "该手机号已注册");
        }
        if (!r.s.checkCode(phone, r.p("codeNumber"))) {
            return fail("1", "验证码错误");
        }
        if (r.p("password").length() < 8 || !r.p("password").equals(r.p("user_password_again"))) {
            return fail("1", "两次密码不一致");
        }
        r.s.codes.remove(phone);
        JsonObject u = obj("user_id", r.s.nextId("users", "user_id"), "kind", "patient", "user_phone", phone,
                "user_password", r.p("password"), "user_name", "", "user_sex", 0, "user_level", "1", "user_avatar", "",
                "user_email", "", "user_IDCard", "", "money", 0, "paypass", "", "toExamine", 1, "reservations", 0,
                "followups", new JsonObject());
        r.s.list("users").add(u);
        return ok("200", "注册成功", obj("user_token", r.s.login(u), "user_phone", phone, "user_id", str(u, "user_id")));
    }

    /** RegistActivity1: state 200. */
    static JsonElement completeProfile(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null || !"patient".equals(str(u, "kind"))) {
            return fail(1, "用户不存在");
        }
        if (r.p("user_name").trim().isEmpty()) {
            return fail(1, "请填写姓名");
        }
        u.addProperty("user_name", r.p("user_name").trim());
        u.addProperty("user_sex", "1".equals(r.p("user_sex")) ? 1 : 0);
        u.addProperty("user_email", r.p("user_email"));
        u.addProperty("toExamine", 0);
        return fail(200, "资料已完善");
    }

    /** ForgetpswActivity: state "0", data = the user id, which comes back with the code and the new password. */
    static JsonElement forgotPassword(Req r) {
        JsonObject u = r.s.patientByPhone(r.p("HandChickenNumber"));
        if (u == null) {
            return fail("1", "该手机号未注册");
        }
        r.s.sendCode(str(u, "user_phone"));
        return ok("0", "发送成功", str(u, "user_id"));
    }

    /** ResettingPswActivity: data "200" means sent. */
    static JsonElement changePasswordCode(Req r) {
        JsonObject u = r.me();
        if (u == null) {
            return ok(1, "登录已失效，请重新登录", "400");
        }
        r.s.sendCode(str(u, "user_phone"));
        return ok(0, "发送成功", "200");
    }

    /** ForgetpswActivity tests state 0, ResettingPswActivity data 200: both are given. */
    static JsonElement modifyPassword(Req r) {
        JsonObject u = r.s.user(r.p("user_id"));
        if (u == null || !r.s.checkCode(str(u, "user_phone"), r.p("inputCode"))) {
            return ok(1, "验证码错误", 400);
        }
        if (r.p("user_password").length() < 8) {
            return ok(1, "密码不能少于8位", 400);
        }
        r.s.codes.remove(str(u, "user_phone"));
        u.addProperty("user_password", r.p("user_password"));
        return ok(0, "修改密码成功", 200);
    }

    private AccountApi() {
    }
}
