package com.brivitor.basic.data;

import com.jalvinia.libnetwork.response.BaseResponse;
import com.jalvinia.libnetwork.okhttp.upload.task.UploadTask;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.UnReadBean;

import io.reactivex.v;

import java.io.File;
import java.util.Map;

import okhttp3.u;

/**
 * Every request method returns its server reply wrapped as BaseResponse<String>, so callers parse
 * the payload themselves. Any new endpoint added here must be implemented by every class that
 * implements this interface.
 */
public interface IDataManager {

    /**
     * Clears whatever instance an implementation holds. Calls made after this depend on how the
     * implementation rebuilds it.
     */
    void destroyInstance();

    /**
     * This is the only method whose result is not a BaseResponse<String>. It yields the raw u
     * value instead, so callers cannot share the string-reply handling used elsewhere.
     */
    v<u> dialogLoadImage(int intId);

    v<BaseResponse<String>> getArea(int userId, String token);

    /**
     * springFestivalActivity is a boolean here, in checkLogin and in authCode, but a String in
     * checkHotFix. Callers must convert it before making that call.
     */
    v<BaseResponse<String>> checkVersion(String userId, String token, boolean springFestivalActivity);

    v<BaseResponse<String>> checkLogin(CheckLoginRequestBean requestBean, boolean springFestivalActivity);

    v<BaseResponse<String>> getDownLoadUrl(int intId);

    v<BaseResponse<String>> getServiceNoticeInfo();

    v<BaseResponse<String>> tsyLogout(String aid);

    v<BaseResponse<String>> iosPurchaseEntryConfig(String groupId, int type, String token);

    v<BaseResponse<String>> authCode(String userId, boolean springFestivalActivity);

    v<BaseResponse<String>> computeOrderPrice(String token, int userId, String redCoinAmount, String groupId);

    v<BaseResponse<String>> allocateExperiencelDevice(String token, int userId, String autoActivation, String groupId);

    v<BaseResponse<String>> bindExperienceDevice(int userId, String token, String padCode);

    v<BaseResponse<String>> bindExperienceDeviceManual(int userId, String token, String padCode);

    v<BaseResponse<String>> previewPurchase(String token, String redCoinAmount, String groupId);

    v<BaseResponse<String>> previewRecharge(String token, String redCoinAmount, String groupId);

    v<BaseResponse<String>> newPayRules(String token, String redCoinAmount, String groupId);

    v<BaseResponse<String>> submitRechargeDevice(String genOrderId, int payType, String groupId, String token);

    /**
     * flowPay, whereasPay, pay, gateWayV2 and newGateWay take a prebuilt map rather than typed
     * fields. The caller is responsible for every key and value, and a missing key is not caught
     * at compile time.
     */
    v<BaseResponse<String>> flowPay(Map<String, String> params);

    v<BaseResponse<String>> whereasPay(Map<String, String> params);

    v<BaseResponse<String>> getRedCoinBalance(String userId, int id, String groupId);

    v<BaseResponse<String>> findOrderStatus(String token, String langStr, String product_no, String groupId);


    v<BaseResponse<String>> pay(Map<String, String> aesMap);

    v<BaseResponse<String>> gateWayV2(Map<String, String> aesMap);

    v<BaseResponse<String>> newGateWay(Map<String, String> aesMap);

    // data后台
    v<BaseResponse<String>> gatherRequestFail(String json, long age);

    v<BaseResponse<String>> gatherControlFail(String json, long age);

    v<BaseResponse<String>> gatherCollect(String json, String level);

    v<BaseResponse<String>> checkTestGamePad(String token, int userId, String config);

    /**
     * This is the only collector that also receives an UploadTask, which the implementation may
     * use to drive the upload.
     */
    v<BaseResponse<String>> generalDomesticDataCollect(String json, String processTag, UploadTask uploadTask);

    v<BaseResponse<String>> getCategory();

    v<BaseResponse<String>> getHotSelect();

    v<BaseResponse<String>> getRank();

    v<BaseResponse<String>> getRecommend();

