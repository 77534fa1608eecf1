// Stand-in for the app's backend server: a plain HTTP server on localhost that speaks the app's API.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads each request as the app sends it (form body "params=" + hex of the JSON XOR-ed with the key
 * of its encrypt type, or plain JSON), and answers {code, message, data}, encrypted the same way
 * as {"code":"<hex>"}. Accounts live in memory; the config data comes from the files beside this
 * one (data folder: system property backend.data, default stubs/backend).
 * Login rules: the sms code of a mobile number is its last four digits; a one-key token is the
 * 11-digit mobile number it was issued for. It also serves the placeholder pages and ad images of
 * the data folder (h5/, ads/), and answers any other path with HTTP 404.
 */
public class BackendServer {
    public static final int PORT = 18080;
    static final int CODE_OK = 0;
    static final int CODE_TOKEN_INVALID = -10001;
    static final int CODE_BAD_PARAMS = -20001;
    static final int CODE_SMS_CODE = -20002;
    static final int CODE_BOUND = -20003;
    static final int CODE_NOT_FOUND = -20004;
    private static final String[] KEYS = {"Xu7!pandaUser", "qT3#PANDAtool"};
    private static final Gson GSON = new Gson();
    /** h5/KIND.html, in a language of the app's where the page has one (%lang%); ads/NAME.png. */
    private static final Pattern FILE = Pattern.compile(
            "/(h5/\\w+)(?:-(zh-CN|zh-TW|en|in|th|vi))?\\.html|/(ads/[\\w-]+\\.png)");
    private static HttpServer server;

    private final File dataDir = new File(System.getProperty("backend.data", "stubs/backend"));
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<JsonObject> adLogs = new ArrayList<>();
    private final AtomicLong nextUid = new AtomicLong(100001);

    /** Starts the server once; returns when it listens on localhost:18080. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create();
        try {
            s.bind(new InetSocketAddress("localhost", PORT), 0);
        } catch (BindException e) {
            // Started already by another class loader of this JVM (or another process).
            return;
        }
        BackendServer backend = new BackendServer();
        backend.loadAccounts();
        s.createContext("/", backend::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in listening on http://localhost:" + PORT);
    }

    static class Account {
        String uid;
        String login_token;
        String mobile = "";
        int is_member;
        String invite_code;
        long create_time = System.currentTimeMillis() / 1000;
        String first_login = "1";
        List<Map<String, String>> info = new ArrayList<>();

        Map<String, String> platform(String type) {
            for (Map<String, String> p : info) {
                if (type.equals(p.get("user_type"))) {
                    return p;
                }
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        if (sendFile(ex, ex.getRequestURI().getPath())) {
            return;
        }
        int key = 0;
        JsonObject answer;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (body.isEmpty() && ex.getRequestURI().getRawQuery() != null) {
                body = ex.getRequestURI().getRawQuery(); // a GET carries params=<hex> in its query
            }
            JsonObject params = new JsonObject();
            if (body.startsWith("params=")) {
                String hex = URLDecoder.decode(body.substring(7), "UTF-8");
                key = -1;
                for (int k = 0; k < KEYS.length && key < 0; k++) {
                    JsonObject p = parseObject(xor(hex, KEYS[k]));
                    if (p != null) {
                        params = p;
                        key = k;
                    }
                }
                if (key < 0) {
                    send(ex, 400, "application/json", "{\"error\":\"undecodable params\"}");
                    return;
                }
            } else {
                JsonObject p = parseObject(body);
                params = p != null ? p : params;
                key = -1;
            }
            answer = route(ex.getRequestURI().getPath(), params, ex);
        } catch (RuntimeException e) {
            answer = fail(CODE_BAD_PARAMS, "bad request: " + e.getMessage());
        }
        if (answer == null) {
            send(ex, 404, "text/plain", "not found: " + ex.getRequestURI().getPath());
            return;
        }
        String json = GSON.toJson(answer);
        send(ex, 200, "application/json", key < 0 ? json : "{\"code\":\"" + hexXor(json, KEYS[key]) + "\"}");
    }

    /** Sends the data folder's page or image for the path; false when there is none. */
    private boolean sendFile(HttpExchange ex, String path) throws IOException {
        Matcher m = FILE.matcher(path);
        File file = !m.matches() ? null : new File(dataDir, m.group(3) != null ? m.group(3) : m.group(1) + ".html");
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (m.group(3) != null) {
            send(ex, 200, "image/png", bytes);
            return true;
        }
        String page = new String(bytes, StandardCharsets.UTF_8);
        String lang = m.group(2);
        if (page.contains("%lang%") != (lang != null)) {
            return false; // a page in languages is asked for in one of them, any other page without
        }
        send(ex, 200, "text/html", page.replace("%lang%", lang == null ? "" : lang));
        return true;
    }

