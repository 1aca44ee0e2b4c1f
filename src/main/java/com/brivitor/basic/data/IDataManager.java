/*
 * Declares the data layer's contract as one method per server operation. Each method returns an
 * RxJava Observable that gives the caller the reply, or an error, once subscribed. Apart from
 * destroyInstance and dialogLoadImage, every member yields Observable<BaseResponse<String>>, so
 * all those replies share one wrapper whose content stays a String until the caller converts it.
 * Callers pass identity values such as user ids, tokens, session ids and pad codes on every call,
 * since the interface keeps no state of its own. Overloads are chosen by argument count and types.
 */
package com.brivitor.basic.data;

import com.jalvinia.libnetwork.response.BaseResponse;
import com.jalvinia.libnetwork.okhttp.upload.task.UploadTask;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.UnReadBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Most parameters are Strings, and many methods take several in a row, so arguments passed in the
 * wrong order still compile. Match each call against the parameter names here. One concept can
 * have different types in different methods: userId is an int in getArea but a String in
 * checkVersion, so callers convert as each signature requires.
 */
public interface IDataManager {

    /**
     * The only member that returns void instead of an Observable, so callers get no stream to
     * subscribe to and no completion signal beyond the method returning.
     */
    void destroyInstance();

    /**
     * This is the only method whose result is not a BaseResponse<String>. It yields the raw
     * ResponseBody instead, so callers cannot share the string-reply handling used elsewhere.
     */
    Observable<ResponseBody> dialogLoadImage(int intId);

    /**
     * userId is an int here, while checkVersion, authCode and checkHotFix take it as a String, so
     * callers must convert it, for example with String.valueOf, to match each signature.
     */
    Observable<BaseResponse<String>> getArea(int userId, String token);

    /**
     * springFestivalActivity is a boolean here and in checkLogin and authCode, but checkHotFix
     * takes a parameter of the same name as a String, so that call needs the value formatted as
     * text.
     */
    Observable<BaseResponse<String>> checkVersion(String userId, String token, boolean springFestivalActivity);

    /**
     * Login details travel in one CheckLoginRequestBean rather than separate arguments, so a new
     * login field changes the bean, not this signature.
     */
    Observable<BaseResponse<String>> checkLogin(CheckLoginRequestBean requestBean, boolean springFestivalActivity);

    /**
     * Takes the same single int intId as dialogLoadImage, but its reply arrives wrapped in
     * BaseResponse<String> rather than as a raw body.
     */
    Observable<BaseResponse<String>> getDownLoadUrl(int intId);

    /**
     * Takes no arguments, so the caller supplies no token, user id or session for this request.
     */
    Observable<BaseResponse<String>> getServiceNoticeInfo();

    /**
     * aid is the only argument; no token or user id is passed by the caller.
     */
    Observable<BaseResponse<String>> tsyLogout(String aid);

    /**
     * token comes last here, after groupId and type, whereas most methods take it first, so follow
     * each signature's own order.
     */
    Observable<BaseResponse<String>> iosPurchaseEntryConfig(String groupId, int type, String token);

    Observable<BaseResponse<String>> authCode(String userId, boolean springFestivalActivity);

    /**
     * redCoinAmount is a String, not a number, so the caller decides its textual form before
     * passing it.
     */
    Observable<BaseResponse<String>> computeOrderPrice(String token, int userId, String redCoinAmount, String groupId);

    /**
     * Same shape as computeOrderPrice: a String token, an int userId, one String, then groupId.
     * autoActivation is a String here, not a boolean.
     */
    Observable<BaseResponse<String>> allocateExperiencelDevice(String token, int userId, String autoActivation, String groupId);

    /**
     * Its parameter list is identical to bindExperienceDeviceManual's, so the compiler cannot tell
     * a call meant for one from the other; only the method name selects the variant.
     */
    Observable<BaseResponse<String>> bindExperienceDevice(int userId, String token, String padCode);

    Observable<BaseResponse<String>> bindExperienceDeviceManual(int userId, String token, String padCode);

    /**
     * previewPurchase, previewRecharge and newPayRules take exactly the same three Strings (token,
     * redCoinAmount, groupId) and differ only by name.
     */
    Observable<BaseResponse<String>> previewPurchase(String token, String redCoinAmount, String groupId);

    Observable<BaseResponse<String>> previewRecharge(String token, String redCoinAmount, String groupId);

    Observable<BaseResponse<String>> newPayRules(String token, String redCoinAmount, String groupId);