    v<BaseResponse<String>> getCustomPictureResource();

    v<BaseResponse<String>> getSearchGame(String gameName);

    v<BaseResponse<String>> getGameDetail(String arg);

    v<BaseResponse<String>> getCategoryGameList(int id);

    v<BaseResponse<String>> getTopicGame(String token, int userId, String topicId);

    v<BaseResponse<String>> getLikeApkList(String token, String userId, int page);

    v<BaseResponse<String>> gameDetailReceiveTaskAward(String token, int userId, String taskId, int type);

    v<BaseResponse<String>> setGiftTag(String token, int setGiftTag);

    v<BaseResponse<String>> speedUpload(String userId, String groupId, int id, String paramType, String imgPadcode, String changeTimestamp, String downloadUrl, String sizeBytes, String fullMD5);

    v<BaseResponse<String>> accessTokenAuthorization(String token, int userId, String appId, String scope, String state, String paramType);

    v<BaseResponse<String>> confirmAccountAuthorization(String token, int userId, String account, String appId, String state, String paramType);

    v<BaseResponse<String>> checkHotFix(String userId, String springFestivalActivity);

    v<BaseResponse<String>> register(String account, String password, String code, String channel, String inviteCode);

    v<BaseResponse<String>> getRegisterSMS(String account, String type, String captcha, String sessionId, String channel, int sendType);

    v<BaseResponse<String>> getSMSCaptchaWhileResetPwd(String account, String type, String captcha, String sessionId, String channel, int sendType);

    v<BaseResponse<String>> resetPassword(String account, String password, String code, String channel);

    v<BaseResponse<String>> changePassword(String token, int userId, String oldPassword, String newPassword, String code);

    v<BaseResponse<String>> bindEmail(int userId, String checkToken, String sendType, String key);

    v<BaseResponse<String>> unBindEmail(String key, int userId, String sendType);

    v<BaseResponse<String>> updateNick(String key, int userId, String sendType);

    v<BaseResponse<String>> saveUserInfo(String aid, int userId, String nick, String email, String sid, String cuid, String uid, String gid);

    v<BaseResponse<String>> getPhoneInfo(String key, String userId, String sendType);

    v<BaseResponse<String>> bindPhone(String key, String userId, String sendType, String step, String code);

    v<BaseResponse<String>> getBindPhoneValidCode(String token, String userId, String phone, String captcha, String sessionId, int sendType);

    v<BaseResponse<String>> setTaskTag(String token, int setTaskTag);

    v<BaseResponse<String>> getHuoSuUserInfo(String key, int userId, String imgName);

    v<BaseResponse<String>> getOrderDetail(String key, int userId, String imgName);

    v<BaseResponse<String>> getOrderFlowDetail(String key, int userId, String orderId);

    v<BaseResponse<String>> getGameList(String key, int userId, String imgName);

    v<BaseResponse<String>> getAnnouncementList(String key, int userId);

    v<BaseResponse<String>> getSlideList();

    v<BaseResponse<String>> getMoreGame(String key, int userId, String imgName, int type, int categoryId, int sort, int page, int size);

    v<BaseResponse<String>> getOrderList(String key, int userId, String imgName);

    v<BaseResponse<String>> getOrderShareInfo(String token, String cfo, String orderId, String spcode);

    v<BaseResponse<String>> getMessageList(String token, int status);

    v<BaseResponse<String>> getGameTask(String token, String cfo, String spcode);

    v<BaseResponse<String>> getTaskList(int userId, String token, String checkEmail, String checkPwd, String type);

    v<BaseResponse<String>> getGoodsTypeInfo(String token, int userId, String key);

    v<BaseResponse<String>> getLastWeekRankList(String token, int status);

    v<BaseResponse<String>> getRedBeanRankList(String token, int status);

    v<BaseResponse<String>> getTaskDetail(String cfo, String spcode, String token, String taskId);

    v<BaseResponse<String>> toCompleteTask(int userId, String token, String cfo, String spcode, String padcode, String cfo2, String spcode2, int cfo3, long pkgCode);

