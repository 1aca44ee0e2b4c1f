/*
 * Holds server endpoint addresses as string constants in the http data package; nothing here
 * builds requests, keeps state or needs calls in any order. Most values are host-relative paths
 * starting with a slash, so they form a full address only once joined to a base host. A few
 * already carry scheme and host. The relative paths fall into families by first segment: hsz
 * routes with a get or post segment, and finger-prefixed routes ending in .html. Several features
 * have a path in more than one family.
 */
package com.brivitor.basic.data.http;

/**
 * Every member is a static final String initialised from a literal, so Java treats each as a
 * compile-time constant and copies its value into the classes that read it; after changing a
 * value, those classes must be recompiled too. The mixed modifier order "final static" and "static
 * final" has no effect.
 */
public class API_URLs {
    /**
     * In hsz paths the segment after the service name reads get or post. That segment is only text
     * in the string, and nothing in this class ties it to the HTTP method a caller sends.
     */
    public final static String VERIFY_CODE_STYLE = "/hsz/oauth/get/verifyCodeStyle";      //验证码样式
    public final static String URL_VERIFY_IMAGE = "/hsz/resource/get/imageCode";                    //根据验证码样式获取验证码图片
    public static final String URL_LOGIN_IMAGE = "/hsz/resource/get/loginImage";                    //登录页图片
    /**
     * GET_AD and GET_POST_AD share a description but differ in their get or post segment, so they
     * are two distinct paths and not interchangeable.
     */
    public final static String GET_AD = "/hsz/resource/get/ad";                    //获取广告信息
    public final static String GET_POST_AD = "/hsz/resource/post/ad";                    //获取广告信息
    public final static String GET_SHARE = "/hsz/resource/get/share";                    //获取分享信息
    public final static String THIRD_PART_AUTH_LOGIN = "/hsz/platform/post/authorize";            //第三方授权登录
    /**
     * GET_CONFIG_INFO reaches configuration through a finger .html path and GET_CONFIG_VALUE
     * through an hsz path with no suffix. GET_CONFIG_BY_USER and GET_CONFIG_CODES further down are
     * two more config routes in the hsz family.
     */
    public final static String GET_CONFIG_INFO = "/fingerauth/config/getConfig.html";              //获取配置信息
    public static final String GET_CONFIG_VALUE = "/hsz/config/get/configValue";              //获取配置值
    public final static String CHECK_VERSION = "/hsz/market/post/checkNewVersion";           //检查更新版本
    public static final String NEED_UPDATE_APP = "/hsz/market/post/needUpdateApp";           //是否需要更新应用
    public static final String GET_CUSTOMER_VER = "/hsz/market/get/getCustomerVer";           //获取客户版本
    public final static String CHECK_GRADE_REMIND = "/hsz/user/post/checkGradeRemind";       //检测等级
    /**
     * The three SMS paths differ only in the purpose word of their last segment (sign-up, bind
     * phone, reset), so picking the wrong constant requests a code for another flow.
     */
    public final static String GET_SMS_BY_IMG_RS = "/fingerlogin/sms/sendBySignUpImgRs.html";   //获取注册验证码
    public final static String GET_SMS_BIND_PHONE_IMG_RS = "/fingerlogin/sms/sendByBindPhoneImgRs.html";  //获取绑定验证码
    public final static String GET_SMS_RESET_BY_IMG_RS = "/fingerlogin/sms/sendByResetImgRs.html";  //获取重置密码验证码
    public final static String REGISTER = "/fingerlogin/user/signupRs.html";                     // 注册接口
    public static final String RESET_PASSWORD_RS = "/fingerlogin/user/resetPasswordRs.html";     //重置密码
    public static final String UPDATE_PASSWORD = "/fingerlogin/user/updatePassword.html";        //修改密码
    /**
     * GET_GAME_TASK, GET_TASK_LIST and GET_TASK_DETAIL all sit under hsz activity get but end in
     * different words, so their shared task wording does not make them interchangeable.
     */
    public final static String GET_GAME_TASK = "/hsz/activity/get/findGameTaskList";   //vip任务弹窗
    public final static String GAME_DETAIL_RECEIVE_TASK_AWARD = "/hsz/activity/post/receiveTaskAward";    //领取vip任务的使用福利
    public static final String FINISH_TASK = "/hsz/activity/post/finishTaskAward";    //完成任务
    public final static String FIND_USER_INFO = "/hsz/user/post/findUserInfo";    //用户信息
    public final static String GET_DISCOVER = "/hsz/market/get/discover";
    public static final String GET_USER_DATA = "/fingerauth/user/getUserData.html";    //获取用户头像信息
    public static final String SAVE_USER_DATA = "/fingerauth/user/saveUserData.html";    //保存用户信息
    /**
     * The last segment here reads updateUserDate, not Data. A path string is requested character
     * for character, so the spelling inside these literals must stay exactly as written.
     */
    public static final String UPDATE_USER_DATA = "/fingerauth/user/updateUserDate.html";    //更新用户信息
    public static final String GET_AREA = "/fingerauth/user/getArea.html";    //获取地区
    public static final String GET_RANKING_LIST = "/fingerauth/ranking/getRankingList.html";  //获取排行榜
    public static final String GET_LAST_WEEK_RANKING_LIST = "/fingerauth/ranking/getLastWeekRankingList.html";  //获取上周排行榜
    /**
     * REBOOT and RESET_PAD are the single-device command paths under fingercommand. The batch
     * forms, BATCH_OP_REBOOT_PAD and BATCH_OP_RESET_PAD, sit under hsz pad post further down.
     */
    public static final String REBOOT = "/fingercommand/command/reboot.html";    //重启机器
    public static final String RESET_PAD = "/fingercommand/command/resetPad.html";    //重置设备
    public static final String GET_BANK_INFO = "/fingerauth/user/getBankInfo.html";    //获取银行信息列表
    public static final String EXCHANGE_RBC = "/fingerauth/pad/exChangeRbc.html";    //兑换额度
    public static final String GET_RBC_RECORD = "/fingerauth/rbcRecord/getRbcRecord.html";    //rbc记录
    /**
     * NEED_VALID_CODE lives under grant, while NEED_VALIDATE_CODE further down lives under
     * activation. Their nearly identical descriptions do not make them the same endpoint.
     */
    public static final String NEED_VALID_CODE = "/fingerauth/grant/needValidCode.html";    //是否需要验证码信息接口
    public static final String GRANT_PAD_TO_ACCOUNT = "/fingerauth/grant/grantPad2Account.html";   //赠送设备
    public static final String GET_PAD_LIST_GRANT = "/fingerauth/grant/getPadList.html";       //获取赠送设备列表
    public static final String GENERATE_GRANT_INFO = "/fingerauth/grant/generateGrantCode.html";   //获取赠送参数
    public static final String GET_PAD_GRANDT_INFO = "/fingerauth/grant/getPadGrantInfo.html";       //获取生成赠送参数信息
    public static final String CANCEL_PAD_GRANT = "/fingerauth/grant/cancelPadGrant.html";      //获取取消赠送设备
    public static final String BIND_PAD_BY_GRANT_CODE_RS = "/fingerauth/grant/bindPadByGrantCodeRs.html";//使用赠送码申请赠送新设备返回
    public static final String CHECK_ACTIVATION_CODE_RS = "/fingerauth/activation/checkActivationCodeRs.html";//验证激活码和激活页面验证码
    public static final String ACTIVATION_CODE_RENEW_RS = "/fingerauth/activation/activationCodeRenewRs.html";//激活码续费
    public static final String CHECK_VALIDATE_RS = "/fingerauth/bindPadSms/checkValidataRs.html";//绑定设备短信校验
    public static final String GET_MESSSAGE = "/fingerauth/message/getMessage.html";     //消息中心
    public static final String UP_PAD_NAME = "/fingerauth/pad/upPadName.html";       //重命名
    public static final String FIND_CONTRIL_CODE = "/fingerauth/pad/getControlCode.html";       //获取控制码
    /**
     * Payment gateways appear several times. GETWAY_PAY, GETWAY_FLOW_PAY, GETWAY_DL, NEW_GET_WAY
     * and GATE_WAY_V2 each hold a different path across the finger and hsz families, so switching
     * constants changes which route receives an order.
     */
    public static final String GETWAY_PAY = "/fingerpay/gateway.html";      //支付统一接口
    public static final String GETWAY_FLOW_PAY = "/fingerpay/flow/gateway.html";      //支付统一接口
    public static final String GET_CUSTOM_PICTURE_RESOURCE = "/fingerauth/moduleIcon/getAppModuleIconList.html";  //获取自定义图片数据
    public static final String GET_MAIN_TAB_RED_DOT = "/fingerauth/config/getRedPtionConfig.html";  //主页标签红点配置
    public static final String SHARE_SUCCESS = "/fingerauth/pad/shareSuccess.html";  //截图分享统计接口
    public static final String GET_MOUNT_STATUS = "/fingerauth/pad/padMountStatus.html";   //同步获取盘状态
    public static final String GET_DEVICE_INFO = "/fingerauth/pad/getPhoneInfo.html";  //获取手机信息接口
    public static final String GET_SCREEN_SHARE_NUM = "/fingerauth/share/getShareNumber.html";  //获取截屏分享图片数量
    public static final String GET_ACTIVITY = "/fingerauth/activity/getActivity.html";  //获取活动标题和图片
    public static final String GET_WEB_LINK = "/fingerauth/activity/getWebLink.html";  //截屏分享的活动
    public static final String GET_MSG_LIST_RS = "/fingerauth/message/getMessageListRs.html";    //消息设备列表接口
    /**
     * GET_ENABLE_STATUS, GET_PAD_DETAIL, RENEW_PAD and SAVE_USER_PAD_DIALOG are device routes
     * under fingerlogin rather than fingerauth. Neighbouring constants differ in first segment, so
     * copy it exactly when adding a new path.
     */
    public static final String GET_ENABLE_STATUS = "/fingerlogin/pad/getEnableStatus.html";         //设备是否过期
    public static final String GET_PAD_DETAIL = "/fingerlogin/pad/getPadDetail.html";         //设备详情
    public static final String RENEW_PAD = "/fingerlogin/pad/renewalPad.html";         //设备续费
    public static final String UPDATE_NICK_NAME = "/fingerauth/user/updateNickName.html";    //改昵称接口
    public static final String SAVE_USER_PAD_DIALOG = "/fingerlogin/pad/saveUserPadDialogLog.html";  //弹窗记录接口
    public static final String GET_PAD_INFO_BY_PAD_ID = "/fingerauth/pad/getPadInfoByUserPadId.html";      //设备连接信息
    public static final String GET_SHARE_TOKEN = "/fingerauth/share/getToken.html";    //获取分享码
    public static final String CANCEL_SHARE_TOKEN = "/fingerauth/share/cancelToken.html";    //取消分享码
    public static final String BIND_PAD = "/fingerauth/user/bindPad.html";     //通过分享码绑定设备
    public static final String CHECK_PAD = "/fingerauth/user/checkPad.html";     //检查设备
    public static final String CHECK_GAME_PAD = "/fingerauth/user/checkGamePad.html";     //检查游戏设备
    /**
     * BIND_TASTE_PAD_MANUAL and BIND_TASTE_PAD carry the same description but point to a finger
     * .html path and an hsz post path respectively.
     */
    public static final String BIND_TASTE_PAD_MANUAL = "/fingerauth/user/bindTastePad.html";     //体验设备绑定
    public static final String BIND_TASTE_PAD = "/hsz/pad/post/bindTastePad";     //体验设备绑定
    public static final String GET_USER_GRADE_INFO = "/fingerauth/user/getUserGradeInfo.html";     //获取等级相关信息
    public static final String GET_USER_NEXT_GRADE_INFO = "/fingerauth/user/getUserNextGradeInfo.html";     //获取升级等级相关信息
    public static final String GET_USER_NOTICE_PAGE_RS = "/fingerauth/userNotice/getUserNoticePageRs.html";   // 获取用户的未读通知 针对每个通知的tips
    public static final String UPDATE_USER_NOTICE = "/fingerauth/notice/updateUserNotice.html";   //更新用户通知
    public static final String UPDATE_NOTICE_MSG = "/fingerauth/notice/updateNoticeMsg.html";   //更新弹窗消息
    /**
     * The group routes from here down to FIND_ALL_SIMPLE_PAD_LIST all sit under hsz pad post. The
     * requested word is the last segment, not the constant name; for example, CHANGE_GROUP
     * requests updateGroupName and MOVE_PAD_TO_GROUP requests addPad2Group.
     */
    public static final String GET_GROUP_LIST = "/hsz/pad/post/findGroupList"; //获取当前用户所有分组
    public static final String MOVE_PAD_TO_GROUP = "/hsz/pad/post/addPad2Group"; //移动设备到分组
    public static final String ADD_GROUP = "/hsz/pad/post/addGroup"; //添加分组
    public static final String CHANGE_GROUP = "/hsz/pad/post/updateGroupName"; //修改分组的名字
    public static final String DELETE_GROUP = "/hsz/pad/post/delGroup"; //删除分组
    public static final String GET_PAD_LIST_BY_GROUP = "/hsz/pad/post/getGroupDetail"; //分组详情
    public static final String FIND_SIMPLE_PAD_LIST = "/hsz/pad/post/findSimplePadList"; //当前分组底下所有的设备信息
    public static final String FIND_ALL_SIMPLE_PAD_LIST = "/hsz/pad/post/findAllSimplePadList"; //所有设备的简要信息
    public static final String GET_PAD_GRADE_COUNT = "/hsz/pad/post/padGradeCount"; //设备等级统计
    public static final String GET_PAD_RBC_STANDARD = "/hsz/pad/get/padRbcStandard"; //设备rbc标准
    public static final String BATCH_OP_REBOOT_PAD = "/hsz/pad/post/padReboot"; //批量重启设备
    public static final String BATCH_OP_RESET_PAD = "/hsz/pad/post/padReset"; //批量重置设备
    /**
     * BATCH_OP_RENEW_PAD_INFO and RENEW_PAD_INFO end in the same renewPadInfo word. The first is
     * an hsz path with no suffix and the second a fingerauth path ending in .html.
     */
    public static final String BATCH_OP_RENEW_PAD_INFO = "/hsz/pad/post/renewPadInfo"; //批量续费信息
    public static final String RENEW_PAD_INFO= "/fingerauth/pad/renewPadInfo.html";//续费信息
    public static final String GET_NOTICE_MSG= "/fingerauth/notice/getNoticeMsg.html";// 是否需要弹窗
    public static final String ALL_PAD_LIST = "/hsz/pad/post/allPadList"; //所有设备信息
    public static final String IOS_PURCHASE_ENTRY_CONFIG = "/hsz/pay/post/iosSupportBuy"; // 是否是iOs内购入口配置

