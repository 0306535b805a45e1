// Stand-in for the app's own backend server, which can't be had: a small HTTP server (JDK HttpServer)
// on this machine that answers the paths the app's Retrofit services declare, form-encoded POSTs
// answered with the envelope {"code","message","data"}, and computes every answer from its in-memory
// state, seeded from seed.json (option values, agreement pages, nicknames, accounts, other users,
// gifts). SMS codes are printed to its log (SMS is a sign-in service). It also relays IM messages per
// user for the RongCloud stand-in (im/connect, im/send, im/fetch) and stores uploaded files for the
// COS stand-in (PUT cos-storage/<bucket>/<key>, served again at GET cos-storage/<bucket>/<key>).
// Payments are a billing service: orders stay unpaid; only a test's own call (credit, certify) may
// change balances or verification, never an HTTP path.
package com.caltebex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class SnsBackend {
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_SESSION_END = 777;
    public static final String TOKEN_HEADER = "xxx-token";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final HttpServer server;
    /** All users by id (uid). */
    public final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> imTokens = new HashMap<>();
    /** Short-lived tokens handed to web pages, by user id. */
    public final Map<String, Integer> tempTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Integer> credentials = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** IM messages relayed to each user and not fetched yet. */
    public final Map<Integer, List<JsonObject>> inbox = new HashMap<>();
    private final Map<String, Integer> certifyOrders = new HashMap<>();
    /** Who follows whom, and who blocked whom: user id to the ids in their list. */
    private final Map<Integer, java.util.Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, java.util.Set<Integer>> blacks = new HashMap<>();
    /** Whom each user hides their online state from. */
    private final Map<Integer, java.util.Set<Integer>> invisibles = new HashMap<>();
    /** Visits of a user's profile: visitor id and time. */
    private final Map<Integer, List<long[]>> visits = new HashMap<>();
    /** Greetings sent from the home grid, as "fromId>toUserId". */
    public final java.util.Set<String> chatUps = new java.util.HashSet<>();
    /** WeChat-id orders, numbered from 1: from, to, gift, status (0 waiting, 1 agreed, 2 refused). */
    private final List<JsonObject> orders = new ArrayList<>();
    /** Call minutes of two users ("lowId-highId"). */
    private final Map<String, Integer> callMinutes = new HashMap<>();
    private static final int NEED_MINUTES = 1;
    private static final int AUDIO_PRICE = 20, VIDEO_PRICE = 40, BEAUTY_PRICE = 10;
    /** Reports of calls, as "path userId callId", and when each call was connected. */
    public final List<String> callReports = new ArrayList<>();
    private final Map<String, Long> callStarts = new HashMap<>();
    private final Map<String, String> callPeers = new HashMap<>();
    /** Friendliness of two users ("lowId-highId"), raised by gifts. */
    private final Map<String, Integer> friendly = new HashMap<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Guards bought: from, to, product, ctime. */
    private final List<JsonObject> guards = new ArrayList<>();
    private int nextUid = 10001;
    private int nextMessageId = 1;
    private int nextDevice = 1;

    public SnsBackend(int port) throws IOException {
        try (InputStream in = SnsBackend.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) newUser(e.getAsJsonObject().deepCopy(), 1);
        for (JsonElement e : seed.getAsJsonArray("accounts")) newUser(e.getAsJsonObject().deepCopy(), 1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        SnsBackend backend = new SnsBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("SNS backend on " + backend.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- test-only changes (billing and verification services can't be reached over HTTP) ----

    /** A test's own credit of diamonds to a user. */
    public synchronized void credit(int uid, int diamonds) {
        JsonObject u = users.get(uid);
        u.addProperty("diamonds", u.get("diamonds").getAsInt() + diamonds);
    }

    /** Recharge orders: orderId, uid, diamonds, paid. They stay unpaid: paying is a billing service. */
    public final List<JsonObject> payOrders = new ArrayList<>();

    /** A test's own payment of a recharge order: the diamonds are credited and the app is told. */
    public synchronized void markPaid(String orderId) {
        for (JsonObject o : payOrders) {
            if (o.get("orderId").getAsString().equals(orderId) && !o.get("paid").getAsBoolean()) {
                o.addProperty("paid", true);
                credit(o.get("uid").getAsInt(), o.get("diamonds").getAsInt());
                command(o.get("uid").getAsInt(), "PaySuccessEvent", "{\"diamonds\":" + o.get("diamonds").getAsInt() + "}");
            }
        }
    }

    /** A test's own note that a user passed the face check. */
    public synchronized void certify(int uid) {
        users.get(uid).addProperty("userCertify", 1);
    }

    /** A test's own end of every session of a user (as when they sign in elsewhere). */
    public synchronized void endSessions(int uid) {
        tokens.values().removeIf(id -> id == uid);
    }

    /** Whether a login token still opens a session. */
    public synchronized boolean isSignedIn(String token) {
        return tokens.containsKey(token);
    }

    /** Paths a test has cut off: the server drops the connection unanswered, as a broken network does. */
    public final java.util.Set<String> unreachable = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A test's own change of a system option (for example a forced update). */
    public synchronized void setOption(String key, String value) {
        seed.getAsJsonObject("option").addProperty(key, value);
    }

    public synchronized int deviceCount() {
        return devices.size();
    }

    /** The SMS code last sent to a mobile number (what the server's log shows). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized Integer uidOfMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.has("mobile") && mobile.equals(u.get("mobile").getAsString())) return u.get("id").getAsInt();
        }
        return null;
    }

    // ---- users ----

    private JsonObject newUser(JsonObject u, int isInit) {
        int uid = nextUid++;
        u.addProperty("id", uid);
        u.addProperty("userId", "u" + uid);
        u.addProperty("isInit", isInit);
        if (!u.has("sex")) u.addProperty("sex", 0);
        if (!u.has("nickName")) u.addProperty("nickName", "");
        if (!u.has("headImgUrl")) u.addProperty("headImgUrl", "");
        u.addProperty("diamonds", 0);
        u.addProperty("diamonds2", 0);
        u.addProperty("verifyMobile", u.has("mobile") ? 1 : 0);
        u.addProperty("verifyIdcard", 0);
        u.addProperty("userCertify", 0);
        users.put(uid, u);
        return u;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject loginToken(JsonObject u) {
        String token = UUID.randomUUID().toString();
        String imToken = UUID.randomUUID().toString();
        tokens.put(token, u.get("id").getAsInt());
        imTokens.put(imToken, u.get("id").getAsInt());
        JsonObject config = new JsonObject();
        config.addProperty("beautySetting", 1);
        config.addProperty("callVideoQuality", 3);
        config.addProperty("batChatStatus", 0);
        config.addProperty("userHasNear", 1);
        config.addProperty("qbtStaus", u.get("sex").getAsInt() == 2 ? 1 : 0);
        config.addProperty("familyStatus", 0);
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("rongToken", imToken);
        t.add("config", config);
        t.add("userInfo", userInfo(u));
        return t;
    }

    private JsonObject userByKey(String key, String value, boolean create) {
        for (JsonObject u : users.values()) {
            if (u.has(key) && value.equals(u.get(key).getAsString())) return u;
        }
        if (!create) return null;
        JsonObject u = new JsonObject();
        u.addProperty(key, value);
        return newUser(u, 0);
    }

    // ---- HTTP ----

    private static final class Reply extends RuntimeException {
        final int code;
        final Object data;

        Reply(int code, String message, Object data) {
            super(message, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    private static Reply fail(String message) {
        return new Reply(CODE_FAIL, message, null);
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastRequestEnd;

    /** Whether no request is being answered and none ended within the last quietMs (the IM poll aside). */
    public boolean isQuiet(long quietMs) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastRequestEnd >= quietMs;
    }

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals("/im/fetch")) {
            answer(ex);
            return;
        }
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastRequestEnd = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1).trim();
        if (unreachable.contains(path)) {
            ex.close();
            return;
        }
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("test")) {
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("page/")) {
                page(ex, path.substring(5));
                return;
            }
            if (path.startsWith("cos-storage/")) {
                cos(ex, path.substring("cos-storage/".length()), body);
                return;
            }
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            if (ex.getRequestURI().getRawQuery() != null) form.putAll(parseForm(ex.getRequestURI().getRawQuery()));
            String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            Object data;
            synchronized (this) {
                data = route(path, form, token);
            }
            json(ex, CODE_OK, "SUCCESS", data);
        } catch (Reply r) {
            json(ex, r.code, r.getMessage(), r.data);
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            json(ex, CODE_FAIL, "服务器错误", null);
        }
    }

    private void json(HttpExchange ex, int code, String message, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", gson.toJsonTree(data));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(k, v);
        }
        return form;
    }

    private void page(HttpExchange ex, String name) throws IOException {
        JsonArray page = seed.getAsJsonObject("pages").getAsJsonArray(name);
        if (page == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + page.get(0).getAsString() + "</title></head><body><h3>"
                + page.get(0).getAsString() + "</h3><p>" + page.get(1).getAsString() + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void cos(HttpExchange ex, String key, byte[] body) throws IOException {
        synchronized (this) {
            if ("PUT".equals(ex.getRequestMethod())) {
                Integer uid = credentials.get(ex.getRequestHeaders().getFirst("x-cos-security-token"));
                // The stub checks only the x-cos-security-token header and the key issued with it.
                // COS, by contrast, also requires an Authorization signature made with the secret
                // key and rejects temporary credentials once expiredTime has passed; this stub
                // checks neither.
                if (uid == null || !key.endsWith("/" + credentialKey(ex.getRequestHeaders().getFirst("x-cos-security-token")))) {
                    send(ex, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                files.put(key, body);
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
        }
        byte[] file;
        synchronized (this) {
            file = files.get(key);
        }
        if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/octet-stream", file);
    }

    private final Map<String, String> credentialKeys = new HashMap<>();

    private String credentialKey(String sessionToken) {
        return credentialKeys.get(sessionToken);
    }

    private JsonObject me(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        if (uid == null) throw new Reply(CODE_SESSION_END, "登录状态已失效，请重新登录", null);
        return users.get(uid);
    }

    private static String need(Map<String, String> form, String key, String message) {
        String v = form.get(key);
        if (v == null || v.trim().isEmpty()) throw fail(message);
        return v.trim();
    }

    private Object route(String path, Map<String, String> f, String token) {
        switch (path) {
            case "device/devRegisterV2": {
                String dev = "dev" + (nextDevice++);
                String union = f.getOrDefault("unionDevId", "");
                if (union.isEmpty()) union = UUID.randomUUID().toString();
                devices.put(dev, union);
                log("device " + dev + " registered: " + f.get("brand") + " " + f.get("model"));
                JsonObject d = new JsonObject();
                d.addProperty("devId", dev);
                d.addProperty("unionDevId", union);
                return d;
            }
            case "system/option": {
                JsonObject o = seed.getAsJsonObject("option").deepCopy();
                String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                o.addProperty("fuwuUrl", base + "page/fuwu");
                o.addProperty("yinsiUrl", base + "page/yinsi");
                o.addProperty("fzpUrl", base + "page/fzp");
                return o;
            }
            case "user/myUserInfoSimple":
            case "user/myUserInfo": {
                JsonObject u = me(token);
                JsonObject o = listed(u, u);
                int following = follows.getOrDefault(u.get("id").getAsInt(), java.util.Collections.emptySet()).size();
                o.addProperty("following", following);
                o.addProperty("visitCount", String.valueOf(visits.getOrDefault(u.get("id").getAsInt(), new ArrayList<>()).size()));
                o.addProperty("priceVoice", AUDIO_PRICE);
                o.addProperty("priceVideo", VIDEO_PRICE);
                o.addProperty("openNewVersion", true);
                o.addProperty("isWrite", u.has("wxGiftId") ? 1 : 0);
                return o;
            }
            case "user/openShop": {
                me(token);
                JsonObject shop = new JsonObject();
                shop.addProperty("isShow", false);
                return shop;
            }
            case "login/sendSms": {
                String mobile = need(f, "mobile", "请输入手机号码");
                if (!mobile.matches("1\\d{10}")) throw fail("手机号码格式有误");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                log("SMS to " + mobile + ": 验证码 " + code);
                return true;
            }
            case "login/verifySms": {
                String mobile = need(f, "mobile", "请输入手机号码");
                String code = need(f, "code", "请输入验证码");
                if (!code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
                smsCodes.remove(mobile);
                return loginToken(userByKey("mobile", mobile, true));
            }
            case "login/loginYDOneKeyPass":
                need(f, "accessCode", "一键登录失败");
                return loginToken(userByKey("carrierToken", need(f, "token", "一键登录失败"), true));
            case "login/loginWeChat":
                // The code itself is stored as the account key. WeChat issues a new code for each
                // login, and a server exchanges that code with WeChat for a stable user id; here
                // each new code creates a new user.
                return loginToken(userByKey("wxCode", need(f, "code", "微信登录失败"), true));
            case "login/loginAccount": {
                JsonObject u = userByKey("account", need(f, "account", "请输入账号"), false);
                if (u == null || !u.get("password").getAsString().equals(f.get("password"))) throw fail("账号或密码错误");
                return loginToken(u);
            }
            case "login/randomNickName": {
                JsonArray names = seed.getAsJsonArray("nickNames");
                return names.get(random.nextInt(names.size())).getAsString();
            }
            case "login/logout":
            case "login/logout_unauthorized":
                me(token);
                tokens.remove(token);
                return true;
            case "user/userInit": {
                JsonObject u = me(token);
                int sex = Integer.parseInt(f.getOrDefault("sex", "0"));
                if (sex != 1 && sex != 2) throw fail("请选择性别");
                u.addProperty("sex", sex);
                if (f.containsKey("nickName")) u.addProperty("nickName", f.get("nickName"));
                if (f.containsKey("headImgUrl")) u.addProperty("headImgUrl", fileUrl(f.get("headImgUrl")));
                u.addProperty("isInit", 1);
                return userInfo(u);
            }
            case "user/modifyUserInfo": {
                JsonObject u = me(token);
                String type = need(f, "type", "参数错误");
                if (!"header_img".equals(type)) throw fail("不支持的修改");
                u.addProperty("headImgUrl", fileUrl(need(f, "value", "参数错误")));
                return true;
            }
            case "user/log":
            case "user/app_log":
            case "user/clickLog":
            case "system/log":
                log(path + " " + f);
                return true;
            case "userOnline/report": {
                JsonObject u = me(token);
                log("time in use " + f.get("statDay") + ": " + f.get("duration") + " ms");
                if (!u.has("timeInUse")) u.add("timeInUse", new JsonObject());
                u.getAsJsonObject("timeInUse").addProperty(need(f, "statDay", "参数错误"), Long.parseLong(need(f, "total", "参数错误")));
                return true;
            }
            case "user/getTempToken": {
                String temp = UUID.randomUUID().toString();
                tempTokens.put(temp, me(token).get("id").getAsInt());
                return temp;
            }
            case "cos/getCredential": {
                JsonObject u = me(token);
                String name = f.getOrDefault("type", "file") + "/" + u.get("id").getAsInt() + "_" + System.currentTimeMillis() + "." + f.getOrDefault("ext", "bin");
                String session = UUID.randomUUID().toString();
                credentials.put(session, u.get("id").getAsInt());
                credentialKeys.put(session, name);
                JsonObject c = new JsonObject();
                c.addProperty("tmpSecretId", "sid-" + u.get("id").getAsInt());
                c.addProperty("tmpSecretKey", UUID.randomUUID().toString());
                c.addProperty("sessionToken", session);
                c.addProperty("startTime", System.currentTimeMillis() / 1000);
                c.addProperty("expiredTime", System.currentTimeMillis() / 1000 + 1800);
                c.addProperty("bucket", "sns");
                c.addProperty("region", "local");
                c.addProperty("uploadFileName", name);
                return c;
            }
            case "user/sendSms": {
                me(token);
                String mobile = need(f, "mobile", "请输入手机号码");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                log("SMS to " + mobile + ": 验证码 " + code);
                return true;
            }
            case "user/checkCode": {
                JsonObject u = me(token);
                String mobile = need(f, "mobile", "请输入手机号码");
                if (!need(f, "code", "请输入验证码").equals(smsCodes.get(mobile))) return false;
                smsCodes.remove(mobile);
                u.addProperty("mobile", mobile);
                u.addProperty("verifyMobile", 1);
                return true;
            }
            case "user/verifyIdcard": {
                JsonObject u = me(token);
                String name = need(f, "realName", "请输入真实姓名");
                String id = need(f, "idCardNum", "请输入身份证号码");
                if (!id.matches("\\d{17}[\\dXx]")) throw fail("身份证号码格式有误");
                u.addProperty("realName", name);
                u.addProperty("idCardNum", id.substring(0, 4) + "**********" + id.substring(14));
                u.addProperty("verifyIdcard", 1);
                return userInfo(u);
            }
            case "user/verifyIdcard3": {
                // the ID card's photos, front and back, for a person to review
                JsonObject u = me(token);
                u.addProperty("idCardFront", need(f, "positiveUrl", "请上传身份证正面照片"));
                u.addProperty("idCardBack", need(f, "negativeUrl", "请上传身份证反面照片"));
                return true;
            }
            case "user/isUpload":
                return me(token).has("idCardFront");
            case "user/verifyIdcardInfo": {
                JsonObject u = me(token);
                if (!u.has("realName")) throw fail("尚未认证");
                JsonObject o = new JsonObject();
                o.addProperty("realName", u.get("realName").getAsString());
                o.addProperty("idCardNum", u.get("idCardNum").getAsString());
                return o;
            }
            case "pay/alipay_init": {
                JsonObject u = me(token);
                String certifyId = UUID.randomUUID().toString();
                certifyOrders.put(certifyId, u.get("id").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("certifyId", certifyId);
                o.addProperty("certifyUrl", "");
                return o;
            }
            case "pay/alipay_notify": {
                JsonObject u = me(token);
                Integer uid = certifyOrders.get(need(f, "certifyId", "参数错误"));
                return uid != null && uid == u.get("id").getAsInt() && u.get("userCertify").getAsInt() == 1;
            }
            case "user/balance": {
                JsonObject u = me(token);
                JsonObject b = new JsonObject();
                b.addProperty("diamonds", u.get("diamonds").getAsInt());
                b.addProperty("diamonds2", u.get("diamonds2").getAsInt());
                return b;
            }
            case "user_list/userDetailSimpleByUserId": {
                me(token);
                JsonObject u = userByKey("userId", need(f, "userId", "参数错误"), false);
                if (u == null) throw fail("用户不存在");
                JsonObject o = new JsonObject();
                o.add("userId", u.get("userId"));
                o.add("nickName", u.get("nickName"));
                o.add("headImgUrl", u.get("headImgUrl"));
                return o;
            }
            case "user/main":
            case "userSettings/reportSettingCanDrawOverlays":
                me(token);
                return true;
            case "userSettings/getMyVideoSetting": {
                me(token);
                JsonObject o = new JsonObject();
                o.addProperty("beauty", 1);
                o.addProperty("videoQuality", 3);
                return o;
            }
            case "user_sign_in/isTodaySignIn":
            case "user_sign_in/triggerSignIn": {
                JsonObject u = me(token);
                String today = java.time.LocalDate.now().toString();
                if (path.endsWith("triggerSignIn")) u.addProperty("signDay", today);
                JsonObject o = new JsonObject();
                o.addProperty("status", u.has("signDay") && today.equals(u.get("signDay").getAsString()) ? 1 : 0);
                return o;
            }
            case "system/getBannerList": {
                JsonArray out = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("banners")) {
                    if (b.getAsJsonObject().get("tag").getAsString().equals(f.get("tag"))) out.add(b);
                }
                return out;
            }
            case "im/connect": {
                Integer uid = imTokens.get(f.get("token"));
                if (uid == null) throw fail("token incorrect");
                JsonObject o = new JsonObject();
                o.add("userId", users.get(uid).get("userId"));
                return o;
            }
            case "im/upload": {
                // a picture of a chat message: kept in the file store, served at its address
                Integer from = imTokens.get(f.get("token"));
                if (from == null) throw fail("not connected");
                String key = "im/" + from + "/" + (nextMessageId++) + "_" + need(f, "name", "no name");
                files.put(key, java.util.Base64.getDecoder().decode(need(f, "content", "no content")));
                JsonObject uploaded = new JsonObject();
                uploaded.addProperty("url", url() + "cos-storage/" + key);
                return uploaded;
            }
            case "im/send": {
                Integer from = imTokens.get(f.get("token"));
                if (from == null) throw fail("not connected");
                JsonObject to = userByKey("userId", need(f, "targetId", "no target"), false);
                JsonObject m = new JsonObject();
                m.addProperty("messageId", nextMessageId++);
                m.addProperty("sentTime", System.currentTimeMillis());
                if (to != null) {
                    JsonObject copy = m.deepCopy();
                    copy.add("senderUserId", users.get(from).get("userId"));
                    copy.addProperty("type", f.getOrDefault("type", "private"));
                    copy.addProperty("objectName", f.get("objectName"));
                    copy.addProperty("content", f.get("content"));
                    if (f.containsKey("expansion")) copy.add("expansion", JsonParser.parseString(f.get("expansion")));
                    inbox.computeIfAbsent(to.get("id").getAsInt(), k -> new ArrayList<>()).add(copy);
                }
                return m;
            }
            case "im/fetch": {
                Integer uid = imTokens.get(f.get("token"));
                if (uid == null) throw fail("not connected");
                JsonObject o = new JsonObject();
                o.add("list", gson.toJsonTree(inbox.getOrDefault(uid, new ArrayList<>())));
                inbox.remove(uid);
                return o;
            }
            case "user_list/zhuboListV3":
            case "user_list/nearGirlV3":
            case "user_list/userListV3":
            case "user_list/nearBoyV3": {
                JsonObject u = me(token);
                int sex = path.endsWith("zhuboListV3") || path.endsWith("nearGirlV3") ? 2 : 1;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : users.values()) {
                    if (o.get("sex").getAsInt() == sex && o != u && !related(blacks, u, o)) list.add(listed(u, o));
                }
                return page(list, Integer.parseInt(f.getOrDefault("page", "1")));
            }
            case "user_list/chatUpTextList": {
                me(token);
                JsonArray out = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("chatUpTexts")) {
                    JsonObject o = new JsonObject();
                    o.add("text", t);
                    out.add(o);
                }
                return out;
            }
            case "autoHello/canUse":
                if (me(token).get("sex").getAsInt() != 2) throw fail("仅女用户可使用");
                return true;
            case "autoHello/reportSuccess":
                chatUps.add(me(token).get("id").getAsInt() + ">" + need(f, "userId", "参数错误"));
                return true;
            case "autoHello/reportFail":
            case "user_list/userInvisible": {
                java.util.Set<Integer> hidden = invisibles.computeIfAbsent(me(token).get("id").getAsInt(), k -> new java.util.HashSet<>());
                int uid = Integer.parseInt(need(f, "uid", "参数错误"));
                if ("1".equals(f.get("flag"))) hidden.add(uid);
                else hidden.remove(uid);
                return true;
            }
            case "userVoice/getTextList": {
                me(token);
                JsonObject texts = new JsonObject();
                texts.add("textList", seed.getAsJsonArray("voiceTexts"));
                return texts;
            }
            case "user_list/click":
                log(path + " " + f);
                me(token);
                return true;
            case "user_list/zuboDetail": {
                JsonObject u = me(token);
                JsonObject o = userByKey("userId", need(f, "userId", "参数错误"), false);
                if (o == null) throw fail("用户不存在");
                if (o != u) visits.computeIfAbsent(o.get("id").getAsInt(), k -> new ArrayList<>()).add(new long[]{u.get("id").getAsInt(), System.currentTimeMillis()});
                JsonObject d = listed(u, o);
                d.add("photoList", new JsonArray());
                d.add("userDynamics", o.has("dynamics") ? o.get("dynamics") : new JsonArray());
                d.addProperty("isBlack", related(blacks, u, o) ? 1 : 0);
                d.addProperty("isShowInvisible", 1);
                d.addProperty("invisible", related(invisibles, u, o) ? 1 : 0);
                d.addProperty("friendly", friendly.getOrDefault(pair(u, o), 0));
                d.addProperty("isGuard", guards.stream().anyMatch(g -> g.get("from").equals(u.get("id")) && g.get("to").equals(o.get("id"))) ? 1 : 0);
                JsonObject wx = new JsonObject();
                JsonObject order = lastOrder(u, o);
                wx.addProperty("show", o.has("wxCode"));
                wx.addProperty("apply", order == null ? 0 : order.get("status").getAsInt() == 0 ? 1 : order.get("status").getAsInt() == 1 ? 3 : 2);
                wx.addProperty("orderId", order == null ? 0 : order.get("orderId").getAsInt());
                wx.addProperty("buttonName", "查看微信");
                d.add("weixin", wx);
                return d;
            }
            case "userFollow/follow":
            case "userFollow/unfollow":
            case "userBlack/black":
            case "userBlack/unblack": {
                JsonObject u = me(token);
                Map<Integer, java.util.Set<Integer>> rel = path.startsWith("userFollow") ? follows : blacks;
                java.util.Set<Integer> set = rel.computeIfAbsent(u.get("id").getAsInt(), k -> new java.util.LinkedHashSet<>());
                int uid = Integer.parseInt(need(f, "uid", "参数错误"));
                if (path.endsWith("/follow") || path.endsWith("/black")) set.add(uid);
                else set.remove(uid);
                return true;
            }
            case "userFollow/followList":
            case "userFollow/fansList":
            case "userBlack/blackList": {
                JsonObject u = me(token);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : users.values()) {
                    boolean in = path.endsWith("fansList") ? related(follows, o, u) : related(path.startsWith("userFollow") ? follows : blacks, u, o);
                    if (in) list.add(listed(u, o));
                }
                return page(list, Integer.parseInt(f.getOrDefault("pageId", "1")));
            }
            case "user/visitList": {
                JsonObject u = me(token);
                List<JsonObject> list = new ArrayList<>();
                for (long[] v : visits.getOrDefault(u.get("id").getAsInt(), new ArrayList<>())) {
                    JsonObject o = listed(u, users.get((int) v[0]));
                    o.addProperty("visitTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(v[1])));
                    list.add(0, o);
                }
                return page(list, Integer.parseInt(f.getOrDefault("pageId", "1")));
            }
            case "user_dynamic/dynamicList": {
                me(token);
                JsonObject o = users.get(Integer.parseInt(need(f, "uid", "参数错误")));
                return o != null && o.has("dynamics") ? o.get("dynamics") : new JsonArray();
            }
            case "system/giftList":
                return seed.getAsJsonArray("gifts");
            case "im/giveGift": {
                JsonObject u = me(token);
                JsonObject to = userByKey("userId", need(f, "targetId", "参数错误"), false);
                JsonObject gift = seedItem("gifts", f.get("giftId"));
                if (to == null || gift == null) throw fail("参数错误");
                int price = gift.get("price").getAsInt();
                pay(u, price);
                friendly.merge(pair(u, to), price / 10, Integer::sum);
                to.addProperty("diamonds2", to.get("diamonds2").getAsInt() + price);
                JsonObject b = new JsonObject();
                b.add("giftId", gift.get("id"));
                b.add("giftName", gift.get("name"));
                b.addProperty("giftUrl", gift.has("imgUrl") ? gift.get("imgUrl").getAsString() : "");
                b.addProperty("giftSvgUrl", "");
                b.addProperty("giftPrice", price);
                b.addProperty("logId", "g" + (nextMessageId++));
                log("gift " + gift.get("name").getAsString() + " from " + u.get("userId").getAsString() + " to " + to.get("userId").getAsString());
                return b;
            }
            case "im/chat": {
                JsonObject u = me(token);
                JsonObject o = userByKey("userId", need(f, "targetId", "参数错误"), false);
                if (o == null) throw fail("用户不存在");
                JsonObject c = new JsonObject();
                c.add("targetUid", o.get("id"));
                c.add("targetNickName", o.get("nickName"));
                c.add("targetHeadImgUrl", o.get("headImgUrl"));
                c.addProperty("targetAge", o.has("age") ? o.get("age").getAsInt() : 0);
                c.addProperty("targetCity", o.has("city") ? o.get("city").getAsString() : "");
                c.addProperty("targetSignature", o.has("signature") ? o.get("signature").getAsString() : "");
                c.addProperty("friendly", friendly.getOrDefault(pair(u, o), 0));
                c.addProperty("canChat", 1);
                c.addProperty("showExtend", 1);
                c.addProperty("showNameCard", 1);
                c.addProperty("showChatTopTip", 1);
                c.add("chatTopTip", seed.getAsJsonObject("option").get("chatTopTip"));
                c.addProperty("chatTopTipUrl", url() + "page/fuwu");
                c.addProperty("isBlack", related(blacks, u, o) ? 1 : 0);
                return c;
            }
            case "system/giftGuide": {
                me(token);
                JsonObject g = new JsonObject();
                g.add("defaultGift", seed.getAsJsonArray("gifts").get(0));
                JsonArray contents = new JsonArray();
                contents.add("送一朵玫瑰，表达你的心意");
                g.add("contents", contents);
                return g;
            }
            case "luckyDraw/showButton":
                me(token);
                return false;
            case "weiXin/getGiftList":
                return seed.getAsJsonArray("wxGifts");
            case "weChat/modifyWxCode": {
                // the WeChat id and the gift others send to see it
                JsonObject u = me(token);
                if (seedItem("wxGifts", f.get("giftId")) == null) throw fail("请指定一个礼物");
                u.addProperty("wxCode", need(f, "wxCode", "请输入微信号"));
                u.addProperty("wxGiftId", f.get("giftId"));
                return true;
            }
            case "weChat/closeWxCode": {
                JsonObject u = me(token);
                u.remove("wxCode");
                u.remove("wxGiftId");
                return true;
            }
            case "weChat/showButton": {
                JsonObject u = me(token);
                JsonObject o = users.get(Integer.parseInt(need(f, "toUid", "参数错误")));
                JsonObject order = lastOrder(u, o);
                JsonObject b = new JsonObject();
                b.addProperty("isNew", true);
                b.addProperty("isOk", o.has("wxCode"));
                b.addProperty("desc", o.has("wxCode") ? "" : "对方未填写微信号");
                b.addProperty("orderId", order == null || order.get("status").getAsInt() == 2 ? 0 : order.get("orderId").getAsInt());
                return b;
            }
            case "weChat/canAskForCode":
            case "weiXin/canAskForCode": {
                JsonObject u = me(token);
                JsonObject o = users.get(Integer.parseInt(f.containsKey("toUid") ? f.get("toUid") : need(f, "uid", "参数错误")));
                JsonObject gift = o.has("wxGiftId") ? seedItem("wxGifts", o.get("wxGiftId").getAsString()) : seed.getAsJsonArray("wxGifts").get(0).getAsJsonObject();
                JsonObject a = new JsonObject();
                int minutes = callMinutes.getOrDefault(pair(u, o), 0);
                a.addProperty("isAsk", o.has("wxCode") && minutes >= NEED_MINUTES);
                a.addProperty("minute", minutes);
                a.addProperty("needMinute", NEED_MINUTES);
                a.add("giftId", gift.get("id"));
                a.add("giftImgUrl", gift.get("imgUrl"));
                a.add("giftName", gift.get("name"));
                a.addProperty("giftPrice", gift.get("price").getAsString());
                return a;
            }
            case "weChat/buyWeiXinCode":
            case "weiXin/askForCode": {
                JsonObject u = me(token);
                JsonObject o = users.get(Integer.parseInt(need(f, "toUid", "参数错误")));
                JsonObject gift = seedItem("wxGifts", f.get("giftId"));
                if (o == null || gift == null) throw fail("参数错误");
                JsonObject pending = lastOrder(u, o);
                if (pending != null && pending.get("status").getAsInt() == 0) throw fail("请勿重复索取，请先等待对方意见");
                int price = gift.get("price").getAsInt();
                pay(u, price);
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orders.size() + 1);
                order.add("from", u.get("id"));
                order.add("to", o.get("id"));
                order.add("gift", gift);
                order.addProperty("status", 0);
                orders.add(order);
                JsonObject r = new JsonObject();
                r.addProperty("isAsk", true);
                r.addProperty("orderId", order.get("orderId").getAsString());
                return r;
            }
            case "weChat/queryOrderInfoById2":
            case "weiXin/queryOrderInfoById": {
                JsonObject u = me(token);
                JsonObject order = order(f);
                boolean owner = order.get("to").getAsInt() == u.get("id").getAsInt();
                JsonObject other = users.get(order.get(owner ? "from" : "to").getAsInt());
                JsonObject i = new JsonObject();
                i.add("orderId", order.get("orderId"));
                i.add("nickName", other.get("nickName"));
                i.add("headImgUrl", other.get("headImgUrl"));
                i.add("giftName", order.getAsJsonObject("gift").get("name"));
                i.add("giftImgUrl", order.getAsJsonObject("gift").get("imgUrl"));
                i.add("price", order.getAsJsonObject("gift").get("price"));
                i.add("status", order.get("status"));
                if (!owner && order.get("status").getAsInt() == 1) i.add("wxCode", users.get(order.get("to").getAsInt()).get("wxCode"));
                i.addProperty("canConfirm", owner && order.get("status").getAsInt() == 0);
                return i;
            }
            case "weChat/confirm":
            case "weiXin/confirm": {
                JsonObject u = me(token);
                JsonObject order = order(f);
                if (order.get("to").getAsInt() != u.get("id").getAsInt() || order.get("status").getAsInt() != 0) throw fail("订单已处理");
                order.addProperty("status", 1);
                return true;
            }
            case "call/callOutInfo":
            case "call/callInInfo": {
                JsonObject u = me(token);
                JsonObject o = userByKey("userId", need(f, "targetId", "参数错误"), false);
                if (o == null) throw fail("用户不存在");
                int media = Integer.parseInt(f.getOrDefault("mediaType", "1"));
                int price = media == 2 ? VIDEO_PRICE : AUDIO_PRICE;
                boolean pays = u.get("sex").getAsInt() == 1;
                JsonObject c = new JsonObject();
                c.addProperty("errCode", pays && u.get("diamonds").getAsInt() < price ? 1000 : 0);
                c.addProperty("errMessage", pays && u.get("diamonds").getAsInt() < price ? "钻石不足，请充值" : "");
                c.addProperty("price", pays ? price : 0);
                c.addProperty("mediaType", media);
                c.add("targetUid", o.get("id"));
                c.add("targetUserId", o.get("userId"));
                c.add("targetNickName", o.get("nickName"));
                c.add("targetHeadImgUrl", o.get("headImgUrl"));
                c.add("targetSex", o.get("sex"));
                c.addProperty("prov", o.has("prov") ? o.get("prov").getAsString() : "");
                c.addProperty("city", o.has("city") ? o.get("city").getAsString() : "");
                return c;
            }
            case "call/callOut":
            case "call/callIn":
            case "call/callConnected":
            case "call/callHandUp":
            case "call/callDisconnected": {
                JsonObject u = me(token);
                String callId = need(f, "callId", "参数错误");
                callReports.add(path + " " + u.get("userId").getAsString() + " " + callId);
                JsonObject peer = f.containsKey("targetId") ? userByKey("userId", f.get("targetId"), false) : null;
                if (peer != null) callPeers.putIfAbsent(callId, pair(u, peer));
                if (path.endsWith("callConnected")) callStarts.putIfAbsent(callId, System.currentTimeMillis());
                Long start = path.endsWith("callDisconnected") ? callStarts.remove(callId) : null;
                if (start != null) command(u.get("id").getAsInt(), "CallCommentEvent", "{}");
                if (start != null && callPeers.containsKey(callId)) {
                    callMinutes.merge(callPeers.get(callId), (int) ((System.currentTimeMillis() - start) / 60000) + 1, Integer::sum);
                }
                return true;
            }
            case "call/game_dice": {
                me(token);
                JsonObject d = new JsonObject();
                d.addProperty("num", 1 + random.nextInt(10));
                return d;
            }
            case "userSettings/checkBeauty": {
                JsonObject u = me(token);
                JsonObject b = new JsonObject();
                b.addProperty("status", u.has("beauty"));
                b.addProperty("message2", "开通美颜需要" + BEAUTY_PRICE + "钻石");
                return b;
            }
            case "userSettings/payBeautyOrder": {
                JsonObject u = me(token);
                pay(u, BEAUTY_PRICE);
                u.addProperty("beauty", 1);
                return true;
            }
            case "guard/productList":
                me(token);
                return seed.getAsJsonArray("guardProducts");
            case "guard/canSendShare": {
                JsonObject u = me(token);
                JsonObject o = users.get(Integer.parseInt(need(f, "toUid", "参数错误")));
                return o != null && friendly.getOrDefault(pair(u, o), 0) >= 100;
            }
            case "guard/buyGuard": {
                JsonObject u = me(token);
                JsonObject o = users.get(Integer.parseInt(need(f, "toUid", "参数错误")));
                JsonObject product = seedItem("guardProducts", f.get("productId"));
                if (o == null || product == null) throw fail("参数错误");
                int price = product.get("price").getAsInt();
                pay(u, price);
                JsonObject guard = new JsonObject();
                guard.add("from", u.get("id"));
                guard.add("to", o.get("id"));
                guard.add("product", product);
                guard.addProperty("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                guards.add(guard);
                JsonObject r = new JsonObject();
                r.addProperty("orderId", guards.size());
                return r;
            }
            case "guard/fromGuardList":
            case "guard/toGuardList":
            case "guard/guardDetail": {
                JsonObject u = me(token);
                boolean mine = path.endsWith("fromGuardList");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : guards) {
                    if (g.get(mine ? "from" : "to").getAsInt() != u.get("id").getAsInt()) continue;
                    JsonObject other = users.get(g.get(mine ? "to" : "from").getAsInt());
                    JsonObject row = new JsonObject();
                    row.add("uid", other.get("id"));
                    row.add("userId", other.get("userId"));
                    row.add("nickName", other.get("nickName"));
                    row.add("headImgUrl", other.get("headImgUrl"));
                    row.addProperty("content", g.getAsJsonObject("product").get("name").getAsString());
                    row.add("name", g.getAsJsonObject("product").get("name"));
                    row.add("price", g.getAsJsonObject("product").get("price"));
                    row.add("ctime", g.get("ctime"));
                    list.add(row);
                }
                return page(list, Integer.parseInt(f.getOrDefault("pageNum", "1")));
            }
            case "product/productList":
                me(token);
                return seed.getAsJsonArray("products");
            case "pay/alipay2":
            case "pay/wxpay3": {
                JsonObject u = me(token);
                JsonObject product = seedItem("products", f.get("productId"));
                if (product == null) throw fail("商品不存在");
                JsonObject order = new JsonObject();
                order.addProperty("orderId", "p" + (payOrders.size() + 1));
                order.add("uid", u.get("id"));
                order.add("diamonds", product.get("diamonds"));
                order.addProperty("paid", false);
                payOrders.add(order);
                log("pay order " + order);
                // An unsigned string with only out_trade_no and total_amount. An Alipay app
                // payment needs a signed order string carrying the app id and biz_content; the
                // PayTask stub never reads it.
                if (path.endsWith("alipay2")) return "out_trade_no=" + order.get("orderId").getAsString() + "&total_amount=" + product.get("price").getAsInt();
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-local");
                wx.addProperty("partnerid", "sns");
                wx.add("prepayid", order.get("orderId"));
                wx.addProperty("noncestr", UUID.randomUUID().toString());
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // An empty sign and the order id as prepayid: WeChat Pay's app payment needs a
                // prepay id from WeChat and a signed request, so these parameters could not start
                // a real payment.
                wx.addProperty("sign", "");
                return wx;
            }
            case "accusation/typeList":
                return seed.getAsJsonArray("reportTypes");
            case "accusation/add":
                me(token);
                reports.add(f);
                log("report " + f);
                return true;
            default:
                if (path.startsWith("user/modify")) {
                    // one field of the profile, under the name the profile answers it by (nickName, birthday,
                    // height, marital_status, ...); a new signature waits for review
                    JsonObject u = me(token);
                    f.forEach((k, v) -> u.addProperty(PROFILE_NAMES.getOrDefault(k, k), v));
                    return path.equals("user/modifyArea") || path.equals("user/modifyDirection") ? (Object) 1 : true;
                }
                log("no such path: " + path);
                throw fail("接口不存在：" + path);
        }
    }

    /** The profile's names of the fields that the edit forms send under another name. */
    private static final Map<String, String> PROFILE_NAMES = Map.of("maritalStatus", "marital_status", "acceptLive", "accept_live",
            "acceptTryst", "accept_tryst", "makeFriends", "make_friends", "sign", "modifySignature");

    private static String pair(JsonObject a, JsonObject b) {
        int x = a.get("id").getAsInt(), y = b.get("id").getAsInt();
        return Math.min(x, y) + "-" + Math.max(x, y);
    }

    /** A test's own IM message from one user to another, as the relay delivers what a client sends. */
    public synchronized void deliver(int fromUid, int toUid, String objectName, String content) {
        relay(users.get(fromUid).get("userId").getAsString(), toUid, objectName, content);
    }

    private void relay(String senderUserId, int toUid, String objectName, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", nextMessageId++);
        m.addProperty("sentTime", System.currentTimeMillis());
        m.addProperty("senderUserId", senderUserId);
        m.addProperty("type", "private");
        m.addProperty("objectName", objectName);
        m.addProperty("content", content);
        inbox.computeIfAbsent(toUid, k -> new ArrayList<>()).add(m);
    }

    /** The server's own IM command to a user: an event of the app (its class name) with its data as JSON. */
    public synchronized void command(int toUid, String name, String data) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("data", data);
        relay("system", toUid, "RC:CmdMsg", java.util.Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8)));
        log("command " + name + " to " + toUid);
    }

    /** The entry of a seed list (gifts, products, ...) with this id, or null. */
    private JsonObject seedItem(String list, String id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Takes a price in diamonds from a user; too few is code 7005. */
    private static void pay(JsonObject u, int price) {
        if (u.get("diamonds").getAsInt() < price) throw new Reply(7005, "钻石不足，请充值", null);
        u.addProperty("diamonds", u.get("diamonds").getAsInt() - price);
    }

    /** A user's newest WeChat-id order to another user, or null. */
    private JsonObject lastOrder(JsonObject from, JsonObject to) {
        JsonObject last = null;
        for (JsonObject o : orders) {
            if (o.get("from").getAsInt() == from.get("id").getAsInt() && o.get("to").getAsInt() == to.get("id").getAsInt()) last = o;
        }
        return last;
    }

    private JsonObject order(Map<String, String> f) {
        int id = Integer.parseInt(need(f, "orderId", "参数错误"));
        if (id < 1 || id > orders.size()) throw fail("订单不存在");
        return orders.get(id - 1);
    }

    /** A test's own record of call minutes between two users (asking for a WeChat id needs some). */
    public synchronized void callMinutes(int a, int b, int minutes) {
        callMinutes.put(pair(users.get(a), users.get(b)), minutes);
    }

    /** Test hook: two users' friendliness, as gifts between them would have raised it. */
    public synchronized void friendly(int a, int b, int value) {
        friendly.put(pair(users.get(a), users.get(b)), value);
    }

    /** Whether a's list of this relation (follows or blacks) holds b. */
    private static boolean related(Map<Integer, java.util.Set<Integer>> rel, JsonObject a, JsonObject b) {
        return rel.getOrDefault(a.get("id").getAsInt(), java.util.Collections.emptySet()).contains(b.get("id").getAsInt());
    }

    /** A user as another user's lists and profile show them. */
    private JsonObject listed(JsonObject viewer, JsonObject u) {
        JsonObject o = userInfo(u);
        o.remove("dynamics");
        int follower = 0;
        for (java.util.Set<Integer> set : follows.values()) if (set.contains(u.get("id").getAsInt())) follower++;
        o.addProperty("follower", follower);
        o.addProperty("isFollow", related(follows, viewer, u) ? 1 : 0);
        o.addProperty("isChatUp", chatUps.contains(viewer.get("id").getAsInt() + ">" + u.get("userId").getAsString()) ? 1 : 0);
        return o;
    }

    private static final int PAGE_SIZE = 4;

    private static JsonObject page(List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return o;
    }

    private String fileUrl(String uploadFileName) {
        if (uploadFileName == null || uploadFileName.isEmpty() || uploadFileName.startsWith("http")) return uploadFileName;
        return url() + "cos-storage/sns/" + uploadFileName;
    }
}