    v<BaseResponse<String>> getReminded(int status, String token, String refer);

    v<BaseResponse<String>> updateMessageData(String token, int status, UnReadBean st);

    v<BaseResponse<String>> updateAnnouncementData(String token, int status, int st, int sy);

    v<BaseResponse<String>> getNoticeLast(int userId, String cuid, String token);

    v<BaseResponse<String>> getNoticeList(int userId, String cuid, String token);

    v<BaseResponse<String>> getNoticeMsg(String token, int status);

    v<BaseResponse<String>> getServiceQueueInfo(String cuid);

    v<BaseResponse<String>> getEnableStatus(String token, int status, String cfo, String spcode);

    v<BaseResponse<String>> rebootDevice(String token, int status, String cfo, int type, int delay);

    v<BaseResponse<String>> resetDevice(String token, int userId, String padCode);

    v<BaseResponse<String>> getGrantInfoList(String token, int status, String cfo);

    v<BaseResponse<String>> controlDiscover(int status, String token, String cfo);

    v<BaseResponse<String>> getControlCodeList(int status, String token, String cfo);

    v<BaseResponse<String>> cancelGrant(String code, int status, String grantCode);

    v<BaseResponse<String>> rbcWaitReceiveList(int status, String token, String code, String time);

    v<BaseResponse<String>> receiveRbc(int status, String token, String cfo);

    v<BaseResponse<String>> getRbcRecord(String token, String cfo, String padCode, String groupId);

    v<BaseResponse<String>> closeRbcRecord(int status, String token, String cfo, String groupId);

    v<BaseResponse<String>> getGameAd(String userId, int status, String padCode);

    v<BaseResponse<String>> receiveTask(String taskId, int userId, String token);

    v<BaseResponse<String>> confirmCodeAuthorization(String token, int userId, String scope, String appId, String state);

    v<BaseResponse<String>> wechatAuthorization(String key, int userId, String imgName, String token);

    v<BaseResponse<String>> qqAuthorization(String key, int userId, String imgName, String token, String aid);

    v<BaseResponse<String>> brivitorAuthorization(String key, int userId, String imgName, String token, String aid);

    v<BaseResponse<String>> getWebLink(String imgName);

    v<BaseResponse<String>> getWeb(String imgName);

    v<BaseResponse<String>> getSystemTimes();

    v<BaseResponse<String>> findPadExpireInviteTask(int userId, String token, String cfo, String spcode);

    v<BaseResponse<String>> checkGradeRemind(int userId, String token, String cfo);

    v<BaseResponse<String>> getPadUpdateInfo(String token, String cuid, String cfo, String spcode);

    v<BaseResponse<String>> getUpdatableApks(String token, int userId, String token1);

    v<BaseResponse<String>> getUpdateApkDetail(String token, int userId, String token1);

    v<BaseResponse<String>> logDownloadApk(String token, int userId, String token1);

    v<BaseResponse<String>> previewUpgrade(String cfo, String userId, String token, String spcode);

    v<BaseResponse<String>> upgradeGvipBuy(String token, int userId, String cfo);

    v<BaseResponse<String>> getRbcExchangeRate(String token, String cfo);

    v<BaseResponse<String>> getFlowPackage(String token, String cfo, String spcode);

    v<BaseResponse<String>> getFlowOrderList(String token, String cfo);

    v<BaseResponse<String>> getFlowToggle(String token, String userId);

    v<BaseResponse<String>> submitBuyNewDevice(String token, int userId, String cfo, String spcode, String cfo2, String packageName, String channel, String sid, boolean flag);

    /**
     * balance is a boxed Integer, so null can be passed here, unlike the int parameters used
     * elsewhere.
     */
    v<BaseResponse<String>> postFlowBuy(String token, String flow, String package_id, Integer balance);

    v<BaseResponse<String>> receiveImageVideoAward(String token, String userId, String adid, String timestamp, String cfo, long spcode);

    v<BaseResponse<String>> cloudFuncPermSwitch(String token, String userId, String flag);

