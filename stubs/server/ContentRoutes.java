/*
 * Part of the backend stand-in (see BackendStandIn): messages and notices (from its own small
 * data), daily sign-in and tasks, red beans, ads and configuration, version and hot-fix checks,
 * customer-service queue, offline reminders, statistics reports.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.business.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.BackendStandIn.arr;
import static server.BackendStandIn.auth;
import static server.BackendStandIn.fail;
import static server.BackendStandIn.obj;
import static server.BackendStandIn.open;

final class ContentRoutes {

    static final String SIGNIN_TASK = "signin_daily";
    private static final int SIGNIN_RBC = 10;
    private static final int SIGNIN_SCORE = 10;
    /** Red beans for each level reached (the level page's next-level award). */
    private static final int GRADE_RBC = 50;
    /** Extra award on reaching this many sign-ins in a month: {days, red beans}. */
    private static final int[][] SIGNIN_STEPS = {{3, 30}, {7, 70}};
    /** How long a queued ticket stays without being asked about again. */
    private static final long QUEUE_WAIT = 30000;
    /** The text of the hot-fix patch file the stand-in serves. */
    private static final String PATCH_FILE = "PK patch " + BuildConfig.VERSION_NAME;
    /** Set by a test (BackendStandIn.offerSignInVideoAd): the sign-in page is offered a video ad. */
    static volatile boolean signInVideoAd;
    /** The user id of every failed sign-in video ad the app reported, oldest first. */
    static final List<Integer> SIGN_AD_FAILS = new ArrayList<>();
    /** The body of every statistics report the app sent (/bd-collector/deme/collect.html). */
    static final List<String> COLLECTED = new java.util.concurrent.CopyOnWriteArrayList<>();

    private ContentRoutes() {
    }

    static void register() {
        // ---- messages and notices ----
        auth("/fingerauth/notice/getNoticeMsg.html", r -> {
            JSONArray latest = new JSONArray();
            for (Store.Note n : Store.notes(r.user, "1")) {
                latest.add(note(n));
            }
            List<Store.Note> events = Store.notes(r.user, "3");
            Store.Note event = events.isEmpty() ? null : events.get(events.size() - 1);
            // red status 0 = something unread, 1 = all read
            return obj("redStatus", obj("noticeRedStatus", unread(r.user, "1") ? 0 : 1,
                    "megRedStatus", unread(r.user, "2") ? 0 : 1, "infoRedStatus", unread(r.user, "3") ? 0 : 1),
                    "information", event == null ? null : information(event), "noticeMsgList", latest);
        });
        auth("/fingerauth/userNotice/getUserNoticePageRs.html", r -> notes(r.user, "1"));
        auth("/fingerauth/message/getMessageListRs.html", r -> notes(r.user, "2"));
        auth("/hsz/resource/post/getInformationList", r -> {
            JSONArray list = new JSONArray();
            for (Store.Note n : Store.notes(r.user, "3")) {
                list.add(information(n));
            }
            return list;
        });
        // An event's detail page (its informationDetailUrl; the web screen adds the session to it).
        auth("/information/detail.html", r -> {
            for (Store.Note n : Store.notes(r.user, "3")) {
                if (String.valueOf(n.id).equals(r.p("informationId"))) {
                    return page(n.title, "<p>" + n.content + "</p>");
                }
            }
            throw fail("活动不存在");
        });
        auth("/fingerauth/notice/updateUserNotice.html", r -> {
            markRead(r.user, r.p("noticeId"));
            markRead(r.user, r.p("userNoticeId"));
            return "ok";
        });
        auth("/fingerauth/notice/updateNoticeMsg.html", r -> {
            JSONObject unread = r.body.isEmpty() ? new JSONObject() : JSON.parseObject(r.body);
            JSONArray ids = unread.getJSONArray("msgIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                markRead(r.user, ids.getString(i));
            }
            JSONArray notices = unread.getJSONArray("noticeIdDtos");
            for (int i = 0; notices != null && i < notices.size(); i++) {
                markRead(r.user, notices.getJSONObject(i).getString("id"));
            }
            if (ids == null && notices == null) {
                markRead(r.user, r.p("noticeId"));
            }
            return "ok";
        });
        auth("/fingerauth/information/setUpInformation.html", r -> {
            for (String id : r.p("informationIds").split(",")) {
                markRead(r.user, id.trim());
            }
            return "ok";
        });
        auth("/hsz/resource/post/checkAllIsRead", r -> obj("isRead",
                unread(r.user, "1") || unread(r.user, "2") || unread(r.user, "3") ? 1 : 0));
        auth("/hsz/resource/post/findUserNoticeLast", r -> {
            for (Store.Note n : Store.notes(r.user, "1")) {
                if (!n.read) {
                    return popup(n);
                }
            }
            throw fail(1105001, "暂无未读公告");
        });
        auth("/hsz/resource/post/findUserNoticePage", r -> {
            JSONArray list = new JSONArray();
            for (Store.Note n : Store.notes(r.user, "1")) {
                list.add(popup(n));
            }
            return obj("resultInfo", list);
        });
        auth("/hsz/resource/post/reminded", r -> obj("giftCount", 0));

        // ---- sign-in, tasks, red beans ----
        auth("/hsz/activity/get/signinTask", r -> signinTask(r.user));
        auth("/hsz/activity/post/findSigninTask", r -> signinTask(r.user));
        auth("/hsz/activity/post/finishTaskAward", r -> {
            if (!SIGNIN_TASK.equals(r.p("taskCode"))) {
                throw fail("任务不存在");
            }
            Store.User u = r.user;
            if (!u.signDays.add(Store.today())) {
                throw fail("今天已经签到过了");
            }
            int rbc = SIGNIN_RBC;
            int count = monthDays(u).size();
            for (int[] step : SIGNIN_STEPS) {
                rbc += step[0] == count ? step[1] : 0;
            }
            u.rbc += rbc;
            u.score += SIGNIN_SCORE;
            u.rbcRecords.add(new String[]{"每日签到", String.valueOf(rbc), String.valueOf(System.currentTimeMillis())});
            return obj("taskId", 1, "rbcAward", rbc, "scoreAward", SIGNIN_SCORE, "timesAward", 0);
        });
        auth("/hsz/user/post/checkGradeRemind", r -> {
            // Each level reached since the last reminder awards its red beans, once.
            int grade = AccountRoutes.grade(r.user.score);
            int award = (grade - r.user.remindedGrade) * GRADE_RBC;
            r.user.remindedGrade = grade;
            if (award > 0) {
                r.user.rbc += award;
                r.user.rbcRecords.add(new String[]{"等级奖励", String.valueOf(award), String.valueOf(System.currentTimeMillis())});
            }
            return obj("grade", grade, "awardRbc", award);
        });
        auth("/hsz/activity/get/findGameTaskList", r -> {
            JSONArray list = new JSONArray();
            for (Object[] t : Store.GAME_TASKS) {
                list.add(obj("taskId", t[0], "gameId", t[1], "gameName", t[2]));
            }
            return list;
        });
        auth("/fingerauth/tktask/getSubTaskList.html", r -> {
            JSONArray list = new JSONArray();
            for (Object[] sub : Store.SUB_TASKS) {
                if (String.valueOf(sub[1]).equals(r.p("taskId"))) {
                    Object[] game = Store.GAME_TASKS[(Integer) sub[1] - 1];
                    Integer userTaskId = r.user.userTasks.get((Integer) sub[0]);
                    list.add(obj("taskId", sub[0], "userTaskId", userTaskId == null ? 0 : userTaskId, "gameId", game[1],
                            "gameName", game[2], "taskName", sub[2], "rbcAward", sub[3]));
                }
            }
            return list;
        });
        auth("/fingerauth/tktask/receiveTask.html", r -> {
            Object[] sub = subTask(r.i("taskId", 0));
            if (r.user.userTasks.containsKey((Integer) sub[0])) {
                throw fail("任务已领取");
            }
            int userTaskId = Store.id();
            r.user.userTasks.put((Integer) sub[0], userTaskId);
            return obj("userTaskId", userTaskId);
        });
        auth("/fingerauth/tktask/receiveAward.html", r -> {
            Object[] sub = null;
            for (Map.Entry<Integer, Integer> taken : r.user.userTasks.entrySet()) {
                if (taken.getValue() == r.i("userTaskId", 0)) {
                    sub = subTask(taken.getKey());
                }
            }
            if (sub == null) {
                throw fail("请先领取任务");
            }
            if (!r.user.awardedTasks.add((Integer) sub[0])) {
                throw fail("奖励已领取");
            }
            r.user.rbc += (Integer) sub[3];
            r.user.rbcRecords.add(new String[]{"完成任务", String.valueOf(sub[3]), String.valueOf(System.currentTimeMillis())});
            return obj("tipType", "1", "useNew", 0, "awardList", arr(obj("awardName", sub[3] + "红豆")));
        });
        auth("/fingerauth/rbcRecord/getRbcRecord.html", r -> {
            JSONArray list = new JSONArray();
            int id = 0;
            for (String[] rec : r.user.rbcRecords) {
                list.add(obj("id", ++id, "type", rec[0], "amount", Integer.parseInt(rec[1]), "time", Long.parseLong(rec[2])));
            }
            return list;
        });
        auth("/fingerauth/ranking/getRankingList.html", r -> ranking(r.user, 0));
        auth("/fingerauth/ranking/getLastWeekRankingList.html", r -> ranking(r.user, 1));
        auth("/hsz/information/post/rbcWaitReceiveList", r -> {
            JSONArray list = new JSONArray();
            int total = 0;
            if (!r.user.welcomeRbcTaken) {
                list.add(obj("recordId", "W" + r.user.id, "reasons", "新用户奖励", "rbcNum", 50, "giveTime", System.currentTimeMillis()));
                total = 50;
            }
            return obj("rbcCount", total, "waitReceives", list);
        });
        auth("/hsz/assets/post/receiveRbc", r -> {
            if (r.user.welcomeRbcTaken) {
                throw fail("暂无可领取的红豆");
            }
            r.user.welcomeRbcTaken = true;
            r.user.rbc += 50;
            r.user.rbcRecords.add(new String[]{"新用户奖励", "50", String.valueOf(System.currentTimeMillis())});
            return obj("rbcCount", 50);
        });
        auth("/hsz/information/post/closeRbcRecord", r -> {
            if (r.p("recordIds").contains("W" + r.user.id)) {
                r.user.welcomeRbcTaken = true;
            }
            return obj();
        });
        auth("/hsz/activity/post/findAllTaskAward", r -> {
            int hours = 0;
            for (String[] award : r.user.taskAwards) {
                hours += Integer.parseInt(award[1]);
            }
            return obj("timesAward", hours, "picUrl", hours > 0 ? BuildConfig.HOST_ADDRESS + "/activity/taskAward.png" : "");
        });
        auth("/hsz/activity/post/receiveAllTaskAward", r -> {
            if (r.user.taskAwards.isEmpty()) {
                throw fail("暂无可领取的奖励");
            }
            // Each award adds its hours to the time of the cloud phone it was won on.
            for (String[] award : r.user.taskAwards) {
                Store.Pad p = Store.ownPad(r.user, award[0]);
                p.expireTime = Math.max(p.expireTime, System.currentTimeMillis()) + Integer.parseInt(award[1]) * 3600000L;
            }
            r.user.taskAwards.clear();
            return obj();
        });
        open("/activity/taskAward.png", r -> resPng("drawable/basic_icon_game_new.png"));
        auth("/hsz/oauth/post/hsAccount", r -> obj("memId", r.user.id, "remain", r.user.redCoin));
        auth("/hsz/assets/post/findUnreadCouponList", r -> {
            JSONArray list = r.user.couponUnread ? TradeRoutes.coupons(r.user, "1") : arr();
            // Listing the new coupons is the app's word that the user has seen them.
            r.user.couponUnread = false;
            return list;
        });

        // ---- ads (the published ones per module code; a test may offer the sign-in video ad) ----
        open("/hsz/resource/get/adPlatform", r -> {
            // adPosition 3: the sign-in page's video ad place, 5: the video sign-in
            if (signInVideoAd && ("3".equals(r.p("adPosition")) || "5".equals(r.p("adPosition")))) {
                return obj("appType", "android", "adSwitch", 1, "adCount", 1, "adIntervalTime", 0,
                        "platforms", arr(obj("platformId", 2, "platformName", "tx", "adPlatformId", "standin-" + r.p("adPosition"),
                                "appId", "standin-app", "adId", "standin-video")));
            }
            return obj("appType", "android", "adSwitch", 0, "adCount", 0, "adIntervalTime", 0, "platforms", arr());
        });
        open("/hsz/resource/get/ad", r -> {
            Store.Ad ad = Store.ads.get(r.p("moduleCode"));
            return ad == null ? arr() : arr(ad(ad));
        });
        open("/ad/picture.png", r -> resPng("mipmap/device_bg_startup.png"));
        open("/ad/page.html", r -> page("活动详情", "<p>活动进行中</p>"));
        auth("/hsz/resource/post/ad", r -> arr());
        auth("/hsz/resource/post/adVideoInfo", r -> signInVideoAd
                ? obj("adVideoSwitch", 1, "adVideoRbcCount", 20, "cuidMax", 5, "cuidCount", 0, "userMax", 5,
                        "userCount", 0, "watchFlag", 1)
                : obj("adVideoSwitch", 0, "adVideoRbcCount", 0, "cuidMax", 0,
                "cuidCount", 0, "userMax", 0, "userCount", 0, "watchFlag", 0));
        auth("/hsz/resource/post/signVideoAward", r -> {
            throw fail("当前没有视频奖励活动");
        });
        auth("/hsz/resource/post/adVideoAward", r -> {
            throw fail("当前没有视频奖励活动");
        });
        auth("/hsz/resource/post/signAdFail", r -> {
            synchronized (SIGN_AD_FAILS) {
                SIGN_AD_FAILS.add(r.user.id);
            }
            return obj();
        });
        open("/hsz/resource/get/systemTime", r -> System.currentTimeMillis());

        // ---- configuration, version, hot fix ----
        open("/hsz/config/get/configValue", r -> obj("configCode", r.p("configCode"), "configValue", config(r.p("configCode"))));
        open("/hsz/config/get/selectByConfigCodes", r -> {
            JSONArray list = new JSONArray();
            for (String code : r.p("configCodes").split(",")) {
                if (!code.trim().isEmpty()) {
                    list.add(obj("configCode", code.trim(), "configValue", config(code.trim())));
                }
            }
            return list;
        });
        auth("/hsz/pay/post/iosSupportBuy", r -> {
            JSONObject ios = TradeRoutes.purchasePad("IOS");
            if (ios.getJSONArray("goodsResponseDtoList").isEmpty()) {
                throw fail("暂不支持购买iOS云手机");
            }
            return ios;
        });
        open("/fingerauth/moduleIcon/getAppModuleIconList.html", r -> {
            JSONArray pics = new JSONArray();
            for (String[] icon : Store.tabIcons) {
                pics.add(obj("key", icon[0], "name", icon[1], "status", Integer.parseInt(icon[2])));
            }
            return obj("zipUrl", pics.isEmpty() ? null : BuildConfig.HOST_ADDRESS + "/moduleIcon/tabIcons.zip", "picInfoList", pics);
        });
        open("/moduleIcon/tabIcons.zip", r -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String[] icon : Store.tabIcons) {
                    zip.putNextEntry(new ZipEntry(icon[1]));
                    zip.write(resPng(icon[3]).data);
                    zip.closeEntry();
                }
            }
            return new BackendStandIn.Bytes("application/zip", out.toByteArray());
        });
        auth("/fingerauth/config/getRedPtionConfig.html", r -> {
            JSONArray list = new JSONArray();
            for (Object[] badge : Store.badges) {
                list.add(obj("columnName", badge[0], "startTime", badge[1]));
            }
            return list;
        });
        // the app asks for its invite link with the user id alone
        open("/fingerauth/activity/getWebLink.html", r -> {
            Store.User u = Store.users.get(r.i("userId", 0));
            if (u == null) {
                throw fail("用户不存在");
            }
            if (u.mobile.isEmpty()) {
                throw fail("请先绑定手机号");
            }
            return obj("webLink", BuildConfig.HOST_ADDRESS + "/invite?userId=" + u.id, "activityName", "邀请好友");
        });
        open("/hsz/market/post/checkNewVersion", r -> obj("versionCode", clientVersion(), "updateMust", 0,
                "updateUrl", BuildConfig.HOST_ADDRESS + "/app/update.apk", "fileSize", clientApk().length + "B",
                "versionDesc", Store.clientVersion == null ? "当前已是最新版本" : "新版本 " + Store.clientVersion, "uuid", ""));
        open("/app/update.apk", r -> new BackendStandIn.Bytes("application/vnd.android.package-archive", clientApk()));
        open("/hotfixpatch/patch/getRecentPatch", r -> new BackendStandIn.Raw(Store.patch == null
                ? obj("result_code", 1, "msg", "没有可用的补丁")
                : obj("result_code", 0, "msg", "ok", "data", obj("patchId", Store.patch.id, "patch_version", Store.patch.version,
                        "product_id", 1, "md5", Store.md5(PATCH_FILE), "patch_app_path", BuildConfig.HOST_ADDRESS + "/hotfix/patch.apk"))));
        open("/hotfixpatch/patch/addPatchUpgradeLogV2", r -> new BackendStandIn.Raw(obj("result_code", 0, "msg", "ok")));
        open("/gatherRequestFail.json", r -> "ok");
        open("/gatherControlFail.json", r -> {
            ControlNode.FAIL_REPORTS.add(r.p("errorInfo"));
            return "ok";
        });
        open("/bd-collector/deme/collect.html", r -> {
            COLLECTED.add(r.p("body"));
            return "ok";
        });

        // ---- customer service, offline reminders, web-game tokens ----
        auth("/hsz/market/get/getCustomerVer", r -> obj("customerVer", Store.customerVer));
        open("/hsz/csqueue/post/note", r -> obj("title", "客服公告", "content", "客服在线时间 9:00-21:00"));
        // count: tickets ahead; the first in line is served and leaves, a ticket not asked about within its wait leaves
        open("/hsz/csqueue/post/apply", r -> {
            String ticket = r.p("ticket").isEmpty() ? Store.md5("ticket" + System.nanoTime()).substring(0, 12) : r.p("ticket");
            Store.serviceQueue.values().removeIf(leaveAt -> leaveAt < System.currentTimeMillis());
            Store.serviceQueue.put(ticket, System.currentTimeMillis() + QUEUE_WAIT);
            int count = new ArrayList<>(Store.serviceQueue.keySet()).indexOf(ticket);
            if (count == 0) {
                Store.serviceQueue.remove(ticket);
            }
            return obj("ticket", ticket, "count", count);
        });
        open("/kefu.html", r -> page("在线客服", "<p>请描述您的问题</p><p id=\"pic\"></p>"
                + "<button onclick=\"Android.rfCallNativePicture('{&quot;url&quot;:&quot;" + BuildConfig.HOST_ADDRESS
                + "/kefu/upload&quot;,&quot;config&quot;:{&quot;maxSize&quot;:&quot;200&quot;}}')\">发送图片</button>"
                + "<script>var contactClient={postShowType:function(){},"
                + "offerImg:function(k,u){document.getElementById('pic').innerHTML='<img src=\"'+u+'\">';},"
                + "offerTip:function(k,t){document.getElementById('pic').innerText=t;}};</script>"));
        open("/kefu/upload", r -> {
            if (r.parts.get("file") == null || r.parts.get("file").length == 0) {
                throw fail("图片不能为空");
            }
            String url = BuildConfig.HOST_ADDRESS + "/kefu/files/" + Store.md5(new String(r.parts.get("file"),
                    StandardCharsets.ISO_8859_1)).substring(0, 12) + ".jpg";
            return new BackendStandIn.Bytes("application/json; charset=utf-8",
                    JSON.toJSONString(arr(url)).getBytes(StandardCharsets.UTF_8));
        });
        // checkStatus "0" in use, "1" under maintenance, "2" no phone bound, "3" no WeChat bound
        auth("/fingerauth/offlineNotice/checkOfflineRemind.html", r -> obj("checkStatus",
                r.user.mobile.isEmpty() ? "2" : "0"));
        auth("/fingerauth/offlineNotice/getOfflineRemindStatus.html", r -> {
            JSONArray pads = new JSONArray();
            for (Store.Pad p : r.user.pads) {
                pads.add(obj("userPadId", p.userPadId, "padCode", p.padCode, "padName", DeviceRoutes.name(p),
                        "remindStatus", p.offlineRemind ? "1" : "0"));
            }
            return obj("userRemindStatus", r.user.offlineRemind ? "1" : "0", "padList", pads);
        });
        auth("/fingerauth/offlineNotice/updateUserOfflineRemindStatus.html", r -> {
            r.user.offlineRemind = !r.user.offlineRemind;
            return obj("userRemindStatus", r.user.offlineRemind ? "1" : "0");
        });
        auth("/fingerauth/offlineNotice/updatePadOfflineRemindStatus.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("userPadId", "云手机"));
            p.offlineRemind = !p.offlineRemind;
            return obj("remindStatus", p.offlineRemind ? "1" : "0");
        });
        open("/oauth/authorize/refreshToken", r -> {
            for (Store.Session s : Store.sessions.values()) {
                if (s.refreshToken.equals(r.p("refreshToken"))) {
                    s.token = Store.md5("token" + s.id + System.nanoTime());
                    return obj("userId", s.userId, "accessToken", s.token, "refreshToken", s.refreshToken);
                }
            }
            throw fail(BackendStandIn.SESSION_OUT, "登录已失效，请重新登录");
        });
        open("/oauth/authorize/logout", r -> obj());

        // ---- the plain web pages the app opens ----
        open("/agreement/brivitor-disclaimer-asserts.html", r -> page("免责声明", "<p>云手机服务免责声明。</p>"));
        open("/agreement/brivitor-service-agreement.html", r -> page("服务协议", "<p>云手机用户服务协议。</p>"));
        open("/agreement/svipAgreement.html", r -> page("SVIP服务协议", "<p>SVIP会员服务协议。</p>"));
        open("/app/abnormaltips.htm", r -> page("异常说明", "<p>云手机出现异常时，请尝试重启或联系客服。</p>"));
        open("/termofservice/ysxy.htm", r -> page("隐私协议", "<p>云手机隐私政策。</p>"));
        open("/h5app/aliPayWeb/template.html", r -> page("支付宝支付", "<p>正在跳转支付宝……</p>"));
        open("/h5app/help/index.html", r -> page("帮助中心", "<p>常见问题</p>"));
        open("/", r -> page("游戏商城", "<p id=\"user\">未登录</p>"
                + "<button onclick=\"Android.login()\">登录</button>"
                + "<button onclick=\"Android.refreshToken()\">刷新</button>"
                + "<button onclick=\"Android.logout()\">退出</button>"
                + "<script>function loginSuccess(t){document.getElementById('user').innerText='用户'+t.userId;}"
                + "function onRefreshToken(t){}</script>"));
        open("/hotfix/patch.apk", r -> new BackendStandIn.Bytes("application/vnd.android.package-archive",
                PATCH_FILE.getBytes(StandardCharsets.UTF_8)));
    }

    private static BackendStandIn.Bytes page(String title, String body) {
        return new BackendStandIn.Bytes("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static String clientVersion() {
        return Store.clientVersion == null ? BuildConfig.VERSION_NAME : Store.clientVersion;
    }

    private static byte[] clientApk() {
        return ("PK client " + clientVersion()).getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject ad(Store.Ad ad) {
        String picture = BuildConfig.HOST_ADDRESS + "/ad/picture.png?adId=" + ad.id;
        String link = BuildConfig.HOST_ADDRESS + "/ad/page.html?adId=" + ad.id;
        return obj("adId", String.valueOf(ad.id), "moduleCode", ad.moduleCode, "pictureName", ad.pictureName,
                "sixPictureUrl", picture, "sevenPictureUrl", picture, "sixSixPictureUrl", picture, "playTime", ad.playTime,
                "useGoback", "0", "linkParametersJson", JSON.toJSONString(obj("webLink", link)),
                "imageLinkBean", obj("linkType", "2", "webLink", link));
    }

    private static String config(String code) {
        switch (code) {
            case "config_task_limit_switch":
            case "config_pad_ad_count":
            case "config_pad_ad_interval_time":
            case "config_ad_fll_user_interval_time":
                return "0";
            case "config_net_check_package_size":
                return "64";
            default:
                return "";
        }
    }

    private static JSONObject note(Store.Note n) {
        return obj("id", n.id, "userNoticeId", n.userNoticeId, "title", n.title, "content", n.content, "msgType", n.type,
                "notifyType", "0", "creatTimeStr", TradeRoutes.time(n.time), "isRead", n.read ? "1" : "0");
    }

    private static JSONArray notes(Store.User u, String type) {
        JSONArray list = new JSONArray();
        for (Store.Note n : Store.notes(u, type)) {
            list.add(note(n));
        }
        return list;
    }

    private static JSONObject information(Store.Note n) {
        return obj("informationId", n.id, "informationTitle", n.title, "informationContent", n.content,
                "informationDate", TradeRoutes.time(n.time),
                "informationDetailUrl", BuildConfig.HOST_ADDRESS + "/information/detail.html?informationId=" + n.id, "informationBigPicture", "",
                "informationSmallPicture", "", "informationType", "1", "isRead", n.read ? 1 : 0, "isTotalWords", 1);
    }

    private static JSONObject popup(Store.Note n) {
        return obj("noticeId", n.id, "userNoticeId", n.userNoticeId, "userNoticeStatus", n.read ? 1 : 0,
                "noticeTitle", n.title, "noticeContent", n.content);
    }

    private static boolean unread(Store.User u, String type) {
        for (Store.Note n : Store.notes(u, type)) {
            if (!n.read) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(Store.User u, String id) {
        for (Store.Note n : u.notes) {
            if (String.valueOf(n.id).equals(id) || String.valueOf(n.userNoticeId).equals(id)) {
                n.read = true;
            }
        }
    }

    private static Set<Integer> monthDays(Store.User u) {
        String month = Store.today().substring(0, 8);
        Set<Integer> days = new HashSet<>();
        for (String day : u.signDays) {
            if (day.startsWith(month)) {
                days.add(Integer.parseInt(day.substring(8)));
            }
        }
        return days;
    }

    private static JSONObject signinTask(Store.User u) {
        Set<Integer> days = monthDays(u);
        JSONArray signed = new JSONArray();
        for (int d : days) {
            signed.add(obj("finishDay", d));
        }
        JSONArray steps = new JSONArray();
        for (int[] step : SIGNIN_STEPS) {
            steps.add(obj("conditionValueStart", step[0], "scoreAward", 0, "rbcAward", step[1],
                    "finishStatus", days.size() >= step[0] ? 3 : 1, "remark", "本月累计签到" + step[0] + "天再得" + step[1] + "红豆"));
        }
        return obj("signinMonth", Store.today(), "signinTask", obj("taskId", 1, "taskCode", SIGNIN_TASK,
                "finishCount", days.size(), "remark", "每日签到领" + SIGNIN_RBC + "红豆", "scoreAward", SIGNIN_SCORE,
                "rbcAward", SIGNIN_RBC, "todayFinished", u.signDays.contains(Store.today()) ? 1 : 0),
                "userSigninList", signed, "signinSubTaskList", steps);
    }

    /** A placeholder PNG of the app's own res folder (src/main/res). */
    private static BackendStandIn.Bytes resPng(String path) throws IOException {
        return new BackendStandIn.Bytes("image/png", Files.readAllBytes(Paths.get("src/main/res", path)));
    }

    private static Object[] subTask(int taskId) {
        for (Object[] sub : Store.SUB_TASKS) {
            if ((Integer) sub[0] == taskId) {
                return sub;
            }
        }
        throw fail("任务不存在");
    }

    /** Every user ranked by the red beans earned in a week from Monday (0 this week, 1 last week). */
    private static BackendStandIn.Raw ranking(Store.User me, int weeksAgo) {
        Calendar monday = Calendar.getInstance();
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * weeksAgo);
        long from = monday.getTimeInMillis();
        monday.add(Calendar.DAY_OF_MONTH, 7);
        long to = monday.getTimeInMillis();
        Map<Store.User, Integer> earned = new HashMap<>();
        for (Store.User u : Store.users.values()) {
            int sum = 0;
            for (String[] rec : u.rbcRecords) {
                long time = Long.parseLong(rec[2]);
                sum += time >= from && time < to ? Math.max(0, Integer.parseInt(rec[1])) : 0;
            }
            earned.put(u, sum);
        }
        List<Store.User> all = new ArrayList<>(Store.users.values());
        all.sort((a, b) -> earned.get(b) - earned.get(a));
        JSONArray list = new JSONArray();
        JSONObject mine = null;
        for (int i = 0; i < all.size(); i++) {
            Store.User u = all.get(i);
            JSONObject item = obj("userName", u.nickName, "ranking", i + 1, "num", earned.get(u), "userId", u.id,
                    "imageUrl", "", "scoreGrade", AccountRoutes.grade(u.score));
            list.add(item);
            if (u == me) {
                mine = new JSONObject(item);
            }
        }
        // The client reads both lists beside resultCode, not inside resultInfo.
        return new BackendStandIn.Raw(obj("resultCode", 0, "userRanking", mine, "userRankingList", list));
    }
}
