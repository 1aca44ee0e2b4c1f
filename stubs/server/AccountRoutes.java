/*
 * Part of the backend stand-in (see BackendStandIn): sign-in and account paths — auth code and
 * password check, registration and SMS codes, captcha image, password, phone, e-mail, profile,
 * level and gift bag.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.business.BuildConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import static server.BackendStandIn.arr;
import static server.BackendStandIn.auth;
import static server.BackendStandIn.fail;
import static server.BackendStandIn.obj;
import static server.BackendStandIn.open;

final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register() {
        open("/hsz/oauth/get/authCode", r -> {
            Store.User u = Store.userByName(r.need("userName", "账号"));
            if (u == null) {
                throw fail("账号不存在，请先注册");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            String signKey = Store.md5("sign" + code).substring(0, 16);
            Store.authCodes.put(code, new String[]{String.valueOf(u.id), signKey});
            return obj("authCode", code, "signKey", signKey, "userId", u.id);
        });
        open("/hsz/oauth/post/checkLogin", AccountRoutes::checkLogin);
        // The QQ sign-in stand-in's login: this device's QQ account (one open id per app id) and a new token.
        open("/oauth/qq/login", r -> {
            String openId = Store.md5("qq:" + r.need("appId", "appId")).toUpperCase();
            String token = Store.md5("qqtoken" + openId + System.nanoTime()).toUpperCase();
            Store.qqTokens.put(openId, token);
            return obj("openid", openId, "access_token", token, "expires_in", "7776000");
        });
        auth("/hsz/platform/post/authorize", r -> obj("authorizationCode", Store.md5("auth" + r.session.id + System.nanoTime()),
                "userId", r.user.id, "accessToken", r.session.token, "refreshToken", r.session.refreshToken));
        auth("/hsz/oauth/get/refreshToken", r -> {
            if (!r.session.refreshToken.equals(r.p("refreshToken"))) {
                throw fail(BackendStandIn.SESSION_OUT, "登录已失效，请重新登录");
            }
            r.session.token = Store.md5("token" + r.session.id + System.nanoTime());
            return obj("userId", r.user.id, "accessToken", r.session.token, "refreshToken", r.session.refreshToken);
        });
        auth("/hsz/user/post/findUserInfo", r -> userInfo(r.user));
        open("/hsz/oauth/get/verifyCodeStyle", r -> obj("verifyCodeStyle", 1, "gt", "", "challenge", "", "newFailback", false));
        open("/hsz/resource/get/imageCode", r -> captcha());

        open("/fingerlogin/sms/sendBySignUpImgRs.html", r -> {
            String mobile = mobile(r);
            if (Store.userByName(mobile) != null) {
                throw fail(1101002, "该手机号已注册");
            }
            return sendCode(mobile);
        });
        open("/fingerlogin/user/signupRs.html", r -> {
            String mobile = mobile(r);
            if (Store.userByName(mobile) != null) {
                throw fail(1101002, "该手机号已注册");
            }
            checkCode(mobile, r.p("mobileCode"));
            String pwd = password(r, "pwd", "pwdRepeat");
            Store.newUser(mobile, pwd);
            Store.smsCodes.remove(mobile);
            return "注册成功";
        });
        open("/fingerlogin/sms/sendByResetImgRs.html", r -> {
            String mobile = mobile(r);
            if (Store.userByName(mobile) == null) {
                throw fail("该手机号未注册");
            }
            return sendCode(mobile);
        });
        open("/fingerlogin/user/resetPasswordRs.html", r -> {
            String mobile = mobile(r);
            Store.User u = Store.userByName(mobile);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkCode(mobile, r.p("mobileCode"));
            u.pwd = password(r, "pwd", "pwdRepeat");
            Store.smsCodes.remove(mobile);
            return "密码重置成功";
        });
        auth("/fingerlogin/user/updatePassword.html", r -> {
            if (!r.user.pwd.equals(r.p("oldPassword"))) {
                throw fail("原密码错误");
            }
            r.user.pwd = password(r, "newPassword", "conPassword");
            return "密码修改成功";
        });

        open("/fingerlogin/sms/sendByBindPhoneImgRs.html", r -> {
            String mobile = mobile(r);
            Store.User owner = Store.userByName(mobile);
            if (owner != null && (r.user == null || owner != r.user)) {
                throw fail("该手机号已绑定其他账号");
            }
            return sendCode(mobile);
        });
        auth("/fingerlogin/platform/bindMobileRs.html", r -> {
            String mobile = mobile(r);
            checkCode(mobile, r.p("mobileCode"));
            Store.User owner = Store.userByName(mobile);
            if (owner != null && owner != r.user) {
                throw fail("该手机号已绑定其他账号");
            }
            r.user.mobile = mobile;
            if (!r.p("pwd").isEmpty()) {
                r.user.pwd = r.p("pwd");
            }
            Store.smsCodes.remove(mobile);
            return "手机号绑定成功";
        });

        auth("/fingerauth/email/checkVaildCodeRs.html", r -> {
            String email = email(r);
            if (!email.equals(r.user.email) && Store.userByName(email) != null) {
                throw fail("该邮箱已被其他账号绑定");
            }
            return sendCode(email);
        });
        auth("/fingerauth/email/checkEmailValidCode.html", r -> {
            String email = email(r);
            checkCode(email, r.p("code"));
            r.user.email = email;
            Store.smsCodes.remove(email);
            return "邮箱绑定成功";
        });
        auth("/fingerauth/email/sendUnBundEmailVaildCode.html", r -> {
            if (r.user.email.isEmpty()) {
                throw fail("当前账号未绑定邮箱");
            }
            return sendCode(r.user.email);
        });
        auth("/fingerauth/sms/sendUnBundEmailVaildCodeRs.html", r -> {
            if (r.user.mobile.isEmpty()) {
                throw fail("当前账号未绑定手机");
            }
            return sendCode(r.user.mobile);
        });
        auth("/fingerauth/email/unBundEmail.html", r -> {
            String code = r.p("validCode");
            if (!code.equals(Store.smsCodes.get(r.user.email)) && !code.equals(Store.smsCodes.get(r.user.mobile))) {
                throw fail(1101009, "验证码错误");
            }
            r.user.email = "";
            return "邮箱解绑成功";
        });

        auth("/fingerauth/user/updateNickName.html", r -> {
            String nick = r.need("nickName", "昵称");
            if (nick.length() > 16) {
                throw fail("昵称不能超过16个字");
            }
            r.user.nickName = nick;
            return "昵称修改成功";
        });
        auth("/fingerauth/user/updateUserDate.html", r -> {
            if (r.parts.get("imageFile") == null || r.parts.get("imageFile").length == 0) {
                throw fail("请选择头像图片");
            }
            r.user.avatar = r.parts.get("imageFile");
            return "头像上传成功";
        });
        open("/fingerauth/user/avatar.jpg", r -> {
            Store.User u = Store.users.get(r.i("userId", 0));
            if (u == null || u.avatar == null) {
                throw fail("头像不存在");
            }
            return new BackendStandIn.Bytes("image/jpeg", u.avatar);
        });
        auth("/fingerauth/user/getUserData.html", r -> {
            Store.User u = r.user;
            JSONObject data = obj("sex", u.sex, "birthday", u.birthday, "location", u.location,
                    "countyId", u.countyId, "occupation", u.occupation, "qualifications", u.qualifications,
                    "nickName", u.nickName, "userEmail", u.email, "mobilePhone", u.mobile);
            return new BackendStandIn.Raw(obj("resultCode", 0, "resultInfo", data, "md5", Store.md5("area")));
        });
        auth("/fingerauth/user/saveUserData.html", r -> {
            Store.User u = r.user;
            u.sex = r.p("sex");
            u.birthday = r.p("birthday");
            u.location = r.p("location");
            u.countyId = r.p("countyId");
            u.occupation = r.p("occupation");
            u.qualifications = r.p("qualifications");
            return "资料保存成功";
        });
        auth("/fingerauth/user/getArea.html", r -> arr(
                obj("id", 1, "name", "广东省", "children", arr(obj("id", 11, "name", "深圳市",
                        "children", arr(obj("id", 111, "name", "南山区"), obj("id", 112, "name", "福田区"))))),
                obj("id", 2, "name", "北京市", "children", arr(obj("id", 21, "name", "北京市",
                        "children", arr(obj("id", 211, "name", "海淀区")))))));

        auth("/fingerauth/user/getUserGradeInfo.html", r -> {
            JSONArray list = new JSONArray();
            for (String day : r.user.signDays) {
                list.add(obj("taskName", "每日签到", "score", "10", "createTimestr", day));
            }
            return list;
        });
        auth("/fingerauth/user/getUserNextGradeInfo.html", r -> {
            int grade = grade(r.user.score);
            return obj("currentGradeScore", grade * 100, "scoreAmount", r.user.score, "scoreGrade", grade,
                    "nextFirstScore", (grade + 1) * 100, "nextFirstRbc", 50, "nextSecondRbc", 100, "nextThirdRbc", 200);
        });
        // One unused new-user gift; the list holds the gifts of the asked status (2 unused, 1 used, 3 expired).
        auth("/fingerauth/gift/myGiftList.html", r -> "2".equals(r.p("giftStatus")) ? arr(
                obj("giftId", 1, "giftName", "新手礼包", "giftCode", "GIFT" + r.user.id, "giftStatus", "2",
                        "giftType", "1", "giftDesc", "新用户专享", "startTime", Store.today(), "endTime", Store.today())) : arr());
        auth("/fingerauth/reminded/saveGiftReminded.html", r -> "ok");
    }

    /** The password check: MD5(MD5(userId + "##" + stored password) + signKey), as the client signs it. */
    private static Object checkLogin(BackendStandIn.Req r) {
        String third = r.p("thirdType");
        Store.User u;
        if ("code".equals(r.p("unionId"))) {
            return authorizeClient(r, third);
        }
        if (!third.isEmpty() && !"0".equals(third)) {
            String key = firstOf(r, "weixinCode", "qqopenid", "unionId", "opid", "code", "validCode");
            if (key.isEmpty() || ("2".equals(third) && !r.p("qqTocken").equals(Store.qqTokens.get(r.p("qqopenid"))))) {
                throw fail("第三方授权失败");
            }
            u = thirdUser(third + ":" + key);
        } else {
            u = Store.userByName(r.need("userName", "账号"));
            String[] issued = Store.authCodes.remove(r.p("authCode"));
            if (u == null || issued == null || !issued[0].equals(String.valueOf(u.id))) {
                throw fail("登录已过期，请重新登录");
            }
            String expected = Store.md5(Store.md5(u.id + "##" + u.pwd) + issued[1]);
            if (!expected.equals(r.p("signPwd"))) {
                throw fail("账号或密码错误");
            }
        }
        Store.Session s = Store.newSession(u);
        return obj("userId", u.id, "sessionId", s.id, "accessToken", s.token, "refreshToken", s.refreshToken,
                "opid", u.thirdKey == null ? "" : u.thirdKey, "mobilePhone", u.mobile,
                "isClosePictureByDay", 0, "isFirstLogin", u.signDays.isEmpty() ? 1 : 0, "isApplyTaste", 1);
    }

    private static Store.User thirdUser(String key) {
        for (Store.User each : Store.users.values()) {
            if (key.equals(each.thirdKey)) {
                return each;
            }
        }
        Store.User u = Store.newUser("third" + (Store.nextId + 1), UUID.randomUUID().toString());
        u.thirdKey = key;
        return u;
    }

    /**
     * An outside app's sign-in request (unionId is the response type "code", userId its clientId):
     * type 1 carries a QQ open id, 2 a WeChat code, 3 this app's account name with its password
     * signed by the key that authCode issued. The answer is the code handed back to that app.
     */
    private static Object authorizeClient(BackendStandIn.Req r, String type) {
        String credential = r.need("sessionKey", "授权凭证");
        Store.User u;
        if ("3".equals(type)) {
            u = Store.userByName(credential);
            String issuedCode = null;
            for (Map.Entry<String, String[]> e : Store.authCodes.entrySet()) {
                String[] issued = e.getValue();
                if (u != null && issued[0].equals(String.valueOf(u.id))
                        && Store.md5(Store.md5(u.id + "##" + u.pwd) + issued[1]).equals(r.p("code"))) {
                    issuedCode = e.getKey();
                }
            }
            if (issuedCode == null) {
                throw fail("账号或密码错误");
            }
            Store.authCodes.remove(issuedCode);
        } else if ("1".equals(type) || "2".equals(type)) {
            // The login's own numbering: 1 WeChat, 2 QQ.
            u = thirdUser(("1".equals(type) ? "2:" : "1:") + credential);
        } else {
            throw fail("第三方授权失败");
        }
        return obj("authorizationCode", Store.md5("auth" + r.p("userId") + u.id + System.nanoTime()), "userId", u.id);
    }

    static JSONObject userInfo(Store.User u) {
        return obj("userId", u.id, "externalUserId", String.valueOf(u.id), "userName", u.name, "nickName", u.nickName,
                "imageUrl", u.avatar == null ? "" : BuildConfig.HOST_ADDRESS + "/fingerauth/user/avatar.jpg?userId=" + u.id
                        + "&v=" + Store.md5(new String(u.avatar, StandardCharsets.ISO_8859_1)).substring(0, 8),
                "userEmail", u.email, "mobilePhone", u.mobile, "scoreGrade", grade(u.score),
                "rbcAmount", u.rbc, "walletAccount", String.valueOf(u.walletFen), "redCoin", u.redCoin);
    }

    static int grade(int score) {
        return score / 100;
    }

    private static String firstOf(BackendStandIn.Req r, String... names) {
        for (String n : names) {
            if (!r.p(n).isEmpty()) {
                return r.p(n);
            }
        }
        return "";
    }

    private static String mobile(BackendStandIn.Req r) {
        String mobile = r.need("mobile", "手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        return mobile;
    }

    private static String email(BackendStandIn.Req r) {
        String email = r.need("userEmail", "邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail("邮箱格式不正确");
        }
        return email;
    }

    private static String password(BackendStandIn.Req r, String name, String repeat) {
        String pwd = r.need(name, "密码");
        if (!r.p(repeat).isEmpty() && !pwd.equals(r.p(repeat))) {
            throw fail("两次输入的密码不一致");
        }
        return pwd;
    }

    /** "Sends" a 6-digit code to a phone or mailbox; tests read it with BackendStandIn.smsCode. */
    private static String sendCode(String to) {
        Store.smsCodes.put(to, String.format("%06d", RANDOM.nextInt(1000000)));
        return "验证码已发送";
    }

    private static void checkCode(String to, String code) {
        if (code.isEmpty() || !code.equals(Store.smsCodes.get(to))) {
            throw fail(1101009, "验证码错误");
        }
    }

    private static BackendStandIn.Bytes captcha() throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        Store.lastCaptcha = code;
        return png(code, Color.WHITE);
    }

    /** A small PNG showing the digits as seven-segment figures (no fonts needed). */
    static BackendStandIn.Bytes png(String digits, Color background) throws Exception {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        BufferedImage img = new BufferedImage(20 + 18 * digits.length(), 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            int d = Character.isDigit(digits.charAt(i)) ? digits.charAt(i) - '0' : 8;
            int x = 10 + 18 * i;
            int m = segments[d];
            int[][] bars = {{x + 2, 4, 10, 2}, {x + 12, 6, 2, 11}, {x + 12, 19, 2, 11}, {x + 2, 30, 10, 2},
                    {x, 19, 2, 11}, {x, 6, 2, 11}, {x + 2, 17, 10, 2}};
            for (int s = 0; s < 7; s++) {
                if ((m & (1 << s)) != 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new BackendStandIn.Bytes("image/png", out.toByteArray());
    }
}