    v<BaseResponse<String>> uploadScriptCount(String token, String userId, int scriptCount, String devicePadCode);

    v<BaseResponse<String>> isActivitionNeedValidCode(String token, int userId);

    v<BaseResponse<String>> getConfigValue(String token, String userId, String flag, String key);

    v<BaseResponse<String>> getConfigValueTimeOut(String token, String userId, String flag, String key);

    v<BaseResponse<String>> getConfigCodes(String codes);

    v<BaseResponse<String>> getMessage(String token, int status);

    v<BaseResponse<String>> getMessageReadOrNot(String token, int status, String flag);

    /**
     * This overload and the next differ only by a trailing type argument. Passing all six Strings
     * selects the second one.
     */
    v<BaseResponse<String>> getGroupList(String token, String userId, String padcode, String groupId, String devicePadCode);

    v<BaseResponse<String>> getGroupList(String token, String userId, String padcode, String groupId, String devicePadCode, String type);

    v<BaseResponse<String>> changeGroup(String token, String userId, String padcode, String groupId, String devicePadCode);

    v<BaseResponse<String>> getSigninTask(int userId, String token, String flag);

    v<BaseResponse<String>> updateReadState(String token, String userId, int sy, String refer);

    v<BaseResponse<String>> findPadStatisticInfo(String token, String userId, String tag, String devicePadCode);

    v<BaseResponse<String>> getShareToken(int userId, String token, String cfo, String spcode);

    v<BaseResponse<String>> cancelShareToken(int userId, String token, String cfo, String spcode);

    v<BaseResponse<String>> getUserData(int id, String code);

    v<BaseResponse<String>> getBankInfo(String token, int userId);

    v<BaseResponse<String>> getWalletBalance(String token, int userId, String cfo);

    v<BaseResponse<String>> getWalletGoods(String token, int userId);

    v<BaseResponse<String>> getWalletRecordList(String token, int userId);

    /**
     * amount is a double, so fractional values are passed through with floating-point rounding.
     */
    v<BaseResponse<String>> rechargeWallet(String token, int userId, double amount, int payType);

    v<BaseResponse<String>> getWalletChargeOrderState(String token, int userId, String orderId);

    v<BaseResponse<String>> getValidIdcDomainName(String token, int userId, String cuid);

    /**
     * getCouponList and getCoupoonList are separate methods with different parameter types and
     * order (String userId versus int userId). Renaming either one changes which endpoint callers
     * reach.
     */
    v<BaseResponse<String>> getCouponList(String token, String cfo, String userId, String spcode);

    v<BaseResponse<String>> getCoupoonList(String token, int userId, String cfo, String spcode);

    v<BaseResponse<String>> batchOpRebootPad(String token, String cfo, String userId, String spcode);

    v<BaseResponse<String>> batchOpResetPad(String token, String cfo, String userId, String spcode);

    v<BaseResponse<String>> batchOpRenewPadInfo(String token, String cfo, String userId, String spcode, String cuid, String sky);

    v<BaseResponse<String>> checkActivationCodegetPad(String token, int userId, String cfo, String spcode, String cuid, String sid, String channel, int sid1);

    v<BaseResponse<String>> checkActivationCodeContinuePad(String token, int userId, String cfo, String spcode, String cuid, String sid, String channel, String sdkVersionCode, int sid1);

    v<BaseResponse<String>> checkValidCode(int userId, String token, String cfo, String authType, String aid, String accessToken, String grantType, int sid);

    v<BaseResponse<String>> findUpdateAppRemind(String token, String cuid, String spcode, String cfo);

    v<BaseResponse<String>> getSvipRefundInfo(String token, int userId, String cfo);

    v<BaseResponse<String>> getSvipRefundState(String token, int userId, String cfo);

    v<BaseResponse<String>> applySvipRefund(String token, int userId, String cfo);

