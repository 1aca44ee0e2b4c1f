/*
 * Stand-in for the app's backend (not rebuilt): the real backend is a server that commands the
 * cloud phones, plus sign-in and billing. This is one small HTTP server on this machine that answers
 * the request paths the app's jobs call, in the reply shapes the client parses, from what the app
 * has sent it (kept in memory only).
 *
 * Start: java server.BackendStandIn (main), or BackendStandIn.start() from a test (idempotent).
 * It binds to 127.0.0.1 on the port of the app's host setting
 * com.brivitor.business.BuildConfig.HOST_ADDRESS (system property "brivitor.host",
 * default http://127.0.0.1:18080); every service host of the app is that one address.
 *
 * Seeded demo account: user name 13800000000, password demo1234 (three cloud phones, two groups).
 *
 * Replies: paths under /hsz/ and /oauth/ use the new envelope {"code":0,"msg":..,"response":..},
 * the older paths (*.html, /upload/) the old one {"resultCode":0,"resultInfo":..}; an error carries
 * both forms {"code":c,"msg":m,"resultCode":1,"resultInfo":m,"bizCode":c}; a missing or stale session
 * answers code 1100001 / resultCode -9999. A path no job calls answers that error shape.
 *
 * Hooks for tests: start(), stop(), reset(), markPaid(orderId), smsCode(mobile), captchaCode(),
 * expireSessions(), clearNotes(userName), rebootCount(padCode); published records: newCoupon(userName),
 * taskAward(userName, hours), publishTabIcons(), addScore(userName, points),
 * earnRedBeans(userName, amount, daysAgo), publishAd(moduleCode, pictureName, playTime),
 * publishVersion(versionCode), publishPatch(patchId, patchVersion); the control node (ControlNode): controlNodeDown(down),
 * deviceEvent(padCode, event, value), endPlaySession(padCode, code), keysReceived(padCode),
 * audioBytesReceived(padCode), videoBytesReceived(padCode), videoLevel(padCode), controlFailReports();
 * collectedReports() (statistics reports).
 * Publishing calls: customerServiceVersion(version), queueServiceTicket(waitMillis), padAppUpdate(padCode, packageName).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.business.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** Error codes of the client's observers (AbstractObserver, ObjectObserver). */
    static final int SESSION_OUT = 1100001;
    static final int OLD_SESSION_OUT = -9999;
    static final int ERROR = 1000500;
    static final int NO_SUCH_PATH = 1000404;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A route: whether it needs a signed-in session, and its handler. */
    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A refused request: the client's error shape with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent exactly as built (for the few paths with their own top-level fields). */
    static final class Raw {
        final JSONObject json;

        Raw(JSONObject json) {
            this.json = json;
        }
    }

    /** A binary reply (captcha and screenshot images). */
    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One request: path, the query and form fields together, the text body, multipart parts. */
    static final class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        String body = "";
        Store.User user;
        Store.Session session;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String name, String what) {
            String v = p(name);
            if (v.isEmpty()) {
                throw fail(what + "不能为空");
            }
            return v;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        AccountRoutes.register();
        DeviceRoutes.register();
        TradeRoutes.register();
        ContentRoutes.register();
    }

    private BackendStandIn() {
    }

    /** Registers a path that needs a signed-in session. */
    static void auth(String path, Handler handler) {
        ROUTES.put(path, new Route(true, handler));
    }

    /** Registers a path open without a session (sign-in, captchas, config, reports). */
    static void open(String path, Handler handler) {
        ROUTES.put(path, new Route(false, handler));
    }

    // ---- envelope helpers ----

    static Fail fail(String msg) {
        return new Fail(ERROR, msg);
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.add(item);
        }
        return a;
    }

    static boolean newEnvelope(String path) {
        return path.startsWith("/hsz/") || path.startsWith("/oauth/");
    }

    static JSONObject success(String path, Object payload) {
        if (newEnvelope(path)) {
            return obj("code", 0, "msg", "成功", "response", payload, "times", System.currentTimeMillis());
        }
        return obj("resultCode", 0, "resultInfo", payload);
    }

    static JSONObject error(int code, String msg) {
        boolean session = code == SESSION_OUT;
        return obj("code", code, "msg", msg, "resultCode", session ? OLD_SESSION_OUT : 1,
                "resultInfo", msg, "bizCode", code);
    }

    // ---- server ----

    /** Starts the server on the port of the app's host setting; a second call reuses it. */
    public static synchronized String start() throws IOException {
        URI host = URI.create(BuildConfig.HOST_ADDRESS);
        if (server == null) {
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            Store.reset();
            int port = host.getPort() > 0 ? host.getPort() : 80;
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            executor = Executors.newFixedThreadPool(8);
            s.setExecutor(executor);
            s.createContext("/", BackendStandIn::exchange);
            s.start();
            server = s;
            ControlNode.start(port + 1);
        }
        return BuildConfig.HOST_ADDRESS;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            ControlNode.stop();
        }
    }

    /** Forgets everything sent so far and seeds the demo account again. */
    public static void reset() {
        DeviceRoutes.blockStarts.clear();
        DeviceRoutes.failBlocks.clear();
        Store.reset();
        ControlNode.reset();
        ContentRoutes.signInVideoAd = false;
        synchronized (ContentRoutes.SIGN_AD_FAILS) {
            ContentRoutes.SIGN_AD_FAILS.clear();
        }
        ContentRoutes.COLLECTED.clear();
    }

    /** Billing happens outside the app: only a test marks an order paid (and it then takes effect). */
    public static boolean markPaid(String orderId) {
        return Store.markPaid(orderId);
    }

    /** The auto-renewal choice the app last sent for this order (1 chosen, else 0). */
    public static int orderAutoRenewal(String orderId) {
        synchronized (Store.class) {
            return Store.orders.get(orderId).autoRenewal;
        }
    }

    /** The last SMS code "sent" to this mobile number, or null. */
    public static String smsCode(String mobile) {
        return Store.smsCodes.get(mobile);
    }

    /** The text of the last image captcha served, or null. */
    public static String captchaCode() {
        return Store.lastCaptcha;
    }

    /** Ends every session, as the backend does when a login has expired. */
    public static void expireSessions() {
        Store.sessions.clear();
    }

    /** Deletes every message, announcement and event of this user (the "no messages" case). */
    public static void clearNotes(String userName) {
        synchronized (Store.class) {
            Store.userByName(userName).notes.clear();
        }
    }

    /**
     * Sets how long this cloud phone has left (negative: it ran out that many minutes ago); its
     * owner has had it for two days.
     */
    public static void padExpiresIn(String padCode, long minutes) {
        synchronized (Store.class) {
            Store.Pad pad = Store.padByCode(padCode);
            pad.expireTime = System.currentTimeMillis() + minutes * 60000;
            pad.bindTime = System.currentTimeMillis() - 2 * Store.DAY;
        }
    }

    /** The index-th block (0: the first) of the file with this name is refused, once. */
    public static void failUploadBlock(String fileName, int index) {
        synchronized (Store.class) {
            DeviceRoutes.failBlocks.put(fileName, index);
        }
    }

    /** The "start" offset of every block of the file with this name received, in order. */
    public static List<Long> uploadBlockStarts(String fileName) {
        synchronized (Store.class) {
            List<Long> starts = DeviceRoutes.blockStarts.get(fileName);
            return starts == null ? new ArrayList<>() : new ArrayList<>(starts);
        }
    }

    /** How many times this cloud phone was rebooted (single or batch). */
    public static int rebootCount(String padCode) {
        Store.Pad pad = Store.padByCode(padCode);
        return pad == null ? 0 : pad.rebootCount;
    }

    /** Takes the cloud phones' control node off the network (true) or brings it back (false). */
    public static void controlNodeDown(boolean down) throws IOException {
        if (down) {
            ControlNode.stop();
        } else {
            ControlNode.start(ControlNode.port());
        }
    }

    /**
     * An app inside the cloud phone raises a device event for the client that plays it, e.g.
     * ("MIC", 1) when it opens the microphone; false when nobody plays that phone.
     */
    public static boolean deviceEvent(String padCode, String event, int value) {
        return ControlNode.send(padCode, "EVT " + event + " " + value);
    }

    /** The control node ends the play session of this cloud phone with the given code. */
    public static boolean endPlaySession(String padCode, int code) {
        return ControlNode.bye(padCode, code);
    }

    /** Key codes the cloud phone received from its player, oldest first. */
    public static List<Integer> keysReceived(String padCode) {
        ControlNode.Phone phone = ControlNode.phone(padCode);
        synchronized (phone) {
            return new ArrayList<>(phone.keys);
        }
    }

    /** Bytes of microphone audio the cloud phone received. */
    public static long audioBytesReceived(String padCode) {
        return ControlNode.phone(padCode).audioBytes;
    }

    /** Bytes of camera video (H.264) the cloud phone received. */
    public static long videoBytesReceived(String padCode) {
        return ControlNode.phone(padCode).videoBytes;
    }

    /** The picture quality level the player asked the cloud phone for, -1 if none. */
    public static int videoLevel(String padCode) {
        return ControlNode.phone(padCode).videoLevel;
    }

    /** The sign-in page is offered a video ad (ad video info on, one ad platform) until reset. */
    public static void offerSignInVideoAd(boolean offer) {
        ContentRoutes.signInVideoAd = offer;
    }

    /** This user's coupon is new: the main screen lists it once as an unread coupon. */
    public static void newCoupon(String userName) {
        synchronized (Store.class) {
            Store.userByName(userName).couponUnread = true;
        }
    }

    /** A game task won this user hours of time on the first cloud phone, to receive from the main screen. */
    public static void taskAward(String userName, int hours) {
        synchronized (Store.class) {
            Store.User u = Store.userByName(userName);
            u.taskAwards.add(new String[]{u.pads.get(0).padCode, String.valueOf(hours)});
        }
    }

    /** A custom tab icon set (cloud-phone and service tabs, the app's placeholder PNGs) is offered until reset. */
    public static void publishTabIcons() {
        synchronized (Store.class) {
            // In name order: the app checks the unpacked files against the names as listed.
            Store.tabIcons.add(new String[]{"android_menu_cs", "android_menu_cs.png", "0", "drawable/device_icon_network_flow1.png"});
            Store.tabIcons.add(new String[]{"android_menu_cs", "android_menu_cs_selected.png", "1", "drawable/device_icon_network_flow3.png"});
            Store.tabIcons.add(new String[]{"android_menu_pad", "android_menu_pad.png", "0", "drawable/device_icon_network_wifi1.png"});
            Store.tabIcons.add(new String[]{"android_menu_pad", "android_menu_pad_selected.png", "1", "drawable/device_icon_network_wifi3.png"});
        }
    }

    /** This user earns growth points outside the app (the level follows the points). */
    public static void addScore(String userName, int points) {
        synchronized (Store.class) {
            Store.userByName(userName).score += points;
        }
    }

    /** This user earned red beans that many days ago (a dated record; the balance grows too). */
    public static void earnRedBeans(String userName, int amount, int daysAgo) {
        synchronized (Store.class) {
            Store.User u = Store.userByName(userName);
            u.rbc += amount;
            u.rbcRecords.add(new String[]{"活动奖励", String.valueOf(amount), String.valueOf(System.currentTimeMillis() - daysAgo * Store.DAY)});
        }
    }

    /** The customer-service version getCustomerVer answers (1 the chat queue, 2 the H5 service) until reset. */
    public static void customerServiceVersion(int version) {
        synchronized (Store.class) {
            Store.customerVer = version;
        }
    }

    /** Another customer's ticket joins the customer-service queue and leaves it after waitMillis. */
    public static void queueServiceTicket(long waitMillis) {
        synchronized (Store.class) {
            Store.serviceQueue.put(Store.md5("ticket" + System.nanoTime()).substring(0, 12),
                    System.currentTimeMillis() + waitMillis);
        }
    }

    /** An app inside this cloud phone has an update (entering the phone offers it) until it is updated. */
    public static void padAppUpdate(String padCode, String packageName) {
        synchronized (Store.class) {
            Store.padByCode(padCode).appUpdates.add(packageName);
        }
    }

    /**
     * Publishes the ad of this module code ("YD" the splash's, "HDGG" the main screen popup's) until
     * reset: a placeholder picture the stand-in serves, shown playTime milliseconds, linking to a
     * stand-in page.
     */
    public static void publishAd(String moduleCode, String pictureName, int playTime) {
        synchronized (Store.class) {
            Store.Ad ad = new Store.Ad();
            ad.id = Store.id();
            ad.moduleCode = moduleCode;
            ad.pictureName = pictureName;
            ad.playTime = playTime;
            Store.ads.put(moduleCode, ad);
        }
    }

    /** The version check answers this newer client (served by the stand-in) until reset; else the app's own. */
    public static void publishVersion(String versionCode) {
        Store.clientVersion = versionCode;
    }

    /** The patch check answers this hot-fix patch (its file served by the stand-in) until reset; else none. */
    public static void publishPatch(long patchId, String patchVersion) {
        synchronized (Store.class) {
            Store.patch = new Store.Patch();
            Store.patch.id = patchId;
            Store.patch.version = patchVersion;
        }
    }

    /** The user id of every failed sign-in video ad the app reported (/signAdFail), oldest first. */
    public static List<Integer> signInAdFailReports() {
        synchronized (ContentRoutes.SIGN_AD_FAILS) {
            return new ArrayList<>(ContentRoutes.SIGN_AD_FAILS);
        }
    }

    /** The errorInfo of every control failure the app reported (/gatherControlFail.json). */
    public static List<String> controlFailReports() {
        return new ArrayList<>(ControlNode.FAIL_REPORTS);
    }

    /** The body of every statistics report the app sent (/bd-collector/deme/collect.html), oldest first. */
    public static List<String> collectedReports() {
        return new ArrayList<>(ContentRoutes.COLLECTED);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("backend stand-in on " + start() + " (demo account 13800000000 / demo1234)");
    }

    private static void exchange(HttpExchange ex) throws IOException {
        JSONObject reply;
        Object out = null;
        Req r = new Req();
        try {
            r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            readBody(ex, r);
            Route route = ROUTES.get(r.path);
            if (route == null) {
                throw new Fail(NO_SUCH_PATH, "接口不存在: " + r.path);
            }
            synchronized (Store.class) {
                Store.authenticate(r, route.auth);
                out = route.handler.handle(r);
            }
            if (out instanceof Raw) {
                reply = ((Raw) out).json;
            } else if (out instanceof Bytes) {
                reply = null;
            } else {
                reply = success(r.path, out);
            }
        } catch (Fail f) {
            reply = error(f.code, f.getMessage());
        } catch (Exception e) {
            reply = error(ERROR, "服务异常: " + e);
        }
        byte[] data;
        String type;
        if (out instanceof Bytes) {
            data = ((Bytes) out).data;
            type = ((Bytes) out).type;
        } else {
            data = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        if (raw.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), r);
        } else {
            r.body = new String(raw, StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts go to the fields, file parts (with a filename or a non-text type) to parts. */
    private static void parseMultipart(byte[] raw, String boundary, Req r) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, content, 0, content.length);
            String name = headerValue(head, "name");
            boolean file = head.contains("filename=")
                    || (head.toLowerCase().contains("content-type:") && !head.toLowerCase().contains("text/plain"));
            if (name != null) {
                if (file) {
                    r.parts.put(name, content);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