    /**
     * genOrderId comes first and token last; payType is the only int among the four arguments.
     */
    Observable<BaseResponse<String>> submitRechargeDevice(String genOrderId, int payType, String groupId, String token);

    /**
     * flowPay and whereasPay, like pay, gateWayV2 and newGateWay, take a ready-made Map<String,
     * String> instead of named parameters. The caller therefore supplies every key and value, and
     * the compiler checks none of them.
     */
    Observable<BaseResponse<String>> flowPay(Map<String, String> params);

    Observable<BaseResponse<String>> whereasPay(Map<String, String> params);

    /**
     * Takes both a String userId and a separate int id, which are distinct values and must not be
     * swapped for one another.
     */
    Observable<BaseResponse<String>> getRedCoinBalance(String userId, int id, String groupId);

    /**
     * Four Strings in a row (token, langStr, product_no, groupId), so passing them in the wrong
     * order is not caught at compile time.
     */
    Observable<BaseResponse<String>> findOrderStatus(String token, String langStr, String product_no, String groupId);


    Observable<BaseResponse<String>> pay(Map<String, String> aesMap);

    /**
     * Shares the single Map parameter, named aesMap, with pay and newGateWay; which endpoint
     * serves a request depends only on the method chosen.
     */
    Observable<BaseResponse<String>> gateWayV2(Map<String, String> aesMap);

    Observable<BaseResponse<String>> newGateWay(Map<String, String> aesMap);

    // data后台
    Observable<BaseResponse<String>> gatherRequestFail(String json, long age);

    /**
     * Has the same (String json, long age) signature as gatherRequestFail, so a call compiles
     * against either name and only the method chosen sets which report is sent.
     */
    Observable<BaseResponse<String>> gatherControlFail(String json, long age);

    /**
     * Unlike the two fail reporters, this takes a String level where they take a long age.
     */
    Observable<BaseResponse<String>> gatherCollect(String json, String level);

    /**
     * config is passed as a single String, alongside the String token and int userId.
     */
    Observable<BaseResponse<String>> checkTestGamePad(String token, int userId, String config);

    /**
     * The only method that takes an UploadTask from the network library; the caller creates that
     * task and passes it in with the JSON and processTag strings.
     */
    Observable<BaseResponse<String>> generalDomesticDataCollect(String json, String processTag, UploadTask uploadTask);

    /**
     * getCategory, getHotSelect, getRank, getRecommend and getCustomPictureResource take no
     * arguments, so they need nothing from the caller.
     */
    Observable<BaseResponse<String>> getCategory();

    Observable<BaseResponse<String>> getHotSelect();

    Observable<BaseResponse<String>> getRank();

    Observable<BaseResponse<String>> getRecommend();

    Observable<BaseResponse<String>> getCustomPictureResource();

    Observable<BaseResponse<String>> getSearchGame(String gameName);

    Observable<BaseResponse<String>> getGameDetail(String arg);

    /**
     * The category id is an int here, while getGameDetail takes its single argument as a String.
     */
    Observable<BaseResponse<String>> getCategoryGameList(int id);

    Observable<BaseResponse<String>> getTopicGame(String token, int userId, String topicId);

    /**
     * page is an int but userId is a String here, unlike getTopicGame just above, where userId is
     * an int.
     */
    Observable<BaseResponse<String>> getLikeApkList(String token, String userId, int page);

    /**
     * taskId is a String while type is an int; the token and int userId lead as in getTopicGame.
     */
    Observable<BaseResponse<String>> gameDetailReceiveTaskAward(String token, int userId, String taskId, int type);

    /**
     * The tag value is an int; setTaskTag has the same (String token, int) shape.
     */
    Observable<BaseResponse<String>> setGiftTag(String token, int setGiftTag);

    /**
     * Every argument after the int id is a String, including sizeBytes and changeTimestamp, so
     * numeric values must be turned into text first. Seven adjacent Strings also mean a swapped
     * pair still compiles.
     */
    Observable<BaseResponse<String>> speedUpload(String userId, String groupId, int id, String paramType, String imgPadcode, String changeTimestamp, String downloadUrl, String sizeBytes, String fullMD5);

    /**
     * Both authorization calls take six parameters, with token and int userId first;
     * confirmAccountAuthorization replaces scope with account and moves appId after it.
     */
    Observable<BaseResponse<String>> accessTokenAuthorization(String token, int userId, String appId, String scope, String state, String paramType);