    /**
     * The two getPadListByGroup overloads are told apart by the sixth argument: a String spcode1
     * here versus int sid in the next. Both share the same first five String parameters.
     */
    v<BaseResponse<String>> getPadListByGroup(String token, String cfo, String spcode, String appId, String groupId, String spcode1, int sid, int size, String cuid);

    v<BaseResponse<String>> getPadListByGroup(String token, String cfo, String spcode, String appId, String groupId, int sid, int size, String channel);

    v<BaseResponse<String>> getDeviceList(String token, int userId, int page, int size, String groupId);

    /**
     * This is the longer form of getDeviceList above. It adds type and sort after groupId, and the
     * five-argument form keeps existing callers compiling.
     */
    v<BaseResponse<String>> getDeviceList(String token, int userId, int page, int size, String groupId, int type, int sort);

    v<BaseResponse<String>> getPadDetail(String token, int userId, String padCode, String groupId);

    v<BaseResponse<String>> getPadGradeCount(String token, String cfo, String spcode, String appId);

    v<BaseResponse<String>> getScreenShareNum(String token, String cfo, String spcode);

    v<BaseResponse<String>> findAllSimplePadList(String token, String cfo, String spcode, String appId, String accessToken, String type);

    v<BaseResponse<String>> findSimplePadList(String token, String cfo, String spcode, String appId);

    v<BaseResponse<String>> getEventMessage(String code, int status, String pushMessage);

    v<BaseResponse<String>> movePadToGroup(String token, String cfo, String spcode, String pushMessage, String devicePadCode);

    v<BaseResponse<String>> getEventMessageReadOrNot(String token, int status);

    v<BaseResponse<String>> updateEventMessageState(String token, int status, String secret);

    v<BaseResponse<String>> renewPadInfo(String token, String cfo, String spcode, String channel, String appId, String sdkVersionCode, String key, String type, String accessToken);

    v<BaseResponse<String>> autoRenew(String token, int userId, int sid, String cuid);

    v<BaseResponse<String>> sendSMSBindPad(String token, int userId, String cfo, String spcode, String cuid, String sid, String channel, int sid1);

    v<BaseResponse<String>> applyActivationPad(String token, int userId, String cfo, String spcode);

    v<BaseResponse<String>> getActivationVoiceSms(String token, int userId, String phone);

    v<BaseResponse<String>> exchangeDevice(String token, int userId, String cfo, String spcode);

    v<BaseResponse<String>> getScreenshot(String token, String cfo, int userId, String spcode);

    v<BaseResponse<String>> getShareInfo(String secret);

    v<BaseResponse<String>> shareSuccess(String secret, int time, String outFlow);

    v<BaseResponse<String>> getDeviceInfo(String userId, String cfo, String spcode);

    v<BaseResponse<String>> updatePadName(String token, int userId, String cfo, String key);

    v<BaseResponse<String>> getTariffPackages(String token, String cfo);

    v<BaseResponse<String>> updatePadOfflineRemindStatus(String token, int userId, int secret);

    v<BaseResponse<String>> getOfflineRemindStatus(String secret, int time);

    v<BaseResponse<String>> updateUserOfflineRemindStatus(String secret, int time);

    v<BaseResponse<String>> getUnBindValidCode(String token, int userId, String cfo);

    v<BaseResponse<String>> checkOfflineRemind(int userId, String secret, String cuid);

    v<BaseResponse<String>> getSubTask(String token, int userId, String cfo);

    v<BaseResponse<String>> getSMSValidCode(String token, int userId, String cfo, String spcode, String cuid, String sid, String channel, int sid1);

    v<BaseResponse<String>> renewalPad(int userId, String secret, String cuid);

    v<BaseResponse<String>> getAdVideoInfo(String tokenId, String userId, String adId, String secret);

    v<BaseResponse<String>> addGroup(String secret, String userId, String cuid, String secret2);

    v<BaseResponse<String>> deleteGroup(String secret, String userId, String cuid, String secret2);

    v<BaseResponse<String>> uploadH5ResFile(String token, String cfo);

    v<BaseResponse<String>> getUserInfo(int userId, String secret, String cuid);

