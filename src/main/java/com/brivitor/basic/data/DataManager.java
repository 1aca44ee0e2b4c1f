package com.brivitor.basic.data;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.UnReadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.DbFetcherImpl;
import com.brivitor.basic.data.http.HttpFetcher;
import com.brivitor.basic.data.sp.SpFetcher;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.global.HttpConfig;
import com.jalvinia.libnetwork.okhttp.upload.task.UploadTask;
import com.jalvinia.libnetwork.response.BaseResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The app's single entry to its data: server requests go to HttpFetcher under the same method
 * names (the arguments callers pass are put into the form HttpFetcher takes), local tables to the
 * DbFetcher, the login state to the SpFetcher.
 */
public class DataManager implements IDataManager {

    private static volatile DataManager sInstance;

    private final HttpFetcher mHttpFetcher = new HttpFetcher();
    private final DbFetcher mDbFetcher = new DbFetcherImpl();
    private final SpFetcher mSpFetcher = new SpFetcher();

    private DataManager() {
    }

    public static DataManager instance() {
        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the shared instance; the next instance() builds a new one.
     */
    @Override
    public void destroyInstance() {
        synchronized (DataManager.class) {
            sInstance = null;
        }
    }

    public DbFetcher dbFetcher() {
        return mDbFetcher;
    }

    public SpFetcher getSpFetcher() {
        return mSpFetcher;
    }

    /**
     * HttpFetcher's replies are the network library's results; callers see them as the
     * BaseResponse the interface names.
     */
    @SuppressWarnings("unchecked")
    private static Observable<BaseResponse<String>> result(Observable<?> observable) {
        return (Observable<BaseResponse<String>>) (Observable) observable;
    }

    /**
     * Form fields from key/value pairs; pairs whose value is null are left out.
     */
    private static Map<String, String> params(Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        return map;
    }

    // ---- requests whose arguments HttpFetcher takes in the same form ----

    @Override
    public Observable<ResponseBody> dialogLoadImage(int intId) {
        return mHttpFetcher.dialogLoadImage(intId);
    }

    @Override
    public Observable<BaseResponse<String>> getArea(int userId, String token) {
        return result(mHttpFetcher.getArea(userId, token));
    }

    @Override
    public Observable<BaseResponse<String>> getDownLoadUrl(int intId) {
        return result(mHttpFetcher.getDownLoadUrl(intId));
    }

    @Override
    public Observable<BaseResponse<String>> getServiceNoticeInfo() {
        return result(mHttpFetcher.getServiceNoticeInfo());
    }

    @Override
    public Observable<BaseResponse<String>> tsyLogout(String aid) {
        return result(mHttpFetcher.tsyLogout(aid));
    }

    @Override
    public Observable<BaseResponse<String>> iosPurchaseEntryConfig(String groupId, int type, String token) {
        return result(mHttpFetcher.iosPurchaseEntryConfig(groupId, type, token));
    }

    @Override
    public Observable<BaseResponse<String>> authCode(String userId, boolean springFestivalActivity) {
        return result(mHttpFetcher.authCode(userId, springFestivalActivity));
    }

    @Override
    public Observable<BaseResponse<String>> computeOrderPrice(String token, int userId, String redCoinAmount, String groupId) {
        return result(mHttpFetcher.computeOrderPrice(token, userId, redCoinAmount, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> allocateExperiencelDevice(String token, int userId, String autoActivation, String groupId) {
        return result(mHttpFetcher.allocateExperiencelDevice(token, userId, autoActivation, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> bindExperienceDevice(int userId, String token, String padCode) {
        return result(mHttpFetcher.bindExperienceDevice(userId, token, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> bindExperienceDeviceManual(int userId, String token, String padCode) {
        return result(mHttpFetcher.bindExperienceDeviceManual(userId, token, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> previewPurchase(String token, String redCoinAmount, String groupId) {
        return result(mHttpFetcher.previewPurchase(token, redCoinAmount, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> previewRecharge(String token, String redCoinAmount, String groupId) {
        return result(mHttpFetcher.previewRecharge(token, redCoinAmount, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> newPayRules(String token, String redCoinAmount, String groupId) {
        return result(mHttpFetcher.newPayRules(token, redCoinAmount, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> submitRechargeDevice(String genOrderId, int payType, String groupId, String token) {
        return result(mHttpFetcher.submitRechargeDevice(genOrderId, payType, groupId, token));
    }

    @Override
    public Observable<BaseResponse<String>> getRedCoinBalance(String userId, int id, String groupId) {
        return result(mHttpFetcher.getRedCoinBalance(userId, id, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> findOrderStatus(String token, String langStr, String product_no, String groupId) {
        return result(mHttpFetcher.findOrderStatus(token, langStr, product_no, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> gateWayV2(Map<String, String> aesMap) {
        return result(mHttpFetcher.gateWayV2(aesMap));
    }

    @Override
    public Observable<BaseResponse<String>> newGateWay(Map<String, String> aesMap) {
        return result(mHttpFetcher.newGateWay(aesMap));
    }

    @Override
    public Observable<BaseResponse<String>> gatherCollect(String json, String level) {
        return result(mHttpFetcher.gatherCollect(json, level));
    }

    @Override
    public Observable<BaseResponse<String>> checkTestGamePad(String token, int userId, String config) {
        return result(mHttpFetcher.checkTestGamePad(token, userId, config));
    }

    @Override
    public Observable<BaseResponse<String>> generalDomesticDataCollect(String json, String processTag, UploadTask uploadTask) {
        return result(mHttpFetcher.generalDomesticDataCollect(json, processTag, uploadTask));
    }

    @Override
    public Observable<BaseResponse<String>> getCustomPictureResource() {
        return result(mHttpFetcher.getCustomPictureResource());
    }

    @Override
    public Observable<BaseResponse<String>> getTopicGame(String token, int userId, String topicId) {
        return result(mHttpFetcher.getTopicGame(token, userId, topicId));
    }

    @Override
    public Observable<BaseResponse<String>> gameDetailReceiveTaskAward(String token, int userId, String taskId, int type) {
        return result(mHttpFetcher.gameDetailReceiveTaskAward(token, userId, taskId, type));
    }

    @Override
    public Observable<BaseResponse<String>> setGiftTag(String token, int setGiftTag) {
        return result(mHttpFetcher.setGiftTag(token, setGiftTag));
    }

    @Override
    public Observable<BaseResponse<String>> speedUpload(String userId, String groupId, int id, String paramType, String imgPadcode, String changeTimestamp, String downloadUrl, String sizeBytes, String fullMD5) {
        return result(mHttpFetcher.speedUpload(userId, groupId, id, paramType, imgPadcode, changeTimestamp, downloadUrl, sizeBytes, fullMD5));
    }

    @Override
    public Observable<BaseResponse<String>> confirmAccountAuthorization(String token, int userId, String account, String appId, String state, String paramType) {
        return result(mHttpFetcher.confirmAccountAuthorization(token, userId, account, appId, state, paramType));
    }

    @Override
    public Observable<BaseResponse<String>> checkHotFix(String userId, String springFestivalActivity) {
        return result(mHttpFetcher.checkHotFix(userId, springFestivalActivity));
    }

    @Override
    public Observable<BaseResponse<String>> register(String account, String password, String code, String channel, String inviteCode) {
        return result(mHttpFetcher.register(account, password, code, channel, inviteCode));
    }

    @Override
    public Observable<BaseResponse<String>> getRegisterSMS(String account, String type, String captcha, String sessionId, String channel, int sendType) {
        return result(mHttpFetcher.getRegisterSMS(account, type, captcha, sessionId, channel, sendType));
    }

    @Override
    public Observable<BaseResponse<String>> getSMSCaptchaWhileResetPwd(String account, String type, String captcha, String sessionId, String channel, int sendType) {
        return result(mHttpFetcher.getSMSCaptchaWhileResetPwd(account, type, captcha, sessionId, channel, sendType));
    }

    @Override
    public Observable<BaseResponse<String>> resetPassword(String account, String password, String code, String channel) {
        return result(mHttpFetcher.resetPassword(account, password, code, channel));
    }

    @Override
    public Observable<BaseResponse<String>> changePassword(String token, int userId, String oldPassword, String newPassword, String code) {
        return result(mHttpFetcher.changePassword(token, userId, oldPassword, newPassword, code));
    }

    @Override
    public Observable<BaseResponse<String>> bindEmail(int userId, String checkToken, String sendType, String key) {
        return result(mHttpFetcher.bindEmail(userId, checkToken, sendType, key));
    }

    @Override
    public Observable<BaseResponse<String>> unBindEmail(String key, int userId, String sendType) {
        return result(mHttpFetcher.unBindEmail(key, userId, sendType));
    }

    @Override
    public Observable<BaseResponse<String>> updateNick(String key, int userId, String sendType) {
        return result(mHttpFetcher.updateNick(key, userId, sendType));
    }

    @Override
    public Observable<BaseResponse<String>> saveUserInfo(String aid, int userId, String nick, String email, String location, String countyId, String uid, String gid) {
        return result(mHttpFetcher.saveUserInfo(aid, userId, nick, email, location, countyId, uid, gid));
    }

    @Override
    public Observable<BaseResponse<String>> getPhoneInfo(String key, String userId, String sendType) {
        return result(mHttpFetcher.getPhoneInfo(key, userId, sendType));
    }

    @Override
    public Observable<BaseResponse<String>> bindPhone(String key, String userId, String sendType, String step, String code) {
        return result(mHttpFetcher.bindPhone(key, userId, sendType, step, code));
    }

    @Override
    public Observable<BaseResponse<String>> getBindPhoneValidCode(String token, String userId, String phone, String captcha, String sessionId, int sendType) {
        return result(mHttpFetcher.getBindPhoneValidCode(token, userId, phone, captcha, sessionId, sendType));
    }

    @Override
    public Observable<BaseResponse<String>> setTaskTag(String token, int setTaskTag) {
        return result(mHttpFetcher.setTaskTag(token, setTaskTag));
    }

    @Override
    public Observable<BaseResponse<String>> getHuoSuUserInfo(String key, int userId, String imgName) {
        return result(mHttpFetcher.getHuoSuUserInfo(key, userId, imgName));
    }

    @Override
    public Observable<BaseResponse<String>> getOrderDetail(String key, int userId, String imgName) {
        return result(mHttpFetcher.getOrderDetail(key, userId, imgName));
    }

    @Override
    public Observable<BaseResponse<String>> getOrderFlowDetail(String key, int userId, String orderId) {
        return result(mHttpFetcher.getOrderFlowDetail(key, userId, orderId));
    }

    @Override
    public Observable<BaseResponse<String>> getGameList(String key, int userId, String imgName) {
        return result(mHttpFetcher.getGameList(key, userId, imgName));
    }

    @Override
    public Observable<BaseResponse<String>> getAnnouncementList(String key, int userId) {
        return result(mHttpFetcher.getAnnouncementList(key, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getMoreGame(String key, int userId, String imgName, int type, int categoryId, int sort, int page, int size) {
        return result(mHttpFetcher.getMoreGame(key, userId, imgName, type, categoryId, sort, page, size));
    }

    @Override
    public Observable<BaseResponse<String>> getOrderList(String key, int userId, String imgName) {
        return result(mHttpFetcher.getOrderList(key, userId, imgName));
    }

    @Override
    public Observable<BaseResponse<String>> getOrderShareInfo(String token, String sessionId, String orderId, String spcode) {
        return result(mHttpFetcher.getOrderShareInfo(token, sessionId, orderId, spcode));
    }

    @Override
    public Observable<BaseResponse<String>> getMessageList(String token, int status) {
        return result(mHttpFetcher.getMessageList(token, status));
    }

    @Override
    public Observable<BaseResponse<String>> getGameTask(String token, String userId, String accessToken) {
        return result(mHttpFetcher.getGameTask(token, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> getLastWeekRankList(String token, int status) {
        return result(mHttpFetcher.getLastWeekRankList(token, status));
    }

    @Override
    public Observable<BaseResponse<String>> getRedBeanRankList(String token, int status) {
        return result(mHttpFetcher.getRedBeanRankList(token, status));
    }

    @Override
    public Observable<BaseResponse<String>> getTaskDetail(String cfo, String sessionId, String token, String taskId) {
        return result(mHttpFetcher.getTaskDetail(cfo, sessionId, token, taskId));
    }

    @Override
    public Observable<BaseResponse<String>> getReminded(int status, String token, String refer) {
        return result(mHttpFetcher.getReminded(status, token, refer));
    }

    @Override
    public Observable<BaseResponse<String>> getNoticeLast(int userId, String accessToken, String token) {
        return result(mHttpFetcher.getNoticeLast(userId, accessToken, token));
    }

    @Override
    public Observable<BaseResponse<String>> getNoticeList(int userId, String accessToken, String token) {
        return result(mHttpFetcher.getNoticeList(userId, accessToken, token));
    }

    @Override
    public Observable<BaseResponse<String>> getNoticeMsg(String token, int status) {
        return result(mHttpFetcher.getNoticeMsg(token, status));
    }

    @Override
    public Observable<BaseResponse<String>> getServiceQueueInfo(String ticket) {
        return result(mHttpFetcher.getServiceQueueInfo(ticket));
    }

    @Override
    public Observable<BaseResponse<String>> getEnableStatus(String token, int status, String padCode, String functionType) {
        return result(mHttpFetcher.getEnableStatus(token, status, padCode, functionType));
    }

    @Override
    public Observable<BaseResponse<String>> rebootDevice(String token, int status, String padCode, int type, int delay) {
        return result(mHttpFetcher.rebootDevice(token, status, padCode, type, delay));
    }

    @Override
    public Observable<BaseResponse<String>> resetDevice(String token, int userId, String padCode) {
        return result(mHttpFetcher.resetDevice(token, userId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> getGrantInfoList(String token, int status, String type) {
        return result(mHttpFetcher.getGrantInfoList(token, status, type));
    }

    @Override
    public Observable<BaseResponse<String>> controlDiscover(int status, String token, String sessionId) {
        return result(mHttpFetcher.controlDiscover(status, token, sessionId));
    }

    @Override
    public Observable<BaseResponse<String>> getControlCodeList(int status, String token, String sessionId) {
        return result(mHttpFetcher.getControlCodeList(status, token, sessionId));
    }

    @Override
    public Observable<BaseResponse<String>> cancelGrant(String code, int status, String grantCode) {
        return result(mHttpFetcher.cancelGrant(code, status, grantCode));
    }

    @Override
    public Observable<BaseResponse<String>> rbcWaitReceiveList(int status, String token, String code, String time) {
        return result(mHttpFetcher.rbcWaitReceiveList(status, token, code, time));
    }

    @Override
    public Observable<BaseResponse<String>> receiveRbc(int status, String token, String sessionId) {
        return result(mHttpFetcher.receiveRbc(status, token, sessionId));
    }

    @Override
    public Observable<BaseResponse<String>> getRbcRecord(String token, String userId, String padCode, String groupId) {
        return result(mHttpFetcher.getRbcRecord(token, userId, padCode, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> closeRbcRecord(int status, String token, String sessionId, String groupId) {
        return result(mHttpFetcher.closeRbcRecord(status, token, sessionId, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> getGameAd(String userId, int status, String padCode) {
        return result(mHttpFetcher.getGameAd(userId, status, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> receiveTask(String taskId, int userId, String token) {
        return result(mHttpFetcher.receiveTask(taskId, userId, token));
    }

    @Override
    public Observable<BaseResponse<String>> confirmCodeAuthorization(String token, int userId, String scope, String appId, String state) {
        return result(mHttpFetcher.confirmCodeAuthorization(token, userId, scope, appId, state));
    }

    @Override
    public Observable<BaseResponse<String>> getWeb(String imgName) {
        return result(mHttpFetcher.getWeb(imgName));
    }

    @Override
    public Observable<BaseResponse<String>> getSystemTimes() {
        return result(mHttpFetcher.getSystemTimes());
    }

    @Override
    public Observable<BaseResponse<String>> getPadUpdateInfo(String token, String userId, String userPadId, String accessToken) {
        return result(mHttpFetcher.getPadUpdateInfo(token, userId, userPadId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> getUpdateApkDetail(String token, int userId, String ids) {
        return result(mHttpFetcher.getUpdateApkDetail(token, userId, ids));
    }

    @Override
    public Observable<BaseResponse<String>> logDownloadApk(String token, int userId, String id) {
        return result(mHttpFetcher.logDownloadApk(token, userId, id));
    }

    @Override
    public Observable<BaseResponse<String>> previewUpgrade(String cfo, String userId, String token, String padCode) {
        return result(mHttpFetcher.previewUpgrade(cfo, userId, token, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> getRbcExchangeRate(String token, String padGrade) {
        return result(mHttpFetcher.getRbcExchangeRate(token, padGrade));
    }

    @Override
    public Observable<BaseResponse<String>> getFlowPackage(String token, String userId, String mobilePhone) {
        return result(mHttpFetcher.getFlowPackage(token, userId, mobilePhone));
    }

    @Override
    public Observable<BaseResponse<String>> getFlowOrderList(String token, String userId) {
        return result(mHttpFetcher.getFlowOrderList(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getFlowToggle(String token, String userId) {
        return result(mHttpFetcher.getFlowToggle(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> postFlowBuy(String token, String flow, String package_id, Integer balance) {
        return result(mHttpFetcher.postFlowBuy(token, flow, package_id, balance));
    }

    @Override
    public Observable<BaseResponse<String>> receiveImageVideoAward(String token, String userId, String adid, String timestamp, String moduleCode, long spcode) {
        return result(mHttpFetcher.receiveImageVideoAward(token, userId, adid, timestamp, moduleCode, spcode));
    }

    @Override
    public Observable<BaseResponse<String>> cloudFuncPermSwitch(String token, String userId, String flag) {
        return result(mHttpFetcher.cloudFuncPermSwitch(token, userId, flag));
    }

    @Override
    public Observable<BaseResponse<String>> uploadScriptCount(String token, String userId, int scriptCount, String devicePadCode) {
        return result(mHttpFetcher.uploadScriptCount(token, userId, scriptCount, devicePadCode));
    }

    @Override
    public Observable<BaseResponse<String>> isActivitionNeedValidCode(String token, int userId) {
        return result(mHttpFetcher.isActivitionNeedValidCode(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getConfigValue(String token, String userId, String flag, String key) {
        return result(mHttpFetcher.getConfigValue(token, userId, flag, key));
    }

    @Override
    public Observable<BaseResponse<String>> getConfigValueTimeOut(String token, String userId, String flag, String key) {
        return result(mHttpFetcher.getConfigValueTimeOut(token, userId, flag, key));
    }

    @Override
    public Observable<BaseResponse<String>> getConfigCodes(String codes) {
        return result(mHttpFetcher.getConfigCodes(codes));
    }

    @Override
    public Observable<BaseResponse<String>> getMessage(String token, int status) {
        return result(mHttpFetcher.getMessage(token, status));
    }

    @Override
    public Observable<BaseResponse<String>> getGroupList(String token, String userId, String padcode, String groupId, String devicePadCode, String type) {
        return result(mHttpFetcher.getGroupList(token, userId, padcode, groupId, devicePadCode, type));
    }

    @Override
    public Observable<BaseResponse<String>> changeGroup(String token, String userId, String padcode, String groupId, String devicePadCode) {
        return result(mHttpFetcher.changeGroup(token, userId, padcode, groupId, devicePadCode));
    }

    @Override
    public Observable<BaseResponse<String>> updateReadState(String token, String userId, int sy, String refer) {
        return result(mHttpFetcher.updateReadState(token, userId, sy, refer));
    }

    @Override
    public Observable<BaseResponse<String>> findPadStatisticInfo(String token, String userId, String tag, String devicePadCode) {
        return result(mHttpFetcher.findPadStatisticInfo(token, userId, tag, devicePadCode));
    }

    @Override
    public Observable<BaseResponse<String>> getShareToken(int userId, String token, String sessionId, String padCode) {
        return result(mHttpFetcher.getShareToken(userId, token, sessionId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> cancelShareToken(int userId, String token, String sessionId, String userPadId) {
        return result(mHttpFetcher.cancelShareToken(userId, token, sessionId, userPadId));
    }

    @Override
    public Observable<BaseResponse<String>> getUserData(int id, String code) {
        return result(mHttpFetcher.getUserData(id, code));
    }

    @Override
    public Observable<BaseResponse<String>> getBankInfo(String token, int userId) {
        return result(mHttpFetcher.getBankInfo(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getWalletBalance(String token, int userId, String accessToken) {
        return result(mHttpFetcher.getWalletBalance(token, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> getWalletGoods(String token, int userId) {
        return result(mHttpFetcher.getWalletGoods(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getWalletRecordList(String token, int userId) {
        return result(mHttpFetcher.getWalletRecordList(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getValidIdcDomainName(String token, int userId, String accessToken) {
        return result(mHttpFetcher.getValidIdcDomainName(token, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> getCouponList(String token, String sessionId, String userId, String goodsId) {
        return result(mHttpFetcher.getCouponList(token, sessionId, userId, goodsId));
    }

    @Override
    public Observable<BaseResponse<String>> getCoupoonList(String token, int userId, String goodsId, String couponStatus) {
        return result(mHttpFetcher.getCoupoonList(token, userId, goodsId, couponStatus));
    }

    @Override
    public Observable<BaseResponse<String>> batchOpRebootPad(String token, String sessionId, String userId, String padIds) {
        return result(mHttpFetcher.batchOpRebootPad(token, sessionId, userId, padIds));
    }

    @Override
    public Observable<BaseResponse<String>> batchOpResetPad(String token, String sessionId, String userId, String padIds) {
        return result(mHttpFetcher.batchOpResetPad(token, sessionId, userId, padIds));
    }

    @Override
    public Observable<BaseResponse<String>> batchOpRenewPadInfo(String token, String sessionId, String userId, String padIds, String infoCodes, String reboot) {
        return result(mHttpFetcher.batchOpRenewPadInfo(token, sessionId, userId, padIds, infoCodes, reboot));
    }

    @Override
    public Observable<BaseResponse<String>> checkActivationCodegetPad(String token, int userId, String ticketNumber, String validCode, String challenge, String seccode, String channel, int verifyCodeStyle) {
        return result(mHttpFetcher.checkActivationCodegetPad(token, userId, ticketNumber, validCode, challenge, seccode, channel, verifyCodeStyle));
    }

    @Override
    public Observable<BaseResponse<String>> checkActivationCodeContinuePad(String token, int userId, String ticketNumber, String verifyCode, String padCode, String challenge, String channel, String sdkVersionCode, int verifyCodeStyle) {
        return result(mHttpFetcher.checkActivationCodeContinuePad(token, userId, ticketNumber, verifyCode, padCode, challenge, channel, sdkVersionCode, verifyCodeStyle));
    }

    @Override
    public Observable<BaseResponse<String>> checkValidCode(int userId, String token, String email, String authType, String aid, String accessToken, String grantType, int verifyCodeStyle) {
        return result(mHttpFetcher.checkValidCode(userId, token, email, authType, aid, accessToken, grantType, verifyCodeStyle));
    }

    @Override
    public Observable<BaseResponse<String>> findUpdateAppRemind(String token, String userId, String accessToken, String padCode) {
        return result(mHttpFetcher.findUpdateAppRemind(token, userId, accessToken, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> getSvipRefundInfo(String token, int userId, String padCode) {
        return result(mHttpFetcher.getSvipRefundInfo(token, userId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> getSvipRefundState(String token, int userId, String padCode) {
        return result(mHttpFetcher.getSvipRefundState(token, userId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> applySvipRefund(String token, int userId, String padCode) {
        return result(mHttpFetcher.applySvipRefund(token, userId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> getPadListByGroup(String token, String sessionId, String accessToken, String appId, String groupId, String padGrade, int pageNum, int size, String excludeGrantPad) {
        return result(mHttpFetcher.getPadListByGroup(token, sessionId, accessToken, appId, groupId, padGrade, pageNum, size, excludeGrantPad));
    }

    @Override
    public Observable<BaseResponse<String>> getDeviceList(String token, int userId, int page, int size, String groupId, int type, int sort) {
        return result(mHttpFetcher.getDeviceList(token, userId, page, size, groupId, type, sort));
    }

    @Override
    public Observable<BaseResponse<String>> getPadDetail(String token, int userId, String padCode, String groupId) {
        return result(mHttpFetcher.getPadDetail(token, userId, padCode, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> getPadGradeCount(String token, String accessToken, String sessionId, String appId) {
        return result(mHttpFetcher.getPadGradeCount(token, accessToken, sessionId, appId));
    }

    @Override
    public Observable<BaseResponse<String>> getScreenShareNum(String token, String userId, String padCode) {
        return result(mHttpFetcher.getScreenShareNum(token, userId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> findAllSimplePadList(String token, String cfo, String sessionId, String appId, String accessToken, String type) {
        return result(mHttpFetcher.findAllSimplePadList(token, cfo, sessionId, appId, accessToken, type));
    }

    @Override
    public Observable<BaseResponse<String>> findSimplePadList(String token, String accessToken, String sessionId, String appId) {
        return result(mHttpFetcher.findSimplePadList(token, accessToken, sessionId, appId));
    }

    @Override
    public Observable<BaseResponse<String>> getEventMessage(String code, int status, String pushMessage) {
        return result(mHttpFetcher.getEventMessage(code, status, pushMessage));
    }

    @Override
    public Observable<BaseResponse<String>> movePadToGroup(String token, String sessionId, String accessToken, String pushMessage, String devicePadCode) {
        return result(mHttpFetcher.movePadToGroup(token, sessionId, accessToken, pushMessage, devicePadCode));
    }

    @Override
    public Observable<BaseResponse<String>> getEventMessageReadOrNot(String token, int status) {
        return result(mHttpFetcher.getEventMessageReadOrNot(token, status));
    }

    @Override
    public Observable<BaseResponse<String>> updateEventMessageState(String token, int status, String infoId) {
        return result(mHttpFetcher.updateEventMessageState(token, status, infoId));
    }

    @Override
    public Observable<BaseResponse<String>> renewPadInfo(String token, String userId, String padId, String channel, String appId, String sdkVersionCode, String key, String type, String accessToken) {
        return result(mHttpFetcher.renewPadInfo(token, userId, padId, channel, appId, sdkVersionCode, key, type, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> sendSMSBindPad(String token, int userId, String validCode, String grade, String challenge, String seccode, String channel, int verifyCodeStyle) {
        return result(mHttpFetcher.sendSMSBindPad(token, userId, validCode, grade, challenge, seccode, channel, verifyCodeStyle));
    }

    @Override
    public Observable<BaseResponse<String>> applyActivationPad(String token, int userId, String ticketNumber, String verifyCode) {
        return result(mHttpFetcher.applyActivationPad(token, userId, ticketNumber, verifyCode));
    }

    @Override
    public Observable<BaseResponse<String>> getActivationVoiceSms(String token, int userId, String phone) {
        return result(mHttpFetcher.getActivationVoiceSms(token, userId, phone));
    }

    @Override
    public Observable<BaseResponse<String>> exchangeDevice(String token, int userId, String padCode, String days) {
        return result(mHttpFetcher.exchangeDevice(token, userId, padCode, days));
    }

    @Override
    public Observable<BaseResponse<String>> getShareInfo(String type) {
        return result(mHttpFetcher.getShareInfo(type));
    }

    @Override
    public Observable<BaseResponse<String>> getDeviceInfo(String userId, String cfo, String padCode) {
        return result(mHttpFetcher.getDeviceInfo(userId, cfo, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> updatePadName(String token, int userId, String name, String key) {
        return result(mHttpFetcher.updatePadName(token, userId, name, key));
    }

    @Override
    public Observable<BaseResponse<String>> updatePadOfflineRemindStatus(String token, int userId, int userPadId) {
        return result(mHttpFetcher.updatePadOfflineRemindStatus(token, userId, userPadId));
    }

    @Override
    public Observable<BaseResponse<String>> getOfflineRemindStatus(String sessionId, int time) {
        return result(mHttpFetcher.getOfflineRemindStatus(sessionId, time));
    }

    @Override
    public Observable<BaseResponse<String>> updateUserOfflineRemindStatus(String sessionId, int time) {
        return result(mHttpFetcher.updateUserOfflineRemindStatus(sessionId, time));
    }

    @Override
    public Observable<BaseResponse<String>> getUnBindValidCode(String token, int userId, String email) {
        return result(mHttpFetcher.getUnBindValidCode(token, userId, email));
    }

    @Override
    public Observable<BaseResponse<String>> checkOfflineRemind(int userId, String accessToken, String sessionId) {
        return result(mHttpFetcher.checkOfflineRemind(userId, accessToken, sessionId));
    }

    @Override
    public Observable<BaseResponse<String>> getSMSValidCode(String token, int userId, String email, String validCode, String challenge, String seccode, String channel, int verifyCodeStyle) {
        return result(mHttpFetcher.getSMSValidCode(token, userId, email, validCode, challenge, seccode, channel, verifyCodeStyle));
    }

    @Override
    public Observable<BaseResponse<String>> getAdVideoInfo(String tokenId, String userId, String adId, String videoAdType) {
        return result(mHttpFetcher.getAdVideoInfo(tokenId, userId, adId, videoAdType));
    }

    @Override
    public Observable<BaseResponse<String>> addGroup(String secret, String userId, String accessToken, String groupName) {
        return result(mHttpFetcher.addGroup(secret, userId, accessToken, groupName));
    }

    @Override
    public Observable<BaseResponse<String>> deleteGroup(String secret, String userId, String accessToken, String groupId) {
        return result(mHttpFetcher.deleteGroup(secret, userId, accessToken, groupId));
    }

    @Override
    public Observable<BaseResponse<String>> uploadH5ResFile(String token, String filePath) {
        return result(mHttpFetcher.uploadH5ResFile(token, filePath));
    }

    @Override
    public Observable<BaseResponse<String>> findUnreadCouponList(String sessionId, int userId, String accessToken) {
        return result(mHttpFetcher.findUnreadCouponList(sessionId, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> reveiveTaskAward(String sessionId, int userId, String userTaskId) {
        return result(mHttpFetcher.reveiveTaskAward(sessionId, userId, userTaskId));
    }

    @Override
    public Observable<BaseResponse<String>> getAdvertisingImages(String moduleCode, int userId, String accessToken, String token) {
        return result(mHttpFetcher.getAdvertisingImages(moduleCode, userId, accessToken, token));
    }

    @Override
    public Observable<BaseResponse<String>> getPostAd(String token, int userId, String accessToken, String sessionId) {
        return result(mHttpFetcher.getPostAd(token, userId, accessToken, sessionId));
    }

    @Override
    public Observable<BaseResponse<String>> checkAvailableNormalPad(String token, int userId) {
        return result(mHttpFetcher.checkAvailableNormalPad(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> cancleUpLoad(String url, String userId, int cuid, String padCode) {
        return result(mHttpFetcher.cancleUpLoad(url, userId, cuid, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> getUploadStatus(String url, String userId, int cuid, String token) {
        return result(mHttpFetcher.getUploadStatus(url, userId, cuid, token));
    }

    @Override
    public Observable<BaseResponse<String>> getUploadList(String sessionId, String userId, int cuid, String token, String pageSize) {
        return result(mHttpFetcher.getUploadList(sessionId, userId, cuid, token, pageSize));
    }

    @Override
    public Observable<BaseResponse<String>> deleteUploadRecord(String url, String userId, int cuid, String ids) {
        return result(mHttpFetcher.deleteUploadRecord(url, userId, cuid, ids));
    }

    @Override
    public Observable<BaseResponse<String>> checkDepthRestart(String sessionId, int userId, int padId, String token) {
        return result(mHttpFetcher.checkDepthRestart(sessionId, userId, padId, token));
    }

    @Override
    public Observable<BaseResponse<String>> scriptStateList(String token, String userId, int cuid, String padCode, String pageSize) {
        return result(mHttpFetcher.scriptStateList(token, userId, cuid, padCode, pageSize));
    }

    @Override
    public Observable<BaseResponse<String>> getConfigByUser(String sessionId, int userId, String accessToken) {
        return result(mHttpFetcher.getConfigByUser(sessionId, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> verifyCodeStyle() {
        return result(mHttpFetcher.verifyCodeStyle());
    }

    @Override
    public Observable<BaseResponse<String>> getMyGiftBag(String sessionId, int userId, int giftStatus) {
        return result(mHttpFetcher.getMyGiftBag(sessionId, userId, giftStatus));
    }

    @Override
    public Observable<BaseResponse<String>> preSaleHoverIcon(String token, String accessToken, String sessionId) {
        return result(mHttpFetcher.preSaleHoverIcon(token, accessToken, sessionId));
    }

    @Override
    public Observable<BaseResponse<String>> walletFlowPay(String token, int userId, String orderId, String couponCode) {
        return result(mHttpFetcher.walletFlowPay(token, userId, orderId, couponCode));
    }

    @Override
    public Observable<BaseResponse<String>> walletPay(String token, int userId, String orderId, String couponCode) {
        return result(mHttpFetcher.walletPay(token, userId, orderId, couponCode));
    }

    @Override
    public Observable<BaseResponse<String>> payBy(String token, String os, String time) {
        return result(mHttpFetcher.payBy(token, os, time));
    }

    @Override
    public Observable<BaseResponse<String>> upLoadPhoto(String token, int userId, File file) {
        return result(mHttpFetcher.upLoadPhoto(token, userId, file));
    }

    @Override
    public Observable<BaseResponse<String>> getPayMode(String token, int userId, String isPayWallet, int goodsid) {
        return result(mHttpFetcher.getPayMode(token, userId, isPayWallet, goodsid));
    }

    @Override
    public Observable<BaseResponse<String>> isGrantNeedValidCode(String token, int userId) {
        return result(mHttpFetcher.isGrantNeedValidCode(token, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getAuthorizationInfo(String token, int userId, String padCode) {
        return result(mHttpFetcher.getAuthorizationInfo(token, userId, padCode));
    }

    @Override
    public Observable<BaseResponse<String>> needUpdateApp(String sessionId, String userId, String appId, String sdkVersionCode, String packageNames) {
        return result(mHttpFetcher.needUpdateApp(sessionId, userId, appId, sdkVersionCode, packageNames));
    }

    @Override
    public Observable<BaseResponse<String>> getRedCoinRecord(String token, int userId, String accessToken, int start, int size) {
        return result(mHttpFetcher.getRedCoinRecord(token, userId, accessToken, start, size));
    }

    @Override
    public Observable<BaseResponse<String>> getRedCoinGoods(String token, int userId, String accessToken) {
        return result(mHttpFetcher.getRedCoinGoods(token, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> getCustomerVer(String sessionId, int userId, String accessToken) {
        return result(mHttpFetcher.getCustomerVer(sessionId, userId, accessToken));
    }

    @Override
    public Observable<BaseResponse<String>> getPadMountStatus(String token, String userId, String userPadId) {
        return result(mHttpFetcher.getPadMountStatus(token, userId, userPadId));
    }

    @Override
    public Observable<BaseResponse<String>> getPadByGrantCode(String token, int userId, String code, String validCode, String challenge, String seccode, String channel, int verifyCodeStyle) {
        return result(mHttpFetcher.getPadByGrantCode(token, userId, code, validCode, challenge, seccode, channel, verifyCodeStyle));
    }

    @Override
    public Observable<BaseResponse<String>> getUserLevelInfo(String sessionId, int userId) {
        return result(mHttpFetcher.getUserLevelInfo(sessionId, userId));
    }

    @Override
    public Observable<BaseResponse<String>> getUserLevelGrowthRecord(String sessionId, int userId, int size, int size1) {
        return result(mHttpFetcher.getUserLevelGrowthRecord(sessionId, userId, size, size1));
    }

    @Override
    public Observable<BaseResponse<String>> receiveVideoReward(String token, String userId, String accessToken, String adPlatformId, long timestamp) {
        return result(mHttpFetcher.receiveVideoReward(token, userId, accessToken, adPlatformId, timestamp));
    }

    @Override
    public Observable<BaseResponse<String>> signVideoAdFail(String token, String userId, String accessToken) {
        return result(mHttpFetcher.signVideoAdFail(token, userId, accessToken));
    }

    // ---- requests whose arguments are put into HttpFetcher's form here ----

    /**
     * Version check: callers pass the CPU text and the install (app) type; the device id and the
     * new-client flag are added here.
     */
    @Override
    public Observable<BaseResponse<String>> checkVersion(String cpuInfo, String installType, boolean override) {
        return result(mHttpFetcher.checkVersion(cpuInfo, installType, HttpConfig.DEVICE, "1", override));
    }

    /**
     * The request bean's filled fields become the login form.
     */
    @Override
    public Observable<BaseResponse<String>> checkLogin(CheckLoginRequestBean requestBean, boolean override) {
        Map<String, String> form = new HashMap<>();
        JSONObject fields = (JSONObject) JSON.toJSON(requestBean);
        if (fields != null) {
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                if (entry.getValue() != null) {
                    form.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result(mHttpFetcher.checkLogin(form, override));
    }

    /**
     * The pay requests go to the pay gateway host.
     */
    @Override
    public Observable<BaseResponse<String>> flowPay(Map<String, String> params) {
        return result(mHttpFetcher.flowPay(BriviTorURL.URL_GATEWAY_HOST, params));
    }

    @Override
    public Observable<BaseResponse<String>> whereasPay(Map<String, String> params) {
        return result(mHttpFetcher.whereasPay(BriviTorURL.URL_GATEWAY_HOST, params));
    }

    @Override
    public Observable<BaseResponse<String>> pay(Map<String, String> aesMap) {
        return result(mHttpFetcher.pay(BriviTorURL.URL_GATEWAY_HOST, aesMap));
    }

    /**
     * Failure reports go to the statistics host with the time they happened.
     */
    @Override
    public Observable<BaseResponse<String>> gatherRequestFail(String errorInfo, long timeStamp) {
        return result(mHttpFetcher.gatherRequestFail(BriviTorURL.URL_STATISTICS_HOST, errorInfo, timeStamp));
    }

    @Override
    public Observable<BaseResponse<String>> gatherControlFail(String errorInfo, long timeStamp) {
        return result(mHttpFetcher.gatherControlFail(BriviTorURL.URL_STATISTICS_HOST, errorInfo, timeStamp));
    }

    /**
     * Game centre lists: the client is named by the client id and application id of this build.
     */
    @Override
    public Observable<BaseResponse<String>> getCategory() {
        return result(mHttpFetcher.getCategory(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID));
    }

    @Override
    public Observable<BaseResponse<String>> getHotSelect() {
        return result(mHttpFetcher.getHotSelect(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID));
    }

    @Override
    public Observable<BaseResponse<String>> getRank() {
        return result(mHttpFetcher.getRank(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, "1"));
    }

    @Override
    public Observable<BaseResponse<String>> getRecommend() {
        return result(mHttpFetcher.getRecommend(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, "1"));
    }

    @Override
    public Observable<BaseResponse<String>> getSearchGame(String gameName) {
        return result(mHttpFetcher.getSearchGame(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, gameName, ""));
    }

    @Override
    public Observable<BaseResponse<String>> getGameDetail(String gameId) {
        return result(mHttpFetcher.getGameDetail(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, gameId));
    }

    @Override
    public Observable<BaseResponse<String>> getCategoryGameList(int id) {
        return result(mHttpFetcher.getCategoryGameList(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID, id));
    }

    @Override
    public Observable<BaseResponse<String>> getSlideList() {
        return result(mHttpFetcher.getSlideList(AppBuildConfig.CLIENT_ID, AppBuildConfig.APPLICATION_ID));
    }

    @Override
    public Observable<BaseResponse<String>> getTaskList(int userId, String sessionId, String checkEmail, String checkPwd, String type) {
        return result(mHttpFetcher.getTaskList(params("userId", userId, "sessionId", sessionId,
                "checkEmail", checkEmail, "checkPwd", checkPwd, "type", type)));
    }

    @Override
    public Observable<BaseResponse<String>> getGoodsTypeInfo(String sessionId, int userId, String goodsType) {
        return result(mHttpFetcher.getGoodsTypeInfo(params("sessionId", sessionId, "userId", userId,
                "goodsType", goodsType)));
    }

    @Override
    public Observable<BaseResponse<String>> toCompleteTask(int userId, String accessToken, String sessionId, String taskCode,
                                                          String adInfo, String padCode, String packageName, int awardType, long tracer) {
        return result(mHttpFetcher.toCompleteTask(params("userId", userId, "accessToken", accessToken,
                "sessionId", sessionId, "taskCode", taskCode, "adInfo", adInfo, "padCode", padCode,
                "packageName", packageName, "awardType", awardType, "tracer", tracer)));
    }

    /**
     * The read notices go as the JSON request body.
     */
    @Override
    public Observable<BaseResponse<String>> updateMessageData(String sessionId, int userId, UnReadBean unRead) {
        return result(mHttpFetcher.updateMessageData(sessionId, userId, JSON.toJSONString(unRead)));
    }

    @Override
    public Observable<BaseResponse<String>> updateAnnouncementData(String sessionId, int userId, int noticeId, int userNoticeId) {
        return result(mHttpFetcher.updateAnnouncementData(sessionId, userId, noticeId, String.valueOf(userNoticeId)));
    }

    @Override
    public Observable<BaseResponse<String>> getWebLink(String userId) {
        return result(mHttpFetcher.getWebLink(params("userId", userId)));
    }

    @Override
    public Observable<BaseResponse<String>> findPadExpireInviteTask(int userId, String accessToken, String sessionId, String padCode) {
        return result(mHttpFetcher.findPadExpireInviteTask(params("userId", userId, "accessToken", accessToken,
                "sessionId", sessionId, "padCode", padCode)));
    }

    @Override
    public Observable<BaseResponse<String>> checkGradeRemind(int userId, String accessToken, String sessionId) {
        return result(mHttpFetcher.checkGradeRemind(params("userId", userId, "accessToken", accessToken,
                "sessionId", sessionId)));
    }

    @Override
    public Observable<BaseResponse<String>> getUpdatableApks(String sessionId, int userId, String padCode) {
        return result(mHttpFetcher.getUpdatableApks(params("sessionId", sessionId, "userId", userId,
                "padCode", padCode)));
    }

    @Override
    public Observable<BaseResponse<String>> upgradeGvipBuy(String sessionId, int userId, String padCode) {
        return result(mHttpFetcher.upgradeGvipBuy(params("sessionId", sessionId, "userId", userId,
                "padCode", padCode)));
    }

    /**
     * The purchase form with auto renewal off.
     */
    @Override
    public Observable<BaseResponse<String>> submitBuyNewDevice(String sessionId, int userId, String goodsId, String bankCard,
                                                              String bankName, String bankUsername, String contactPhone,
                                                              String securePwd, boolean autoChecked) {
        return result(mHttpFetcher.submitBuyNewDevice(sessionId, userId, goodsId, bankCard, bankName, bankUsername,
                contactPhone, securePwd, autoChecked, "0"));
    }

    @Override
    public Observable<BaseResponse<String>> getMessageReadOrNot(String sessionId, int userId, String accessToken) {
        return result(mHttpFetcher.getMessageReadOrNot(params("sessionId", sessionId, "userId", userId,
                "accessToken", accessToken)));
    }

    /**
     * Group list without a pad grade filter.
     */
    @Override
    public Observable<BaseResponse<String>> getGroupList(String userId, String sessionId, String accessToken, String padType,
                                                        String excludeGrantPad) {
        return result(mHttpFetcher.getGroupList(userId, sessionId, accessToken, padType, "", excludeGrantPad));
    }

    @Override
    public Observable<BaseResponse<String>> getSigninTask(int userId, String accessToken, String sessionId) {
        return result(mHttpFetcher.findSigninTask(params("userId", userId, "accessToken", accessToken,
                "sessionId", sessionId)));
    }

    @Override
    public Observable<BaseResponse<String>> rechargeWallet(String sessionId, int userId, double amount, int payType) {
        return result(mHttpFetcher.rechargeWallet(params("sessionId", sessionId, "userId", userId,
                "amount", amount, "payType", payType)));
    }

    @Override
    public Observable<BaseResponse<String>> getWalletChargeOrderState(String sessionId, int userId, String orderId) {
        return result(mHttpFetcher.getWalletChargeOrderState(params("sessionId", sessionId, "userId", userId,
                "orderId", orderId)));
    }

    /**
     * Pads of a group without a pad grade filter.
     */
    @Override
    public Observable<BaseResponse<String>> getPadListByGroup(String userId, String sessionId, String accessToken, String groupId,
                                                             String padType, int pageNum, int pageSize, String excludeGrantPad) {
        return result(mHttpFetcher.getPadListByGroup(userId, sessionId, accessToken, groupId, padType, "",
                pageNum, pageSize, excludeGrantPad));
    }

    /**
     * All pads of every group (group -1) and every property (0).
     */
    @Override
    public Observable<BaseResponse<String>> getDeviceList(String sessionId, int userId, int pageNum, int pageSize, String accessToken) {
        return result(mHttpFetcher.getDeviceList(sessionId, userId, pageNum, pageSize, accessToken, -1, 0));
    }

    @Override
    public Observable<BaseResponse<String>> autoRenew(String sessionId, int userId, int autoRenew, String padCode) {
        return result(mHttpFetcher.autoRenew(params("sessionId", sessionId, "userId", userId,
                "autoRenew", autoRenew, "padCode", padCode)));
    }

    /**
     * Screenshot of the pads upright, at the definition chosen in the settings (1 to 3, 3 when
     * none was chosen).
     */
    @Override
    public Observable<BaseResponse<String>> getScreenshot(String accessToken, String sessionId, int userId, String padCodes) {
        int quality = CCSPUtil.get(SingletonHolder.APPLICATION, "screenshot_definition_config", 3);
        return result(mHttpFetcher.getScreenshot(accessToken, sessionId, userId, padCodes, 0, quality));
    }

    @Override
    public Observable<BaseResponse<String>> shareSuccess(String sessionId, int userId, String shareType) {
        return result(mHttpFetcher.shareSuccess(params("sessionId", sessionId, "userId", userId,
                "shareType", shareType)));
    }

    @Override
    public Observable<BaseResponse<String>> getTariffPackages(String sessionId, String padCode) {
        return result(mHttpFetcher.getTariffPackages(params("sessionId", sessionId, "padCode", padCode)));
    }

    @Override
    public Observable<BaseResponse<String>> getSubTask(String sessionId, int userId, String taskId) {
        return result(mHttpFetcher.getSubTask(params("sessionId", sessionId, "userId", userId, "taskId", taskId)));
    }

    @Override
    public Observable<BaseResponse<String>> renewalPad(int userId, String sessionId, String padCode) {
        return result(mHttpFetcher.renewalPad(params("userId", userId, "sessionId", sessionId, "padCode", padCode)));
    }

    @Override
    public Observable<BaseResponse<String>> addPatchUpgradeLog(int userId, String patchId, String status) {
        return result(mHttpFetcher.addPatchUpgradeLog(params("userId", userId, "patchId", patchId,
                "status", status, "clientVersion", AppBuildConfig.VERSION_NAME)));
    }

    @Override
    public Observable<BaseResponse<String>> closePicture(String sessionId, int userId, String pictureId) {
        return result(mHttpFetcher.closePicture(params("sessionId", sessionId, "userId", userId,
                "pictureId", pictureId)));
    }

    @Override
    public Observable<BaseResponse<String>> closePromptDialog(String sessionId, int userId, String padCode, String dialogType) {
        return result(mHttpFetcher.closePromptDialog(params("sessionId", sessionId, "userId", userId,
                "padCode", padCode, "dialogType", dialogType)));
    }

    @Override
    public Observable<BaseResponse<String>> rechargeRedCoin(String sessionId, int userId, String goodsId, int payType, String accessToken) {
        return result(mHttpFetcher.rechargeRedCoin(params("sessionId", sessionId, "userId", userId,
                "goodsId", goodsId, "payType", payType, "accessToken", accessToken)));
    }

    @Override
    public Observable<BaseResponse<String>> getPadRbcStandard(String sessionId, int userId, String padCode, String type) {
        return result(mHttpFetcher.getPadRbcStandard(params("sessionId", sessionId, "userId", userId,
                "padCode", padCode, "type", type)));
    }

    @Override
    public Observable<BaseResponse<String>> getMallPurchasedPack(String sessionId, int userId) {
        return result(mHttpFetcher.getMallPurchasedPack(params("sessionId", sessionId, "userId", userId)));
    }

    @Override
    public Observable<BaseResponse<String>> getMallDiscountPack() {
        return result(mHttpFetcher.getMallDiscountPack(params()));
    }

    @Override
    public Observable<BaseResponse<String>> getMallInGamePack() {
        return result(mHttpFetcher.getMallInGamePack(params()));
    }

    @Override
    public Observable<BaseResponse<String>> getUpgradeGvipLack(String sessionId, int userId, String padCode) {
        return result(mHttpFetcher.getUpgradeGvipLack(params("sessionId", sessionId, "userId", userId,
                "padCode", padCode)));
    }

    /**
     * The liked apps, read from the address the caller names.
     */
    @Override
    public Observable<BaseResponse<String>> getLikeApkList(String url, String sessionId, int userId) {
        return result(mHttpFetcher.getLikeList(url, sessionId, userId));
    }

    /**
     * Authorises a third-party client with this account's tokens.
     */
    @Override
    public Observable<BaseResponse<String>> accessTokenAuthorization(String unionId, int loginType, String sessionKey,
                                                                    String userId, String accessToken, String token) {
        return result(mHttpFetcher.thirdPartLoginAuth(params("unionId", unionId, "loginType", loginType,
                "sessionKey", sessionKey, "userId", userId, "accessToken", accessToken, "token", token)));
    }

    /**
     * Third-party logins: the login type goes as "thirdType", the account of that party in the
     * form.
     */
    @Override
    public Observable<BaseResponse<String>> wechatAuthorization(String userId, int loginType, String unionId, String sessionKey) {
        return result(mHttpFetcher.thirdCheckLogin(String.valueOf(loginType), params("userId", userId,
                "unionId", unionId, "sessionKey", sessionKey)));
    }

    @Override
    public Observable<BaseResponse<String>> qqAuthorization(String userId, int loginType, String unionId, String sessionKey,
                                                           String accessToken) {
        return result(mHttpFetcher.thirdCheckLogin(String.valueOf(loginType), params("userId", userId,
                "unionId", unionId, "sessionKey", sessionKey, "accessToken", accessToken)));
    }

    @Override
    public Observable<BaseResponse<String>> brivitorAuthorization(String userId, int loginType, String unionId, String sessionKey,
                                                                 String code) {
        return result(mHttpFetcher.thirdCheckLogin(String.valueOf(loginType), params("userId", userId,
                "unionId", unionId, "sessionKey", sessionKey, "code", code)));
    }

    @Override
    public Observable<BaseResponse<String>> getUserInfo(int userId, String accessToken, String sessionId) {
        return result(mHttpFetcher.findUserInfo(userId, accessToken, sessionId));
    }

    // ---- requests outside the interface ----

    public Observable<BaseResponse<String>> getAutoRenewalPadList(String sessionId, int userId) {
        return result(mHttpFetcher.getAutoRenewalPadList(sessionId, userId));
    }

    public Observable<BaseResponse<String>> getAutoRenewalPadDetail(String sessionId, int userId, String padCode) {
        return result(mHttpFetcher.getAutoRenewalPadDetail(sessionId, userId, padCode));
    }

    public Observable<BaseResponse<String>> activateAutoRenewalPad(String sessionId, int userId, String padCode) {
        return result(mHttpFetcher.activateAutoRenewalPad(sessionId, userId, padCode));
    }

    public Observable<BaseResponse<String>> cancelAutoRenewalPad(String sessionId, int userId, String padCode) {
        return result(mHttpFetcher.cancelAutoRenewalPad(sessionId, userId, padCode));
    }

    public Observable<BaseResponse<String>> findAllTaskAward(String sessionId, int userId, String accessToken) {
        return result(mHttpFetcher.findAllTaskAward(sessionId, userId, accessToken));
    }

    public Observable<BaseResponse<String>> receiveAllTaskAward(String sessionId, int userId, String accessToken) {
        return result(mHttpFetcher.receiveAllTaskAward(sessionId, userId, accessToken));
    }

    public Observable<BaseResponse<String>> getAdPlatform(String userId, String accessToken, String sessionId, String adPosition) {
        return result(mHttpFetcher.getAdPlatform(userId, accessToken, sessionId, adPosition));
    }

    public Observable<BaseResponse<String>> getMainTabTag(String sessionId, int userId) {
        return result(mHttpFetcher.getMainTabTag(sessionId, userId));
    }

    public Observable<BaseResponse<String>> orderPriceCalculator(String sessionId, int userId, String orderId,
                                                                String payModeCode, String couponCode, String autoRenewal) {
        return result(mHttpFetcher.orderPriceCalculator(sessionId, userId, orderId, payModeCode, couponCode, autoRenewal));
    }

    /**
     * Renews the stored access token with the stored refresh token and this client's credentials.
     */
    public Observable<BaseResponse<String>> refreshToken() {
        String refreshToken = CCSPUtil.get(SingletonHolder.APPLICATION, "refresh_token", "");
        Object userId = CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        return result(mHttpFetcher.refreshToken(refreshToken, String.valueOf(userId),
                AppBuildConfig.CLIENT_ID, AppBuildConfig.CLIENT_SECRET));
    }

    public Observable<BaseResponse<String>> refreshTokenByAuthLogin(String refreshToken, String userId, String sessionId) {
        return result(mHttpFetcher.authRefreshToken(refreshToken, userId, sessionId));
    }
}
