/*
 * Stand-in of the chat server (WebSocket), speaking the frames of the app's SendMessageUtils:
 * {"type":"add","token","lastlogin"} logs a connection in (an unknown token gets a "logout" frame
 * and is closed) and is answered by the "madd" batch of the messages of the user's rooms newer than
 * lastlogin; the heartbeat text is echoed; a chat frame {room_id, message_format, token, content}
 * is stored and pushed to every connected member of the room, the sender included (the app shows
 * its own messages from that echo, with is_own_say 1); a patient's message to a doctor spends one
 * of the follow-up messages bought. Doctors are never connected: their part is
 * sendAsDoctor (ClinicServer.sendAsDoctor).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static standin.Store.GSON;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;

final class ChatServer extends WebSocketServer {
    static final String HEARTBEAT = "|}|!@#$%^&*()|}{}{";

    private final Store s;
    private final Map<WebSocket, Integer> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    ChatServer(Store s) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.s = s;
    }

    void begin() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // the user is known from its "add" frame
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("CHAT error " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        if (text.equals(HEARTBEAT)) {
            conn.send(text);
            return;
        }
        JsonObject f;
        try {
            f = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send(GSON.toJson(obj("type", "error", "message", "无法识别的消息")));
            return;
        }
        synchronized (s) {
            JsonObject user = s.byToken(str(f, "token"));
            if ("add".equals(str(f, "type"))) {
                System.out.println("CHAT add token=" + str(f, "token"));
                if (user == null) {
                    conn.send(GSON.toJson(obj("type", "logout", "message", "登录已失效，请重新登录")));
                    conn.close();
                    return;
                }
                users.put(conn, num(user, "user_id"));
                conn.send(GSON.toJson(madd(num(user, "user_id"), Store.lng(f, "lastlogin"))));
                return;
            }
            JsonObject room = s.room(str(f, "room_id"));
            if (user == null || room == null || !s.member(room, num(user, "user_id"))) {
                conn.send(GSON.toJson(obj("type", "error", "message", user == null ? "登录已失效" : "不在该聊天室")));
                return;
            }
            spend(room, user);
            deliver(room, s.addMessage(num(room, "room_id"), num(user, "user_id"), num(f, "message_format"), str(f, "content")));
        }
    }

    /** A patient's message to a doctor (one-to-one room) spends one of the follow-up messages bought. */
    private void spend(JsonObject room, JsonObject user) {
        JsonObject chats = user.getAsJsonObject("followups");
        String doctor = str(s.other(room, num(user, "user_id")), "user_id");
        if (num(room, "room_type") == 1 && chats != null && num(user, "user_level") < 5 && num(chats, doctor) > 0) {
            chats.addProperty(doctor, num(chats, doctor) - 1);
        }
    }

    boolean connected(int userId) {
        return users.containsValue(userId);
    }

    /** A doctor's text (a format-4 text message, as the app sends them), stored and pushed. */
    boolean say(int doctorId, String roomId, String text) {
        synchronized (s) {
            JsonObject room = s.room(roomId);
            if (room == null || !s.member(room, doctorId)) {
                return false;
            }
            String content = GSON.toJson(obj("content", text, "type", "0", "sendId", String.valueOf(doctorId), "showTime", "1"));
            deliver(room, s.addMessage(num(room, "room_id"), doctorId, 4, content));
            return true;
        }
    }

    /** The messages of the user's rooms newer than lastlogin (epoch seconds). */
    private JsonObject madd(int userId, long lastlogin) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject room = s.room(str(m, "room_id"));
            if (Store.lng(m, "message_time") > lastlogin && s.member(room, userId)) {
                list.add(obj("is_own_say", num(m, "user1") == userId ? 1 : 0, "message_info", str(m, "message_info"),
                        "message_format", str(m, "message_format"), "message_id", str(m, "message_id"),
                        "message_time", str(m, "message_time"), "room_id", str(m, "room_id"),
                        "room_name", str(room, "room_name"), "user1", str(m, "user1")));
            }
        }
        return obj("type", "madd", "messgelist", list);
    }

    private void deliver(JsonObject room, JsonObject m) {
        JsonObject sender = s.user(str(m, "user1"));
        System.out.println("CHAT " + str(m, "room_id") + " " + str(m, "user1") + ": " + str(m, "message_info"));
        for (Map.Entry<WebSocket, Integer> c : users.entrySet()) {
            if (s.member(room, c.getValue()) && c.getKey().isOpen()) {
                JsonObject to = s.user(String.valueOf(c.getValue()));
                c.getKey().send(GSON.toJson(obj("type", "say", "room_id", str(m, "room_id"),
                        "message_id", str(m, "message_id"), "message_format", num(m, "message_format"),
                        "message_content", str(m, "message_info"), "message_time", num(m, "message_time"),
                        "is_own_say", c.getValue() == num(m, "user1") ? 1 : 0,
                        "send_user_id", str(m, "user1"), "send_user", str(sender, "user_name"),
                        "get_user_id", String.valueOf(c.getValue()), "get_user", str(to, "user_name"))));
            }
        }
    }
}