    v<BaseResponse<String>> findUnreadCouponList(String secret, int userId, String cuid);

    v<BaseResponse<String>> reveiveTaskAward(String secret, int userId, String cuid);

    v<BaseResponse<String>> getAdvertisingImages(String secret, int userId, String cuid, String token);

    v<BaseResponse<String>> getPostAd(String token, int userId, String cuid, String token1);

    v<BaseResponse<String>> checkAvailableNormalPad(String token, int userId);

    v<BaseResponse<String>> cancleUpLoad(String secret, String userId, int cuid, String secret2);

    v<BaseResponse<String>> getUploadStatus(String secret, String userId, int cuid, String token);

    v<BaseResponse<String>> getUploadList(String secret, String userId, int cuid, String token, String secret2);

    v<BaseResponse<String>> deleteUploadRecord(String secret, String userId, int cuid, String secret2);

    v<BaseResponse<String>> checkDepthRestart(String secret, int userId, int cuid, String token);

    v<BaseResponse<String>> scriptStateList(String token, String userId, int cuid, String cfo, String spcode);

    v<BaseResponse<String>> getConfigByUser(String secret, int userId, String cuid);

    // 检验验证格式开关
    v<BaseResponse<String>> verifyCodeStyle();

    // 补丁更新上传
    v<BaseResponse<String>> addPatchUpgradeLog(int userId, String secret, String paramType);

    v<BaseResponse<String>> getMyGiftBag(String secret, int userId, int cuid);

    v<BaseResponse<String>> preSaleHoverIcon(String token, String cfo, String spcode);

    v<BaseResponse<String>> walletFlowPay(String token, int userId, String cfo, String secret);

    v<BaseResponse<String>> walletPay(String token, int userId, String cfo, String secret);

    v<BaseResponse<String>> payBy(String token, String cfo, String time);

    /**
     * The file is passed as a java.io.File, so the implementation reads it from disk. The path
     * must exist when the request is built.
     */
    v<BaseResponse<String>> upLoadPhoto(String token, int userId, File file);

    v<BaseResponse<String>> getPayMode(String token, int userId, String cfo, int spcode);

    v<BaseResponse<String>> isGrantNeedValidCode(String token, int userId);

    v<BaseResponse<String>> closePicture(String token, int userId, String cfo);

    v<BaseResponse<String>> getAuthorizationInfo(String token, int userId, String cfo);

    v<BaseResponse<String>> closePromptDialog(String token, int userId, String cfo, String spcode);

    v<BaseResponse<String>> needUpdateApp(String secret, String sid, String appId, String sdkVersionCode, String cfo);

    v<BaseResponse<String>> rechargeRedCoin(String token, int userId, String cfo, int spcode, String secret);

    v<BaseResponse<String>> getRedCoinRecord(String token, int userId, String cfo, int spcode, int size);

    v<BaseResponse<String>> getRedCoinGoods(String token, int userId, String cfo);

    v<BaseResponse<String>> getPadRbcStandard(String token, int userId, String cfo, String spcode);

    v<BaseResponse<String>> getMallPurchasedPack(String token, int userId);

    v<BaseResponse<String>> getMallDiscountPack();

    v<BaseResponse<String>> getMallInGamePack();

    v<BaseResponse<String>> getCustomerVer(String secret, int userId, String cuid);

    v<BaseResponse<String>> getPadMountStatus(String token, String cfo, String spcode);

    v<BaseResponse<String>> getPadByGrantCode(String token, int userId, String cfo, String spcode, String cuid, String sid, String channel, int sid1);

    v<BaseResponse<String>> getUpgradeGvipLack(String secret, int userId, String cuid);

    v<BaseResponse<String>> getUserLevelInfo(String secret, int userId);

    v<BaseResponse<String>> getUserLevelGrowthRecord(String secret, int userId, int size, int size1);

    v<BaseResponse<String>> receiveVideoReward(String token, String userId, String cfo, String spcode, long timestamp);

    v<BaseResponse<String>> signVideoAdFail(String token, String userId, String cfo);


}