    Observable<BaseResponse<String>> confirmAccountAuthorization(String token, int userId, String account, String appId, String state, String paramType);

    Observable<BaseResponse<String>> checkHotFix(String userId, String springFestivalActivity);

    /**
     * Starts with the same account, password, code and channel as resetPassword and adds
     * inviteCode at the end.
     */
    Observable<BaseResponse<String>> register(String account, String password, String code, String channel, String inviteCode);

    /**
     * Same six parameters as getSMSCaptchaWhileResetPwd, ending in an int sendType. bindEmail,
     * unBindEmail and updateNick take sendType as a String instead.
     */
    Observable<BaseResponse<String>> getRegisterSMS(String account, String type, String captcha, String sessionId, String channel, int sendType);

    Observable<BaseResponse<String>> getSMSCaptchaWhileResetPwd(String account, String type, String captcha, String sessionId, String channel, int sendType);

    Observable<BaseResponse<String>> resetPassword(String account, String password, String code, String channel);

    /**
     * Takes both the old and the new password, plus a code, after the token and int userId.
     */
    Observable<BaseResponse<String>> changePassword(String token, int userId, String oldPassword, String newPassword, String code);

    Observable<BaseResponse<String>> bindEmail(int userId, String checkToken, String sendType, String key);

    Observable<BaseResponse<String>> unBindEmail(String key, int userId, String sendType);

    Observable<BaseResponse<String>> updateNick(String key, int userId, String sendType);

    /**
     * Eight parameters: aid first, then the int userId, then six Strings that are easy to
     * misorder.
     */
    Observable<BaseResponse<String>> saveUserInfo(String aid, int userId, String nick, String email, String location, String countyId, String uid, String gid);

    Observable<BaseResponse<String>> getPhoneInfo(String key, String userId, String sendType);

    /**
     * step is passed as a String, after the same key, userId and sendType that getPhoneInfo takes.
     */
    Observable<BaseResponse<String>> bindPhone(String key, String userId, String sendType, String step, String code);

    /**
     * sendType is an int here, as in getRegisterSMS, and userId is a String.
     */
    Observable<BaseResponse<String>> getBindPhoneValidCode(String token, String userId, String phone, String captcha, String sessionId, int sendType);

    Observable<BaseResponse<String>> setTaskTag(String token, int setTaskTag);

    /**
     * getHuoSuUserInfo, getOrderDetail, getGameList and getOrderList all take (String key, int
     * userId, String imgName), so only the method name separates them.
     */
    Observable<BaseResponse<String>> getHuoSuUserInfo(String key, int userId, String imgName);

    Observable<BaseResponse<String>> getOrderDetail(String key, int userId, String imgName);

    Observable<BaseResponse<String>> getOrderFlowDetail(String key, int userId, String orderId);

    Observable<BaseResponse<String>> getGameList(String key, int userId, String imgName);

    Observable<BaseResponse<String>> getAnnouncementList(String key, int userId);

    Observable<BaseResponse<String>> getSlideList();

    /**
     * Five int parameters follow imgName (type, categoryId, sort, page, size); any two can be
     * swapped without a compile error.
     */
    Observable<BaseResponse<String>> getMoreGame(String key, int userId, String imgName, int type, int categoryId, int sort, int page, int size);

    Observable<BaseResponse<String>> getOrderList(String key, int userId, String imgName);

    Observable<BaseResponse<String>> getOrderShareInfo(String token, String sessionId, String orderId, String spcode);

    /**
     * getMessageList shares the (String token, int status) shape with getLastWeekRankList,
     * getRedBeanRankList, getNoticeMsg, getMessage and getEventMessageReadOrNot.
     */
    Observable<BaseResponse<String>> getMessageList(String token, int status);

    Observable<BaseResponse<String>> getGameTask(String token, String userId, String accessToken);

    /**
     * checkEmail and checkPwd are Strings, not booleans, so the caller chooses their textual form.
     */
    Observable<BaseResponse<String>> getTaskList(int userId, String token, String checkEmail, String checkPwd, String type);

    Observable<BaseResponse<String>> getGoodsTypeInfo(String token, int userId, String key);

    Observable<BaseResponse<String>> getLastWeekRankList(String token, int status);

    Observable<BaseResponse<String>> getRedBeanRankList(String token, int status);

    Observable<BaseResponse<String>> getTaskDetail(String cfo, String sessionId, String token, String taskId);

