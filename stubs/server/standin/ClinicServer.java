/*
 * Stand-in of the clinic server and its chat server, on 127.0.0.1 at a free port. One port serves
 * both: each connection is relayed (bytes both ways) to an internal JDK HttpServer, or to the
 * internal chat server (ChatServer) when its request head asks for "Upgrade: websocket".
 * Endpoints are matched on the path after its first segment (the app uses several prefixes), plus
 * the "type" parameter for the *.php ones; the answers come from the Store, seeded from
 * clinic-data.json at each start. The endpoints are in the *Api classes, one per area.
 * A doctor's message is pushed with sendAsDoctor. Run alone from the project root (the data file
 * is read from the class path, else from stubs/server/standin/): java -cp ... standin.ClinicServer
 * Console lines: "CLINIC SERVER 127.0.0.1:<port>", "SMS <phone> <code>", "CHAT add token=<token>",
 * "CHAT <room> <sender>: <content>", "UNKNOWN <path> <params>".
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClinicServer {

    /** One endpoint: the answer (JSON) to a request. */
    interface Endpoint {
        JsonElement answer(Req r);
    }

    /** A request: its path, its parameters (query, urlencoded or multipart form) and its uploaded files. */
    static final class Req {
        final Store s;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        /** field name -> names of the stored files, in the order sent */
        final Map<String, List<String>> files = new LinkedHashMap<>();
        /** stored file name -> the file name the client sent */
        final Map<String, String> sentNames = new HashMap<>();

        Req(Store s, String path) {
            this.s = s;
            this.path = path;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** A whole-number parameter, 0 if missing or not a number. */
        int i(String name) {
            return p(name).trim().matches("-?\\d+") ? Integer.parseInt(p(name).trim()) : 0;
        }

        List<String> files(String field) {
            List<String> l = files.get(field);
            return l == null ? new ArrayList<>() : l;
        }

        /** The user of the user_token parameter, or null. */
        JsonObject me() {
            return s.byToken(p("user_token"));
        }
    }

    private static volatile ClinicServer current;

    private final Map<String, Endpoint> routes = new HashMap<>();
    private ServerSocket relay;
    private HttpServer http;
    private ChatServer chat;
    private ExecutorService pool;
    private Store store;
    private int port;

    public static void main(String[] args) {
        start(); // prints "CLINIC SERVER 127.0.0.1:<port>"
    }

    /** Starts a new server (fresh from the seed) on 127.0.0.1 at a free port. */
    public static ClinicServer start() {
        ClinicServer c = new ClinicServer();
        try {
            c.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        current = c;
        return c;
    }

    public int port() {
        return port;
    }

    public String address() {
        return "127.0.0.1:" + port;
    }

    /** The last code sent by SMS, to any phone (null if none). */
    public String lastSmsCode() {
        synchronized (store) {
            return store.lastCode;
        }
    }

    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /**
     * A doctor says text in a room: stored, and pushed to the connected members (the patient) as a
     * live chat frame. False if there is no server, no such room or the doctor is not in it.
     */
    public static boolean sendAsDoctor(int doctorUserId, String roomId, String text) {
        ClinicServer c = current;
        return c != null && c.chat.say(doctorUserId, roomId, text);
    }

    /**
     * The patient fills in questionnaire ppId on its web page (AppSubmitquestionnaire.jsp, which no
     * WebView here loads): stored as filled, as the page's submit would. False if there is none.
     */
    public boolean fillQuestionnaire(int ppId, String answer) {
        synchronized (store) {
            JsonObject q = store.find("questionnaires", "pp_id", ppId);
            if (q == null) {
                return false;
            }
            q.addProperty("pp_fillinstatic", 2);
            q.addProperty("get_answer", answer);
            q.addProperty("pp_fillintime", Store.now());
            return true;
        }
    }

    /** True while a chat connection of that user is open and logged in (its "add" frame was accepted). */
    public boolean chatConnected(int userId) {
        return chat.connected(userId);
    }

    /** The data under that key of clinic-data.json ("orders", "users", ...) as it is now, as JSON text. */
    public String data(String key) {
        synchronized (store) {
            return String.valueOf(store.db.get(key));
        }
    }

    /** Replaces the data under that key with the JSON text (a test sets the server's state, e.g. no prices). */
    public void setData(String key, String json) {
        synchronized (store) {
            store.db.add(key, new JsonParser().parse(json));
        }
    }

    /** Runs what the phone does while the stand-in answers nothing; its answers come after (a slow network). */
    public void answerAfter(Runnable phone) {
        synchronized (store) {
            phone.run();
        }
    }

    public void stop() {
        try {
            relay.close();
            http.stop(0);
            chat.stop();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            pool.shutdownNow();
            if (current == this) {
                current = null;
            }
        }
    }

    void route(String key, Endpoint e) {
        routes.put(key, e);
    }

    private void open() throws IOException {
        relay = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        port = relay.getLocalPort();
        store = new Store(address(), new JsonParser().parse(seed()).getAsJsonObject());
        AccountApi.routes(this);
        MineApi.routes(this);
        NewsApi.routes(this);
        DoctorApi.routes(this);
        MemberApi.routes(this);
        EmrApi.routes(this);
        ChatApi.routes(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "clinic-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        chat = new ChatServer(store);
        chat.begin();
        pool.execute(this::accept);
        System.out.println("CLINIC SERVER " + address());
    }

    /** The data file: on the class path beside this class, or in the source tree. */
    private static Reader seed() throws IOException {
        InputStream in = ClinicServer.class.getResourceAsStream("clinic-data.json");
        if (in == null) {
            in = Files.newInputStream(new File("stubs/server/standin/clinic-data.json").toPath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    // ---- the public port: relay to the HTTP server or the chat server ----

    private void accept() {
        while (!relay.isClosed()) {
            try {
                Socket client = relay.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last4 = 0;
            for (int b; last4 != 0x0d0a0d0a && head.size() < 65536 && (b = in.read()) != -1; ) {
                head.write(b);
                last4 = (last4 << 8) | b;
            }
            String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            int target = text.matches("(?s).*\\r\\nupgrade:\\s*websocket.*") ? chat.getPort() : http.getAddress().getPort();
            try (Socket backend = new Socket("127.0.0.1", target)) {
                backend.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pump(in, backend));
                pump(backend.getInputStream(), c);
            }
        } catch (IOException e) {
            // the connection ended
        }
    }

    private static void pump(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(store, path);
            parse(r, ex);
            String key = path.contains("/") ? path.substring(path.indexOf('/') + 1) : path;
            if (key.endsWith(".php")) {
                key += "?type=" + r.p("type");
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] file;
            synchronized (store) {
                file = store.files.get(name);
            }
            if (file != null && (path.startsWith("files/") || path.contains("Upload/common/") || key.startsWith("api/"))) {
                send(ex, 200, type(name), file);
                return;
            }
            Endpoint e = routes.containsKey(key) ? routes.get(key) : routes.get(path);
            if (e == null) {
                System.out.println("UNKNOWN /" + path + " " + r.params);
                send(ex, 404, "text/plain; charset=utf-8", ("unknown " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer;
            synchronized (store) {
                answer = e.answer(r);
            }
            send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** Query parameters, then the form body: urlencoded, or multipart (its files go into the Store). */
    private static void parse(Req r, HttpExchange ex) throws IOException {
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            multipart(r, body, ct.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            form(r.params, new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void form(Map<String, String> into, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        // ISO-8859-1 maps bytes to chars one to one, so the parts can be cut as text and turned back
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = headers.replaceFirst("(?is).*[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.matches("(?is).*filename=\".*")) {
                String filename = headers.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1");
                String stored;
                synchronized (r.s) {
                    stored = r.s.saveFile(filename, content);
                }
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(stored);
                r.sentNames.put(stored, filename);
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
