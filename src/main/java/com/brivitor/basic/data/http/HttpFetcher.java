package com.brivitor.basic.data.http;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.model.HttpResult;
import com.jalvinia.libnetwork.okhttp.upload.task.UploadTask;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.helper.ReceiveVideoAwardEncryptHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * <p>Description : 网络接口 </p>
 */

public class HttpFetcher {
    /**
     * Requests the sign-up SMS code. The slider-captcha fields (challenge, seccode, validate) and
     * verifyCodeStyle are sent as given, and verifyCodeStyle goes out as its decimal text.
     */
    public Observable<HttpResult<String>> getRegisterSMS(String mobile, String areaCode, String challenge, String seccode,
                                                String validate, int verifyCodeStyle) {
        // The areaCode argument goes under the form key veryCode, not under a key of its own name;
        // getSMSCaptchaWhileResetPwd and getBindPhoneValidCode use the same key, so a change to it
        // on the server side touches all three calls.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/sms/sendBySignUpImgRs.html")
                .addParam("mobile", mobile)
                .addParam("veryCode", areaCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Submits sign-up data: the argument named veryCode is sent as mobileCode, deciceId as imei,
     * passWord as pwd and MD5Password as pwdRepeat, so the value in the fifth position is the one
     * the server reads as the repeated password.
     */
    public Observable<HttpResult<String>> register(String mobile, String veryCode, String deciceId, String passWord, String MD5Password) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/user/signupRs.html")
                .addParam("mobile", mobile)
                .addParam("mobileCode", veryCode)
                .addParam("imei", deciceId)
                .addParam("pwd", passWord)
                .addParam("pwdRepeat", MD5Password)
                .execute();
    }

    /**
     * Fetches an auth code for userName with the get() builder. The override flag chooses the
     * client: true keeps the singleton's client and its timeouts, false builds a copy with 1300 ms
     * limits so a slow server ends this call sooner.
     */
    public Observable<HttpResult<String>> authCode(String username, boolean override) {
        // This branch makes no client(...) call, so the request runs with whatever timeouts the
        // shared OkHttpClient already has.
        if (override) {
            return NetworkManager.getInstance()
                    .get()
                    .url("/hsz/oauth/get/authCode")
                    .addUrlParam("userName", username)
                    .execute();
        } else {
            // newBuilder() starts from the shared client's configuration, so interceptors and
            // other settings carry over and only the three timeouts below differ; the shared
            // client itself is left unchanged.
            OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
            // Connect, read and write each get 1300 ms and each limit applies to its own phase, so
            // a request that nearly runs out in all three can take about 3.9 s in total before it
            // fails.
            builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
            builder.readTimeout(1300, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
            // A new client is built each time this branch runs; nothing caches it, so repeated
            // calls with override false each create their own copy.
            OkHttpClient defaultClient = builder.build();
            // client(defaultClient) makes this request use the short-timeout copy instead of the
            // singleton's client; the path and the userName parameter are the same as in the
            // override branch.
            return NetworkManager.getInstance()
                    .get()
                    .client(defaultClient)
                    .url("/hsz/oauth/get/authCode")
                    .addUrlParam("userName", username)
                    .execute();
        }
    }

    /**
     * Posts the caller's map to the login check. The override flag picks the client the same way
     * as authCode, with the false branch using a 1300 ms copy; an empty map means the request
     * carries no fields from the caller.
     */
    public Observable<HttpResult<String>> checkLogin(Map<String, String> params, boolean override) {
        if (override) {
            return NetworkManager.getInstance()
                    .post()
                    .url("/hsz/oauth/post/checkLogin")
                    .addParams(params)
                    .execute();
        } else {
            // Same 1300 ms derivation as in authCode; the value is written out separately in each
            // method, so changing the short timeout means editing each copy.
            OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
            builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
            builder.readTimeout(1300, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
            // Built per call and passed only to this request, so other requests keep the shared
            // client's timeouts.
            OkHttpClient defaultClient = builder.build();
            return NetworkManager.getInstance()
                    .post()
                    .client(defaultClient)
                    .url("/hsz/oauth/post/checkLogin")
                    .addParams(params)
                    .execute();
        }

    }

    /**
     * Uses the same checkLogin path as checkLogin, always on the shared client; thirdType is added
     * with addUrlParam while the map goes through addParams, so the provider type travels apart
     * from the form fields.
     */
    public Observable<HttpResult<String>> thirdCheckLogin(String type, Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/oauth/post/checkLogin")
                .addUrlParam("thirdType", type)
                .addParams(params)
                .execute();
    }

    /**
     * Forwards the caller's map unchanged to the platform authorize path; the method adds no keys
     * of its own and does not check the map's contents.
     */
    public Observable<HttpResult<String>> thirdPartLoginAuth(Map<String, String> formBody) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/platform/post/authorize")
                .addParams(formBody)
                .execute();
    }

    /**
     * userId becomes text with String.valueOf, so 1024 becomes "1024" and a negative id keeps its
     * minus sign; the two token strings are sent as given.
     */
    public Observable<HttpResult<String>> findUserInfo(int id, String accessToken, String sessionId) {

        return NetworkManager.getInstance()
                .post()
                .url("/hsz/user/post/findUserInfo")
                .addParam("userId", String.valueOf(id))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * shareType is the caller's string, added with addUrlParam on a get() request; no credentials
     * or other parameters are attached.
     */
    public Observable<HttpResult<String>> getShareInfo(String type) {
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/resource/get/share")
                .addUrlParam("shareType", type)
                .execute();
    }

    /**
     * Passes the caller's map as post fields to the web-link path without adding or checking any
     * keys.
     */
    public Observable<HttpResult<String>> getWebLink(Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/activity/getWebLink.html")
                .addParams(params)
                .execute();
    }

    /**
     * Reports device and build data for a version check. The override flag chooses the client as
     * in authCode, but the short path here uses 1000 ms per phase rather than 1300 ms.
     */
    public Observable<HttpResult<String>> checkVersion(String cpuInfo, String installType, String deviceId, String validNewClient, boolean override) {
        if (override) {
            // Besides the caller's values, clientType is fixed at android, and the model, OS
            // release, channel id and version name are read from Build and AppBuildConfig each
            // time the method runs.
            return NetworkManager.getInstance()
                    .post()
                    .url("/hsz/market/post/checkNewVersion")
                    .addParam("cpuMessage", cpuInfo)
                    .addParam("installType", installType)
                    .addParam("clientType", "android")
                    .addParam("imei", deviceId)
                    .addParam("systemName", Build.MODEL)
                    .addParam("systemVersion", Build.VERSION.RELEASE)
                    .addParam("clientSource", AppBuildConfig.CHANNEL_ID)
                    .addParam("clientVersion", AppBuildConfig.VERSION_NAME)
                    .addParam("validNewClient", validNewClient)
                    .execute();
        } else {
            // 1000 ms for each of connect, read and write, so the worst case across all three
            // phases is about 3 s before the request fails with a timeout.
            OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
            builder.connectTimeout(1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(1000, TimeUnit.MILLISECONDS);
            OkHttpClient defaultClient = builder.build();
            // The parameter list repeats the override branch key for key; a new field has to be
            // added to both branches, or the two paths will send different data.
            return NetworkManager.getInstance()
                    .post()
                    .client(defaultClient)
                    .url("/hsz/market/post/checkNewVersion")
                    .addParam("cpuMessage", cpuInfo)
                    .addParam("installType", installType)
                    .addParam("clientType", "android")
                    .addParam("imei", deviceId)
                    .addParam("systemName", Build.MODEL)
                    .addParam("systemVersion", Build.VERSION.RELEASE)
                    .addParam("clientSource", AppBuildConfig.CHANNEL_ID)
                    .addParam("clientVersion", AppBuildConfig.VERSION_NAME)
                    .addParam("validNewClient", validNewClient)
                    .execute();
        }
    }


    /**
     * Takes no arguments and adds no parameters to the get() request, so the reply depends only on
     * the path and whatever the shared client attaches.
     */
    public Observable<HttpResult<String>> verifyCodeStyle() {
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/oauth/get/verifyCodeStyle")
                .execute();
    }

    /**
     * No splitting or joining happens here: whatever string the caller gives is sent as a single
     * configCodes value.
     */
    public Observable<HttpResult<String>> getConfigCodes(String codes) {
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/config/get/selectByConfigCodes")
                .addUrlParam("configCodes", codes)
                .execute();
    }

    /**
     * userId becomes text by string concatenation.
     */
    public Observable<HttpResult<String>> rbcWaitReceiveList(int userId, String accessToken, String sessionId, String remindType) {
        // remindType is sent unchanged next to the three credentials; the request goes to an hsz
        // path on the default host.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/information/post/rbcWaitReceiveList")
                .addParam("remindType", remindType)
                .addParam("userId", "" + userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * The value may be a list joined by the caller.
     */
    public Observable<HttpResult<String>> closeRbcRecord(int userId, String accessToken, String sessionId, String recordIds) {
        // recordIds is forwarded as given; the method neither splits nor validates it, so an empty
        // string reaches addParam as it is.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/information/post/closeRbcRecord")
                .addParam("recordIds", recordIds)
                .addParam("userId", "" + userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * Carries only the three credentials; "" + userId turns 7 into "7", the same text
     * String.valueOf would give.
     */
    public Observable<HttpResult<String>> receiveRbc(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/assets/post/receiveRbc")
                .addParam("userId", "" + userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * Posts the refresh token together with the caller's client id and secret; userId is already a
     * string here, so it is sent without any conversion.
     */
    public Observable<HttpResult<String>> refreshToken(String refreshToken, String userId, String clientId, String clientSecret) {
        return NetworkManager.getInstance()
                .post()
                .url("/oauth/authorize/refreshToken")
                .addParam("refreshToken", refreshToken)
                .addParam("userId", userId)
                .addParam("clientId", clientId)
                .addParam("clientSecret", clientSecret)
                .execute();
    }

    /**
     * A get() request on an hsz path that sends refreshToken, userId and sessionId with
     * addUrlParam and, unlike refreshToken, no client id or secret.
     */
    public Observable<HttpResult<String>> authRefreshToken(String refreshToken, String userId, String sessionId) {
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/oauth/get/refreshToken")
                .addUrlParam("refreshToken", refreshToken)
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .execute();
    }

    /**
     * The padCode argument is sent under the key userPadId, the same key cancelShareToken uses for
     * its own userPadId argument.
     */
    public Observable<HttpResult<String>> getShareToken(int userId, String accessToken, String sessionId, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/share/getToken.html")
                .addParam("userId", "" + userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("userPadId", padCode)
                .execute();

    }

    /**
     * Mirrors getShareToken with the same credential keys and userPadId, posted to the cancel path
     * instead.
     */
    public Observable<HttpResult<String>> cancelShareToken(int userId, String accessToken, String sessionId, String userPadId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/share/cancelToken.html")
                .addParam("userId", "" + userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("userPadId", userPadId)
                .execute();
    }

    /**
     * Both paging values are passed as strings just as the caller gives them.
     */
    public Observable<HttpResult<String>> getRbcRecord(String sessionId,
                                              String userId,
                                              String pageNow,
                                              String pageSize) {
        // pageNow goes out under the key pageNum, while pageSize keeps its own name.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/rbcRecord/getRbcRecord.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("pageNum", pageNow)
                .addParam("pageSize", pageSize)
                .execute();
    }

    public Observable<HttpResult<String>> getSMSCaptchaWhileResetPwd(String mobile, String veryCode, String challenge, String seccode,
                                                            String validate, int verifyCodeStyle) {
        // Same field set as getRegisterSMS, posted to the reset path; here the argument already
        // named veryCode fills the veryCode key.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/sms/sendByResetImgRs.html")
                .addParam("mobile", mobile)
                .addParam("veryCode", veryCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }


    /**
     * pmobileCode is sent as mobileCode and ppwdRepeat as pwdRepeat; unlike register, no device id
     * is included.
     */
    public Observable<HttpResult<String>> resetPassword(String pmobile, String pmobileCode, String ppwd, String ppwdRepeat) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/user/resetPasswordRs.html")
                .addParam("mobile", pmobile)
                .addParam("mobileCode", pmobileCode)
                .addParam("pwd", ppwd)
                .addParam("pwdRepeat", ppwdRepeat)
                .execute();
    }


    //上传头像
    public Observable<HttpResult<String>> upLoadPhoto(String sessionId, int userId, File retFile) {
        // The upload task carries the file's absolute path and the form tag imageFile; retFile
        // must not be null, because getAbsolutePath() is called on it before any request is built.
        UploadTask uploadTask = new UploadTask.UploadTaskBuilder()
                .setUploadUrl("/fingerauth/user/updateUserDate.html")
                .addFile(retFile.getAbsolutePath())
                .setTag("imageFile")
                .build();
        // The same path is set on the task and on the upload() builder; sessionId and userId are
        // added as ordinary parameters next to the upload task.
        return NetworkManager.getInstance()
                .upload()
                .url("/fingerauth/user/updateUserDate.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addUploadTask(uploadTask)
                .execute();
    }

    /**
     * nickname is sent unchanged under nickName; no trimming or length check happens in this
     * method.
     */
    public Observable<HttpResult<String>> updateNick(String sessionId, int userId, String nickname) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/updateNickName.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("nickName", nickname)
                .execute();
    }

    /**
     * name goes under padName and padCode under padCode; both are strings, so only userId is
     * converted.
     */
    public Observable<HttpResult<String>> updatePadName(String sessionId, int userId, String name, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/pad/upPadName.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padName", name)
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * All other profile fields are sent just as the caller gives them.
     */
    public Observable<HttpResult<String>> saveUserInfo(String sessionId, int userId, String sex, String birthday, String location,
                                              String countyId, String occupation, String qualifications) {
        // Only userId is converted to text; sex, birthday, location, countyId, occupation and
        // qualifications go under keys of the same names.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/saveUserData.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("sex", sex)
                .addParam("birthday", birthday)
                .addParam("location", location)
                .addParam("countyId", countyId)
                .addParam("occupation", occupation)
                .addParam("qualifications", qualifications)
                .execute();
    }

    /**
     * Posts just userId, as decimal text, and sessionId; no accessToken is sent on this path.
     */
    public Observable<HttpResult<String>> getUserData(int userId, String sessionId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/getUserData.html")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * Same two fields as getUserData, posted to the area path.
     */
    public Observable<HttpResult<String>> getArea(int userId, String sessionId) {

        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/getArea.html")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .execute();
    }


    /**
     * Uses the download() builder, so the Observable yields the raw ResponseBody rather than an
     * HttpResult; type is sent as decimal text, and the caller reading the image bytes is
     * responsible for closing the body.
     */
    public Observable<ResponseBody> dialogLoadImage(int type) {
        return NetworkManager.getInstance()
                .download()
                .addUrlParam("type", String.valueOf(type))
                .url("/hsz/resource/get/imageCode")
                .execute();
    }

    /**
     * The email goes under userEmail and the typed code under validCode, followed by the captcha
     * trio; verifyCodeStyle 2 becomes "2" through string concatenation.
     */
    public Observable<HttpResult<String>> checkValidCode(int userId, String sessionId, String email, String validCode, String challenge,
                                                String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/email/checkVaildCodeRs.html")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .addParam("userEmail", email)
                .addParam("validCode", validCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Three credential fields only, with userId converted by String.valueOf.
     */
    public Observable<HttpResult<String>> checkOfflineRemind(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/offlineNotice/checkOfflineRemind.html")
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * id is already a string and goes as userId; code is sent as mobileCode and psw as pwd, the
     * same keys register uses for its code and password.
     */
    public Observable<HttpResult<String>> bindPhone(String id, String sessionId, String phone, String code, String psw) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/platform/bindMobileRs.html")
                .addParam("userId", id)
                .addParam("sessionId", sessionId)
                .addParam("mobile", phone)
                .addParam("mobileCode", code)
                .addParam("pwd", psw)
                .execute();
    }

    public Observable<HttpResult<String>> getBindPhoneValidCode(String phone, String areaCode, String challenge, String seccode,
                                                       String validate, int verifyCodeStyle) {
        // As in getRegisterSMS, areaCode is sent under the key veryCode, here on the bind-phone
        // path.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/sms/sendByBindPhoneImgRs.html")
                .addParam("mobile", phone)
                .addParam("veryCode", areaCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * validCode is sent under the key code here, while checkValidCode and unBindEmail send theirs
     * under validCode.
     */
    public Observable<HttpResult<String>> bindEmail(int userId, String sessionId, String userEmail, String validCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/email/checkEmailValidCode.html")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .addParam("userEmail", userEmail)
                .addParam("code", validCode)
                .execute();
    }

    /**
     * Asks for an unbind code for the given email; no captcha fields are sent on this path.
     */
    public Observable<HttpResult<String>> getUnBindValidCode(String sessionId, int userId, String email) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/email/sendUnBundEmailVaildCode.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("userEmail", email)
                .execute();
    }

    /**
     * Sends the same kinds of values as checkValidCode, posted to an sms path, with sessionId
     * added first.
     */
    public Observable<HttpResult<String>> getSMSValidCode(String sessionId, int userId, String email, String validCode, String challenge,
                                                 String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/sms/sendUnBundEmailVaildCodeRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("userEmail", email)
                .addParam("validCode", validCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Sends only the credentials and the code under validCode; no email field is added.
     */
    public Observable<HttpResult<String>> unBindEmail(String sessionId, int userId, String validCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/email/unBundEmail.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("validCode", validCode)
                .execute();
    }

    /**
     * confPassw goes under conPassword; the three password strings are passed as given, and no
     * comparison between the new and confirm values is made here.
     */
    public Observable<HttpResult<String>> changePassword(String sessionId, int userId, String oldPassw, String newPassw, String confPassw) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerlogin/user/updatePassword.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("oldPassword", oldPassw)
                .addParam("newPassword", newPassw)
                .addParam("conPassword", confPassw)
                .execute();
    }

    /**
     * Credentials go with addParam while pageStart and pageSize go with addUrlParam; pageIndex 0
     * and pageNum 10 become "0" and "10".
     */
    public Observable<HttpResult<String>> getUserLevelGrowthRecord(String sessionId, int userId, int pageIndex, int pageNum) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/getUserGradeInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addUrlParam("pageStart", String.valueOf(pageIndex))
                .addUrlParam("pageSize", String.valueOf(pageNum))
                .execute();
    }

    /**
     * Posts only sessionId and userId to the next-grade info path.
     */
    public Observable<HttpResult<String>> getUserLevelInfo(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/getUserNextGradeInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * giftStatus is converted to decimal text, so 1 becomes "1"; no range check is applied to it.
     */
    public Observable<HttpResult<String>> getMyGiftBag(String sessionId, int userId, int giftStatus) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/gift/myGiftList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("giftStatus", String.valueOf(giftStatus))
                .execute();
    }

    /**
     * Posts only sessionId and userId; the gift reminder flag is set on the server by the path
     * alone.
     */
    public Observable<HttpResult<String>> setGiftTag(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/reminded/saveGiftReminded.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    //获取订单列表
    public Observable<HttpResult<String>> getOrderList(String sessionId, int userId, String accessToken) {
        // Sends accessToken alongside sessionId and userId, on a bf2 order path.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/order/bf2/getOrders.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    /**
     * Many wallet calls below follow the same mapping.
     */
    public Observable<HttpResult<String>> getWalletGoods(String sessionId, int userId) {
        // Only sessionId and userId are posted.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/goods/getWalletGoods.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * goodsid is sent as its decimal text.
     */
    public Observable<HttpResult<String>> getPayMode(String sessionId, int userId, String isPayWallet, int goodsid) {
        // isPayWallet is passed as the caller's string without conversion, unlike goodsid, which
        // is an int.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/order/getPayModesV2.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("isPayWallet", isPayWallet)
                .addParam("goodsId", String.valueOf(goodsid))
                .execute();
    }

    /**
     * Posts only sessionId and userId to the wallet record path.
     */
    public Observable<HttpResult<String>> getWalletRecordList(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/wallet/recordList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * The caller's map is posted unchanged to the wallet recharge path; the method adds no keys.
     */
    public Observable<HttpResult<String>> rechargeWallet(Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/wallet/recharge.html")
                .addParams(params)
                .execute();
    }

    /**
     * couponCode is sent as given, so when the caller has no coupon the value it passes, empty or
     * null, reaches addParam unchanged.
     */
    public Observable<HttpResult<String>> walletPay(String sessionId, int userId, String orderId, String couponCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/wallet/orderPay.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("orderId", orderId)
                .addParam("couponCode", couponCode)
                .execute();
    }

    /**
     * Same four fields as walletPay, posted to the flow payment path.
     */
    public Observable<HttpResult<String>> walletFlowPay(String sessionId, int userId, String orderId, String couponCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/flow/walletPay.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("orderId", orderId)
                .addParam("couponCode", couponCode)
                .execute();
    }

    /**
     * baseUrl(url) replaces the default host with the caller's for this one request, and the fixed
     * gateway path is resolved against it; the url string is not checked here.
     */
    public Observable<HttpResult<String>> pay(String url, Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .baseUrl(url)
                .url("/fingerpay/gateway.html")
                .addParams(params)
                .execute();
    }

    /**
     * Same pattern as pay: the caller's host plus a fixed flow gateway path, with the map posted
     * unchanged.
     */
    public Observable<HttpResult<String>> flowPay(String url, Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .baseUrl(url)
                .url("/fingerpay/flow/gateway.html")
                .addParams(params)
                .execute();
    }

    /**
     * Same pattern as pay with a different fixed gateway path on the caller's host.
     */
    public Observable<HttpResult<String>> whereasPay(String url, Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .baseUrl(url)
                .url("/fingerpaydl/gateway.html")
                .addParams(params)
                .execute();
    }

    /**
     * The type argument is sent under the key grantType.
     */
    public Observable<HttpResult<String>> getGrantInfoList(String sessionId, int userId, String type) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/getPadList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("grantType", type)
                .execute();
    }

    /**
     * Map posted unchanged to the discount package list path.
     */
    public Observable<HttpResult<String>> getMallDiscountPack(Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/shop/discountPackageList.html")
                .addParams(params)
                .execute();
    }

    /**
     * Map posted unchanged to the in-game package list path.
     */
    public Observable<HttpResult<String>> getMallInGamePack(Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/shop/gamePackageList.html")
                .addParams(params)
                .execute();
    }

    /**
     * Map posted unchanged to the purchased package list path.
     */
    public Observable<HttpResult<String>> getMallPurchasedPack(Map<String, String> params) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/shop/myPackageList.html")
                .addParams(params)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the notice message path.
     */
    public Observable<HttpResult<String>> getNoticeMsg(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/notice/getNoticeMsg.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Posts only sessionId and userId to the user notice page path.
     */
    public Observable<HttpResult<String>> getAnnouncementList(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/userNotice/getUserNoticePageRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Sends the three credentials to an hsz notice page path, with userId as decimal text.
     */
    public Observable<HttpResult<String>> getNoticeList(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/resource/post/findUserNoticePage")
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * Same three credentials as getNoticeList, posted to the path for the latest notice.
     */
    public Observable<HttpResult<String>> getNoticeLast(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/resource/post/findUserNoticeLast")
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * Sends the three credentials to the control code path.
     */
    public Observable<HttpResult<String>> getControlCodeList(int userId, String accessToken, String sessionId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/pad/getControlCode.html")
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    /**
     * clientType is fixed at "android".
     */
    public Observable<HttpResult<String>> getEventMessage(String sessionId, int userId, String accessToken) {
        // Posts to an hsz path on the default host, with userId converted by String.valueOf.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/resource/post/getInformationList")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("clientType", "android")
                .execute();
    }

    /**
     * Posts only sessionId and userId to the message list path.
     */
    public Observable<HttpResult<String>> getMessageList(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/message/getMessageListRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * The int type is sent under noticeId and the string noticeId under userNoticeId, so type 3
     * with noticeId "88" produces noticeId=3 and userNoticeId=88.
     */
    public Observable<HttpResult<String>> updateAnnouncementData(String sessionId, int userId, int type, String noticeId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/notice/updateUserNotice.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("noticeId", String.valueOf(type))
                .addParam("userNoticeId", noticeId)
                .execute();
    }

    /**
     * postString() sends noticeId as the raw request body instead of a form field, which is why
     * sessionId and userId go with addUrlParam; the Accept header asks for JSON in reply.
     */
    public Observable<HttpResult<String>> updateMessageData(String sessionId, int userId, String noticeId) {
        return NetworkManager.getInstance()
                .postString()
                .url("/fingerauth/notice/updateNoticeMsg.html")
                .addHeader("Accept", "application/json")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", String.valueOf(userId))
                .body(noticeId)
                .execute();
    }

    /**
     * infoId is sent under the key informationIds, so a caller may pass several ids already joined
     * in one string.
     */
    public Observable<HttpResult<String>> updateEventMessageState(String sessionId, int userId, String infoId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/information/setUpInformation.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("informationIds", infoId)
                .execute();
    }

    /**
     * The day argument goes under grantDays, and granteeAccount names the account receiving the
     * grant.
     */
    public Observable<HttpResult<String>> confirmAccountAuthorization(String sessionId, int userId, String padCode,
                                                             String granteeAccount, String grantOperate, String day) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/grantPad2Account.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("granteeAccount", granteeAccount)
                .addParam("grantOperate", grantOperate)
                .addParam("grantDays", day)
                .execute();
    }

    /**
     * Posts the credentials and padCode to the pad grant info path.
     */
    public Observable<HttpResult<String>> getAuthorizationInfo(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/getPadGrantInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * Same fields as confirmAccountAuthorization minus granteeAccount, posted to the grant-code
     * path.
     */
    public Observable<HttpResult<String>> confirmCodeAuthorization(String sessionId, int userId, String padCode,
                                                          String grantOperate, String day) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/generateGrantCode.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("grantOperate", grantOperate)
                .addParam("grantDays", day)
                .execute();
    }

    /**
     * The map's entries go out with addUrlParams on a get() request, not as post fields.
     */
    public Observable<HttpResult<String>> getTaskList(Map<String, String> map) {
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/activity/get/taskList")
                .addUrlParams(map)
                .execute();
    }

    /**
     * Unlike getTaskList, this call posts the map with addParams to an hsz path.
     */
    public Observable<HttpResult<String>> findTaskList(Map<String, String> query) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/activity/post/findTaskList")
                .addParams(query)
                .execute();
    }

    /**
     * userTaskId is sent under the key taskId, while reveiveTaskAward sends its own userTaskId
     * under userTaskId.
     */
    public Observable<HttpResult<String>> receiveTask(String sessionId, int userId, String userTaskId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/tktask/receiveTask.html")
                .addParam("sessionId", sessionId)
                .addParam("taskId", userTaskId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * userTaskId keeps its own key here, on the award path.
     */
    public Observable<HttpResult<String>> reveiveTaskAward(String sessionId, int userId, String userTaskId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/tktask/receiveAward.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("userTaskId", userTaskId)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the ranking list path.
     */
    public Observable<HttpResult<String>> getRedBeanRankList(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/ranking/getRankingList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Same two fields as getRedBeanRankList, posted to the last-week ranking path.
     */
    public Observable<HttpResult<String>> getLastWeekRankList(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/ranking/getLastWeekRankingList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * The map is posted unchanged to the sub-task list path.
     */
    public Observable<HttpResult<String>> getSubTask(Map<String, String> map) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/tktask/getSubTaskList.html")
                .addParams(map)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the unread information path.
     */
    public Observable<HttpResult<String>> getEventMessageReadOrNot(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/information/getNoReadInformation.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Posts only sessionId and userId to the message path.
     */
    public Observable<HttpResult<String>> getMessage(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/message/getMessage.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Posts the credentials and padCode to the grant cancel path.
     */
    public Observable<HttpResult<String>> cancelGrant(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/cancelPadGrant.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * The captcha trio and the style are included as well.
     */
    public Observable<HttpResult<String>> checkActivationCodegetPad(String sessionId, int userId, String ticketNumber, String validCode,
                                                           String challenge, String seccode, String validate, int verifyCodeStyle) {
        // ticketNumber goes under the key code, and verifyCodeStyle is added through string
        // concatenation.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/activation/checkActivationCodeRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("code", ticketNumber)
                .addParam("validCode", validCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Renewal by activation code.
     */
    public Observable<HttpResult<String>> checkActivationCodeContinuePad(String sessionId, int userId, String ticketNumber, String verifyCode,
                                                                String padCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        // ticketNumber goes under code, verifyCode under validCode, and padCode names the device
        // for the renewal.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/activation/activationCodeRenewRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("code", ticketNumber)
                .addParam("validCode", verifyCode)
                .addParam("padCode", padCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * ticketNumber is sent under the key activationCode.
     */
    public Observable<HttpResult<String>> getActivationVoiceSms(String sessionId, int userId, String ticketNumber) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/activation/sendVoiceSms.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("activationCode", ticketNumber)
                .execute();
    }

    /**
     * ticketNumber goes under activationCode and verifyCode under voiceCode, pairing this call
     * with the voice code that getActivationVoiceSms asks for.
     */
    public Observable<HttpResult<String>> applyActivationPad(String sessionId, int userId, String ticketNumber, String verifyCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/activation/activationActivationCode.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("activationCode", ticketNumber)
                .addParam("voiceCode", verifyCode)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the activation needValidateCode path.
     */
    public Observable<HttpResult<String>> isActivitionNeedValidCode(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/activation/needValidateCode.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Same two fields as isActivitionNeedValidCode, posted to the grant needValidCode path.
     */
    public Observable<HttpResult<String>> isGrantNeedValidCode(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/needValidCode.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * code is sent under the key grantCode, followed by validCode and the captcha trio.
     */
    public Observable<HttpResult<String>> getPadByGrantCode(String sessionId, int userId, String code, String validCode, String challenge,
                                                   String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/grant/bindPadByGrantCodeRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("grantCode", code)
                .addParam("validCode", validCode)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * goodsId is sent under the key id and price as the caller's text, with no conversion or
     * check.
     */
    public Observable<HttpResult<String>> purchaseMallPackage(String sessionId, int userId, String goodsId, String price) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/shop/buyPackageList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("id", goodsId)
                .addParam("price", price)
                .execute();
    }

    /**
     * The map, whatever its contents, is posted unchanged to the package detail path.
     */
    public Observable<HttpResult<String>> getMallPackDetail(Map<String, String> packageType) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/shop/detailPackageList.html")
                .addParams(packageType)
                .execute();
    }

    /**
     * grade is passed as a string next to validCode and the captcha trio.
     */
    public Observable<HttpResult<String>> sendSMSBindPad(String sessionId, int userId, String validCode, String grade,
                                                String challenge, String seccode, String validate, int verifyCodeStyle) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/bindPadSms/checkValidataRs.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("validCode", validCode)
                .addParam("grade", grade)
                .addParam("challenge", challenge)
                .addParam("seccode", seccode)
                .addParam("validate", validate)
                .addParam("verifyCodeStyle", verifyCodeStyle + "")
                .execute();
    }

    /**
     * Posts code and grade as given to the bindPad path.
     */
    public Observable<HttpResult<String>> allocateExperiencelDevice(String sessionId, int userId, String code, String grade) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/bindPad.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("code", code)
                .addParam("grade", grade)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the checkPad path.
     */
    public Observable<HttpResult<String>> checkAvailableNormalPad(String sessionId, int userId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/user/checkPad.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * marketType is sent as the caller's string.
     */
    public Observable<HttpResult<String>> getGameList(String sessionId, int userId, String marketType) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/game/getGameAppList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("marketType", marketType)
                .execute();
    }

    /**
     * grade is sent as the caller's string next to the credentials.
     */
    public Observable<HttpResult<String>> checkTestGamePad(String sessionId, int userId, String grade) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/user/checkGamePad.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("grade", grade)
                .execute();
    }

    /**
     * Posts the credentials and padCode to the activity path.
     */
    public Observable<HttpResult<String>> getEventInfo(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/activity/getActivity.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * The map is posted unchanged to the goods type info path.
     */
    public Observable<HttpResult<String>> getGoodsTypeInfo(Map<String, String> map) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/goodsInfo/getGoodsTypeInfosNew.html")
                .addParams(map)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the bank info path.
     */
    public Observable<HttpResult<String>> getBankInfo(String sessionId, int userId) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/user/getBankInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * isAutoChecked is sent as "true" or "false".
     */
    public Observable<HttpResult<String>> submitBuyNewDevice(String sessionId, int userId, String goodsId, String bankCard,
                                                    String bankName, String bankUsername, String contactPhone,
                                                    String securePwd, boolean isAutoChecked, String autoRenew) {
        // The card, bank, contact and securePwd strings are sent unchanged; autoRenew is a
        // separate caller string sent alongside isAutoChecked.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/buy.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("goodsId", goodsId)
                .addParam("bankCard", bankCard)
                .addParam("bankName", bankName)
                .addParam("bankUsername", bankUsername)
                .addParam("contactPhone", contactPhone)
                .addParam("securePwd", securePwd)
                .addParam("isAutoChecked", String.valueOf(isAutoChecked))
                .addParam("autoRenew", autoRenew)
                .execute();
    }

    /**
     * Pays through the fixed gateway host. spdSdk is fixed at "1".
     */
    public Observable<HttpResult<String>> payBy(String orderId, String os, String payModeCode) {
        // os and payModeCode are passed as given; the host comes from BriviTorURL.URL_GATEWAY_HOST
        // rather than the default base URL.
        return NetworkManager.getInstance().post()
                .baseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .url("/fingerpay/gateway.html")
                .addParam("orderId", orderId)
                .addParam("os", os)
                .addParam("spdSdk", "1")
                .addParam("payModeCode", payModeCode)
                .execute();
    }

    /**
     * The map's entries are sent with addUrlParams on a get() request.
     */
    public Observable<HttpResult<String>> getPadRbcStandard(Map<String, String> map) {
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/pad/get/padRbcStandard")
                .addUrlParams(map)
                .execute();
    }

    /**
     * days is sent as the caller's string together with padCode.
     */
    public Observable<HttpResult<String>> exchangeDevice(String sessionId, int userId, String padCode, String days) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/pad/exChangeRbc.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("days", days)
                .execute();
    }

    /**
     * The map is posted unchanged to the VIP goods page path.
     */
    public Observable<HttpResult<String>> getTariffPackages(Map<String, String> map) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/goods/getVipGoodsNewPage.html")
                .addParams(map)
                .execute();
    }

    /**
     * Posts padCode and goodsId as given to the device recharge order path.
     */
    public Observable<HttpResult<String>> submitRechargeDevice(String sessionId, int userId, String padCode, String goodsId) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/order/recharge.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("goodsId", goodsId)
                .execute();
    }

    /**
     * Posts the credentials and padCode to the refund process path; getSvipRefundInfo and
     * applySvipRefund send the same fields to their own paths.
     */
    public Observable<HttpResult<String>> getSvipRefundState(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/refund/svipRefundProcess.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * Same fields as getSvipRefundState, posted to the refund confirm path.
     */
    public Observable<HttpResult<String>> getSvipRefundInfo(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/refund/svipRefundConfirm.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * Same fields again, posted to the path that applies for the refund.
     */
    public Observable<HttpResult<String>> applySvipRefund(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/refund/svipRefund.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }


    /**
     * The map is posted unchanged to the auto-renew refund confirm path.
     */
    public Observable<HttpResult<String>> autoRenew(Map<String, String> map) {
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/refund/svipRefundConfirmAutoRenew.html")
                .addParams(map)
                .execute();
    }

    /**
     * The map is posted unchanged to an hsz task award path.
     */
    public Observable<HttpResult<String>> toCompleteTask(Map<String, String> map) {
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/activity/post/finishTaskAward")
                .addParams(map)
                .execute();
    }

    //上报控制失败信息
    public Observable<HttpResult<String>> gatherControlFail(String fact, String errorInfo, long timeStamp) {
        // fact is used as the base URL, so the report goes to the host the caller names; a long
        // such as 12345 becomes "12345".
        return NetworkManager.getInstance().post().baseUrl(fact)
                .url("/gatherControlFail.json")
                .addParam("errorInfo", errorInfo)
                .addParam("timestamp", String.valueOf(timeStamp))
                .execute();
    }

    //上报请求失败信息
    public Observable<HttpResult<String>> gatherRequestFail(String fact, String errorInfo, long timeStamp) {
        // Same shape as gatherControlFail with its own fixed path on the caller's host.
        return NetworkManager.getInstance().post().baseUrl(fact)
                .url("/gatherRequestFail.json")
                .addParam("errorInfo", errorInfo)
                .addParam("timestamp", String.valueOf(timeStamp))
                .execute();
    }

    //用户等级提升检测
    public Observable<HttpResult<String>> checkGradeRemind(Map<String, String> map) {
        // The map is posted unchanged to the grade remind path.
        return NetworkManager.getInstance().post()
                .url("/hsz/user/post/checkGradeRemind")
                .addParams(map)
                .execute();
    }

    //获取广告图片
    public Observable<HttpResult<String>> getAdvertisingImages(String moduleCode, int userId,
                                                      String accessToken, String sessionId) {
        // A fresh 1300 ms client per call, built the same way as in authCode.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();
        // A get() request with the four values sent through addUrlParam; getPostAd sends the same
        // four values as post fields.
        return NetworkManager.getInstance().get()
                .client(defaultClient)
                .url("/hsz/resource/get/ad")
                .addUrlParam("moduleCode", moduleCode)
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .addUrlParam("sessionId", sessionId)
                .execute();

    }


    //获取服务器时间
    public Observable<HttpResult<String>> getSystemTimes() {
        // No parameters are added; the request carries only the path.
        return NetworkManager.getInstance().get()
                .url("/hsz/resource/get/systemTime")
                .execute();
    }


    //获取广告信息
    public Observable<HttpResult<String>> getPostAd(String moduleCode, int userId,
                                           String accessToken, String sessionId) {
        // Same 1300 ms client as getAdvertisingImages, built again for this call.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();
        // Posts moduleCode and the credentials with addParam on the short-timeout client.
        return NetworkManager.getInstance().post()
                .client(defaultClient)
                .url("/hsz/resource/post/ad")
                .addParam("moduleCode", moduleCode)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();

    }

    //升级GVIP缺货检查
    public Observable<HttpResult<String>> getUpgradeGvipLack(Map<String, String> map) {
        // The map is posted unchanged to the upgrade stock check path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/toUpgradeGvip.html")
                .addParams(map)
                .execute();
    }

    //升级GVIP购买
    public Observable<HttpResult<String>> upgradeGvipBuy(Map<String, String> map) {
        // The map is posted unchanged to the upgrade purchase path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/upgradeGvipBuy.html")
                .addParams(map)
                .execute();
    }


    /**
     * The map is posted unchanged to an hsz sign-in task path.
     */
    public Observable<HttpResult<String>> findSigninTask(Map<String, String> map) {
        return NetworkManager.getInstance().post()
                .url("/hsz/activity/post/findSigninTask")
                .addParams(map)
                .execute();
    }


    /**
     * A get() request with no parameters.
     */
    public Observable<HttpResult<String>> getSigninTask() {
        return NetworkManager.getInstance().get()
                .url("/hsz/activity/get/signinTask")
                .execute();
    }


    /**
     * The map is posted unchanged to the share success path.
     */
    public Observable<HttpResult<String>> shareSuccess(Map<String, String> map) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/pad/shareSuccess.html")
                .addParams(map)
                .execute();
    }

    /**
     * Posts only sessionId and userId to the offline remind status path.
     */
    public Observable<HttpResult<String>> getOfflineRemindStatus(String sessionId, int userId) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/offlineNotice/getOfflineRemindStatus.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * Same two fields as getOfflineRemindStatus, posted to the user status update path.
     */
    public Observable<HttpResult<String>> updateUserOfflineRemindStatus(String sessionId, int userId) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/offlineNotice/updateUserOfflineRemindStatus.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    /**
     * userPadId is an int and is sent as decimal text, for example 15 becomes "15".
     */
    public Observable<HttpResult<String>> updatePadOfflineRemindStatus(String sessionId, int userId, int userPadId) {
        return NetworkManager.getInstance().post()
                .url("/fingerauth/offlineNotice/updatePadOfflineRemindStatus.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("userPadId", String.valueOf(userPadId))
                .execute();
    }


    /**
     * functionType and padCode are sent as given next to the credentials.
     */
    public Observable<HttpResult<String>> getEnableStatus(String sessionId, int userId, String padCode, String functionType) {
        return NetworkManager.getInstance().post()
                .url("/fingerlogin/pad/getEnableStatus.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("functionType", functionType)
                .execute();
    }

    /**
     * Posts to a fingercommand path rather than the fingerauth paths used by most pad calls here.
     */
    public Observable<HttpResult<String>> resetDevice(String sessionId, int userId, String padCode) {
        return NetworkManager.getInstance().post()
                .url("/fingercommand/command/resetPad.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    //重启设备
    public Observable<HttpResult<String>> rebootDevice(String sessionId, int userId,
                                              String padCode, int restartType, int depthInfoId) {
        // restartType and depthInfoId are ints sent as decimal text, so 1 and 0 become "1" and
        // "0".
        return NetworkManager.getInstance().post()
                .url("/fingercommand/command/reboot.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("restartType", String.valueOf(restartType))
                .addParam("depthInfoId", String.valueOf(depthInfoId))
                .execute();
    }

    /**
     * padId is an int converted by String.valueOf, and accessToken is sent as well.
     */
    public Observable<HttpResult<String>> checkDepthRestart(String sessionId, int userId, int padId, String accessToken) {
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/checkDepthRestart")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padId", String.valueOf(padId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //查询云手机详情
    public Observable<HttpResult<String>> getPadDetail(String sessionId, int userId, String padCode, String clickHome) {
        // clickHome is passed as the caller's string.
        return NetworkManager.getInstance().post()
                .url("/fingerlogin/pad/getPadDetail.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("clickHome", clickHome)
                .execute();
    }


    //游戏
    //热门加速
    public Observable<HttpResult<String>> getHotSelect(String clientid, String appid) {
        // Targets a fixed game-center base URL instead of the default host; the relative path has
        // no leading slash, unlike the paths used with the default host, and clientid and appid go
        // with addUrlParam.
        return NetworkManager.getInstance().post().baseUrl("http://game-center.example/")
                .url("api/public/v1/game/list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .execute();
    }

    //获取分类游戏列表
    public Observable<HttpResult<String>> getCategoryGameList(String clientid, String appid, int type) {
        // type is sent as its decimal text.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/game/list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .addUrlParam("type", String.valueOf(type))
                .execute();
    }

    //游戏推荐
    public Observable<HttpResult<String>> getRecommend(String clientid, String appid, String rand) {
        // Same host and game list path as getHotSelect; only the added rand parameter sets this
        // call apart.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/game/list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .addUrlParam("rand", rand)
                .execute();
    }

    //游戏排行
    public Observable<HttpResult<String>> getRank(String clientid, String appid, String hot) {
        // Same host and path again, told apart by the hot parameter.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/game/list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .addUrlParam("hot", hot)
                .execute();
    }

    //获取分类
    public Observable<HttpResult<String>> getCategory(String clientid, String appid) {
        // Same fixed host, on the type list path.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/game/type_list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .execute();
    }

    //轮播列表
    public Observable<HttpResult<String>> getSlideList(String clientid, String appid) {
        // Same fixed host, on the slide list path.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/slide/list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .execute();
    }

    //游戏详情
    public Observable<HttpResult<String>> getGameDetail(String clientid, String appid, String gameId) {
        // gameId is sent under the lower-case key gameid.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/game/detail")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .addUrlParam("gameid", gameId)
                .execute();
    }

    //搜索游戏
    public Observable<HttpResult<String>> getSearchGame(String clientid, String appid, String q, String catalog) {
        // q is the search text.
        return NetworkManager.getInstance()
                .post()
                .baseUrl("http://game-center.example/")
                .url("api/public/v1/search/list")
                .addUrlParam("clientid", clientid)
                .addUrlParam("appid", appid)
                .addUrlParam("q", q)
                .addUrlParam("catalog", catalog)
                .execute();
    }

    //获取可更新的apk列表
    public Observable<HttpResult<String>> getUpdatableApks(Map<String, String> map) {
        // The map is posted unchanged to the apk version list path.
        return NetworkManager.getInstance()
                .post()
                .url("/fingerauth/app/getApkVersionList.html")
                .addParams(map)
                .execute();
    }

    //获取应用更新详情
    public Observable<HttpResult<String>> getUpdateApkDetail(String sessionId, int userId, String ids) {
        // ids is sent as one string, so a caller passing several ids joins them first.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/app/updateAppDetails.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("ids", ids)
                .execute();
    }

    //获取脚本上传管理列表
    public Observable<HttpResult<String>> scriptStateList(String url, String sessionId, int userId, String padCode, String pageSize) {
        // The path comes from the caller through url(url), so the endpoint is chosen outside this
        // class; only the field names are fixed here.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("pageSize", pageSize)
                .execute();
    }


    // 更新已读
    public Observable<HttpResult<String>> updateReadState(String url, String sessionId, int userId, String ids) {
        // ids is sent under uploadIds; deleteUploadRecord sends exactly the same fields, so the
        // caller's url alone separates the two actions.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("uploadIds", ids)
                .execute();
    }

    // 删除上传记录
    public Observable<HttpResult<String>> deleteUploadRecord(String url, String sessionId, int userId, String ids) {
        // Same fields as updateReadState; the caller's url picks the action.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("uploadIds", ids)
                .execute();
    }

    // 获取喜欢列表
    public Observable<HttpResult<String>> getLikeList(String url, String sessionId, int userId) {
        // Only the credentials are posted to the caller's url.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    // 获取上传状态
    public Observable<HttpResult<String>> getUploadStatus(String url, String sessionId, int userId, String uploadId) {
        // uploadId is sent as a single id to the caller's url.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("uploadId", uploadId)
                .execute();
    }

    //脚本未读数量
    public Observable<HttpResult<String>> uploadScriptCount(String url, String sessionId, int userId, String padCode) {
        // Same fields as cancleUpLoad; the caller's url decides which one runs.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    // 取消上传
    public Observable<HttpResult<String>> cancleUpLoad(String url, String sessionId, int userId, String padCode) {
        // Same fields as uploadScriptCount, posted to the caller's url.
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .execute();
    }

    /**
     * Sends the file's name, md5 and sha values plus autoInstall and packageName as strings; no
     * file content is attached in this call.
     */
    public Observable<HttpResult<String>> speedUpload(String url, String sessionId, int userId, String padCode, String fileName,
                                             String md5, String sha, String autoInstall, String packageName) {
        return NetworkManager.getInstance().post()
                .url(url)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCode", padCode)
                .addParam("fileName", fileName)
                .addParam("md5", md5)
                .addParam("sha", sha)
                .addParam("autoInstall", autoInstall)
                .addParam("packageName", packageName)
                .execute();
    }


    //获取订单详情
    public Observable<HttpResult<String>> getOrderDetail(String sessionId, int userId, String orderId) {
        // Posts the credentials and orderId to the order detail path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/getOrderDetail.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("orderId", orderId)
                .execute();
    }

    //获取流量设备订单详情
    public Observable<HttpResult<String>> getOrderFlowDetail(String sessionId, int userId, String orderId) {
        // Same fields as getOrderDetail, posted to the flow order detail path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/flow/getOrderDetail.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("orderId", orderId)
                .execute();
    }

    //获取优惠券列表
    public Observable<HttpResult<String>> getCoupoonList(String sessionId, int userId, String goodsId, String couponStatus) {
        // Posts goodsId and couponStatus as given; getCouponList reaches a bf2 path with a get()
        // request instead.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/coupon/getCouponList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("goodsId", goodsId)
                .addParam("couponStatus", couponStatus)
                .execute();
    }

    // 计算金额
    public Observable<HttpResult<String>> computeOrderPrice(String sessionId, int userId, String orderId, String couponCode) {
        // couponCode is sent as given, so the price can be worked out with or without a coupon.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/computeOrderPrice.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("orderId", orderId)
                .addParam("couponCode", couponCode)
                .execute();
    }

    //记录弹框关闭
    public Observable<HttpResult<String>> closePromptDialog(Map<String, String> map) {
        // The map is posted unchanged to the dialog log path.
        return NetworkManager.getInstance().post()
                .url("/fingerlogin/pad/saveUserPadDialogLog.html")
                .addParams(map)
                .execute();
    }


    //获取设备列表
    public Observable<HttpResult<String>> getDeviceList(String sessionId, int userId,
                                               int pageNum, int pageSize, String accessToken, int groupId, int padProperty) {
        // supportNewBuyProperty is fixed at "true".
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/allPadList")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("pageNo", String.valueOf(pageNum))
                .addParam("pageSize", String.valueOf(pageSize))
                .addParam("groupId", String.valueOf(groupId))
                .addParam("padProperty", String.valueOf(padProperty))
                .addParam("supportNewBuyProperty", "true")
                .execute();

    }

    //获取iOS购买入口配置
    public Observable<HttpResult<String>> iosPurchaseEntryConfig(String sessionId, int userId, String accessToken) {
        // Posts the credentials to the gateway host rather than the default host.
        return NetworkManager.getInstance().post()
                .url("/hsz/pay/post/iosSupportBuy")
                .baseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //绑定体验设备
    public Observable<HttpResult<String>> bindExperienceDevice(int userId, String sessionId, String accessToken) {
        // Same 1300 ms client as authCode; bindExperienceDeviceManual sends the same request on
        // the shared client.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();
        // The bindTastePad path and fields match bindExperienceDeviceManual; only the client
        // differs.
        return NetworkManager.getInstance().post()
                .client(defaultClient)
                .url("/hsz/pad/post/bindTastePad")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //绑定体验设备（手动）
    public Observable<HttpResult<String>> bindExperienceDeviceManual(int userId, String sessionId, String accessToken) {
        // Same request as bindExperienceDevice without client(...), so it waits as long as the
        // shared client's timeouts allow.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/bindTastePad")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //获取截图
    public Observable<HttpResult<String>> getScreenshot(String accessToken, String sessionId, int userId,
                                               String padCodes, int ratate, int quality) {

        // The logged text is assembled separately from the request below, so it does not decide
        // the address the request uses.
        Rlog.d("screenshot", "getScreenshot: " + BriviTorURL.URL_SCREEN_HOST + "//hsz/pad/post/app/screenshot");
        // URL_SCREEN_HOST replaces the default host; ratate is sent under rotate, and quality as
        // decimal text, so 90 and 50 become "90" and "50".
        return NetworkManager.getInstance().post()
                .baseUrl(BriviTorURL.URL_SCREEN_HOST)
                .url("/hsz/pad/post/app/screenshot")
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padCodes", padCodes)
                .addParam("rotate", String.valueOf(ratate))
                .addParam("quality", String.valueOf(quality))
                .execute();
    }

    //查询钱包充值订单状态
    public Observable<HttpResult<String>> getWalletChargeOrderState(Map<String, String> map) {
        // The map is posted unchanged to the order status path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/getOrderStatus.html")
                .addParams(map)
                .execute();
    }

    //控制权限发现页面
    public Observable<HttpResult<String>> controlDiscover(int userId, String accessToken, String sessionId) {
        // Another per-call 1300 ms client, used for a get() request with the credentials sent
        // through addUrlParam.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();
        return NetworkManager.getInstance().get()
                .client(defaultClient)
                .url("/hsz/market/get/discover")
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .addUrlParam("sessionId", sessionId)
                .execute();
    }

    //查询提醒标签
    public Observable<HttpResult<String>> getReminded(int userId, String sessionId, String accessToken) {
        // Posts the three credentials to an hsz reminded path.
        return NetworkManager.getInstance().post()
                .url("/hsz/resource/post/reminded")
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }

    //关闭任务页面标签
    public Observable<HttpResult<String>> setTaskTag(String sessionId, int userId) {
        // Posts only sessionId and userId to the task reminder path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/reminded/saveTaskReminded.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    //查询是否有公告消息标签
    public Observable<HttpResult<String>> getMessageReadOrNot(Map<String, String> map) {
        // The map is posted unchanged to the all-read check path.
        return NetworkManager.getInstance().post()
                .url("/hsz/resource/post/checkAllIsRead")
                .addParams(map)
                .execute();
    }

    //记录广告图片关闭
    public Observable<HttpResult<String>> closePicture(Map<String, String> map) {
        // The map is posted unchanged to the picture log path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/ad/savePictureLog.html")
                .addParams(map)
                .execute();
    }

    //记录下载行为
    public Observable<HttpResult<String>> logDownloadApk(String sessionId, int userId, String id) {
        // id is sent as given for the download log.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/app/apkLogDownload.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("id", id)
                .execute();
    }

    //检测热更新
    public Observable<HttpResult<String>> checkHotFix(String productVersion, String channelCode) {
        // productVersion and channelCode go under snake_case keys, product_version and
        // channel_code, unlike most keys in this class.
        return NetworkManager.getInstance().post()
                .url("/hotfixpatch/patch/getRecentPatch")
                .addParam("product_version", productVersion)
                .addParam("channel_code", channelCode)
                .execute();
    }

    //记录热更新上报
    public Observable<HttpResult<String>> addPatchUpgradeLog(Map<String, String> body) {
        // The map is posted unchanged to the patch upgrade log path.
        return NetworkManager.getInstance().post()
                .url("/hotfixpatch/patch/addPatchUpgradeLogV2")
                .addParams(body)
                .execute();
    }

    //日志上报
    public Observable<HttpResult<String>> gatherCollect(String fact, String body) {
        // The statistics host gets a trailing slash appended before the fixed collector path is
        // set; fact and body are sent as plain fields.
        return NetworkManager.getInstance().post()
                .baseUrl(BriviTorURL.URL_STATISTICS_HOST + "/")
                .url("/bd-collector/deme/collect.html")
                .addParam("fact", fact)
                .addParam("body", body)
                .execute();
    }

    //设备续费
    public Observable<HttpResult<String>> renewalPad(Map<String, String> map) {
        // The map is posted unchanged to the renewal path.
        return NetworkManager.getInstance().post()
                .url("/fingerlogin/pad/renewalPad.html")
                .addParams(map)
                .execute();
    }

    //设备到期邀请任务
    public Observable<HttpResult<String>> findPadExpireInviteTask(Map<String, String> map) {
        // The map is posted unchanged to an hsz invite task path.
        return NetworkManager.getInstance().post()
                .url("/hsz/sale/post/findPadExpireInviteTask")
                .addParams(map)
                .execute();
    }

    //登出
    public Observable<HttpResult<String>> tsyLogout(String cookies) {
        // cookies is sent as a single string field to the logout path.
        return NetworkManager.getInstance()
                .post()
                .url("/oauth/authorize/logout")
                .addParam("cookies", cookies)
                .execute();
    }

    //获取流量开关状态
    public Observable<HttpResult<String>> getFlowToggle(String sessionId, String userId) {
        // userId is already a string and is sent as given.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/flow/getOnOff.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .execute();
    }

    //获取用户运营商信息
    public Observable<HttpResult<String>> getPhoneInfo(String sessionId, String userId, String number) {
        // number is sent under the key mobilePhone.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/flow/getPhoneInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("mobilePhone", number)
                .execute();
    }

    //获取流量列表数据
    public Observable<HttpResult<String>> getFlowPackage(String sessionId, String userId, String mobilePhone) {
        // userId is already a String, so String.valueOf returns it unchanged, while a null userId
        // becomes the text null instead of a null value.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/flow/getFlowPackage.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("mobilePhone", mobilePhone)
                .execute();
    }

    //购买流量包
    public Observable<HttpResult<String>> postFlowBuy(String sessionId, String userId, String mobilePhone, Integer goodsId) {
        // goodsId is unboxed through toString(), so a null value throws before the request is
        // built.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/flow/buy.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("mobilePhone", mobilePhone)
                .addParam("goodsId", goodsId.toString())
                .execute();
    }

    //流量订单列表数据
    public Observable<HttpResult<String>> getFlowOrderList(String sessionId, String userId) {
        // Both values are strings sent as given to the flow order list path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/flow/orderList.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .execute();
    }


    //获取云机信息
    public Observable<HttpResult<String>> getPadUpdateInfo(String sessionId, String userId, String userPadId, String accessToken) {
        // Unlike the other one-off clients, this one gives all three builder settings 10000 ms
        // each.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        // With 10000 ms per phase, a request that nearly runs out in connect, write and read can
        // take up to about 30 s before failing.
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();
        // userId passes through String.valueOf, so a null becomes the text null; userPadId is sent
        // as given.
        return NetworkManager.getInstance().post()
                .client(defaultClient)
                .url("/fingerauth/pad/getPadInfoByUserPadId.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("userPadId", userPadId)
                .execute();
    }

    //云机更新提醒
    public Observable<HttpResult<String>> findUpdateAppRemind(String sessionId, String userId, String accessToken, String padCode) {
        // Same String.valueOf behaviour for userId as in getPadUpdateInfo; padCode is sent as
        // given.
        return NetworkManager.getInstance().post()
                .url("/hsz/market/post/findUpdateAppRemind")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("padCode", padCode)
                .execute();
    }

    //云机更新提醒
    public Observable<HttpResult<String>> needUpdateApp(String sessionId, String userId, String accessToken, String padCode, String packageNames) {
        // packageNames is sent as one string, so several package names have to be joined by the
        // caller before the call.
        return NetworkManager.getInstance().post()
                .url("/hsz/market/post/needUpdateApp")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("padCode", padCode)
                .addParam("packageNames", packageNames)
                .execute();
    }

    //重置设备信息
    public Observable<HttpResult<String>> renewPadInfo(String sessionId, String userId, String padId, String isReboot, String imei, String androidId, String wifiMac,String serial, String phoneModel) {
        // The device identifiers (imei, androidId, wifiMac, serial, phoneModel) and isReboot are
        // strings sent as given.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/pad/renewPadInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("padId", padId)
                .addParam("isReboot", isReboot)
                .addParam("imei", imei)
                .addParam("androidId", androidId)
                .addParam("wifiMac", wifiMac)
                .addParam("serial", serial)
                .addParam("phoneModel", phoneModel)
                .execute();
    }

    //机型及Imei
    public Observable<HttpResult<String>> getDeviceInfo(String sessionId, String userId, String padCode) {
        // padCode is sent under the key padId.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/pad/getPhoneInfo.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("padId", padCode)
                .execute();

    }

    //获取配置信息
    public Observable<HttpResult<String>> getConfigInfo(String code, String sessionId, String userId) {
        // code and the two credentials are strings sent as given.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/config/getConfig.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("code", code)
                .execute();
    }

    //获取广告视频信息
    public Observable<HttpResult<String>> getAdVideoInfo(String userId, String sessionId, String accessToken, String videoAdType) {
        // videoAdType is passed as the caller's string.
        return NetworkManager.getInstance().post()
                .url("/hsz/resource/post/adVideoInfo")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("videoAdType", videoAdType)
                .execute();
    }

    //看广告获取奖励
    public Observable<HttpResult<String>> receiveVideoReward(String userId, String sessionId, String accessToken, String adPlatformId,
                                                    long timestamp) {
        // adPlatformId is placed in a map for signing and is not added as a separate field, so it
        // reaches the server only inside paramSecret.
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("adPlatformId", adPlatformId);
        // The secret is computed from timestamp and the map; the same timestamp is then sent as
        // secretTime, so both values come from the one argument.
        String secret = ReceiveVideoAwardEncryptHelper.encryptParam(timestamp, paramMap);
        // The credentials go as plain fields, with paramSecret and secretTime added last.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/resource/post/signVideoAward")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("paramSecret",secret)
                .addParam("secretTime",String.valueOf(timestamp))
                .execute();
    }

    /**
     * Signs adPlatformId and moduleCode with the timestamp.
     */
    public Observable<HttpResult<String>> receiveImageVideoAward(String userId, String sessionId, String accessToken,
                                                        String adPlatformId, String moduleCode,long timestamp) {
        // Both adPlatformId and moduleCode go into the signed map, and neither is sent as a field
        // of its own.
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("adPlatformId", adPlatformId);
        paramMap.put("moduleCode", moduleCode);
        // Same encryptParam call as receiveVideoReward with a two-entry map; the timestamp is
        // reused below as secretTime.
        String secret = ReceiveVideoAwardEncryptHelper.encryptParam(timestamp, paramMap);
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/resource/post/adVideoAward")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("paramSecret",secret)
                .addParam("secretTime",String.valueOf(timestamp))
                .execute();
    }

    //看广告获奖励触发第三方无填充
    public Observable<HttpResult<String>> signVideoAdFail(String userId, String sessionId, String accessToken) {
        // Posts only the three credentials to the ad failure path.
        return NetworkManager.getInstance().post()
                .url("/hsz/resource/post/signAdFail")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //获取配置值
    public Observable<HttpResult<String>> getConfigValue(String code, String userId, String sessionId, String accessToken) {
        // A get() request on the shared client; getConfigValueTimeOut sends the same four
        // parameters on a 1000 ms copy.
        return NetworkManager.getInstance().get()
                .url("/hsz/config/get/configValue")
                .addUrlParam("configCode", code)
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("accessToken", accessToken)
                .execute();
    }
    /**
     * Same request as getConfigValue, except that it runs on a one-off client with 1000 ms limits.
     */
    public Observable<HttpResult<String>> getConfigValueTimeOut(String code, String userId, String sessionId, String accessToken) {
        // Each phase gets 1000 ms, so the whole call stays within about 3 s even when the server
        // stalls.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();

        return NetworkManager.getInstance().get()
                .client(defaultClient)
                .url("/hsz/config/get/configValue")
                .addUrlParam("configCode", code)
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //获取激励广告平台数据
    public Observable<HttpResult<String>> getAdPlatform(String userId, String accessToken, String sessionId, String adPosition) {
        // A 1300 ms one-off client.
        OkHttpClient.Builder builder = NetworkManager.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(1300, TimeUnit.MILLISECONDS);
        builder.readTimeout(1300, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1300, TimeUnit.MILLISECONDS);
        OkHttpClient defaultClient = builder.build();

        // The four values are sent through addUrlParam on the short-timeout client.
        return NetworkManager.getInstance().get()
                .client(defaultClient)
                .url("/hsz/resource/get/adPlatform")
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("accessToken", accessToken)
                .addUrlParam("adPosition", adPosition)
                .execute();
    }

    //获取主页标签配置
    public Observable<HttpResult<String>> getMainTabTag(String sessionId, int userId) {
        // Posts only sessionId and userId to the tab config path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/config/getRedPtionConfig.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    //获取自动续费设备列表
    public Observable<HttpResult<String>> getAutoRenewalPadList(String sessionId, int userId) {
        // Posts only sessionId and userId to the contract list path.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/contractpad/userpadcontracts.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .execute();
    }

    //取消自动续费
    public Observable<HttpResult<String>> cancelAutoRenewalPad(String sessionId, int userId, String padCode) {
        // padCode is sent under the key code, the same key used by the detail and activate calls
        // below.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/contractpad/cancel.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("code", padCode)
                .execute();
    }

    //签约信息
    public Observable<HttpResult<String>> getAutoRenewalPadDetail(String sessionId, int userId, String padCode) {
        // padCode goes under code, as in cancelAutoRenewalPad.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/contractpad/detail.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("code", padCode)
                .execute();
    }

    //激活
    public Observable<HttpResult<String>> activateAutoRenewalPad(String sessionId, int userId, String padCode) {
        // padCode goes under code, as in the other contract calls.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/contractpad/activate.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("code", padCode)
                .execute();
    }


    //计算金额
    public Observable<HttpResult<String>> orderPriceCalculator(String sessionId, int userId,
                                                      String orderId, String payModeCode,
                                                      String couponCode, String autoRenewal) {
        // payModeCode, couponCode and autoRenewal are strings sent as given, so each can change
        // the computed price.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/order/pricecalculator.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("orderId", orderId)
                .addParam("payModeCode", payModeCode)
                .addParam("couponCode", couponCode)
                .addParam("autoRenewal", autoRenewal)
                .execute();
    }

    //获取云机挂载状态
    public Observable<HttpResult<String>> getPadMountStatus(String sessionId, String userId, String userPadId) {
        // userPadId and userId are strings sent as given.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/pad/padMountStatus.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("userPadId", userPadId)
                .execute();
    }

    //获取自定义图标
    public Observable<HttpResult<String>> getCustomPictureResource() {
        // Sends only the fixed clientType value and no credentials.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/moduleIcon/getAppModuleIconList.html")
                .addParam("clientType", "android")
                .execute();
    }

    //获取客服排队信息
    public Observable<HttpResult<String>> getServiceQueueInfo(String ticket) {
        // The customer-service host gets a trailing slash appended before the fixed queue path is
        // set; ticket is the only field.
        return NetworkManager.getInstance().post()
                .baseUrl(BriviTorURL.URL_CS_HOST + "/")
                .url("/hsz/csqueue/post/apply")
                .addParam("ticket", ticket)
                .execute();
    }

    //获取客服公告
    public Observable<HttpResult<String>> getServiceNoticeInfo() {
        // Same host as getServiceQueueInfo, with no fields added.
        return NetworkManager.getInstance().post()
                .baseUrl(BriviTorURL.URL_CS_HOST + "/")
                .url("/hsz/csqueue/post/note")
                .execute();
    }

    //获取客服版本
    public Observable<HttpResult<String>> getCustomerVer(String sessionId, int userId, String accessToken) {
        // A get() request with the credentials sent through addUrlParam.
        return NetworkManager.getInstance().get()
                .url("/hsz/market/get/getCustomerVer")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //获取域名
    public Observable<HttpResult<String>> getValidIdcDomainName(String sessionId, int userId, String accessToken) {
        // A get() request with the credentials sent through addUrlParam to the IDC domain path.
        return NetworkManager.getInstance().get()
                .url("/hsz/pad/get/idcDomainInfo")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //获取未读优惠券列表
    public Observable<HttpResult<String>> findUnreadCouponList(String sessionId, int userId, String accessToken) {
        // Posts the three credentials to the unread coupon path.
        return NetworkManager.getInstance().post()
                .url("/hsz/assets/post/findUnreadCouponList")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //屏幕分享接口
    public Observable<HttpResult<String>> getScreenShareNum(String sessionId, String userId, String padCode) {
        // userId is a string and goes out as given, next to padCode.
        return NetworkManager.getInstance().post()
                .url("/fingerauth/share/getShareNumber.html")
                .addParam("sessionId", sessionId)
                .addParam("userId", userId)
                .addParam("padCode", padCode)
                .execute();
    }

    //游戏任务详情
    public Observable<HttpResult<String>> getTaskDetail(String taskId, String sessionId, String id, String accessToken) {
        // The id argument is sent under the key userId.
        return NetworkManager.getInstance().get()
                .url("/hsz/activity/get/findGameTaskDetail")
                .addUrlParam("taskId", taskId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", id)
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //任务列表
    public Observable<HttpResult<String>> getGameTask(String sessionId, String userId, String accessToken) {
        // A get() request; all three values are strings sent as given.
        return NetworkManager.getInstance().get()
                .url("/hsz/activity/get/findGameTaskList")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", userId)
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //获取全部任务奖励
    public Observable<HttpResult<String>> findAllTaskAward(String sessionId, int userId, String accessToken) {
        // Posts the three credentials to the path listing task awards.
        return NetworkManager.getInstance().post()
                .url("/hsz/activity/post/findAllTaskAward")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //一键领取
    public Observable<HttpResult<String>> receiveAllTaskAward(String sessionId, int userId, String accessToken) {
        // Same credentials as findAllTaskAward, posted to the path that claims all of them.
        return NetworkManager.getInstance().post()
                .url("/hsz/activity/post/receiveAllTaskAward")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //单独领取
    public Observable<HttpResult<String>> gameDetailReceiveTaskAward(String sessionId, int userId, String accessToken, int userTaskId) {
        // userTaskId is an int sent as decimal text, so one award is claimed by its id.
        return NetworkManager.getInstance().post()
                .url("/hsz/activity/post/receiveTaskAward")
                .addParam("userId", String.valueOf(userId))
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("userTaskId", String.valueOf(userTaskId))
                .execute();
    }

    //获取专题游戏
    public Observable<HttpResult<String>> getTopicGame(String sessionId, int userId, String accessToken) {
        // A get() request with the credentials sent through addUrlParam.
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/platform/get/findGameClassify")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //点击下载上报
    public Observable<HttpResult<String>> getDownLoadUrl(int gameId) {
        // Sends only gameId as decimal text, with no credentials.
        return NetworkManager.getInstance().post()
                .url("/hsz/platform/post/gameDownReport")
                .addParam("gameId", String.valueOf(gameId))
                .execute();
    }

    //获取游戏列表
    public Observable<HttpResult<String>> getMoreGame(String sessionId, int userId, String accessToken, int topicId, int isopen, int recomcount, int start, int size) {
        // start goes under pageNo and size under pageSize, and the other ints are converted the
        // same way, so start 1 and size 20 become "1" and "20".
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/platform/get/findGameList")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .addUrlParam("topicId", String.valueOf(topicId))
                .addUrlParam("isopen", String.valueOf(isopen))
                .addUrlParam("recomcount", String.valueOf(recomcount))
                .addUrlParam("pageNo", String.valueOf(start))
                .addUrlParam("pageSize", String.valueOf(size))
                .execute();
    }

    //获取游戏广告位置
    public Observable<HttpResult<String>> getGameAd(String sessionId, int userId, String accessToken) {
        // A get() request with the credentials sent through addUrlParam.
        return NetworkManager.getInstance()
                .get()
                .url("/hsz/platform/get/findAdGames")
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("userId", String.valueOf(userId))
                .addUrlParam("accessToken", accessToken)
                .execute();
    }

    //获取红币商品
    public Observable<HttpResult<String>> getRedCoinGoods(String sessionId, int userId, String accessToken) {
        // Posts the three credentials to the red currency goods path.
        return NetworkManager.getInstance().post()
                .url("/hsz/resource/post/redCurrencyGoods")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //分页获取红币明细
    public Observable<HttpResult<String>> getRedCoinRecord(String sessionId, int userId, String accessToken, int start, int size) {
        // start goes under pageNum and size under pageSize, both as decimal text.
        return NetworkManager.getInstance().post()
                .url("/hsz/assets/post/redCoinRecordList")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .addParam("pageNum", String.valueOf(start))
                .addParam("pageSize", String.valueOf(size))
                .execute();
    }

    //查询红币账户余额
    public Observable<HttpResult<String>> getRedCoinBalance(String sessionId, int userId, String accessToken) {
        // Posts the three credentials to the balance path.
        return NetworkManager.getInstance().post()
                .url("/hsz/assets/post/rcAccountBalance")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //红币充值
    public Observable<HttpResult<String>> rechargeRedCoin(Map<String, String> map) {
        // The map is posted unchanged to the recharge order path.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/order/post/redCoinRecharge")
                .addParams(map)
                .execute();
    }

    //钱包余额
    public Observable<HttpResult<String>> getWalletBalance(String sessionId, int userId, String accessToken) {
        // Posts the three credentials to the wallet amount path.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/assets/post/walletAmount")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //获取用户信息
    public Observable<HttpResult<String>> getHuoSuUserInfo(String sessionId, int userId, String accessToken) {
        // Posts the three credentials to the account info path.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/oauth/post/hsAccount")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //通用上报
    public Observable<HttpResult<String>> generalDomesticDataCollect(String fact, String body, UploadTask uploadTask) {
        // Uses the upload() builder on the statistics host with the caller's task, and
        // setReportProgress(false) turns off progress reporting for this upload.
        return NetworkManager.getInstance()
                .upload()
                .baseUrl(BriviTorURL.URL_STATISTICS_HOST + "/")
                .url("/bd-collector/deme/collect.html")
                .addParam("fact", fact)
                .addParam("body", body)
                .addUploadTask(uploadTask)
                .setReportProgress(false)
                .execute();
    }

    //获取用户配置
    public Observable<HttpResult<String>> getConfigByUser(String sessionId, int userId, String accessToken) {
        // A post() request even though the path contains get; the three credentials are sent as
        // form fields.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/config/get/configByUser")
                .addParam("sessionId", sessionId)
                .addParam("userId", String.valueOf(userId))
                .addParam("accessToken", accessToken)
                .execute();
    }

    //购买设备预览信息
    public Observable<HttpResult<String>> previewPurchase(String userId, String sessionId, String padName) {
        // padName is sent under the key padType.
        return NetworkManager.getInstance()
                .get()
                .url("/fingerauth/goods/bf2/previewPurchase.html")
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("padType", padName)
                .execute();
    }

    //续费设备预览信息
    public Observable<HttpResult<String>> previewRecharge(String userId, String sessionId, String padCode) {
        // A get() request with padCode sent as given.
        return NetworkManager.getInstance()
                .get()
                .url("/fingerauth/goods/bf2/previewRecharge.html")
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("padCode", padCode)
                .execute();
    }

    //升级设备预览信息
    public Observable<HttpResult<String>> previewUpgrade(String userId, String sessionId, String accessToken, String padCode) {
        // Posts the credentials and padCode to an hsz preview path.
        return NetworkManager.getInstance()
                .post()
                .url("/hsz/resource/post/previewUp")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("padCode", padCode)
                .execute();
    }

    //gatewayV2
    public Observable<HttpResult<String>> gateWayV2(Map<String, String> map) {
        // The map is posted unchanged to the gateway host's V2 path.
        return NetworkManager.getInstance()
                .post()
                .baseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .url("/fingerpay/gatewayV2.html")
                .addParams(map)
                .execute();
    }

    //查询优惠券
    public Observable<HttpResult<String>> getCouponList(String userId, String sessionId, String couponStatus, String goodsId) {
        // A get() request on a bf2 path with couponStatus and goodsId sent as given.
        return NetworkManager.getInstance().get()
                .url("/fingerauth/coupon/bf2/getCouponList.html")
                .addUrlParam("userId", userId)
                .addUrlParam("sessionId", sessionId)
                .addUrlParam("couponStatus", couponStatus)
                .addUrlParam("goodsId", goodsId)
                .execute();
    }

    //获取设备时长兑换比例
    public Observable<HttpResult<String>> getRbcExchangeRate(String padType, String padGrade) {
        // padType and padGrade are sent as given, with no credentials.
        return NetworkManager.getInstance().get()
                .url("/hsz/pad/get/exchangePadTimeRate")
                .addUrlParam("padType", padType)
                .addUrlParam("padGrade", padGrade)
                .execute();
    }

    //云功能权限开关
    public Observable<HttpResult<String>> cloudFuncPermSwitch(String userId, String accessToken, String sessionId) {
        // A get() request with the credentials sent through addUrlParam.
        return NetworkManager.getInstance().get()
                .url("/hsz/config/get/cloudFuncPermSwitch")
                .addUrlParam("userId", userId)
                .addUrlParam("accessToken", accessToken)
                .addUrlParam("sessionId", sessionId)
                .execute();
    }


    //预售悬浮图标
    public Observable<HttpResult<String>> preSaleHoverIcon(String userId, String accessToken, String sessionId) {
        // Posts the three credentials to the presale icon path.
        return NetworkManager.getInstance().post()
                .url("/hsz/activity/post/presaleHoverIcon")
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .execute();
    }


    //简单设备列表
    public Observable<HttpResult<String>> findSimplePadList(String userId, String accessToken,
                                                   String sessionId, String padType) {
        // padType is sent as the caller's string next to the credentials.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/findSimplePadList")
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("padType", padType)
                .execute();
    }

    //全部设备列表
    public Observable<HttpResult<String>> findAllSimplePadList(String userId, String accessToken,
                                                      String sessionId, String padTypes, String padGrades, String showGrantPad) {
        // padTypes, padGrades and showGrantPad are single strings, so lists have to be joined by
        // the caller.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/findAllSimplePadList")
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("padTypes", padTypes)
                .addParam("showGrantPad", showGrantPad)
                .addParam("padGrades", padGrades)
                .execute();
    }

    //获取各等级设备数量
    public Observable<HttpResult<String>> getPadGradeCount(String userId,
                                                  String accessToken, String sessionId, String padType) {
        // padType is sent as given to the grade count path.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/padGradeCount")
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("padType", padType)
                .execute();
    }

    //编辑分组设备统计
    public Observable<HttpResult<String>> findPadStatisticInfo(String groupId, String userId,
                                                      String accessToken, String sessionId) {
        // statisticParam is fixed at newBuy, so only that statistic is asked for.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/findPadStatisticInfo")
                .addParam("userId", userId)
                .addParam("accessToken", accessToken)
                .addParam("sessionId", sessionId)
                .addParam("groupId", groupId)
                .addParam("statisticParam", "newBuy")
                .execute();
    }

    //获取分组列表
    public Observable<HttpResult<String>> getGroupList(String userId,
                                              String sessionId, String accessToken, String padType, String padGrade, String excludeGrantPad) {
        // excludeGrantPad, padType and padGrade are strings sent as given.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/findGroupList")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("excludeGrantPad", excludeGrantPad)
                .addParam("padType", padType)
                .addParam("padGrade", padGrade)
                .execute();
    }

    //获取分组设备列表
    public Observable<HttpResult<String>> getPadListByGroup(String userId, String sessionId,
                                                   String accessToken, String groupId, String padType,
                                                   String padGrade, int pageNum, int pageSize, String excludeGrantPad) {
        // pageNum and pageSize are ints sent as decimal text; the other filters are strings sent
        // as given.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/getGroupDetail")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("groupId", groupId)
                .addParam("padGrade", padGrade)
                .addParam("excludeGrantPad", excludeGrantPad)
                .addParam("pageNum", String.valueOf(pageNum))
                .addParam("pageSize", String.valueOf(pageSize))
                .addParam("accessToken", accessToken)
                .addParam("padType", padType)
                .execute();
    }

    //添加新分组
    public Observable<HttpResult<String>> addGroup(String userId, String sessionId,
                                          String accessToken, String groupName) {
        // groupName is sent as given, with no trimming or empty check.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/addGroup")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("groupName", groupName)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //修改分组名称
    public Observable<HttpResult<String>> changeGroup(String userId, String sessionId,
                                             String accessToken, String groupId, String groupName) {
        // Sends groupId together with the new groupName.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/updateGroupName")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("groupId", groupId)
                .addParam("groupName", groupName)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //删除分组
    public Observable<HttpResult<String>> deleteGroup(String userId, String sessionId,
                                             String accessToken, String groupId) {
        // Sends only groupId next to the credentials.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/delGroup")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("groupId", groupId)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //移动设备到分组
    public Observable<HttpResult<String>> movePadToGroup(String userId, String sessionId,
                                                String accessToken, String groupId, String userPadIds) {
        // userPadIds is one string, so several devices are moved in a single request.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/addPad2Group")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("groupId", groupId)
                .addParam("userPadIds", userPadIds)
                .addParam("accessToken", accessToken)
                .execute();
    }

    //获取支付规则
    public Observable<HttpResult<String>> newPayRules(String userId, String sessionId, String accessToken) {
        // businessCode is a fixed constant added next to the caller's credentials.
        return NetworkManager.getInstance().post()
                .url("/hsz/config/get/payRules")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("businessCode", "PAY0000003")
                .execute();
    }

    public Observable<HttpResult<String>> findOrderStatus(String userId,
                                                 String sessionId, String accessToken, String orderId) {
        // The order query goes to the gateway host rather than the default host.
        return NetworkManager.getInstance().post()
                .baseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .url("/hsz/pay/post/orderQuery")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("orderId", orderId)
                .execute();
    }

    public Observable<HttpResult<String>> getOrderShareInfo(String userId,
                                                   String sessionId, String accessToken, String orderId) {
        // Posts the credentials and orderId to the order share path on the default host.
        return NetworkManager.getInstance().post()
                .url("/hsz/activity/post/getOrderShareInfo")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("orderId", orderId)
                .execute();
    }

    //gateway
    public Observable<HttpResult<String>> newGateWay(Map<String, String> map) {
        // The map is posted unchanged to the gateway host's hsz pay path.
        return NetworkManager.getInstance()
                .post()
                .baseUrl(BriviTorURL.URL_GATEWAY_HOST)
                .url("/hsz/pay/post/gateway")
                .addParams(map)
                .execute();
    }

    //批量重启设备
    public Observable<HttpResult<String>> batchOpRebootPad(String userId,
                                                  String sessionId, String accessToken, String padIds) {
        // padIds is one string, so several devices can be named in one request.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/padReboot")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("padIds", padIds)
                .execute();
    }

    //批量重置设备
    public Observable<HttpResult<String>> batchOpResetPad(String userId,
                                                 String sessionId, String accessToken, String padIds) {
        // Same fields as batchOpRebootPad, posted to the reset path.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/padReset")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("padIds", padIds)
                .execute();
    }

    //批量重置设备信息
    public Observable<HttpResult<String>> batchOpRenewPadInfo(String userId,
                                                     String sessionId, String accessToken, String padIds, String infoCodes, String reboot) {
        // infoCodes and reboot are strings sent as given alongside padIds.
        return NetworkManager.getInstance().post()
                .url("/hsz/pad/post/renewPadInfo")
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("padIds", padIds)
                .addParam("infoCodes", infoCodes)
                .addParam("reboot", reboot)
                .execute();
    }

    //获取上传列表
    public Observable<HttpResult<String>> getUploadList(String sessionId, String accessToken,
                                               int userId, String padIds, String pageSize) {
        // pageNo is fixed at "1", so only the first page is requested, with pageSize taken from
        // the caller.
        return NetworkManager.getInstance().post()
                .url("/hsz/resource/post/uploadList")
                .addParam("sessionId", sessionId)
                .addParam("accessToken", accessToken)
                .addParam("userId", String.valueOf(userId))
                .addParam("padIds", padIds)
                .addParam("pageNo", "1")
                .addParam("pageSize", pageSize)
                .execute();
    }

    // 上传文件
    public Observable<HttpResult<String>> uploadH5ResFile(String url, String filePath) {
        // The task holds the file path with the form tag file, and the caller's url serves as both
        // the task's upload url and the request path.
        UploadTask uploadTask = new UploadTask.UploadTaskBuilder()
                .setUploadUrl(url)
                .addFile(filePath)
                .setTag("file")
                .build();
        // mimeType is a fixed string sent as an ordinary parameter next to the upload task.
        return NetworkManager.getInstance()
                .upload()
                .url(url)
                .addUploadTask(uploadTask)
                .addParam("mimeType", "image/jpg/png/jpeg")
                .execute();
    }

    public Observable<HttpResult<String>> getWeb(String url) {
        return null;
    }

}