    /**
     * Nine parameters of mixed types: cfo3 is an int and pkgCode a long, while cfo2 and spcode2
     * are Strings. Each argument must match its type and its position.
     */
    Observable<BaseResponse<String>> toCompleteTask(int userId, String token, String sessionId, String taskCode, String padcode, String cfo2, String spcode2, int cfo3, long pkgCode);

    Observable<BaseResponse<String>> getReminded(int status, String token, String refer);

    /**
     * The third argument is an UnReadBean, whereas updateAnnouncementData takes two ints, st and
     * sy, in that place.
     */
    Observable<BaseResponse<String>> updateMessageData(String token, int status, UnReadBean st);

    Observable<BaseResponse<String>> updateAnnouncementData(String token, int status, int st, int sy);

    /**
     * Identical signature to getNoticeList, so only the method name decides between the latest
     * notice and the list.
     */
    Observable<BaseResponse<String>> getNoticeLast(int userId, String accessToken, String token);

    Observable<BaseResponse<String>> getNoticeList(int userId, String accessToken, String token);

    Observable<BaseResponse<String>> getNoticeMsg(String token, int status);

    /**
     * A single String ticket is the whole request input; no token or user id is passed.
     */
    Observable<BaseResponse<String>> getServiceQueueInfo(String ticket);

    Observable<BaseResponse<String>> getEnableStatus(String token, int status, String padCode, String functionType);

    /**
     * type and delay are adjacent ints, so their order is not checked by the compiler. resetDevice
     * takes an int userId where this takes status.
     */
    Observable<BaseResponse<String>> rebootDevice(String token, int status, String padCode, int type, int delay);

    Observable<BaseResponse<String>> resetDevice(String token, int userId, String padCode);

    Observable<BaseResponse<String>> getGrantInfoList(String token, int status, String type);

    /**
     * Same (int status, String token, String sessionId) shape as getControlCodeList and
     * receiveRbc, with status first, unlike most token-first methods.
     */
    Observable<BaseResponse<String>> controlDiscover(int status, String token, String sessionId);

    Observable<BaseResponse<String>> getControlCodeList(int status, String token, String sessionId);

    /**
     * Takes two codes, code and grantCode, around an int status; they are different values and not
     * interchangeable.
     */
    Observable<BaseResponse<String>> cancelGrant(String code, int status, String grantCode);

    /**
     * time is passed as a String, not a numeric type.
     */
    Observable<BaseResponse<String>> rbcWaitReceiveList(int status, String token, String code, String time);

    Observable<BaseResponse<String>> receiveRbc(int status, String token, String sessionId);

    Observable<BaseResponse<String>> getRbcRecord(String token, String userId, String padCode, String groupId);

    Observable<BaseResponse<String>> closeRbcRecord(int status, String token, String sessionId, String groupId);

    Observable<BaseResponse<String>> getGameAd(String userId, int status, String padCode);

    Observable<BaseResponse<String>> receiveTask(String taskId, int userId, String token);

    Observable<BaseResponse<String>> confirmCodeAuthorization(String token, int userId, String scope, String appId, String state);

    /**
     * qqAuthorization and brivitorAuthorization share five parameters ending in aid; this method
     * has the same first four without aid.
     */
    Observable<BaseResponse<String>> wechatAuthorization(String key, int userId, String imgName, String token);

    Observable<BaseResponse<String>> qqAuthorization(String key, int userId, String imgName, String token, String aid);

    Observable<BaseResponse<String>> brivitorAuthorization(String key, int userId, String imgName, String token, String aid);

    Observable<BaseResponse<String>> getWebLink(String imgName);

    Observable<BaseResponse<String>> getWeb(String imgName);

    /**
     * Takes no arguments.
     */
    Observable<BaseResponse<String>> getSystemTimes();

    Observable<BaseResponse<String>> findPadExpireInviteTask(int userId, String token, String sessionId, String padCode);

    Observable<BaseResponse<String>> checkGradeRemind(int userId, String token, String sessionId);

    /**
     * userPadId is a String here but an int in updatePadOfflineRemindStatus, so callers convert
     * between the two forms.
     */
    Observable<BaseResponse<String>> getPadUpdateInfo(String token, String userId, String userPadId, String accessToken);

    Observable<BaseResponse<String>> getUpdatableApks(String token, int userId, String padCode);

    /**
     * ids is one String; no list type is offered, so any number of ids travels in that single
     * argument.
     */
    Observable<BaseResponse<String>> getUpdateApkDetail(String token, int userId, String ids);

