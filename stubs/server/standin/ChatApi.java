/*
 * Stand-in of the clinic server, the HTTP side of chat: room details, the other member of a room,
 * the avatars (one user, first four of a room), the follow-up messages left in a room, the patient's
 * questionnaires and the upload of chat pictures, voice and video (the chat frames themselves are
 * ChatServer's).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import standin.ClinicServer.Req;

import static standin.Store.fail;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.ok;
import static standin.Store.str;

final class ChatApi {

    static void routes(ClinicServer c) {
        c.route("api/message.php?type=room_info", ChatApi::roomInfo);
        c.route("PersonalDataDocApp/GettingFriendsId.do", r -> {
            JsonObject room = r.s.room(r.p("room_id"));
            JsonObject other = room == null || !r.s.member(room, r.i("user_id")) ? null : r.s.other(room, r.i("user_id"));
            return other == null ? fail(1, "聊天室不存在") : ok(200, "查询成功", str(other, "user_id"));
        });
        c.route("PersonalDataDocApp/PatientData.do", r -> {
            // asked with doctor_id = the asking user: the answer is the other member of the room
            JsonObject room = r.s.room(r.p("room_id"));
            JsonObject other = room == null ? null : r.s.other(room, r.i("doctor_id"));
            return other == null ? fail(1, "聊天室不存在")
                    : ok(200, "查询成功", obj("user_avatar", r.s.url(str(other, "user_avatar")), "patient_name", str(other, "user_name")));
        });
        c.route("Supplement/findPrecedingFourAvatar.do", ChatApi::fourAvatars);
        c.route("UserModule/QueryUserAvatar.do", r -> {
            JsonObject u = r.s.user(r.p("user_id"));
            return u == null ? fail("1", "用户不存在")
                    : ok("0", "查询成功", obj("user_id", str(u, "user_id"), "user_avatar", r.s.url(str(u, "user_avatar")),
                    "user_name", str(u, "user_name")));
        });
        c.route("ChatModule/FUConsultationFrequency.do", ChatApi::chatsLeft);
        c.route("PersonalDataDocApp/QueryQuestionnairePatient.do", ChatApi::questionnaires);
        c.route("api/message.php?type=uploadmatter", ChatApi::upload);
    }

    /** HomeFragment(Adapter): {datas{type 200, data{room_id, room_name, room_type 1 single / 3 group}}}. */
    static JsonElement roomInfo(Req r) {
        JsonObject room = r.s.room(r.p("room_id"));
        if (room == null) {
            return obj("code", 400, "datas", obj("type", 400, "error", "聊天室不存在"));
        }
        return obj("code", 200, "datas", obj("type", 200, "data", obj("room_id", str(room, "room_id"),
                "room_name", str(room, "room_name"), "room_type", str(room, "room_type"))));
    }

    /** HomeFragmentAdapter: "state":0, data[up to four avatar URLs of the room's members]. */
    static JsonElement fourAvatars(Req r) {
        JsonObject room = r.s.room(r.p("room_id"));
        if (room == null) {
            return fail(1, "聊天室不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonElement m : room.getAsJsonArray("members")) {
            JsonObject u = r.s.user(m.getAsString());
            if (data.size() < 4 && u != null) {
                data.add(r.s.url(str(u, "user_avatar")));
            }
        }
        return ok(0, "查询成功", data);
    }

    /**
     * SingleChatActivity: state 0, data = the follow-up messages the room's patient has left with
     * its doctor (ChatServer spends one a message), "Max" without a limit (gold card, group room).
     */
    static JsonElement chatsLeft(Req r) {
        JsonObject room = r.s.room(r.p("room_id"));
        if (room == null) {
            return fail(1, "聊天室不存在");
        }
        JsonObject patient = patient(r.s, room);
        if (patient == null || num(room, "room_type") != 1 || num(patient, "user_level") >= 5) {
            return ok(0, "查询成功", "Max");
        }
        JsonElement left = patient.getAsJsonObject("followups").get(str(r.s.other(room, num(patient, "user_id")), "user_id"));
        return ok(0, "查询成功", left == null ? "0" : left.getAsString());
    }

    private static JsonObject patient(Store s, JsonObject room) {
        for (JsonElement m : room.getAsJsonArray("members")) {
            JsonObject u = s.user(m.getAsString());
            if ("patient".equals(str(u, "kind"))) {
                return u;
            }
        }
        return null;
    }

    /** SingleChatActivity: state 0, data[questionnaire] of the patient with that pp_fillinstatic (2 = filled). */
    static JsonElement questionnaires(Req r) {
        List<JsonObject> list = r.s.all("questionnaires", "patient_id", r.p("patient_id"));
        JsonArray data = new JsonArray();
        for (JsonObject q : list) {
            if (r.p("pp_fillinstatic").isEmpty() || r.p("pp_fillinstatic").equals(str(q, "pp_fillinstatic"))) {
                data.add(q);
            }
        }
        return ok(0, "查询成功", data);
    }

    /**
     * SingleChatActivity, GroupChatFragment: {code 200, datas{file, thumbnail, msg}}, the names the
     * files are served under (.../Upload/common/<name>). A video keeps the name it was sent with
     * (the sender finds its own copy by it); the thumbnail is made a PNG.
     */
    static JsonElement upload(Req r) {
        if (r.me() == null) {
            return obj("code", 400, "datas", obj("msg", "登录已失效，请重新登录"));
        }
        String field = "2".equals(r.p("upload_type")) ? "voice" : "3".equals(r.p("upload_type")) ? "video" : "img";
        if (r.files(field).isEmpty()) {
            return obj("code", 400, "datas", obj("msg", "没有文件"));
        }
        String file = r.files(field).get(0);
        if ("video".equals(field)) {
            String sent = new File(r.sentNames.get(file)).getName();
            r.s.files.put(sent, r.s.files.get(file));
            file = sent;
        }
        String thumbnail = file;
        if (!r.files("thumbnail").isEmpty()) {
            String t = r.files("thumbnail").get(0);
            thumbnail = t.replaceFirst("\\.\\w+$", "") + ".png";
            r.s.files.put(thumbnail, png(r.s.files.get(t)));
        }
        return obj("code", 200, "datas", obj("file", file, "thumbnail", thumbnail, "msg", "上传成功"));
    }

    private static byte[] png(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                return picture;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return picture;
        }
    }

    private ChatApi() {
    }
}