    // 获取魂币余额
    public static final String GET_RED_COIN_BALANCE = "/hsz/assets/post/rcAccountBalance";
    //.魂币  所有商品
    public static final String GET_RED_COIN_GOODS = "/hsz/resource/post/redCurrencyGoods";
    //  魂币交易记录
    public static final String GET_RED_COIN_RECORDS = "/hsz/assets/post/redCoinRecordList";
    //魂币充值
    public static final String RECHARGE_RED_COIN = "/hsz/order/post/redCoinRecharge";
    //.兑换比例
    public static final String RED_BEAN_EXCHANGE_RATE = "/hsz/pad/get/exchangePadTimeRate";
    //续费时有效的idc信息
    public static final String GET_VALID_IDC_DOMAIN_NAME = "/hsz/pad/get/idcDomainInfo";
    //截图上传
    public static final String UPLOAD_LIST = "/hsz/resource/post/uploadList";
    //获取所有任务
    public static final String GET_ALL_TASK_AWARD = "/hsz/activity/post/findAllTaskAward";
    //领取所有任务
    public static final String RECEIVE_ALL_TASK_AWARD = "/hsz/activity/post/receiveAllTaskAward";
    //领取单个任务
    public static final String RECEIVE_TASK = "/fingerauth/tktask/receiveTask.html";
    //子任务列表
    public static final String GET_SUB_TASK_LIST = "/fingerauth/tktask/getSubTaskList.html";
    //领取奖励
    public static final String RECEIVE_AWARD = "/fingerauth/tktask/receiveAward.html";
    //检查是否登录
    public static final String CHECK_LOGIN = "/hsz/oauth/post/checkLogin";
    //检查token
    public static final String CHECK_TOKEN = "/hsz/oauth/post/checkToken";
    //.校验邮箱验证码
    public static final String CHECK_EMAIL_VALID_CODE = "/fingerauth/email/checkEmailValidCode.html";
    //.业务线通过key获取配置
    public static final String GET_CONFIG_BY_USER = "/hsz/config/get/configByUser";
    //检查深度重启
    public static final String CHECK_DEPTH_RESTART = "/hsz/pad/post/checkDepthRestart";
    //广告视频信息
    public static final String AD_VIDEO_INFO = "/hsz/resource/post/adVideoInfo";
    //获取广告平台
    public static final String GET_AD_PLATFORM = "/hsz/resource/get/adPlatform";
    //查看是否需要更新提醒
    public static final String FIND_UPDATE_APP_REMIND = "/hsz/market/post/findUpdateAppRemind";
    //钱包余额
    public static final String GET_WALLET_BALANCE = "/hsz/assets/post/walletAmount";
    // .查看红点
    public static final String CHECK_MESSAGE_IS_READ = "/hsz/resource/post/checkMessageIsRead";
    //判断是否存在未读信息
    public static final String CHECK_ALL_IS_READ = "/hsz/resource/post/checkAllIsRead";
    //广告签到失败上报
    public static final String SIGN_AD_FAIL = "/hsz/resource/post/signAdFail";
    // 获取火速账号信息
    public static final String GET_HUO_SU_USER_INFO = "/hsz/oauth/post/hsAccount";
    // 播放视频奖励
    public static final String RECEIVE_IMAGE_VIDEO_AWARD = "/hsz/resource/post/adVideoAward";
    // 签到视频奖励
    public static final String RECEIVE_VIDEO_REWARD = "/hsz/resource/post/signVideoAward";
    // 数据收集
    public static final String GATHER_COLLECT = "/bd-collector/deme/collect.html";
    //关闭rbc记录
    public static final String CLOSE_RBC_RECORD = "/hsz/information/post/closeRbcRecord";
    //支付网关
    public static final String GETWAY_DL = "/fingerpaydl/gateway.html";
    //云功能权限开关
    public static final String CLOUD_FUNC_PERM_SWITCH = "/hsz/config/get/cloudFuncPermSwitch";
    //待领取rbc列表
    public static final String RBC_WAIT_RECEIVE_LIST = "/hsz/information/post/rbcWaitReceiveList";
    //领取rbc
    public static final String RECEIVE_RBC = "/hsz/assets/post/receiveRbc";
    //我的页面是否展示预售活动入口
    public static final String PRESALE_HOVER_ICON = "/hsz/activity/post/presaleHoverIcon";
    //订单分享信息
    public static final String GET_ORDER_SHARE_INFO = "/hsz/activity/post/getOrderShareInfo";
    //获取最新补丁
    public static final String CHECK_PATCH_UPGRADE = "/hotfixpatch/patch/getRecentPatch";
    //支付规则
    public static final String NEW_PAY_RULES = "/hsz/config/get/payRules";
    //支付网关
    public static final String NEW_GET_WAY = "/hsz/pay/post/gateway";
    //请求失败上报
    public static final String GATHER_REQUEST_FAIL = "/gatherRequestFail.json";
    //控制失败上报
    public static final String GATHER_CONTROL_FAIL = "/gatherControlFail.json";
    // 查询订单状态
    public static final String FIND_ORDER_STATUS = "/hsz/pay/post/orderQuery";
    //补丁升级日志
    public static final String ADD_PATCH_UPGRADE_LOG = "/hotfixpatch/patch/addPatchUpgradeLogV2";
    //图片日志
    public static final String SAVE_PICTURE_LOG = "/fingerauth/ad/savePictureLog.html";
    // 查询所有消息
    public static final String FIND_INFORMATION_LIST = "/hsz/resource/post/getInformationList";
    /**
     * GET_CONFIG_CODES has no description. Its last segment reads selectByConfigCodes, and it
     * belongs to the same hsz config get family as GET_CONFIG_VALUE and GET_CONFIG_BY_USER.
     */
    public static final String GET_CONFIG_CODES = "/hsz/config/get/selectByConfigCodes";