    Observable<BaseResponse<String>> logDownloadApk(String token, int userId, String id);

    Observable<BaseResponse<String>> previewUpgrade(String cfo, String userId, String token, String padCode);

    Observable<BaseResponse<String>> upgradeGvipBuy(String token, int userId, String padCode);

    Observable<BaseResponse<String>> getRbcExchangeRate(String token, String padGrade);

    Observable<BaseResponse<String>> getFlowPackage(String token, String userId, String mobilePhone);

    Observable<BaseResponse<String>> getFlowOrderList(String token, String userId);

    Observable<BaseResponse<String>> getFlowToggle(String token, String userId);

    /**
     * Ends in a boolean flag after eight other parameters, one of which is securePwd, so the
     * positions need care.
     */
    Observable<BaseResponse<String>> submitBuyNewDevice(String token, int userId, String goodsId, String bankCard, String cfo2, String packageName, String channel, String securePwd, boolean flag);

    /**
     * balance is a boxed Integer, so a null argument type-checks here; every other count in this
     * interface is a primitive.
     */
    Observable<BaseResponse<String>> postFlowBuy(String token, String flow, String package_id, Integer balance);

    /**
     * timestamp is a String and spcode a long here, while receiveVideoReward takes its timestamp
     * as a long.
     */
    Observable<BaseResponse<String>> receiveImageVideoAward(String token, String userId, String adid, String timestamp, String moduleCode, long spcode);

    Observable<BaseResponse<String>> cloudFuncPermSwitch(String token, String userId, String flag);

    /**
     * scriptCount is an int, placed between the String userId and devicePadCode.
     */
    Observable<BaseResponse<String>> uploadScriptCount(String token, String userId, int scriptCount, String devicePadCode);

    Observable<BaseResponse<String>> isActivitionNeedValidCode(String token, int userId);

    /**
     * Same four Strings as getConfigValueTimeOut, so the method name alone picks the variant.
     */
    Observable<BaseResponse<String>> getConfigValue(String token, String userId, String flag, String key);

    Observable<BaseResponse<String>> getConfigValueTimeOut(String token, String userId, String flag, String key);

    /**
     * All requested codes go in one String argument.
     */
    Observable<BaseResponse<String>> getConfigCodes(String codes);

    Observable<BaseResponse<String>> getMessage(String token, int status);

    Observable<BaseResponse<String>> getMessageReadOrNot(String token, int status, String flag);

    /**
     * Five-String form of getGroupList; the overload below adds a sixth String type, and Java
     * picks between them by argument count.
     */
    Observable<BaseResponse<String>> getGroupList(String token, String userId, String padcode, String groupId, String devicePadCode);

    Observable<BaseResponse<String>> getGroupList(String token, String userId, String padcode, String groupId, String devicePadCode, String type);

    /**
     * Takes the same five Strings in the same order as the shorter getGroupList overload.
     */
    Observable<BaseResponse<String>> changeGroup(String token, String userId, String padcode, String groupId, String devicePadCode);

    Observable<BaseResponse<String>> getSigninTask(int userId, String token, String flag);

    /**
     * sy is an int here, while refer is a String, as in getReminded.
     */
    Observable<BaseResponse<String>> updateReadState(String token, String userId, int sy, String refer);

    Observable<BaseResponse<String>> findPadStatisticInfo(String token, String userId, String tag, String devicePadCode);

    /**
     * getShareToken identifies the device by padCode, while cancelShareToken takes a userPadId in
     * the same position.
     */
    Observable<BaseResponse<String>> getShareToken(int userId, String token, String sessionId, String padCode);

    Observable<BaseResponse<String>> cancelShareToken(int userId, String token, String sessionId, String userPadId);

    Observable<BaseResponse<String>> getUserData(int id, String code);

    Observable<BaseResponse<String>> getBankInfo(String token, int userId);

    Observable<BaseResponse<String>> getWalletBalance(String token, int userId, String accessToken);

    Observable<BaseResponse<String>> getWalletGoods(String token, int userId);

    Observable<BaseResponse<String>> getWalletRecordList(String token, int userId);

    /**
     * amount is a double and payType an int, unlike most amounts in this interface, which are
     * Strings.
     */
    Observable<BaseResponse<String>> rechargeWallet(String token, int userId, double amount, int payType);

    Observable<BaseResponse<String>> getWalletChargeOrderState(String token, int userId, String orderId);

    Observable<BaseResponse<String>> getValidIdcDomainName(String token, int userId, String accessToken);

