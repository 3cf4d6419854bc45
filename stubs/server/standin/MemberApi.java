/*
 * Stand-in of the clinic server, memberships and services: the prices, the value-added services,
 * the follow-up doctors by title, orders (place, bind the gold-card doctor, list by state, details,
 * delete) and their payment. The wallet pays for real (balance, bill, order paid, the service given:
 * membership level, bookings, follow-up chats); WeChat and Alipay get a pay request for their SDK,
 * and the order stays unpaid until something pays it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

import standin.ClinicServer.Req;

import static standin.Store.amount;
import static standin.Store.fail;
import static standin.Store.lng;
import static standin.Store.money;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.ok;
import static standin.Store.str;

/**
 * Registers handlers for membership, service and order paths on a ClinicServer, and answers each
 * one from the Store held by the request, mostly as a state code, a message and a JSON payload.
 * placeOrder creates an order through newOrder, with the amount in fen and payment_state 1. While
 * the order is still at state 1, bindDoctor can give it a doctor. pay accepts only orders at state
 * 1 or 6, and only platform "3" spends the user's money at once: it writes a negative bill entry
 * and calls paid. paid sets state 2 and grants the main service and each listed extra service that
 * differs from it (a higher user_level, reservations times count, follow-up chat credits for the
 * doctor), then posts a notice. Any other platform only gets a request built by payRequest, and
 * the order stays unpaid.
 */
final class MemberApi {

    static void routes(ClinicServer c) {
        c.route("ServiceModular/listQueryServiceInformation.do", MemberApi::prices);
        c.route("PurchaseModule/SelectValueAddedService.do", MemberApi::valueAdded);
        c.route("PurchaseModule/SearchDoctorByTitle.do", MemberApi::doctorsByTitle);
        c.route("PurchaseModule2/PlaceAnOrder.do", MemberApi::placeOrder);
        c.route("PurchaseModule/goldenCardVIPGoBindingDoctor.do", MemberApi::bindDoctor);
        c.route("PurchaseModule2/PaymentPlatform.do", MemberApi::pay);
        c.route("PurchaseModule/SelectOrderForm.do", MemberApi::orders);
        c.route("PurchaseModule/OrderDetails.do", MemberApi::orderDetails);
        c.route("PurchaseModule/DeleteOrderState.do", MemberApi::deleteOrder);
    }

    /**
     * Tier fragments, ServiceMenuActivity, EMRActivity: state 0, data{<key>: price} for the keys of
     * nameList (a JSON array); state 1 when the server has no prices (data "prices" not an object).
     */
    static JsonElement prices(Req r) {
        JsonObject data = new JsonObject();
        if (!r.s.db.get("prices").isJsonObject()) {
            return ok(1, "查询失败", data);
        }
        JsonObject prices = r.s.db.getAsJsonObject("prices");
        try {
            for (JsonElement k : new JsonParser().parse(r.p("nameList")).getAsJsonArray()) {
                if (prices.has(k.getAsString())) {
                    data.add(k.getAsString(), prices.get(k.getAsString()));
                }
            }
        } catch (RuntimeException e) {
            return ok(1, "参数有误", data);
        }
        return ok(0, "查询成功", data);
    }

