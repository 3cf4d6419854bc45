/*
 * Stand-in of the clinic server, doctors: the patient's doctor friends (and search, add), a doctor's
 * home page and hospitals, comments (read and write), the hospital library, the permissions to book
 * (MAAjudge) and to chat (JudgeFUInquiry), and appointments (submit, records by state and page,
 * details, update).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.ClinicServer.Req;

import static standin.Store.fail;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.ok;
import static standin.Store.secs;
import static standin.Store.str;

final class DoctorApi {

    static void routes(ClinicServer c) {
        c.route("DoctorOperationPatientApp/SelectFriend.do", DoctorApi::friends);
        c.route("DoctorOperationPatientApp/SelectFriendsOrGroup.do", DoctorApi::searchFriends);
        c.route("DoctorOperationPatientApp/AddDoctor.do", DoctorApi::addDoctor);
        c.route("DoctorOperationPatientApp/DoctorHomePage.do", DoctorApi::homePage);
        c.route("DoctorOperationPatientApp/SelectDoctorHospital.do", DoctorApi::doctorHospitals);
        c.route("DoctorOperationPatientApp/SelectHospitalLibrary.do", DoctorApi::hospitals);
        c.route("DocAppSide/SelectRoomMemberShipInformation.do", DoctorApi::roomDoctors);
        c.route("PatientFunctionPatientApp/PatientEvaluation.do", DoctorApi::comments);
        c.route("PatientFunctionPatientApp/InsertPatientEvaluation.do", DoctorApi::writeComment);
        c.route("ServiceModular/MAAjudge.do", r -> {
            JsonObject u = r.s.user(r.p("user_id"));
            return u == null ? fail(1, "用户不存在") : ok(0, "查询成功", mayBook(u));
        });
        c.route("ServiceModular/JudgeFUInquiry.do", DoctorApi::mayChat);
        c.route("ReservationPatientApp/SubmitAppointment.do", DoctorApi::submit);
        c.route("ReservationPatientApp/ReservationRecord.do", DoctorApi::records);
        c.route("ReservationPatientApp/getReservationRecordDetails.do", DoctorApi::details);
        c.route("ReservationPatientApp/UpdataReservationRecord.do", DoctorApi::update);
    }

    static JsonObject doctor(Store s, String id) {
        JsonObject d = s.user(id);
        return d != null && "doctor".equals(str(d, "kind")) ? d : null;
    }

    /** The doctor whose follow-up service this is, or null. */
    static JsonObject byService(Store s, String serviceId) {
        JsonObject d = serviceId.isEmpty() ? null : s.find("users", "service_id", serviceId);
        return d != null && "doctor".equals(str(d, "kind")) ? d : null;
    }

    static String hospital(Store s, Object id) {
        JsonObject h = s.find("hospitals", "hospital_id", id);
        return h == null ? "" : str(h, "hospital_name");
    }

    /** A doctor row {user_id, user_name, user_avatar}. */
    static JsonObject row(Store s, JsonObject d) {
        return obj("user_id", num(d, "user_id"), "user_name", str(d, "user_name"), "user_avatar", s.url(str(d, "user_avatar")));
    }

    /** ContactFragment, ShareActivity, Subscribe*Fragment: state 0, data[{user_id, user_name, user_avatar, room_id, lastTime}]. */
    static JsonElement friends(Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        JsonArray data = new JsonArray();
        for (JsonObject room : r.s.all("rooms", "room_type", 1)) {
            JsonObject d = r.s.member(room, num(me, "user_id")) ? r.s.other(room, num(me, "user_id")) : null;
            if (d != null && "doctor".equals(str(d, "kind"))) {
                JsonObject f = row(r.s, d);
                f.addProperty("room_id", str(room, "room_id"));
                List<JsonObject> said = r.s.all("messages", "room_id", str(room, "room_id"));
                if (!said.isEmpty()) {
                    f.addProperty("lastTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(Store.lng(said.get(said.size() - 1), "message_time") * 1000));
                }
                data.add(f);
            }
        }
        return ok(0, "查询成功", data);
    }

    /** SearchDoctorActivity: state 0, data{group[{room_id, room_name}], personal[{user_id, user_name, user_avatar, room_id}]}. */
    static JsonElement searchFriends(Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        String name = r.p("user_name").trim();
        JsonArray group = new JsonArray();
        JsonArray personal = new JsonArray();
        for (JsonObject room : r.s.objects("rooms")) {
            if (!r.s.member(room, num(me, "user_id"))) {
                continue;
            }
            if (num(room, "room_type") == 3 && str(room, "room_name").contains(name)) {
                group.add(obj("room_id", num(room, "room_id"), "room_name", str(room, "room_name")));
            }
            JsonObject d = r.s.other(room, num(me, "user_id"));
            if (num(room, "room_type") == 1 && d != null && str(d, "user_name").contains(name)) {
                JsonObject f = row(r.s, d);
                f.addProperty("room_id", num(room, "room_id"));
                personal.add(f);
            }
        }
        return ok(0, "查询成功", obj("group", group, "personal", personal));
    }

    /** HomeFragment (QR code, dead code): makes the doctor a friend, with a one-to-one room. */
    static JsonElement addDoctor(Req r) {
        JsonObject me = r.me();
        JsonObject d = doctor(r.s, r.p("doctor_id"));
        if (me == null || d == null) {
            return fail(1, "添加失败");
        }
        JsonObject room = r.s.singleRoom(num(me, "user_id"), num(d, "user_id"));
        if (room == null) {
            JsonArray members = new JsonArray();
            members.add(num(me, "user_id"));
            members.add(num(d, "user_id"));
            room = obj("room_id", r.s.nextId("rooms", "room_id"), "room_name", str(d, "user_name"), "room_type", 1, "members", members);
            r.s.list("rooms").add(room);
        }
        return ok(0, "添加好友成功", obj("room_id", num(room, "room_id")));
    }

    /** DoctorMainActivity, SingleChatActivity: state 0, data{doctor, room_id (-1 = not a friend), patientevaluation[3 newest]}. */
    static JsonElement homePage(Req r) {
        JsonObject d = doctor(r.s, r.p("doctor_id"));
        if (d == null) {
            return fail(1, "医生不存在");
        }
        JsonObject me = r.me();
        JsonObject room = me == null ? null : r.s.singleRoom(num(me, "user_id"), num(d, "user_id"));
        JsonArray vice = d.getAsJsonArray("vice");
        JsonArray said = commentsOf(r.s, str(d, "user_id"));
        JsonArray latest = new JsonArray();
        for (int i = 0; i < said.size() && i < 3; i++) {
            latest.add(said.get(i));
        }
        JsonObject data = obj("user_name", str(d, "user_name"), "user_avatar", r.s.url(str(d, "user_avatar")),
                "user_sex", num(d, "user_sex"), "professional_titles", title(r.s, d),
                "doctor_hospital", hospital(r.s, str(d, "hospital_id")), "departments_name", str(d, "departments_name"),
                "doctor_begood", str(d, "doctor_begood"), "doctor_personalintroduction", str(d, "doctor_personalintroduction"),
                "associationofficeinformation", str(d, "associationofficeinformation"),
                "room_id", room == null ? -1 : num(room, "room_id"), "patientevaluation", latest);
        for (int i = 0; i < 3; i++) {
            data.addProperty("doctor_vicehospital" + (i + 1), i < vice.size() ? hospital(r.s, vice.get(i).getAsInt()) : "");
        }
        return ok(0, "查询成功", data);
    }

    static String title(Store s, JsonObject d) {
        return str(s.db.getAsJsonObject("titles"), str(d, "title"));
    }

    /** SubscribeDetailsActivity, EditSubscribeDetailsActivity: data{doctor_hospital(id), doctor_vicehospital1..3(id)}. */
    static JsonElement doctorHospitals(Req r) {
        JsonObject d = doctor(r.s, r.p("doctor_id"));
        if (d == null) {
            return fail(1, "医生不存在");
        }
        JsonObject data = obj("doctor_hospital", hospital(r.s, str(d, "hospital_id")), "doctor_hospitalid", num(d, "hospital_id"));
        JsonArray vice = d.getAsJsonArray("vice");
        for (int i = 0; i < vice.size() && i < 3; i++) {
            data.addProperty("doctor_vicehospital" + (i + 1), hospital(r.s, vice.get(i).getAsInt()));
            data.addProperty("doctor_vicehospital" + (i + 1) + "id", vice.get(i).getAsInt());
        }
        return ok(0, "查询成功", data);
    }

    /** SearchHospitalActivityM: "state":0, a page (pageNumber from 1, dataNumber rows) of the hospitals matching hospital_name. */
    static JsonElement hospitals(Req r) {
        int size = Math.max(1, r.i("dataNumber"));
        int page = Math.max(1, r.i("pageNumber"));
        JsonArray data = new JsonArray();
        int seen = 0;
        for (JsonObject h : r.s.objects("hospitals")) {
            if (str(h, "hospital_name").contains(r.p("hospital_name")) && seen++ >= (page - 1) * size && data.size() < size) {
                data.add(h);
            }
        }
        return ok(0, "查询成功", data);
    }

    /** DoctorListFragment: data{doctorList[{user_id, user_name, user_avatar}]} of the group room. */
    static JsonElement roomDoctors(Req r) {
        JsonObject room = r.s.room(r.p("room_id"));
        JsonArray list = new JsonArray();
        if (room != null) {
            for (JsonElement m : room.getAsJsonArray("members")) {
                JsonObject d = doctor(r.s, m.getAsString());
                if (d != null) {
                    list.add(row(r.s, d));
                }
            }
        }
        return ok(0, room == null ? "聊天室不存在" : "查询成功", obj("doctorList", list));
    }

    static JsonArray commentsOf(Store s, String doctorId) {
        List<JsonObject> list = s.all("comments", "doctor_id", doctorId);
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i);
            data.add(obj("pten_id", num(c, "pten_id"), "user_name", str(c, "user_name"),
                    "pten_patientScore", num(c, "pten_patientScore"), "pten_patientEvaluate", str(c, "pten_patientEvaluate"),
                    "pten_time", String.valueOf(secs(str(c, "time")))));
        }
        return data;
    }

    /** AllCommentActivity: data[{user_name, pten_patientEvaluate, pten_patientScore, pten_time}], newest first. */
    static JsonElement comments(Req r) {
        return ok(0, "查询成功", commentsOf(r.s, r.p("pten_doctor_id")));
    }

    /** WriteCommentActivity: any answer is success; the comment is kept under the writer's name. */
    static JsonElement writeComment(Req r) {
        JsonObject me = r.me();
        if (me == null || doctor(r.s, r.p("pten_doctor_id")) == null || r.p("pten_patientEvaluate").trim().isEmpty()) {
            return fail(1, "评论失败");
        }
        int score = (int) Math.round(Store.amount(r.p("pten_patientScore")));
        r.s.list("comments").add(obj("pten_id", r.s.nextId("comments", "pten_id"), "doctor_id", r.i("pten_doctor_id"),
                "user_name", str(me, "user_name"), "pten_patientScore", Math.max(0, Math.min(5, score)),
                "pten_patientEvaluate", r.p("pten_patientEvaluate").trim(), "time", Store.now()));
        return fail(0, "评论成功");
    }

    /** May the patient book: 0 yes, 1 level too low (below 高级会员), 2 no bookings left (高级会员 buys them). */
    static int mayBook(JsonObject u) {
        int level = num(u, "user_level");
        if (level < 3) {
            return 1;
        }
        return level >= 4 || num(u, "reservations") > 0 ? 0 : 2;
    }

    /**
     * DoctorMainActivity, HomeFragment: data 0 may chat; 1 level too low (not a member); 2 a 普通会员 may not
     * chat with a 主任医师; 3 no follow-up service bought with this doctor; 4 its chats are used up. 金卡VIP会员
     * includes follow-up.
     */
    static JsonElement mayChat(Req r) {
        JsonObject u = r.s.user(r.p("patient_id"));
        JsonObject d = doctor(r.s, r.p("doctor_id"));
        if (u == null || d == null) {
            return fail(1, "查询失败");
        }
        int level = num(u, "user_level");
        JsonObject chats = u.getAsJsonObject("followups");
        int answer;
        if (level >= 5) {
            answer = 0;
        } else if (level < 2) {
            answer = 1;
        } else if (level == 2 && "1".equals(str(d, "title"))) {
            answer = 2;
        } else if (!chats.has(str(d, "user_id"))) {
            answer = 3;
        } else {
            answer = chats.get(str(d, "user_id")).getAsInt() > 0 ? 0 : 4;
        }
        return ok(0, "查询成功", answer);
    }

    /** SubscribeDetailsActivity: state 0; a 高级会员 spends one of the bookings bought. */
    static JsonElement submit(Req r) {
        JsonObject me = r.me();
        JsonObject d = doctor(r.s, r.p("doctor_userid"));
        if (me == null || d == null || r.s.singleRoom(num(me, "user_id"), num(d, "user_id")) == null) {
            return fail(1, "请先添加该医生为好友");
        }
        int may = mayBook(me);
        if (may != 0) {
            return fail(1, may == 1 ? "你目前的会员等级无法预约,请升级会员" : "个人的预约次数不足");
        }
        long date = secs(r.p("appointment_date"));
        if (date <= 0 || r.p("hospital_name").isEmpty()) {
            return fail(1, "请选择预约时间和地点");
        }
        if (num(me, "user_level") == 3) {
            me.addProperty("reservations", num(me, "reservations") - 1);
        }
        int type = "2".equals(r.p("appointment_type")) ? 2 : 1;
        r.s.list("appointments").add(obj("appointment_id", r.s.nextId("appointments", "appointment_id"),
                "patient_id", num(me, "user_id"), "doctor_userid", num(d, "user_id"), "hospital_id", r.i("hospital_id"),
                "hospital_name", r.p("hospital_name"), "appointment_date", String.valueOf(date), "appointment_type", type,
                "appointment_state", 1, "created", Store.now()));
        r.s.notice(num(me, "user_id"), 2, "预约通知", "您已提交" + str(d, "user_name") + "医生的" + typeStr(type) + "，等待医生确认。", 0, "", 0);
        return fail(0, "预约成功");
    }

    static String typeStr(int type) {
        return type == 2 ? "预约检查" : "预约开单";
    }

    /** Seconds left to change a pending appointment (a day from its booking); 0 once confirmed. */
    static long editable(JsonObject a) {
        long left = num(a, "appointment_state") == 1 ? secs(str(a, "created")) + 86400 - System.currentTimeMillis() / 1000 : 0;
        return Math.max(0, left);
    }

    /** The appointment's date as epoch seconds, or (readable) as "yyyy-MM-dd HH:mm". */
    static JsonObject appointment(Store s, JsonObject a, boolean readable) {
        JsonObject d = s.user(str(a, "doctor_userid"));
        long date = secs(str(a, "appointment_date"));
        return obj("appointment_id", num(a, "appointment_id"), "appointment_state", num(a, "appointment_state"),
                "appointment_typeStr", typeStr(num(a, "appointment_type")), "user_name", str(d, "user_name"),
                "user_avatar", s.url(str(d, "user_avatar")), "doctor_userid", num(d, "user_id"),
                "hospital_id", num(a, "hospital_id"), "hospital_name", str(a, "hospital_name"),
                "appointment_date", readable ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(date * 1000) : String.valueOf(date),
                "appointment_editing_time", editable(a));
    }

    /**
     * Newest booking first. SubscribeRecondActivity (all; it formats the epoch-seconds date itself)
     * and the three state tabs of SubscribeRecordActivity (state 1/2/3, pageCurrent from 1, 10 a
     * page; they show the date as sent, so it comes readable): state 0.
     */
    static JsonElement records(Req r) {
        JsonObject me = r.me();
        if (me == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        List<JsonObject> list = r.s.all("appointments", "patient_id", num(me, "user_id"));
        list.sort((x, y) -> Long.compare(secs(str(y, "created")), secs(str(x, "created"))));
        JsonArray data = new JsonArray();
        int page = r.p("pageCurrent").isEmpty() ? 0 : Math.max(1, r.i("pageCurrent"));
        int seen = 0;
        for (JsonObject a : list) {
            if (!r.p("state").isEmpty() && !r.p("state").equals(str(a, "appointment_state"))) {
                continue;
            }
            if (page == 0 || (seen >= (page - 1) * 10 && seen < page * 10)) {
                data.add(appointment(r.s, a, !r.p("state").isEmpty()));
            }
            seen++;
        }
        return ok(0, "查询成功", data);
    }

    /** SubscribeRecordDetailsActivity: state 0, data with a readable date and appointment_editing_time (s). */
    static JsonElement details(Req r) {
        JsonObject a = r.s.find("appointments", "appointment_id", r.p("appointment_id"));
        return a == null ? fail(1, "预约记录不存在") : ok(0, "查询成功", appointment(r.s, a, true));
    }

    /**
     * EditSubscribeDetailsActivity: state 0; only a pending appointment, within a day of its booking,
     * can change. A date not picked again (sent as 0) keeps the booked one.
     */
    static JsonElement update(Req r) {
        JsonObject a = r.s.find("appointments", "appointment_id", r.p("appointment_id"));
        if (a == null) {
            return fail(1, "预约记录不存在");
        }
        if (num(a, "appointment_state") != 1) {
            return fail(1, "预约已确认，无法修改");
        }
        if (editable(a) == 0) {
            return fail(1, "已超过可修改时间，无法修改");
        }
        long date = secs(r.p("appointment_date"));
        if (date <= 0) {
            date = secs(str(a, "appointment_date"));
        }
        if (r.p("hospital_name").isEmpty()) {
            return fail(1, "请重新选择预约地点");
        }
        a.addProperty("hospital_id", r.i("hospital_id"));
        a.addProperty("hospital_name", r.p("hospital_name"));
        a.addProperty("appointment_date", String.valueOf(date));
        return fail(0, "修改成功");
    }

    private DoctorApi() {
    }
}