    /**
     * getCouponList and getCoupoonList are distinct methods whose names differ by one letter and
     * whose parameters differ: this one takes sessionId and a String userId, the other an int
     * userId and couponStatus.
     */
    Observable<BaseResponse<String>> getCouponList(String token, String sessionId, String userId, String goodsId);

    Observable<BaseResponse<String>> getCoupoonList(String token, int userId, String goodsId, String couponStatus);

    /**
     * The three batch operations share token, sessionId, userId and padIds as their first four
     * Strings; renewPadInfo adds infoCodes and reboot.
     */
    Observable<BaseResponse<String>> batchOpRebootPad(String token, String sessionId, String userId, String padIds);

    Observable<BaseResponse<String>> batchOpResetPad(String token, String sessionId, String userId, String padIds);

    Observable<BaseResponse<String>> batchOpRenewPadInfo(String token, String sessionId, String userId, String padIds, String infoCodes, String reboot);

    /**
     * Like several validation calls here, it ends with an int verifyCodeStyle, matching the name
     * of the no-argument verifyCodeStyle method further down.
     */
    Observable<BaseResponse<String>> checkActivationCodegetPad(String token, int userId, String ticketNumber, String validCode, String challenge, String seccode, String channel, int verifyCodeStyle);

    Observable<BaseResponse<String>> checkActivationCodeContinuePad(String token, int userId, String ticketNumber, String verifyCode, String padCode, String challenge, String channel, String sdkVersionCode, int verifyCodeStyle);

    Observable<BaseResponse<String>> checkValidCode(int userId, String token, String email, String authType, String aid, String accessToken, String grantType, int verifyCodeStyle);

    Observable<BaseResponse<String>> findUpdateAppRemind(String token, String userId, String accessToken, String padCode);

    /**
     * getSvipRefundInfo, getSvipRefundState and applySvipRefund take the same three parameters, so
     * the method name alone selects the step.
     */
    Observable<BaseResponse<String>> getSvipRefundInfo(String token, int userId, String padCode);

    Observable<BaseResponse<String>> getSvipRefundState(String token, int userId, String padCode);

    Observable<BaseResponse<String>> applySvipRefund(String token, int userId, String padCode);

    /**
     * The two getPadListByGroup overloads are told apart by the sixth argument: a String padGrade
     * here versus int pageNum in the next. Both share the same first five String parameters.
     */
    Observable<BaseResponse<String>> getPadListByGroup(String token, String sessionId, String accessToken, String appId, String groupId, String padGrade, int pageNum, int size, String excludeGrantPad);

    Observable<BaseResponse<String>> getPadListByGroup(String token, String sessionId, String accessToken, String appId, String groupId, int pageNum, int size, String channel);

    /**
     * Five-parameter overload; the seven-parameter form below adds int type and int sort after
     * groupId.
     */
    Observable<BaseResponse<String>> getDeviceList(String token, int userId, int page, int size, String groupId);

    Observable<BaseResponse<String>> getDeviceList(String token, int userId, int page, int size, String groupId, int type, int sort);

    Observable<BaseResponse<String>> getPadDetail(String token, int userId, String padCode, String groupId);

    Observable<BaseResponse<String>> getPadGradeCount(String token, String accessToken, String sessionId, String appId);

    Observable<BaseResponse<String>> getScreenShareNum(String token, String userId, String padCode);

    /**
     * Takes six Strings including type and cfo, while findSimplePadList takes four Strings in a
     * different order.
     */
    Observable<BaseResponse<String>> findAllSimplePadList(String token, String cfo, String sessionId, String appId, String accessToken, String type);

    Observable<BaseResponse<String>> findSimplePadList(String token, String accessToken, String sessionId, String appId);

    /**
     * pushMessage is a String here and also a parameter of movePadToGroup.
     */
    Observable<BaseResponse<String>> getEventMessage(String code, int status, String pushMessage);

    Observable<BaseResponse<String>> movePadToGroup(String token, String sessionId, String accessToken, String pushMessage, String devicePadCode);

    Observable<BaseResponse<String>> getEventMessageReadOrNot(String token, int status);

    Observable<BaseResponse<String>> updateEventMessageState(String token, int status, String infoId);

    /**
     * Nine String parameters; any two can be exchanged without a compile error.
     */
    Observable<BaseResponse<String>> renewPadInfo(String token, String userId, String padId, String channel, String appId, String sdkVersionCode, String key, String type, String accessToken);

