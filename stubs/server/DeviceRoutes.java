/*
 * Part of the backend stand-in (see BackendStandIn): the cloud phones — lists, groups, statistics,
 * screenshots, reboot, reset, rename, new identity, sharing, granting, and the per-phone upload
 * server (whose address the phone records name: this same server).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.business.BuildConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Random;

import static server.BackendStandIn.arr;
import static server.BackendStandIn.auth;
import static server.BackendStandIn.fail;
import static server.BackendStandIn.obj;
import static server.BackendStandIn.open;

final class DeviceRoutes {

    private static final Random RANDOM = new Random();
    static final Map<String, List<Long>> blockStarts = new HashMap<>();
    static final Map<String, Integer> failBlocks = new HashMap<>();
    /** Where a grant code's image captcha is fetched (BriviTorURL.URL_GET_GRANT_IMAGE_CODE). */
    private static final String GRANT_CAPTCHA = "/images/getGrantImage.html?client=android";

    private DeviceRoutes() {
    }

    static void register() {
        auth("/hsz/pad/post/allPadList", r -> {
            List<Store.Pad> pads = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Store.Pad p : inGroup(r.user, r.i("groupId", -1))) {
                if (hasProperty(p, r.i("padProperty", 0), now)) {
                    pads.add(p);
                }
            }
            int size = r.i("pageSize", 0);
            int page = Math.max(1, r.i("pageNo", 1));
            if (size > 0) {
                pads = pads.subList(Math.min(pads.size(), (page - 1) * size), Math.min(pads.size(), page * size));
            }
            JSONArray list = new JSONArray();
            JSONArray controls = new JSONArray();
            JSONArray videos = new JSONArray();
            long soonest = 0;
            for (Store.Pad p : pads) {
                list.add(pad(p, r.user));
                controls.add(control(p));
                videos.add(video(p));
                soonest = soonest == 0 ? p.expireTime : Math.min(soonest, p.expireTime);
            }
            return obj("padList", list, "controlList", controls, "videoList", videos,
                    "timeStamp", System.currentTimeMillis(), "remainingTime", 1440, "isApplyTaste", 1,
                    "padExpireTime", soonest, "bindInterval", 0, "remindInterval", 0, "remindCount", 3,
                    "remindSwitch", "0", "remindMessage", "");
        });
        auth("/hsz/pad/post/padGradeCount", r -> {
            int vip = 0;
            for (Store.Pad p : padsOf(r.user)) {
                if (p.type.equalsIgnoreCase(r.p("padType").isEmpty() ? "ANDROID" : r.p("padType"))) {
                    vip++;
                }
            }
            return obj("vipCount", vip, "gvipCount", 0, "svipCount", 0, "kvipCount", 0, "experienceCount", 0);
        });
        auth("/hsz/pad/post/findPadStatisticInfo", r -> {
            JSONArray expired = new JSONArray();
            JSONArray fresh = new JSONArray();
            JSONArray groups = new JSONArray();
            long now = System.currentTimeMillis();
            for (Store.Pad p : inGroup(r.user, r.i("groupId", -1))) {
                groups.add(p.padCode);
                if (hasProperty(p, 1, now)) {
                    expired.add(p.padCode);
                }
                if (hasProperty(p, 5, now)) {
                    fresh.add(p.padCode);
                }
            }
            return obj("expirePadList", expired, "faultPadList", arr(), "newbuyPadList", fresh,
                    "disablePadList", arr(), "maintPadList", arr(), "padGroupList", groups);
        });
        auth("/hsz/pad/post/app/screenshot", r -> {
            JSONArray list = new JSONArray();
            for (String code : r.p("padCodes").split(",")) {
                if (!code.trim().isEmpty()) {
                    Store.Pad p = Store.ownPad(r.user, code.trim());
                    list.add(obj("padCode", p.padCode, "screenFrequency", 5, "screenshotImgUrl",
                            BuildConfig.SCREEN_HOST + "/hsz/pad/screenshot.png?padCode=" + p.padCode + "&t=" + System.currentTimeMillis()));
                }
            }
            return list;
        });
        open("/hsz/pad/screenshot.png", r -> {
            Store.Pad p = Store.padByCode(r.p("padCode"));
            if (p == null) {
                throw fail("云手机不存在");
            }
            return AccountRoutes.png(String.valueOf(p.padId), new Color(0xCFD8DC));
        });
        auth("/fingerauth/pad/getControlCode.html", r -> {
            JSONArray codes = arr();
            for (Store.Pad p : r.user.pads) {
                codes.add("CTRL-" + p.padId);
            }
            return codes;
        });
        auth("/hsz/config/get/cloudFuncPermSwitch", r -> arr(obj("funcName", "clipboard", "funcSwitch", "1"),
                obj("funcName", "microphone", "funcSwitch", "1"), obj("funcName", "focus_induction", "funcSwitch", "1"),
                obj("funcName", "upload", "funcSwitch", "1"), obj("funcName", "camera", "funcSwitch", "1"),
                obj("funcName", "share", "funcSwitch", "1")));
        auth("/hsz/pad/get/idcDomainInfo", r -> arr(obj("id", "1", "idcCode", "IDC1", "idcDomainName", "127.0.0.1",
                "cmccLine", line(), "cuLine", line(), "ctLine", line(), "defaultLine", line())));

        auth("/fingerauth/pad/getPadInfoByUserPadId.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("userPadId", "云手机"));
            return obj("timeStamp", System.currentTimeMillis(), "mountTime", 0, "padInfo", pad(p, r.user),
                    "controlList", arr(control(p)), "videoList", arr(video(p)), "timeInterval", 0,
                    "remindSwitch", "0", "remindMessage", "", "appUpdateRemind", !p.appUpdates.isEmpty());
        });
        auth("/fingerlogin/pad/getPadDetail.html", r -> pad(Store.ownPad(r.user, r.need("padCode", "云手机")), r.user));
        auth("/fingerlogin/pad/renewalPad.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.p("padCode").isEmpty() ? r.p("userPadId") : r.p("padCode"));
            if (p.expireTime < System.currentTimeMillis()) {
                throw fail("云手机「" + name(p) + "」已到期，请续费");
            }
            return "云手机「" + name(p) + "」已恢复正常";
        });
        auth("/hsz/pad/post/checkDepthRestart", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padId", "云手机"));
            return obj("depthStatus", p.rebootCount >= 3 ? 1 : 0, "depthInfoId", p.rebootCount >= 3 ? p.padId : 0);
        });
        auth("/fingercommand/command/reboot.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            p.rebootCount++;
            return ("1".equals(r.p("restartType")) ? "深度重启" : "重启") + "指令已发送，云手机「" + name(p) + "」正在重启";
        });
        auth("/fingercommand/command/resetPad.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            reset(p);
            return "云手机「" + name(p) + "」正在恢复出厂设置";
        });
        auth("/fingerauth/pad/upPadName.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            p.userPadName = padName(r.p("padName"));
            return "修改成功";
        });
        auth("/fingerauth/pad/getPhoneInfo.html", r -> identity(Store.ownPad(r.user, r.need("padId", "云手机"))));

        auth("/hsz/pad/post/findGroupList", r -> {
            JSONArray list = new JSONArray();
            for (Store.Group g : r.user.groups) {
                list.add(obj("groupId", g.id, "groupName", g.name, "padCount", inGroup(r.user, g.id).size()));
            }
            return list;
        });
        auth("/hsz/pad/post/getGroupDetail", r -> {
            JSONArray list = new JSONArray();
            for (Store.Pad p : inGroup(r.user, r.i("groupId", -1))) {
                list.add(pad(p, r.user));
            }
            return list;
        });
        auth("/hsz/pad/post/addGroup", r -> {
            String name = groupName(r.user, r.p("groupName"));
            return "已添加分组「" + Store.addGroup(r.user, name).name + "」";
        });
        auth("/hsz/pad/post/updateGroupName", r -> {
            Store.Group g = Store.ownGroup(r.user, r.i("groupId", 0));
            g.name = groupName(r.user, r.p("groupName"));
            return "修改成功";
        });
        auth("/hsz/pad/post/delGroup", r -> {
            Store.Group g = Store.ownGroup(r.user, r.i("groupId", 0));
            if (g == Store.defaultGroup(r.user)) {
                throw fail("默认分组不能删除");
            }
            for (Store.Pad p : r.user.pads) {
                if (p.groupId == g.id) {
                    p.groupId = Store.defaultGroup(r.user).id;
                }
            }
            r.user.groups.remove(g);
            return "已删除分组「" + g.name + "」";
        });
        auth("/hsz/pad/post/addPad2Group", r -> {
            Store.Group g = Store.ownGroup(r.user, r.i("groupId", 0));
            List<Store.Pad> pads = pads(r.user, r.p("userPadIds"));
            for (Store.Pad p : pads) {
                p.groupId = g.id;
            }
            return "已移动" + pads.size() + "台云手机到「" + g.name + "」";
        });

        auth("/hsz/pad/post/padReboot", r -> batch(r, 1));
        auth("/hsz/pad/post/padReset", r -> batch(r, 2));
        auth("/hsz/pad/post/renewPadInfo", r -> batch(r, 3));

        auth("/fingerauth/share/getToken.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("userPadId", "云手机"));
            if (p.shareToken == null) {
                p.shareToken = Store.md5("share" + p.padCode + System.nanoTime()).substring(0, 20);
            }
            return obj("shareToken", p.shareToken, "shareImageUrl",
                    BuildConfig.SCREEN_HOST + "/hsz/pad/screenshot.png?padCode=" + p.padCode, "isPause", 0);
        });
        auth("/fingerauth/share/cancelToken.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("userPadId", "云手机"));
            if (p.shareToken == null) {
                throw fail("该云手机未在分享中");
            }
            p.shareToken = null;
            return "已取消分享";
        });
        auth("/fingerauth/pad/shareSuccess.html", r -> "ok");

        auth("/fingerauth/grant/getPadGrantInfo.html", r -> grant(grantPad(r), r.user));
        auth("/fingerauth/grant/grantPad2Account.html", r -> {
            Store.Pad p = grantable(r);
            Store.User to = Store.userByName(r.need("granteeAccount", "授权账号"));
            if (to == null) {
                throw fail("授权账号不存在");
            }
            if (to == r.user) {
                throw fail("不能授权给自己");
            }
            p.grantee = to.id;
            p.grantAccount = to.name;
            p.grantExpireTime = System.currentTimeMillis() + p.grantDays * Store.DAY;
            return grant(p, r.user);
        });
        auth("/fingerauth/grant/generateGrantCode.html", r -> {
            Store.Pad p = grantable(r);
            p.grantCode = String.format("%08d", RANDOM.nextInt(100000000));
            Store.grantCodes.put(p.grantCode, p.padId);
            return grant(p, r.user);
        });
        auth("/fingerauth/grant/getPadList.html", r -> {
            JSONArray list = new JSONArray();
            boolean toMe = "2".equals(r.p("grantType"));
            for (Store.Pad p : toMe ? padsOf(r.user) : r.user.pads) {
                if (toMe ? p.grantee == r.user.id : p.grantee != 0 || p.grantCode != null) {
                    JSONObject item = pad(p, r.user);
                    item.put("grantInfo", grant(p, r.user));
                    list.add(item);
                }
            }
            return list;
        });
        auth("/fingerauth/grant/cancelPadGrant.html", r -> {
            Store.Pad p = grantPad(r);
            if (p.grantee == 0 && p.grantCode == null) {
                throw fail("该云手机未授权");
            }
            Store.grantCodes.remove(p.grantCode);
            p.grantee = 0;
            p.grantAccount = null;
            p.grantCode = null;
            return "已取消授权";
        });
        auth("/fingerauth/grant/needValidCode.html", r -> {
            if (r.user.codeFailures < 2) {
                throw fail("无需验证码");
            }
            return obj("validCodeUrl", GRANT_CAPTCHA);
        });
        auth("/fingerauth/grant/bindPadByGrantCodeRs.html", r -> {
            String code = r.need("grantCode", "授权码");
            if (r.user.codeFailures >= 2 && !r.p("validCode").equals(Store.lastCaptcha)) {
                JSONObject needCaptcha = BackendStandIn.error(1102057, "请输入图形验证码");
                needCaptcha.put("validCodeUrl", GRANT_CAPTCHA);
                return new BackendStandIn.Raw(needCaptcha);
            }
            Integer padId = Store.grantCodes.get(code);
            Store.Pad p = padId == null ? null : Store.padByCode("VM" + padId);
            if (p == null) {
                r.user.codeFailures++;
                throw fail(1102054, "授权码无效或已被使用");
            }
            if (r.user.pads.contains(p)) {
                throw fail("不能使用自己云手机的授权码");
            }
            Store.grantCodes.remove(code);
            r.user.codeFailures = 0;
            p.grantee = r.user.id;
            p.grantAccount = r.user.name;
            p.grantExpireTime = System.currentTimeMillis() + p.grantDays * Store.DAY;
            return "授权成功，已添加云手机「" + name(p) + "」";
        });

        auth("/hsz/market/post/findUpdateAppRemind", r -> {
            JSONArray apps = arr();
            for (String app : Store.ownPad(r.user, r.need("padCode", "云手机")).appUpdates) {
                apps.add(obj("packageName", app, "iconUrl", ""));
            }
            return obj("installApps", arr(), "needUpdateApps", apps);
        });
        // the chosen apps (packageNames, comma-separated) are updated: the answer lists them
        auth("/hsz/market/post/needUpdateApp", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            JSONArray updated = arr();
            for (String app : r.p("packageNames").split(",")) {
                if (p.appUpdates.remove(app.trim())) {
                    updated.add(app.trim());
                }
            }
            return updated;
        });
        auth("/hsz/sale/post/findPadExpireInviteTask", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            if (p.inviteLink == null) {
                throw fail("暂无邀请任务");
            }
            return obj("shareWebLink", p.inviteLink);
        });

        auth("/upload/selectCount.html", r -> {
            Store.ownPad(r.user, r.need("padCode", "云手机"));
            Integer n = r.user.uploadsThisMonth.get(Store.today().substring(0, 7));
            return String.valueOf(n == null ? 0 : n);
        });
        auth("/upload/speedUpload.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            if (!Store.fileMd5s.containsKey(r.p("md5"))) {
                return new BackendStandIn.Raw(obj("resultCode", -1, "resultInfo", "文件不存在，请上传"));
            }
            uploaded(r.user, p, r.p("fileName"), r.p("packageName"));
            return "秒传成功";
        });
        auth("/upload/resumeUpload.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            List<Long> starts = blockStarts.computeIfAbsent(r.p("fileName"), name -> new ArrayList<>());
            starts.add(Long.parseLong(r.p("start").isEmpty() ? "0" : r.p("start")));
            Integer refused = failBlocks.get(r.p("fileName"));
            if (refused != null && refused == starts.size() - 1) {
                failBlocks.remove(r.p("fileName"));
                return new BackendStandIn.Raw(obj("resultCode", 1, "resultInfo", "分块上传失败"));
            }
            if (!"1".equals(r.p("finish"))) {
                return new BackendStandIn.Raw(obj("resultCode", 2, "resultInfo", "分块上传成功"));
            }
            Store.fileMd5s.put(r.p("md5"), r.p("fileName"));
            String uploadId = uploaded(r.user, p, r.p("fileName"), r.p("packageName"));
            return new BackendStandIn.Raw(obj("resultCode", 0, "resultInfo", "上传成功", "uploadId", uploadId));
        });
        auth("/upload/cancelUpload.html", r -> "已取消上传");
        auth("/upload/getUploadStatus.html", r -> obj("uploadId", r.p("uploadId"), "uploadStatus", 2, "uploadStatusStr", "上传成功"));
        auth("/hsz/resource/post/uploadList", r -> {
            JSONArray list = new JSONArray();
            for (Store.Pad p : r.user.pads) {
                for (String[] u : p.uploads) {
                    list.add(obj("uploadId", u[0], "fileName", u[1], "createTimeStr", u[2], "padCode", p.padCode,
                            "userPadName", name(p), "uploadStatus", 2, "uploadStatusStr", "上传成功", "readState", Integer.parseInt(u[4])));
                }
            }
            return obj("uploadList", list);
        });
        auth("/upload/updateReadState.html", r -> {
            for (String[] u : uploads(r.user, r.p("uploadIds"))) {
                u[4] = "1";
            }
            return "ok";
        });
        auth("/upload/deleteUploadRecord.html", r -> {
            List<String[]> gone = uploads(r.user, r.p("uploadIds"));
            for (Store.Pad p : r.user.pads) {
                p.uploads.removeAll(gone);
            }
            return "已删除" + gone.size() + "条记录";
        });
        auth("/upload/getUploadRank.html", r -> {
            JSONArray names = new JSONArray();
            for (Store.User u : Store.users.values()) {
                for (Store.Pad p : u.pads) {
                    for (String[] up : p.uploads) {
                        if (!up[3].isEmpty() && !names.contains(up[3])) {
                            names.add(up[3]);
                        }
                    }
                }
            }
            return names;
        });
        auth("/hsz/pad/post/findAllSimplePadList", r -> {
            JSONArray list = new JSONArray();
            for (Store.Pad p : padsOf(r.user)) {
                boolean granted = !r.user.pads.contains(p);
                if ((granted && !"1".equals(r.p("showGrantPad")) && !"true".equals(r.p("showGrantPad")))
                        || !listed(r.p("padTypes"), p.type) || !listed(r.p("padGrades"), p.grade)) {
                    continue;
                }
                JSONObject item = pad(p, r.user);
                list.add(obj("padCode", p.padCode, "userPadName", name(p), "padGrade", p.grade, "padType", p.type,
                        "leftTime", item.get("leftTime"), "sysBeforeTime", 0));
            }
            return list;
        });
    }

    static List<Store.Pad> padsOf(Store.User u) {
        List<Store.Pad> list = new ArrayList<>(u.pads);
        for (Store.User other : Store.users.values()) {
            for (Store.Pad p : other.pads) {
                if (p.grantee == u.id) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /**
     * Whether the phone is of the status the pad list is asked for (padProperty): 1 expired, 5 bound
     * within a day, 2 faulty, 3 disabled and 4 in maintenance (none here), any other all phones.
     */
    private static boolean hasProperty(Store.Pad p, int property, long now) {
        switch (property) {
            case 1:
                return p.expireTime < now;
            case 5:
                return now - p.bindTime < Store.DAY;
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    private static List<Store.Pad> inGroup(Store.User u, int groupId) {
        boolean all = true;
        for (Store.Group g : u.groups) {
            all &= g.id != groupId;
        }
        List<Store.Pad> list = new ArrayList<>();
        for (Store.Pad p : padsOf(u)) {
            if (all || (u.pads.contains(p) && p.groupId == groupId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The user's own phones named in a comma list of pad ids, user-pad ids or pad codes. */
    static List<Store.Pad> pads(Store.User u, String keys) {
        List<Store.Pad> list = new ArrayList<>();
        for (String key : keys.replace("[", "").replace("]", "").split(",")) {
            if (!key.trim().isEmpty()) {
                list.add(Store.ownPad(u, key.trim().replace("\"", "")));
            }
        }
        if (list.isEmpty()) {
            throw fail("请选择云手机");
        }
        return list;
    }

    static String name(Store.Pad p) {
        return p.userPadName == null ? p.padName : p.userPadName;
    }

    static JSONObject pad(Store.Pad p, Store.User viewer) {
        long now = System.currentTimeMillis();
        long left = Math.max(0, p.expireTime - now);
        String grantStatus = p.grantee == viewer.id ? "2" : (p.grantee != 0 || p.grantCode != null ? "1" : "0");
        return obj("padId", p.padId, "userPadId", String.valueOf(p.userPadId), "padCode", p.padCode,
                "padName", name(p), "userPadName", name(p), "padGrade", p.grade, "padType", p.type,
                "groupId", p.groupId, "enableStatus", "1", "padStatus", 1, "maintStatus", 0, "mountStatus", 2,
                "isFack", 0, "padGrant", p.grantee == viewer.id, "padGrantStatus", grantStatus,
                "padExpireTime", p.expireTime, "expireTime", p.expireTime, "bindTime", p.bindTime,
                "leftTime", left / Store.DAY + "天", "leftTimeInHour", (int) (left / 3600000),
                "leftTimeInMinute", (int) (left / 60000 % 60), "leftOnlineTime", (int) (left / Store.DAY),
                "leftControlTime", (int) (left / 60000), "leftRecoveryDays", 7, "recoveryStatus", p.expireTime < now ? "0" : "1",
                "refundStatus", p.refundStatus, "grantEndTime", 0, "isShowPadRenewalBtn", "1", "depthRestartStatus", 0,
                "remark", "", "remindSwitch", p.offlineRemind ? "1" : "0", "controlCode", "CTRL-" + p.padId,
                "controlProtocol", "2.0", "videoCode", "VIDEO-" + p.padId, "idcCode", "IDC1",
                "idcDomainName", "127.0.0.1", "uploadServer", BuildConfig.HOST_ADDRESS, "sysBeforeTime", 0,
                "adPlayTime", 0, "isShareScreen", p.shareToken == null ? 0 : 1);
    }

    /** Each cloud phone is played through the control node stand-in (ControlNode), on every line. */
    private static JSONObject control(Store.Pad p) {
        return obj("controlCode", "CTRL-" + p.padId, "controlInfoList", arr(obj("controlIp", "127.0.0.1",
                "controlPort", ControlNode.port(), "cmccLine", line(), "cuLine", line(), "ctLine", line())));
    }

    private static String line() {
        return "127.0.0.1:" + ControlNode.port();
    }

    private static JSONObject video(Store.Pad p) {
        return obj("videoCode", "VIDEO-" + p.padId, "videoInfoList", arr(obj("videoProtocol", "rtmp", "videoDomain", "127.0.0.1",
                "videoPort", 9001, "videoContext", "live")));
    }

    private static JSONObject identity(Store.Pad p) {
        return obj("padId", p.padId, "imei", p.imei, "androidId", p.androidId, "wifiMac", p.wifiMac,
                "serial", p.androidId.substring(0, 12).toUpperCase(), "phoneModel", p.phoneModel);
    }

    /** A reset gives the phone back its default name and drops what was uploaded to it. */
    private static void reset(Store.Pad p) {
        p.resetCount++;
        p.userPadName = null;
        p.uploads.clear();
        p.shareToken = null;
    }

    private static JSONArray batch(BackendStandIn.Req r, int type) {
        JSONArray list = new JSONArray();
        for (Store.Pad p : pads(r.user, r.p("padIds"))) {
            JSONObject item = obj("padId", p.padId, "padName", name(p), "padGrade", p.grade, "functionType", type);
            if (p.expireTime < System.currentTimeMillis()) {
                String key = type == 1 ? "reboot" : type == 2 ? "reset" : "renew";
                item.put(key + "Status", 1);
                item.put(key + "Result", "云手机已到期");
                list.add(item);
                continue;
            }
            if (type == 1) {
                p.rebootCount++;
                item.put("rebootStatus", 0);
                item.put("rebootResult", "重启成功");
            } else if (type == 2) {
                reset(p);
                item.put("resetStatus", 0);
                item.put("resetResult", "恢复出厂设置成功");
            } else {
                Store.renewIdentity(p);
                if ("1".equals(r.p("reboot")) || "true".equals(r.p("reboot"))) {
                    p.rebootCount++;
                }
                item.put("renewStatus", 0);
                item.put("renewResult", "一键新机成功");
            }
            list.add(item);
        }
        return list;
    }

    private static String padName(String name) {
        if (name.isEmpty()) {
            throw fail("名称不能为空");
        }
        if (name.length() > 20) {
            throw fail("名称不能超过20个字");
        }
        return name;
    }

    private static String groupName(Store.User u, String name) {
        if (name.isEmpty()) {
            throw fail("分组名称不能为空");
        }
        if (name.length() > 10) {
            throw fail("分组名称不能超过10个字");
        }
        for (Store.Group g : u.groups) {
            if (g.name.equals(name)) {
                throw fail("分组名称已存在");
            }
        }
        return name;
    }

    private static Store.Pad grantable(BackendStandIn.Req r) {
        Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
        if (p.grantee != 0 || p.grantCode != null) {
            throw fail("该云手机已授权，请先取消授权");
        }
        if (r.user.mobile.isEmpty()) {
            throw fail("请先绑定手机号");
        }
        p.grantDays = Math.max(1, r.i("grantDays", 1));
        p.grantOperate = r.p("grantOperate").isEmpty() ? "1" : r.p("grantOperate");
        return p;
    }

    /** A phone of the account or one granted to it (both sides may read or end a grant). */
    private static Store.Pad grantPad(BackendStandIn.Req r) {
        String padCode = r.need("padCode", "云手机");
        Store.Pad p = Store.padByCode(padCode);
        if (p != null && p.grantee == r.user.id) {
            return p;
        }
        return Store.ownPad(r.user, padCode);
    }

    private static JSONObject grant(Store.Pad p, Store.User viewer) {
        boolean granted = p.grantee != 0;
        return obj("grantCode", p.grantCode == null ? "" : p.grantCode, "grantAccount", p.grantAccount == null ? "" : p.grantAccount,
                "grantCodeExpireStatus", "0", "grantCodeExpireTime", "", "grantExpireTime",
                granted ? TradeRoutes.time(p.grantExpireTime) : "",
                "grantCodeStatus", granted ? "1" : "0", "grantMode", p.grantCode != null ? "2" : "1",
                "grantOperate", p.grantOperate == null ? "" : p.grantOperate, "grantStatus", granted || p.grantCode != null ? "1" : "0",
                "grantPadType", p.grantee == viewer.id ? "2" : "1");
    }

    private static boolean listed(String commaList, String value) {
        if (commaList.isEmpty()) {
            return true;
        }
        for (String each : commaList.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (each.trim().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<String[]> uploads(Store.User u, String ids) {
        List<String[]> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Store.Pad p : u.pads) {
                for (String[] up : p.uploads) {
                    if (up[0].equals(id.trim())) {
                        list.add(up);
                    }
                }
            }
        }
        return list;
    }

    private static String uploaded(Store.User u, Store.Pad p, String fileName, String packageName) {
        String month = Store.today().substring(0, 7);
        Integer n = u.uploadsThisMonth.get(month);
        u.uploadsThisMonth.put(month, n == null ? 1 : n + 1);
        String id = String.valueOf(Store.id());
        p.uploads.add(new String[]{id, fileName, Store.now(), packageName, "0"});
        return id;
    }
}
