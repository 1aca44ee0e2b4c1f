/*
 * Part of the backend stand-in (see BackendStandIn): the in-memory state it answers from —
 * accounts, sessions, cloud phones and groups, orders, messages, the published ads, client
 * version and hot-fix patch — and the demo seed.
 */
package server;

import com.brivitor.business.BuildConfig;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final String DEMO_USER = "13800000000";
    static final String DEMO_PASSWORD = "demo1234";
    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        int id;
        String name;
        String pwd;
        String nickName;
        String mobile;
        String email = "";
        String thirdKey;
        String sex = "0";
        String birthday = "";
        String location = "";
        String countyId = "";
        String occupation = "";
        String qualifications = "";
        /** The uploaded avatar picture, or null. */
        byte[] avatar;
        int score;
        int rbc = 100;
        int walletFen;
        int redCoin;
        boolean offlineRemind;
        boolean couponUsed;
        boolean trialTaken;
        /** Wrong grant codes in a row; from the second on, a code needs the image captcha. */
        int codeFailures;
        /** The user's game sub-tasks taken: sub-task id -> user task id; those whose award was received. */
        final Map<Integer, Integer> userTasks = new HashMap<>();
        final Set<Integer> awardedTasks = new LinkedHashSet<>();
        /** Game-task awards of cloud-phone time not received yet: {padCode, hours}. */
        final List<String[]> taskAwards = new ArrayList<>();
        /** The coupon is new to the user until the app has listed it as unread. */
        boolean couponUnread;
        /** The level the user was last told about (the level reminder). */
        int remindedGrade;
        boolean welcomeRbcTaken;
        final Set<String> signDays = new LinkedHashSet<>();
        final List<Pad> pads = new ArrayList<>();
        final List<Group> groups = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        final List<String[]> rbcRecords = new ArrayList<>();
        final List<String[]> walletRecords = new ArrayList<>();
        final Map<String, Integer> uploadsThisMonth = new HashMap<>();
    }

    static final class Session {
        String id;
        String token;
        String refreshToken;
        int userId;
    }

    static final class Pad {
        int padId;
        int userPadId;
        String padCode;
        String padName;
        String userPadName;
        String grade = "1";
        String type = "ANDROID";
        int groupId;
        long bindTime;
        long expireTime;
        int rebootCount;
        int resetCount;
        String imei;
        String androidId;
        String wifiMac;
        String phoneModel = "MI 8";
        String shareToken;
        int grantee;
        String grantAccount;
        String grantCode;
        String grantOperate;
        int grantDays;
        /** When the grant to an account (or by a used code) ends. */
        long grantExpireTime;
        boolean offlineRemind;
        /** SVIP refund: -2 none applied, 1 applied; its time; the SVIP auto-renew switch. */
        int refundStatus = -2;
        String refundApplyTime = "";
        boolean autoRenew = true;
        /** Whether the phone's auto-renewal contract is on. */
        boolean contract;
        final List<String[]> uploads = new ArrayList<>();
        /** Package names of the apps inside the phone that have an update; its expiry invite task link, or null. */
        final List<String> appUpdates = new ArrayList<>();
        String inviteLink;
    }

    static final class Group {
        int id;
        String name;
    }

    /** A message (msgType "1" announcement, "2" message, "3" event), per user. */
    static final class Note {
        int id;
        int userNoticeId;
        String type;
        String title;
        String content;
        long time;
        boolean read;
    }

    static final class Order {
        String orderId;
        int userId;
        String bizType;
        int goodsId;
        String goodsName;
        int priceFen;
        int num = 1;
        String padCodes = "";
        String payModeCode = "";
        String couponCode = "";
        /** 1 when the user chose auto-renewal for this order (only where it is offered). */
        int autoRenewal;
        long createTime;
        boolean paid;
    }

    /** Game tasks of the task centre {taskId, gameId, gameName}; their sub-tasks {taskId, task, name, red beans}. */
    static final Object[][] GAME_TASKS = {{1, 1, "示例游戏"}, {2, 2, "示例棋牌"}};
    static final Object[][] SUB_TASKS = {{11, 1, "登录示例游戏", 20}, {21, 2, "登录示例棋牌", 30}, {22, 2, "示例棋牌对局一次", 50}};
    /** An ad of one module code ("YD" the splash's, "HDGG" the main screen popup's). */
    static final class Ad {
        int id;
        String moduleCode;
        String pictureName;
        int playTime;
    }

    /** The published hot-fix patch: its id and version; the stand-in serves its file. */
    static final class Patch {
        long id;
        String version;
    }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    /** Tab badges: a column (task, youyin, gameTrading) and when its news started. */
    static final List<Object[]> badges = new ArrayList<>();
    /** The custom tab icon set, empty until published: {key, file name, status (0 normal, 1 selected), res PNG}. */
    static final List<String[]> tabIcons = new ArrayList<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, String[]> authCodes = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, String> fileMd5s = new HashMap<>();
    static final Map<String, Integer> grantCodes = new HashMap<>();
    /** QQ open id -> the access token the QQ sign-in stand-in was issued for it. */
    static final Map<String, String> qqTokens = new HashMap<>();
    /** Customer-service queue: ticket -> when it leaves unless asked again; the service version (2: H5). */
    static final Map<String, Long> serviceQueue = new LinkedHashMap<>();
    static int customerVer;
    static final Map<String, Ad> ads = new HashMap<>();
    /** The newest client version published (null: the app's own) and the patch (null: none). */
    static String clientVersion;
    static Patch patch;
    static String lastCaptcha;
    static boolean activationUsed;
    static boolean svipActivationUsed;
    static int nextId;

    private Store() {
    }

    static synchronized void reset() {
        users.clear();
        sessions.clear();
        authCodes.clear();
        smsCodes.clear();
        orders.clear();
        fileMd5s.clear();
        grantCodes.clear();
        badges.clear();
        badges.add(new Object[]{"task", System.currentTimeMillis()});
        tabIcons.clear();
        qqTokens.clear();
        serviceQueue.clear();
        customerVer = 1;
        ads.clear();
        clientVersion = null;
        patch = null;
        lastCaptcha = null;
        activationUsed = false;
        svipActivationUsed = false;
        nextId = 1000;
        User demo = newUser(DEMO_USER, DEMO_PASSWORD);
        demo.nickName = "演示用户";
        Group work = addGroup(demo, "工作机");
        addPad(demo, null).inviteLink = BuildConfig.HOST_ADDRESS + "/invite?userId=" + demo.id;
        addPad(demo, work);
        addPad(demo, null);
    }

    static int id() {
        return ++nextId;
    }

    /** A new account starts with the default group, two plain cloud phones and its welcome messages. */
    static User newUser(String name, String pwd) {
        User u = new User();
        u.id = id();
        u.name = name;
        u.pwd = pwd;
        u.nickName = "用户" + u.id;
        u.mobile = name.matches("1\\d{10}") ? name : "";
        users.put(u.id, u);
        addGroup(u, "默认分组");
        if (!DEMO_USER.equals(name)) {
            addPad(u, null);
            addPad(u, null);
        }
        long now = System.currentTimeMillis();
        addNote(u, "1", "服务公告", "云手机服务正常运行，感谢您的使用。", now - 2 * DAY);
        addNote(u, "2", "欢迎使用云手机", "您的账号已开通，设备列表中可查看您的云手机。", now - DAY);
        addNote(u, "3", "签到有礼", "每日签到可领取红豆奖励。", now);
        return u;
    }

    static Group addGroup(User u, String name) {
        Group g = new Group();
        g.id = id();
        g.name = name;
        u.groups.add(g);
        return g;
    }

    static Group defaultGroup(User u) {
        return u.groups.get(0);
    }

    static Pad addPad(User u, Group group) {
        Pad p = new Pad();
        p.padId = id();
        p.userPadId = id();
        p.padCode = "VM" + p.padId;
        p.padName = "云手机" + (u.pads.size() + 1);
        p.groupId = (group == null ? defaultGroup(u) : group).id;
        p.bindTime = System.currentTimeMillis();
        p.expireTime = p.bindTime + 30 * DAY;
        renewIdentity(p);
        u.pads.add(p);
        return p;
    }

    /** A new device identity ("new phone"). */
    static void renewIdentity(Pad p) {
        String hex = md5(p.padCode + UUID.randomUUID());
        p.imei = "86" + Long.toString(Math.abs(Long.parseLong(hex.substring(0, 12), 16)) % 10000000000000L);
        p.androidId = hex.substring(0, 16);
        p.wifiMac = hex.substring(16, 18) + ":" + hex.substring(18, 20) + ":" + hex.substring(20, 22)
                + ":" + hex.substring(22, 24) + ":" + hex.substring(24, 26) + ":" + hex.substring(26, 28);
    }

    static Note addNote(User u, String type, String title, String content, long time) {
        Note n = new Note();
        n.id = id();
        n.userNoticeId = id();
        n.type = type;
        n.title = title;
        n.content = content;
        n.time = time;
        u.notes.add(n);
        return n;
    }

    static List<Note> notes(User u, String type) {
        List<Note> list = new ArrayList<>();
        for (Note n : u.notes) {
            if (n.type.equals(type)) {
                list.add(n);
            }
        }
        return list;
    }

    static User userByName(String name) {
        for (User u : users.values()) {
            if (name.equals(u.name) || name.equals(u.mobile) || (!u.email.isEmpty() && name.equals(u.email))) {
                return u;
            }
        }
        return null;
    }

    static Pad padByCode(String padCode) {
        for (User u : users.values()) {
            for (Pad p : u.pads) {
                if (p.padCode.equals(padCode)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** One of the user's own phones by pad code, pad id or user-pad id; refused otherwise. */
    static Pad ownPad(User u, String key) {
        for (Pad p : u.pads) {
            if (p.padCode.equals(key) || String.valueOf(p.padId).equals(key) || String.valueOf(p.userPadId).equals(key)) {
                return p;
            }
        }
        throw BackendStandIn.fail(1103001, key.isEmpty() ? "请选择云手机" : "云手机不存在或不属于当前账号");
    }

    static Group ownGroup(User u, int groupId) {
        for (Group g : u.groups) {
            if (g.id == groupId) {
                return g;
            }
        }
        throw BackendStandIn.fail(1103010, "分组不存在");
    }

    static Session newSession(User u) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.token = md5("token" + s.id);
        s.refreshToken = md5("refresh" + s.id);
        s.userId = u.id;
        sessions.put(s.id, s);
        return s;
    }

    /** A path that needs sign-in must carry a live session (or access token) of the user it names. */
    static void authenticate(BackendStandIn.Req r, boolean required) {
        Session s = sessions.get(r.p("sessionId"));
        if (s == null && r.p("sessionId").isEmpty() && !r.p("accessToken").isEmpty()) {
            for (Session each : sessions.values()) {
                if (each.token.equals(r.p("accessToken"))) {
                    s = each;
                }
            }
        }
        String userId = r.p("userId");
        if (s != null && !userId.isEmpty() && !userId.equals(String.valueOf(s.userId))) {
            s = null;
        }
        if (s != null) {
            r.session = s;
            r.user = users.get(s.userId);
        } else if (required) {
            throw BackendStandIn.fail(BackendStandIn.SESSION_OUT, "登录已失效，请重新登录");
        }
    }

    static Order newOrder(User u, String bizType, int goodsId, String goodsName, int priceFen) {
        Order o = new Order();
        o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
        o.userId = u.id;
        o.bizType = bizType;
        o.goodsId = goodsId;
        o.goodsName = goodsName;
        o.priceFen = priceFen;
        o.createTime = System.currentTimeMillis();
        orders.put(o.orderId, o);
        return o;
    }

    static Order ownOrder(User u, String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.userId != u.id) {
            throw BackendStandIn.fail(1104001, "订单不存在");
        }
        return o;
    }

    /**
     * Marks an order paid and lets it take effect: a purchase adds phones, a renewal adds days, a
     * wallet or red-coin top-up adds to the balance.
     */
    static synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        User u = users.get(o.userId);
        u.couponUsed |= !o.couponCode.isEmpty();
        int days = TradeRoutes.goodsDays(o.goodsId);
        switch (o.bizType) {
            case "0":
                for (int i = 0; i < Math.max(1, o.num); i++) {
                    addPad(u, null).expireTime = System.currentTimeMillis() + days * DAY;
                }
                break;
            case "1":
            case "3":
                for (String code : o.padCodes.split(",")) {
                    Pad p = padByCode(code.trim());
                    if (p != null) {
                        p.expireTime = Math.max(p.expireTime, System.currentTimeMillis()) + days * DAY;
                    }
                }
                break;
            case "2":
                u.walletFen += o.priceFen;
                u.walletRecords.add(new String[]{"1", "充值", String.valueOf(o.priceFen), now()});
                break;
            case "5":
                u.redCoin += o.priceFen / 10;
                break;
            default:
                break;
        }
        return true;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