    /** DredgeMemberActivity(1), DredgeGoldenCardActivity: state 200, data[{service_id, service_name, service_money, subscribemoney, subscribe_num, service_picture}]. */
    static JsonElement valueAdded(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject v : r.s.objects("valueAdded")) {
            JsonObject row = Store.pick(v, "service_id", "service_name", "service_money", "subscribemoney", "subscribe_num");
            row.addProperty("service_picture", r.s.url(str(v, "service_picture")));
            data.add(row);
        }
        return ok(200, "查询成功", data);
    }

    /** DredgeMemberPopupWindow(1), BindDoctorActivity: state 200, data[{user_id, user_name, doctor_professionaltitle, service_id, service_money}]. */
    static JsonElement doctorsByTitle(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject d : r.s.all("users", "kind", "doctor")) {
            if (r.p("doctor_professionaltitle").isEmpty() || r.p("doctor_professionaltitle").equals(str(d, "title"))) {
                data.add(obj("user_id", num(d, "user_id"), "user_name", str(d, "user_name"), "doctor_professionaltitle", num(d, "title"),
                        "service_id", str(d, "service_id"), "service_money", str(d, "service_money")));
            }
        }
        return ok(200, "查询成功", data);
    }

    static JsonObject newOrder(Store s, JsonObject u, String serveid, String serve, long fen) {
        int seq = s.nextId("orders", "pof_id");
        String id = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + String.format("%05d", seq);
        JsonObject o = obj("orderid", id, "user_id", num(u, "user_id"), "orderForm_serveid", serveid, "orderForm_serve", serve,
                "money", fen, "payment_state", 1, "orderForm_time", Store.now(), "orderForm_paytime", "", "paymentmethod", "",
                "doctor_id", "", "pof_id", seq, "value_addedservice", new JsonArray());
        s.list("orders").add(o);
        return o;
    }

    /** DredgeServiceActivity, BindDoctorActivity: state 0, data{orderid}; money in fen, the services of value_addedservice kept. */
    static JsonElement placeOrder(Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        long fen = Math.round(amount(r.p("orderForm_money")));
        if (r.p("orderForm_serveid").isEmpty() || fen <= 0) {
            return fail(1, "订单信息有误");
        }
        JsonObject o = newOrder(r.s, me, r.p("orderForm_serveid"), r.p("orderForm_serve"), fen);
        o.addProperty("doctor_id", r.p("doctor_id"));
        if (!r.p("value_addedservice").isEmpty()) {
            try {
                // the app writes it by hand: unquoted words ("1000起", "随访") need the lenient parser
                for (JsonElement e : new JsonParser().parse(r.p("value_addedservice")).getAsJsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    String sid = str(v, "serve_id");
                    JsonObject entry = obj("serve_id", sid, "serve_name", serviceName(r.s, sid),
                            "money", (int) Math.round(amount(str(v, "money"))), "doctor_id", num(v, "doctor_id"));
                    if (v.has("frequency")) {
                        entry.addProperty("frequency", Math.max(1, num(v, "frequency")));
                    }
                    o.getAsJsonArray("value_addedservice").add(entry);
                }
            } catch (RuntimeException e) {
                System.out.println("value_addedservice not read: " + r.p("value_addedservice"));
            }
        }
        return ok(0, "下单成功", obj("orderid", str(o, "orderid")));
    }

    static String serviceName(Store s, String sid) {
        JsonObject svc = s.db.getAsJsonObject("services").getAsJsonObject(sid);
        JsonObject va = s.find("valueAdded", "service_id", sid);
        return svc != null ? str(svc, "name") : va != null ? str(va, "service_name")
                : DoctorApi.byService(s, sid) != null ? "随访咨询" : sid;
    }

    /** BindDoctorActivity: state 0; the gold-card order gets its follow-up doctor. */
    static JsonElement bindDoctor(Req r) {
        JsonObject o = r.s.find("orders", "orderid", r.p("orderid"));
        JsonObject d = DoctorApi.doctor(r.s, r.p("doctor_id"));
        if (o == null || d == null || num(o, "payment_state") != 1) {
            return fail(1, "绑定失败");
        }
        o.addProperty("doctor_id", str(d, "user_id"));
        return fail(0, "绑定成功");
    }

    /** DredgeServiceActivity: 3 wallet (state 0 = paid), 2 Alipay and 1 WeChat (state "0" with their pay request). */
    static JsonElement pay(Req r) {
        JsonObject me = r.me();
        JsonObject o = r.s.find("orders", "orderid", r.p("orderid"));
        if (me == null || o == null || num(o, "user_id") != num(me, "user_id")) {
            return fail("1", "订单不存在");
        }
        if (num(o, "payment_state") != 1 && num(o, "payment_state") != 6) {
            return fail("1", "该订单已支付或已关闭");
        }
        if (!"3".equals(r.p("paymentPlatformId"))) {
            return ok("0", "下单成功", payRequest(r.s, o, r.p("paymentPlatformId")));
        }
        long fen = lng(o, "money");
        if (lng(me, "money") < fen) {
            return fail(1, "余额不足");
        }
        me.addProperty("money", lng(me, "money") - fen);
        r.s.bill(num(me, "user_id"), -fen, str(o, "orderForm_serve"));
        paid(r.s, me, o, "Q");
        return fail(0, "支付成功");
    }

    /** The order is paid: "服务中", and the user gets what it bought. */
    static void paid(Store s, JsonObject u, JsonObject o, String method) {
        o.addProperty("payment_state", 2);
        o.addProperty("orderForm_paytime", Store.now());
        o.addProperty("paymentmethod", method);
        give(s, u, str(o, "orderForm_serveid"), 1, num(o, "doctor_id"));
        for (JsonElement e : o.getAsJsonArray("value_addedservice")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "serve_id").equals(str(o, "orderForm_serveid"))) {
                give(s, u, str(v, "serve_id"), Math.max(1, num(v, "frequency")), num(v, "doctor_id"));
            }
        }
        s.notice(num(u, "user_id"), 3, "服务通知", "您的订单“" + str(o, "orderForm_serve") + "”已支付成功。", 1, str(o, "orderid"), 0);
    }

    private static void give(Store s, JsonObject u, String sid, int count, int doctorId) {
        JsonObject svc = s.db.getAsJsonObject("services").getAsJsonObject(sid);
        if (svc == null) {
            svc = s.find("valueAdded", "service_id", sid);
        }
        if (svc != null && num(svc, "level") > num(u, "user_level")) {
            u.addProperty("user_level", str(svc, "level"));
        }
        if (svc != null && num(svc, "reservations") > 0) {
            u.addProperty("reservations", num(u, "reservations") + num(svc, "reservations") * count);
        }
        JsonObject doctor = doctorId > 0 ? DoctorApi.doctor(s, String.valueOf(doctorId)) : DoctorApi.byService(s, sid);
        if (doctor != null) {
            JsonObject chats = u.getAsJsonObject("followups");
            String d = str(doctor, "user_id");
            chats.addProperty(d, (chats.has(d) ? chats.get(d).getAsInt() : 0) + num(s.db, "followUpChats"));
        }
    }

    /** The request the WeChat (1), Alipay (2) or UnionPay (4) SDK takes; their stand-ins answer unpaid. */
    static JsonObject payRequest(Store s, JsonObject o, String platform) {
        String id = str(o, "orderid");
        JsonObject pay = s.db.getAsJsonObject("pay");
        if ("1".equals(platform)) {
            JsonObject d = obj("appid", str(pay, "appid"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "package", "Sign=WXPay", "partnerid", str(pay, "partnerid"), "prepayid", "wx" + id,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                signed.append(k).append('=').append(str(d, k)).append('&');
            }
            d.addProperty("sign", md5(signed.toString()).toUpperCase());
            d.addProperty("orderid", id);
            return d;
        } else if ("2".equals(platform)) {
            String info = "out_trade_no=" + id + "&total_amount=" + money(lng(o, "money")) + "&subject=" + str(o, "orderForm_serve")
                    + "&seller_id=" + str(pay, "alipaySeller");
            return obj("out_trade_no", id, "sign", info + "&sign=" + md5(info));
        }
        return obj("tn", "tn" + id);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject orderRow(JsonObject o) {
        JsonObject row = Store.pick(o, "orderid", "orderForm_serve", "orderForm_serveid", "payment_state",
                "orderForm_time", "orderForm_paytime", "doctor_id", "pof_id");
        row.addProperty("orderForm_money", lng(o, "money") / 100.0);
        return row;
    }

    /** The four order tabs: state 0, data[order] (money in yuan) of payment_state (none = all); recharges are not listed. */
    static JsonElement orders(Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        List<JsonObject> list = r.s.all("orders", "user_id", num(me, "user_id"));
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject o = list.get(i);
            if (!"R".equals(str(o, "orderForm_serveid"))
                    && (r.p("payment_state").isEmpty() || r.p("payment_state").equals(str(o, "payment_state")))) {
                data.add(orderRow(o));
            }
        }
        return ok(0, "查询成功", data);
    }

    /** IndentDetailsActivity, WXPayEntryActivity: state 200, data{order, paymentmethod, user_id, value_addedservice[]}. */
    static JsonElement orderDetails(Req r) {
        JsonObject o = r.s.find("orders", "orderid", r.p("orderid"));
        if (o == null) {
            return fail(1, "订单不存在");
        }
        JsonObject data = orderRow(o);
        data.addProperty("paymentmethod", str(o, "paymentmethod"));
        data.addProperty("user_id", num(o, "user_id"));
        data.add("value_addedservice", o.get("value_addedservice"));
        return ok(200, "查询成功", data);
    }

    /** IndentAdapter1: state 0; only a closed order (3) can be deleted. */
    static JsonElement deleteOrder(Req r) {
        JsonObject me = r.me();
        JsonObject o = r.s.find("orders", "orderid", r.p("orderid"));
        if (me == null || o == null || num(o, "user_id") != num(me, "user_id") || num(o, "payment_state") != 3) {
            return fail(1, "删除订单失败");
        }
        r.s.list("orders").remove(o);
        return fail(0, "删除订单成功");
    }

    private MemberApi() {
    }
}
