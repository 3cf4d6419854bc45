/*
 * Stand-in of the clinic server: its memory. The data (a Gson tree) is seeded from clinic-data.json
 * at each start and changed by what the app posts; plus the login tokens, the SMS codes sent, the
 * files (uploads and generated pictures) and the small helpers the endpoint classes share.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject db;
    final String address;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    String lastCode;
    final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int fileCount;

    Store(String address, JsonObject seed) {
        this.address = address;
        this.db = seed;
        // chat messages keep epoch seconds (lastlogin is compared with them); the seed gives text
        int id = 1;
        for (JsonElement e : list("messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject inner = obj("content", str(m, "text"), "type", str(m, "type"),
                    "sendId", m.has("sendId") ? str(m, "sendId") : str(m, "user1"), "showTime", "1");
            m.addProperty("message_id", id++);
            m.addProperty("message_format", 4);
            m.addProperty("message_info", GSON.toJson(inner));
            m.addProperty("message_time", secs(str(m, "time")));
        }
        seedPictures(seed);
    }

    // ---- the data ----

    JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), field).equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> all(String list, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(list)) {
            if (str(o, field).equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    List<JsonObject> objects(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, num(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    JsonObject byToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : user(String.valueOf(id));
    }

    JsonObject patientByPhone(String phone) {
        for (JsonObject u : all("users", "kind", "patient")) {
            if (str(u, "user_phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String login(JsonObject user) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(num(user, "user_id"));
        tokens.put(token, num(user, "user_id"));
        return token;
    }

    /** A code "sent by SMS": printed on the console (the phone's inbox) and kept for the check. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastCode = code;
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    JsonObject room(String id) {
        return find("rooms", "room_id", id);
    }

    boolean member(JsonObject room, int userId) {
        for (JsonElement e : room.getAsJsonArray("members")) {
            if (e.getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The first member of the room other than userId. */
    JsonObject other(JsonObject room, int userId) {
        for (JsonElement e : room.getAsJsonArray("members")) {
            if (e.getAsInt() != userId) {
                return user(e.getAsString());
            }
        }
        return null;
    }

    /** The one-to-one room of a patient and a doctor, or null (not friends). */
    JsonObject singleRoom(int patientId, int doctorId) {
        for (JsonObject r : all("rooms", "room_type", 1)) {
            if (member(r, patientId) && member(r, doctorId)) {
                return r;
            }
        }
        return null;
    }

    JsonObject addMessage(int roomId, int sender, int format, String content) {
        JsonObject m = obj("message_id", nextId("messages", "message_id"), "room_id", roomId, "user1", sender,
                "message_format", format, "message_info", content, "message_time", System.currentTimeMillis() / 1000);
        list("messages").add(m);
        return m;
    }

    void bill(int userId, long fen, String remark) {
        list("bills").add(obj("user_id", userId, "money", (fen >= 0 ? "+" : "-") + money(Math.abs(fen)),
                "remarkStr", remark, "time", now()));
    }

    void notice(int userId, int type, String typeStr, String content, int jump, String orderid, int doctorId) {
        list("notices").add(obj("mn_id", nextId("notices", "mn_id"), "user_id", userId, "mn_type", type,
                "mn_type_str", typeStr, "mn_content", content, "mn_time", now(), "mn_static", 0, "jump_id", jump,
                "orderid", orderid, "doctor_id", doctorId, "EmrMembers_id", 0));
    }

    // ---- files ----

    /** Keeps an uploaded file and gives its name; it is served at http://<server>/files/<name>. */
    String saveFile(String original, byte[] data) {
        String ext = original != null && original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')) : "";
        String name = "u" + (++fileCount) + ext;
        files.put(name, data);
        return name;
    }

    /** A picture value as a full URL: a bare name is a file of this server, "host/path" gets http://. */
    String url(String v) {
        if (v.isEmpty() || v.contains("://")) {
            return v;
        }
        return v.contains("/") ? "http://" + v : "http://" + address + "/files/" + v;
    }

    /** The "host/path" form (no scheme) that the upload screens put "http://" before. */
    String bare(String name) {
        return address + "/files/" + name;
    }

    /** Every picture the seed names (a bare *.png) gets a small generated PNG. */
    private void seedPictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                seedPictures(m.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                seedPictures(x);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w.-]+\\.png")) {
            files.put(e.getAsString(), picture(e.getAsString()));
        }
    }

    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(c.brighter());
        g.fillOval(24, 16, 48, 48);
        g.fillRect(16, 66, 64, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- shared helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(Object state, String message, Object data) {
        return obj("state", state, "message", message, "data", data);
    }

    static JsonObject fail(Object state, String message) {
        return obj("state", state, "message", message);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        String s = str(o, k);
        return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
    }

    static long lng(JsonObject o, String k) {
        String s = str(o, k);
        return s.matches("-?\\d+") ? Long.parseLong(s) : 0;
    }

    /** Copies the named fields of o (those it has). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k));
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
    }

    /** A time as epoch seconds: digits as they are, or a date "yyyy-MM-dd[ HH:mm[:ss]]" / "yyyy/MM/dd"; 0 if unreadable. */
    static long secs(String t) {
        t = t.trim().replace('/', '-');
        if (t.matches("\\d+")) {
            return Long.parseLong(t);
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f);
                p.setLenient(false);
                return p.parse(t).getTime() / 1000;
            } catch (ParseException ignored) {
                // the next form
            }
        }
        return 0;
    }

    static String money(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** A yuan or fen amount as the number it starts with ("1000起" gives 1000, "5.0E7" 50000000). */
    static double amount(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?").matcher(s);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }
}