    /**
     * sid is an int, between the int userId and the String padCode.
     */
    Observable<BaseResponse<String>> autoRenew(String token, int userId, int sid, String padCode);

    Observable<BaseResponse<String>> sendSMSBindPad(String token, int userId, String validCode, String grade, String challenge, String seccode, String channel, int verifyCodeStyle);

    Observable<BaseResponse<String>> applyActivationPad(String token, int userId, String ticketNumber, String verifyCode);

    Observable<BaseResponse<String>> getActivationVoiceSms(String token, int userId, String phone);

    /**
     * days is a String, not an int.
     */
    Observable<BaseResponse<String>> exchangeDevice(String token, int userId, String padCode, String days);

    /**
     * sessionId comes before userId here, and padCodes is a single String.
     */
    Observable<BaseResponse<String>> getScreenshot(String token, String sessionId, int userId, String padCodes);

    Observable<BaseResponse<String>> getShareInfo(String type);

    /**
     * shareSuccess, getOfflineRemindStatus and updateUserOfflineRemindStatus all start with
     * (String sessionId, int time).
     */
    Observable<BaseResponse<String>> shareSuccess(String sessionId, int time, String outFlow);

    Observable<BaseResponse<String>> getDeviceInfo(String userId, String cfo, String padCode);

    Observable<BaseResponse<String>> updatePadName(String token, int userId, String name, String key);

    Observable<BaseResponse<String>> getTariffPackages(String token, String padCode);

    /**
     * userPadId is an int here, unlike the String userPadId in getPadUpdateInfo and
     * cancelShareToken.
     */
    Observable<BaseResponse<String>> updatePadOfflineRemindStatus(String token, int userId, int userPadId);

    Observable<BaseResponse<String>> getOfflineRemindStatus(String sessionId, int time);

    Observable<BaseResponse<String>> updateUserOfflineRemindStatus(String sessionId, int time);

    Observable<BaseResponse<String>> getUnBindValidCode(String token, int userId, String email);

    Observable<BaseResponse<String>> checkOfflineRemind(int userId, String accessToken, String sessionId);

    Observable<BaseResponse<String>> getSubTask(String token, int userId, String taskId);

    Observable<BaseResponse<String>> getSMSValidCode(String token, int userId, String email, String validCode, String challenge, String seccode, String channel, int verifyCodeStyle);

    Observable<BaseResponse<String>> renewalPad(int userId, String sessionId, String padCode);

    Observable<BaseResponse<String>> getAdVideoInfo(String tokenId, String userId, String adId, String videoAdType);

    /**
     * addGroup and deleteGroup take secret first, then userId and accessToken; the last argument
     * is a group name for one and a group id for the other.
     */
    Observable<BaseResponse<String>> addGroup(String secret, String userId, String accessToken, String groupName);

    Observable<BaseResponse<String>> deleteGroup(String secret, String userId, String accessToken, String groupId);

    /**
     * Takes the file as a String path, while upLoadPhoto takes a java.io.File.
     */
    Observable<BaseResponse<String>> uploadH5ResFile(String token, String filePath);

    Observable<BaseResponse<String>> getUserInfo(int userId, String accessToken, String sessionId);

    Observable<BaseResponse<String>> findUnreadCouponList(String sessionId, int userId, String accessToken);

    Observable<BaseResponse<String>> reveiveTaskAward(String sessionId, int userId, String userTaskId);

    Observable<BaseResponse<String>> getAdvertisingImages(String moduleCode, int userId, String accessToken, String token);

    Observable<BaseResponse<String>> getPostAd(String token, int userId, String accessToken, String sessionId);

    Observable<BaseResponse<String>> checkAvailableNormalPad(String token, int userId);

    /**
     * cancleUpLoad, getUploadStatus and deleteUploadRecord take a String url first; getUploadList
     * takes sessionId in that position.
     */
    Observable<BaseResponse<String>> cancleUpLoad(String url, String userId, int cuid, String padCode);

    Observable<BaseResponse<String>> getUploadStatus(String url, String userId, int cuid, String token);

    Observable<BaseResponse<String>> getUploadList(String sessionId, String userId, int cuid, String token, String pageSize);

    Observable<BaseResponse<String>> deleteUploadRecord(String url, String userId, int cuid, String ids);

    /**
     * padId is an int here, beside the int userId.
     */
    Observable<BaseResponse<String>> checkDepthRestart(String sessionId, int userId, int padId, String token);