    private JsonObject route(String path, JsonObject p, HttpExchange ex) {
        switch (path) {
            case "/account/loginVisitor":
                return loginVisitor(p);
            case "/account/autoLogin":
                return autoLogin(p);
            case "/account/loginMobile":
                return loginMobile(p);
            case "/account/loginOneKey":
                return loginOneKey(p);
            case "/account/loginThird":
                return loginThird(p);
            case "/account/bindMobile":
                return bindMobile(p);
            case "/account/bindThird":
                return bindThird(p);
            case "/account/exist":
                return accountExist(p);
            case "/tool/location":
                JsonObject location = new JsonObject();
                location.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
                return ok(location);
            case "/config/index":
                return ok(cacheData(readData("cloud_control.json").toString()));
            case "/adv/config":
                return ok(cacheData(readData("adv_config.json")));
            case "/adv/collect":
                return adCollect(p);
            case "/adv/videoCallback":
                return withAccount(p) != null ? ok(null) : fail(CODE_TOKEN_INVALID, "token invalid");
            case "/adv/detail":
                JsonElement ad = readData("own_ads.json").getAsJsonObject().get(str(p, "adverid"));
                return ad != null ? ok(ad) : fail(CODE_NOT_FOUND, "no ad for " + str(p, "adverid"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- account

    private synchronized JsonObject loginVisitor(JsonObject p) {
        String device = str(p, "deviceid");
        for (Account a : accounts) {
            Map<String, String> visitor = a.platform("0");
            if (visitor != null && !device.isEmpty() && !"null".equals(device) && device.equals(visitor.get("account_name"))) {
                a.first_login = "0";
                return ok(userInfoData(a));
            }
        }
        Account a = newAccount();
        a.info.add(platformInfo("0", device, "visitor" + a.uid, "0", ""));
        return ok(userInfoData(a));
    }

    private JsonObject autoLogin(JsonObject p) {
        Account a = withAccount(p);
        if (a == null) {
            return fail(CODE_TOKEN_INVALID, "token invalid, please log in again");
        }
        a.first_login = "0";
        return ok(userInfoData(a));
    }

    private JsonObject loginMobile(JsonObject p) {
        String mobile = str(p, "mobile");
        if (!isMobile(mobile)) {
            return fail(CODE_BAD_PARAMS, "invalid mobile number");
        }
        if (!mobile.substring(7).equals(str(p, "sms_code"))) {
            return fail(CODE_SMS_CODE, "wrong sms code");
        }
        return login(p, "1", mobile, mobile, "0", "");
    }

    private JsonObject loginOneKey(JsonObject p) {
        String mobile = str(p, "loginToken");
        if (!isMobile(mobile)) {
            return fail(CODE_BAD_PARAMS, "invalid one-key token");
        }
        return login(p, "1", mobile, mobile, "0", "");
    }

    private JsonObject loginThird(JsonObject p) {
        String name = str(p, "unionid");
        if (name.isEmpty()) {
            return fail(CODE_BAD_PARAMS, "unionid missing");
        }
        return login(p, str(p, "usertype"), name, str(p, "nickname"), str(p, "sex"), str(p, "figureurl"));
    }

    /**
     * Logs into the account holding the platform name; else a visitor (from_visitor "1") takes the
     * platform into the account; else a new account is made.
     */
    private synchronized JsonObject login(JsonObject p, String type, String name, String nickname,
                                          String sex, String figure) {
        Account a = find(type, name);
        if (a != null) {
            a.first_login = "0";
            return ok(userInfoData(a));
        }
        Account visitor = withAccount(p);
        if ("1".equals(str(p, "from_visitor")) && visitor != null && visitor.platform("0") != null) {
            a = visitor;
        } else {
            a = newAccount();
        }
        attach(a, type, name, nickname, sex, figure);
        return ok(userInfoData(a));
    }

    private JsonObject bindMobile(JsonObject p) {
        String mobile = str(p, "mobile");
        if (!isMobile(mobile) || !mobile.substring(7).equals(str(p, "sms_code"))) {
            return fail(CODE_SMS_CODE, "wrong mobile number or sms code");
        }
        return bind(p, "1", mobile, mobile, "0", "");
    }

    private JsonObject bindThird(JsonObject p) {
        return bind(p, str(p, "usertype"), str(p, "unionid"), str(p, "nickname"), str(p, "sex"),
                str(p, "figureurl"));
    }

    private synchronized JsonObject bind(JsonObject p, String type, String name, String nickname,
                                         String sex, String figure) {
        Account a = withAccount(p);
        if (a == null) {
            return fail(CODE_TOKEN_INVALID, "token invalid, please log in again");
        }
        Account owner = find(type, name);
        if (owner != null && owner != a) {
            return fail(CODE_BOUND, "account already registered");
        }
        attach(a, type, name, nickname, sex, figure);
        return ok(userInfoData(a));
    }

    private synchronized JsonObject accountExist(JsonObject p) {
        JsonObject data = new JsonObject();
        data.addProperty("is_exists", find(str(p, "usertype"), str(p, "accountname")) != null);
        return ok(data);
    }

    private synchronized JsonObject adCollect(JsonObject p) {
        if (str(p, "advplatform").isEmpty() || str(p, "type").isEmpty()) {
            return fail(CODE_BAD_PARAMS, "advplatform and type required");
        }
        adLogs.add(p);
        return ok(null);
    }

    private void attach(Account a, String type, String name, String nickname, String sex, String figure) {
        a.info.remove(a.platform("0"));
        a.info.remove(a.platform(type));
        a.info.add(platformInfo(type, name, nickname, sex, figure));
        if ("1".equals(type)) {
            a.mobile = name;
        }
    }

    private Account find(String type, String name) {
        for (Account a : accounts) {
            Map<String, String> info = a.platform(type);
            if (info != null && name.equals(info.get("account_name"))) {
                return a;
            }
        }
        return null;
    }

    private Account withAccount(JsonObject p) {
        String token = str(p, "login_token");
        return token.isEmpty() ? null : accountsByToken.get(token);
    }

    private synchronized Account newAccount() {
        Account a = new Account();
        a.uid = String.valueOf(nextUid.getAndIncrement());
        a.login_token = UUID.randomUUID().toString().replace("-", "");
        a.invite_code = Long.toString(Long.parseLong(a.uid) * 7919, 36).toUpperCase();
        accounts.add(a);
        accountsByToken.put(a.login_token, a);
        return a;
    }

    private void loadAccounts() {
        for (JsonElement e : readData("accounts.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount();
            a.first_login = "0";
            attach(a, "1", str(o, "mobile"), str(o, "nickname"), "0", "");
            a.is_member = o.has("is_member") ? o.get("is_member").getAsInt() : 0;
        }
    }

    private static Map<String, String> platformInfo(String type, String name, String nickname,
                                                    String sex, String figure) {
        Map<String, String> m = new ConcurrentHashMap<>();
        m.put("user_type", type);
        m.put("account_name", name);
        m.put("nickname", nickname);
        m.put("sex", sex);
        m.put("figure_url", figure);
        m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    private static JsonObject userInfoData(Account a) {
        JsonObject d = new JsonObject();
        d.add("userInfo", GSON.toJsonTree(a));
        d.addProperty("login_token", a.login_token);
        d.addProperty("first_login", a.first_login);
        d.addProperty("invite_code", a.invite_code);
        d.addProperty("register_bonus", 0);
        d.addProperty("is_lock", 0);
        d.addProperty("is_member", a.is_member);
        d.add("member_info", a.is_member == 1 ? new JsonObject() : null);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonElement readData(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data file missing: " + name);
        }
    }

    private static JsonObject cacheData(Object value) {
        JsonObject o = new JsonObject();
        o.add("cacheData", value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", CODE_OK);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject parseObject(String text) {
        String t = text.trim();
        if (!t.startsWith("{") || !t.endsWith("}")) {
            return null;
        }
        try {
            return JsonParser.parseString(t).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Decodes hex and XORs the bytes with the key. */
    private static String xor(String hex, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ k[i % k.length]);
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    private static String hexXor(String text, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(String.format("%02x", (b[i] ^ k[i % k.length]) & 0xff));
        }
        return sb.toString();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