    /**
     * SCREENSHOT nests one level deeper than the other hsz pad routes, under an extra app segment.
     * UPLOAD_LIST, described as screenshot upload, is a separate path under hsz resource.
     */
    public final static String SCREENSHOT = "/hsz/pad/post/app/screenshot";    //上传截图
    public static final String GET_SYSTEM_TIME = "/hsz/resource/get/systemTime";  //查询系统当前时间
    /**
     * GET_REFRESH_TOKEN and TSY_LOGOUT start directly with oauth authorize and have no hsz prefix,
     * while AUTH_REFRESH_TOKEN below is the hsz form. The two refresh paths exist side by side,
     * and the chosen constant decides which one is hit.
     */
    public final static String GET_REFRESH_TOKEN = "/oauth/authorize/refreshToken";        // 刷新token
    public static final String TSY_LOGOUT = "/oauth/authorize/logout";        // 退出登录
    public final static String AUTH_CODE = "/hsz/oauth/get/authCode";            // 获取授权码
    public final static String AUTH_REFRESH_TOKEN = "/hsz/oauth/get/refreshToken";      // 刷新token
    public static final String FIND_PAD_STATISTIC_INFO = "/hsz/pad/post/findPadStatisticInfo";// 设备统计信息
    /**
     * As with FIND_TASK_LIST and GET_TASK_LIST below, this pair matches a FIND_ name with a post
     * segment and a GET_ name with a get segment. The last words also differ: findSigninTask
     * versus signinTask.
     */
    public static final String FIND_SIGN_IN_TASK = "/hsz/activity/post/findSigninTask";        // 查询签到情况 post
    public static final String GET_SIGN_IN_TASK = "/hsz/activity/get/signinTask";               // 查询签到情况 get
    public static final String FIND_PAD_EXPIRE_INVITE_TASK = "/hsz/sale/post/findPadExpireInviteTask"; //设备页过期邀请任务
    public static final String FIND_UNREAD_COUPON_LIST = "/hsz/assets/post/findUnreadCouponList";  //未读优惠券
    public static final String FIND_USER_NOTICE_LAST = "/hsz/resource/post/findUserNoticeLast";    //最新站内信
    public static final String FIND_USER_NOTICE_PAGE = "/hsz/resource/post/findUserNoticePage";   //站内信分页
    public static final String GET_VIP_GOODS_NEW_PAGE = "/fingerauth/goods/getVipGoodsNewPage.html";  //新版vip商品
    public static final String FIND_TASK_LIST = "/hsz/activity/post/findTaskList"; //任务列表
    public static final String GET_TASK_LIST = "/hsz/activity/get/taskList"; //vip任务弹窗列表
    public static final String GET_TASK_DETAIL = "/hsz/activity/get/findGameTaskDetail";
    /**
     * The two customer-service queue routes share the hsz csqueue post prefix and differ only in
     * their last word, apply or note.
     */
    public static final String GET_SERVICE_QUEUE_INFO = "/hsz/csqueue/post/apply";//查询前面还剩多少人排队
    public static final String GET_SERVICE_NOTICE = "/hsz/csqueue/post/note";//客服公告
    /**
     * The email-code paths from here down keep spellings such as Vaild and Bund inside the
     * literal. Those letters are sent as written and must not be tidied.
     */
    public static final String CHECK_VALID_CODE_RS = "/fingerauth/email/checkVaildCodeRs.html";//校验邮箱验证码
    public static final String SEND_UNBIND_EMAIL_VALIDE_CODE = "/fingerauth/email/sendUnBundEmailVaildCode.html";//解绑邮箱获取验证码
    /**
     * The Rs form of the unbind-email code request lives under sms rather than email. It is not
     * SEND_UNBIND_EMAIL_VALIDE_CODE with a suffix added; the folder differs as well.
     */
    public static final String SEND_UNBIND_EMAIL_VALIDE_CODE_RS = "/fingerauth/sms/sendUnBundEmailVaildCodeRs.html";//解绑邮箱获取验证码(包含邮箱功能)
    public final static String UNBIND_EMAIL = "/fingerauth/email/unBundEmail.html";//解绑邮箱
    /**
     * This is the activation-folder counterpart of NEED_VALID_CODE under grant. A caller must pick
     * the one matching the flow it is in.
     */
    public static final String NEED_VALIDATE_CODE = "/fingerauth/activation/needValidateCode.html";//是否需要验证码信息接口
    public final static String ACTIVATION_CODE = "/fingerauth/activation/activationActivationCode.html";//激活码激活接口
    public static final String SEND_VOICE_SMS = "/fingerauth/activation/sendVoiceSms.html";   //语音验证码
    /**
     * The five shop package lists share the fingerauth shop prefix and differ only in the list
     * word before .html: buy, discount, detail, game and my.
     */
    public static final String BUY_PACKAGE_LIST = "/fingerauth/shop/buyPackageList.html";  //辅助流量列表
    public static final String DISCOUNT_PACKAGE_LIST = "/fingerauth/shop/discountPackageList.html";  //折扣流量列表
    public static final String DETAIL_PACKAGE_LIST = "/fingerauth/shop/detailPackageList.html";  //流量明细
    public static final String GAME_PACKAGE_LIST = "/fingerauth/shop/gamePackageList.html";  //游戏流量列表
    public static final String MY_BACKAGE_LIST = "/fingerauth/shop/myPackageList.html";  //我的流量列表
    public static final String MY_GIFT_LIST = "/fingerauth/gift/myGiftList.html";  //我的礼包列表
    public static final String SAVE_GIFT_REMIND = "/fingerauth/reminded/saveGiftReminded.html";  //保存礼包提醒
    public static final String SAVE_TASK_REMINDED = "/fingerauth/reminded/saveTaskReminded.html";  //保存任务提醒
    public static final String GET_GAME_APP_LIST = "/fingerauth/game/getGameAppList.html";  //游戏应用列表
    public static final String GET_APK_VERSION_LIST = "/fingerauth/app/getApkVersionList.html";  //应用安装信息
    public static final String APK_LOG_DOWNLOAD = "/fingerauth/app/apkLogDownload.html";  //安装记录
    public static final String SETUP_INFORMATION = "/fingerauth/information/setUpInformation.html";  //消息设置
    public static final String GET_NO_READ_INFORMATION = "/fingerauth/information/getNoReadInformation.html";  //我的消息该用户平台是否有新消息 true有新消息 false无新消息
    public final static String UPDATE_APK_DETAILS = "/fingerauth/app/updateAppDetails.html";// 上传应用信息
    public static final String BIND_MOBILE_RS = "/fingerlogin/platform/bindMobileRs.html"; //第三方注册下发验证码后进入绑定手机界面接口
    /**
     * COUPON_LIST and GET_COUPON_LIST both end in getCouponList.html, and only the extra bf2
     * segment tells them apart. The same bf2 split separates GET_ORDER_LIST from GET_ORDERS and
     * marks both preview paths.
     */
    public static final String COUPON_LIST = "/fingerauth/coupon/bf2/getCouponList.html";//可用的优惠券列表
    public static final String GET_COUPON_LIST = "/fingerauth/coupon/getCouponList.html";//优惠券列表
    public static final String ORDER_BUY = "/fingerauth/order/buy.html";  //订单购买
    /**
     * ORDER_FLOW_PAY has no description. It is the walletPay route of the fingerauth flow family,
     * distinct from the wallet orderPay route held by ORDER_PAY further down.
     */
    public static final String ORDER_FLOW_PAY = "/fingerauth/flow/walletPay.html";
    public static final String POST_FLOW_BUY = "/fingerauth/flow/buy.html";  //流量购买
    public static final String GET_ORDER_STATUS = "/fingerauth/order/getOrderStatus.html"; // 订单状态
    public static final String GET_ORDERS = "/fingerauth/order/getOrders.html"; // 订单列表
    public static final String GET_ORDER_LIST = "/fingerauth/order/bf2/getOrders.html"; // 订单列表
    public static final String GET_ORDER_DETAIL = "/fingerauth/order/getOrderDetail.html"; // 订单详情
    public static final String GET_REMINDED = "/hsz/resource/post/reminded"; // 提醒信息
    public static final String CHECK_PAD_PROBATOION = "/hsz/pad/post/checkPadProbation"; // 是否是体验设备
    public final static String PREVIEW_UPGRADE = "/hsz/resource/post/previewUp";     //检测优先升级策略配置接口
    public static final String PREVIEW_PURCHASE = "/fingerauth/goods/bf2/previewPurchase.html";     //购买预览
    public static final String PREVIEW_RECHARGE = "/fingerauth/goods/bf2/previewRecharge.html";     //充值预览
    /**
     * FLOW_FAQ is a complete address with scheme and host, ending in a slash, unlike the
     * host-relative endpoint paths around it. Prefixing it with a base host would produce an
     * invalid address.
     */
    public final static String FLOW_FAQ = "https://www.gc.com.cn/other/chongzhi/";// 关于流量的FAQ
    public static final String TO_UPGRADE_GVIP = "/fingerauth/order/toUpgradeGvip.html";
    /**
     * GATE_WAY_V2 and GET_PAY_MODES are the pair marked for unified ordering 2.0. The pay-modes
     * path carries its V2 inside the file name, while the gateway path does so in gatewayV2.
     */
    public final static String GATE_WAY_V2 = "/fingerpay/gatewayV2.html"; //统一下单2.0
    public static final String GET_PAY_MODES = "/fingerauth/order/getPayModesV2.html"; //统一下单2.0获取支付方式
    //流量订单详情
    public static final String GET_FLOW_ORDER_DETAIL = "/fingerauth/flow/getOrderDetail.html";
    //流量订单列表
    public static final String GET_FLOW_ORDER = "/fingerauth/flow/orderList.html";
    //流量开关
    public static final String GET_FLOW_TOGGLE = "/fingerauth/flow/getOnOff.html";
    //查询该用户绑定的手机号
    public final static String GET_PHONE_INFO = "/fingerauth/flow/getPhoneInfo.html";
    //套餐获取
    public final static String GET_FLOW_PACKAGE = "/fingerauth/flow/getFlowPackage.html";
    // 计算订单价格
    public final static String COMPUTE_ORDER_PRICE = "/fingerauth/order/computeOrderPrice.html";
    //计算订单价格
    public final static String CALCULATE_ORDER_PRICE = "/fingerauth/order/pricecalculator.html";
    //钱包购买商品列表
    public final static String GET_WALLET_GOODS = "/fingerauth/goods/getWalletGoods.html";
    //钱包购买
    public final static String ORDER_PAY = "/fingerauth/wallet/orderPay.html";
    //充值订单号
    public final static String RECHARGE_ORDER = "/fingerauth/order/recharge.html";
    //钱包充值
    public final static String RECHARGE_WALLET = "/fingerauth/wallet/recharge.html";
    //钱包明细
    public final static String RECORD_LIST = "/fingerauth/wallet/recordList.html";
    //升级vip商品
    public static final String GET_GOODS_TYPE_INFO_NEW = "/fingerauth/goodsInfo/getGoodsTypeInfosNew.html";
    //升级vip支付
    public static final String UPGRADE_GVIP_BUY = "/fingerauth/order/upgradeGvipBuy.html";
    //svip退款
    public static final String SVIP_REFUND = "/fingerauth/refund/svipRefund.html";
    //svip退款确认
    public static final String SVIP_REFUND_CONFIRM = "/fingerauth/refund/svipRefundConfirm.html";
    //svip退款确认（自动续费）
    public static final String SVIP_REFUND_CONFIRM_AUTO_RENEW = "/fingerauth/refund/svipRefundConfirmAutoRenew.html";
    //svip退款进度
    public static final String SVIP_REFUND_PROCESS = "/fingerauth/refund/svipRefundProcess.html";
    //开通自动续费开通合同
    public final static String ACTIVATE_AUTO_RENEWAL = "/fingerauth/contractpad/activate.html";
    //关闭自动续费合同
    public final static String CANCEL_AUTO_RENEWAL = "/fingerauth/contractpad/cancel.html";
    //自动续费合同列表
    public final static String GET_AUTO_RENEWAL_PAD_LIST = "/fingerauth/contractpad/userpadcontracts.html";
    //自动续费合同详情
    public final static String GET_AUTO_RENEWAL_PAD_DETAIL = "/fingerauth/contractpad/detail.html";
    //离线提醒
    public static final String CHECK_OFFLINE_REMIND = "/fingerauth/offlineNotice/checkOfflineRemind.html";
    /**
     * Below CHECK_OFFLINE_REMIND, the offline-notice family has one status query and two update
     * paths. The updates are split by scope, one naming a pad and the other a user, as their
     * segments show.
     */
    public static final String GET_OFFLINE_REMIND_STATUS = "/fingerauth/offlineNotice/getOfflineRemindStatus.html";
    public static final String UPDATE_PAD_OFFLINE_REMIND_STATUS = "/fingerauth/offlineNotice/updatePadOfflineRemindStatus.html";
    public static final String UPDATE_USER_OFFLINE_REMIND_STATUS = "/fingerauth/offlineNotice/updateUserOfflineRemindStatus.html";
    /**
     * GAME_LIST through SEARCH_LIST are full addresses sharing one host and an api public v1
     * prefix, so they need no base host. Moving that host or version means editing all six strings
     * together.
     */
    public static final String GAME_LIST = "http://g.gc.com.cn/api/public/v1/game/list";
    public static final String GAME_DETAIL = "http://g.gc.com.cn/api/public/v1/game/detail";
    public static final String SLIDE_LIST = "http://g.gc.com.cn/api/public/v1/slide/list";
    public static final String GAME_TYPE_LIST = "http://g.gc.com.cn/api/public/v1/game/type_list";
    public static final String GET_GAME_CATEGORY_LIST = "http://g.gc.com.cn/api/public/v1/game/down";
    public static final String SEARCH_LIST = "http://g.gc.com.cn/api/public/v1/search/list";
    //下载游戏加载广告轮播图
    public static final String GET_GAME_AD_SLIDE = "/hsz/platform/get/findAdGames";
    //获取游戏下载地址
    public static final String GET_GAME_DOWNLOAD_URL = "/hsz/platform/post/gameDownReport";
    //广告中心新游试玩列表
    public static final String GET_GAME_MORE = "/hsz/platform/get/findGameList";
    //广告中心新游试玩列表最上面的游戏分类
    public static final String GET_GAME_TOPIC = "/hsz/platform/get/findGameClassify";
}