    /**
     * pageSize is a String here, as in getUploadList.
     */
    Observable<BaseResponse<String>> scriptStateList(String token, String userId, int cuid, String padCode, String pageSize);

    Observable<BaseResponse<String>> getConfigByUser(String sessionId, int userId, String accessToken);

    // 检验验证格式开关
    Observable<BaseResponse<String>> verifyCodeStyle();

    // 补丁更新上传
    Observable<BaseResponse<String>> addPatchUpgradeLog(int userId, String patchId, String paramType);

    /**
     * giftStatus is an int.
     */
    Observable<BaseResponse<String>> getMyGiftBag(String sessionId, int userId, int giftStatus);

    Observable<BaseResponse<String>> preSaleHoverIcon(String token, String accessToken, String sessionId);

    /**
     * Same four parameters as walletPay, so the method name alone decides which payment is made.
     */
    Observable<BaseResponse<String>> walletFlowPay(String token, int userId, String orderId, String couponCode);

    Observable<BaseResponse<String>> walletPay(String token, int userId, String orderId, String couponCode);

    /**
     * os and time are both Strings after the token.
     */
    Observable<BaseResponse<String>> payBy(String token, String os, String time);

    /**
     * The photo is passed as a File object rather than a path.
     */
    Observable<BaseResponse<String>> upLoadPhoto(String token, int userId, File file);

    /**
     * goodsid is an int here, while getCouponList and rechargeRedCoin take goodsId as a String;
     * isPayWallet is a String.
     */
    Observable<BaseResponse<String>> getPayMode(String token, int userId, String isPayWallet, int goodsid);

    Observable<BaseResponse<String>> isGrantNeedValidCode(String token, int userId);

    Observable<BaseResponse<String>> closePicture(String token, int userId, String pictureId);

    Observable<BaseResponse<String>> getAuthorizationInfo(String token, int userId, String padCode);

    Observable<BaseResponse<String>> closePromptDialog(String token, int userId, String padCode, String dialogType);

    /**
     * packageNames is one String even though the name is plural.
     */
    Observable<BaseResponse<String>> needUpdateApp(String sessionId, String userId, String appId, String sdkVersionCode, String packageNames);

    /**
     * goodsId is a String and payType an int, the same pairing as submitRechargeDevice's payType.
     */
    Observable<BaseResponse<String>> rechargeRedCoin(String token, int userId, String goodsId, int payType, String accessToken);

    /**
     * start and size are adjacent ints, so swapping them compiles.
     */
    Observable<BaseResponse<String>> getRedCoinRecord(String token, int userId, String accessToken, int start, int size);

    Observable<BaseResponse<String>> getRedCoinGoods(String token, int userId, String accessToken);

    Observable<BaseResponse<String>> getPadRbcStandard(String token, int userId, String padCode, String type);

    Observable<BaseResponse<String>> getMallPurchasedPack(String token, int userId);

    /**
     * getMallDiscountPack and getMallInGamePack take no arguments, unlike getMallPurchasedPack.
     */
    Observable<BaseResponse<String>> getMallDiscountPack();

    Observable<BaseResponse<String>> getMallInGamePack();

    Observable<BaseResponse<String>> getCustomerVer(String sessionId, int userId, String accessToken);

    Observable<BaseResponse<String>> getPadMountStatus(String token, String userId, String userPadId);

    /**
     * Ends with the same validation tail (challenge, seccode, channel, int verifyCodeStyle) as
     * sendSMSBindPad.
     */
    Observable<BaseResponse<String>> getPadByGrantCode(String token, int userId, String code, String validCode, String challenge, String seccode, String channel, int verifyCodeStyle);

    Observable<BaseResponse<String>> getUpgradeGvipLack(String sessionId, int userId, String padCode);

    Observable<BaseResponse<String>> getUserLevelInfo(String sessionId, int userId);

    /**
     * size and size1 are two adjacent ints with near-identical names, so their order must be
     * checked at each call.
     */
    Observable<BaseResponse<String>> getUserLevelGrowthRecord(String sessionId, int userId, int size, int size1);

    /**
     * timestamp is a long here, unlike the String timestamp of receiveImageVideoAward.
     */
    Observable<BaseResponse<String>> receiveVideoReward(String token, String userId, String accessToken, String adPlatformId, long timestamp);

    /**
     * Takes only token, userId and accessToken, all as Strings.
     */
    Observable<BaseResponse<String>> signVideoAdFail(String token, String userId, String accessToken);


}
