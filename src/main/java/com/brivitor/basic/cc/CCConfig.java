/*
 * Collects the string constants that components calling each other through the CC component
 * library must agree on: action names, component names, parameter keys, screen names and purpose
 * codes, each group in its own static nested class. The file holds no state and runs no logic. A
 * sender puts a value under one of these keys or names, and a receiver compares or reads it back,
 * so both sides must use the same constant. Every field is a public static final String set from a
 * literal, so the compiler copies the value into each class that reads it, and a changed value
 * only reaches those classes once they are recompiled. CCJumper in this package relies on JUMP_IN,
 * ACTIVITY_PATH, KEY_PARAM_BUNDLE, KEY_REQUEST_CODE and the two transition animation keys.
 */
package com.brivitor.basic.cc;

/**
 * Acts only as a namespace: it and its nested classes declare static constants and no instance
 * state or methods, so nothing needs to create an instance of any of them.
 */
public class CCConfig {

    /**
     * Action names that select what a called component does. Every launch helper in CCJumper sets
     * JUMP_IN and passes the target path under DataKeys.ACTIVITY_PATH and any extras under
     * DataKeys.KEY_PARAM_BUNDLE, so a component serving that action receives both as call
     * parameters.
     */
    public static class Actions {
        /////////////// Normal Transaction ///////////////
        //扩展旧跳转协议项
        public static final String JUMP_IN = "action_jump_into_component";
        /**
         * This value and the next three are camel case, while the rest of the group is snake case.
         * Java string equality and switch on strings are case-sensitive, so senders and receivers
         * should both use the constant rather than typed text.
         */
        public static final String DOWN_LOAD_SERVICE = "DownloadService";
        public static final String DEV_SELECT_DIALOG = "DevSelectDialog";
        public static final String DEV_RENEW = "DevRenew";
        public static final String USER_THIRD_PARTY_DIALOG = "UserThirdPartyDialog";
        public static final String PAD_FRAGMENT = "pad_fragment";
        /**
         * The constant is named for a task but its text is sign_in_dialog, which also differs from
         * PURPOSE.GET_SIGN_IN_TASK; trace senders and receivers by the text they compare.
         */
        public static final String SIGN_IN_TASK = "sign_in_dialog";
        public static final String DISCOVER_FRAGMENT = "discover_fragment";
        public static final String PAD_LIST_FRAGMENT = "pad_list_fragment";
        public static final String PAD_GRID_LIST_FRAGMENT = "pad_grid_list_fragment";
        public static final String SELECT_PURCHASE_PAD_FRAGMENT = "select_purchase_pad_fragment";
        public static final String TASK_FRAGMENT = "task_fragment";
        public static final String SERVICE_FRAGMENT = "service_fragment";
        public static final String TAO_GAME_FRAGMENT = "tao_game_fragment";
        public static final String PAD_STATUS_MODE_FRAGMENT = "pad_status_mode_fragment";

        /////////////// 埋点 ///////////////
        public static final String DATA_ACCESS = "data_access";

    }

    /**
     * Component names passed to CC.obtainBuilder, which is where CCJumper's componentName argument
     * ends up; CC delivers a call to the component registered under exactly this name.
     */
    public static class Components {

        /////////////// CC Components ///////////////

        //一级组件
        public static final String COMPONENT_APP = "AppComponent";

        //二级组件
        public static final String COMPONENT_USER = "UserComponent";
        public static final String COMPONENT_DEVICE = "DeviceComponent";
        public static final String COMPONENT_MESSAGE = "MessageComponent";
        public static final String COMPONENT_WEBVIEW = "WebViewComponent";
        public static final String COMPONENT_DISCOVER = "DiscoverComponent";
        public static final String COMPONENT_TASK = "TaskComponent";
        public static final String COMPONENT_TRANSACTION = "TransactionComponent";
        public static final String COMPONENT_COMMON = "CommonComponent";
        public static final String COMPONENT_YOUYIN = "YouYinComponent";
    }

    /**
     * @descripe: 各个组件的需要传送的参数
     */
    public static class DataKeys {
        //公用
        public static final String KEY_DATA = "data";
        /**
         * Keys under which callers and components place values in CC parameters, Bundles and
         * Intents. Each container keeps one value per key, so two meanings that share the same
         * text in one container overwrite each other. KEY_REQUEST_CODE and REQUEST_CODE_FOR_RESULT
         * are both request_code and therefore read and write the same entry.
         */
        public static final String KEY_FROM = "from";
        //公用web
        public static final String COMMON_WEB_FROM_AUTH_LOGIN = "isFromThirdClientAuthLogin";//来自第三方登陆
        /**
         * type, url and tag are plain words rather than prefixed keys, so a Bundle that mixes web
         * parameters with other data must not use these words for anything else.
         */
        public static final String COMMON_WEB_TYPE = "type";
        public static final String COMMON_WEB_URL = "url";
        public static final String COMMON_WEB_TAG = "tag";
        public static final String COMMON_WEB_TITLE_STATE = "titleState";//是否正在加载标题状态
        public static final String COMMON_WEB_ALI_PAY_OBJECT = "aliPayObject";//纯entity形式传递的webUrl
        //设置界面
        public static final String SET_IDC_DOMAIN_INFO = "idc_domain_info";
        //设备详情
        public static final String JUMP_CUSTOMER_SERVICE_IS_MAIN = "jump_CS_is_main";
        //discover
        public static final String KEY_SHARE_INTENT = "share_activity_intent";
        //点击组中的设备是否能控制true:不能false:能
        public static final String KEY_GROUP_BEAN = "key_group_bean";
        //控制设备组列表设备跳转的实体使用
        public static final String KEY_PAD_BEAN_LIST_RESULT = "key_get_pad_bean_list_result";
        //当前点击的控制的数据
        public static final String KEY_ITEM_RESULT = "key_get_item_result";
        //长按touch显示第三方弹窗
        public static final String KEY_THIRD_PARTY_SELECT_DIALOG = "key_third_party_select_dialog";
        //获取DevSelectDialogFragment实例
        public static final String KEY_DEV_DIALOG_FRAGMENT_VALUE = "key_dev_select_dialog_fragment_value";
        //获取DevManageDialog中携带的PadBean
        public static final String KEY_DEV_MANAGE_DIALOG_PAD_BEAN_VALUE = "key_dev_manage_dialog_pad_bean_value";
        //获取DevRenewDialogFragment实例
        public static final String KEY_DEV_RENEW_DIALOG_FRAGMENT_MANAGER_VALUE = "key_dev_renew_dialog_fragment_manger_value";
        //获得DevRenewDialog中携带的DevRenewBean
        public static final String KEY_DEV_RENEW_DEV_DATA_VALUE = "key_dev_renew_dev_data_value";
        //任务总表数据携带
        public static final String KEY_FRAGMENT_TASK_RESULT = "key_get_task_fragment_result";
        //控制发现的返回的数据
        public static final String KEY_FRAGMENT_DISCOVER_RESULT = "key_get_discover_fragment_result";
        //设备列表的返回的数据
        public static final String KEY_FRAGMENT_PAD_LIST_RESULT = "key_get_pad_list_fragment_result";
        //设备宫格列表的返回的数据
        public static final String KEY_FRAGMENT_PAD_GRID_LIST_RESULT = "key_fragment_pad_grid_list_result";
        //控制服务的返回的数据
        public static final String KEY_FRAGMENT_SERVICE_RESULT = "key_get_service_fragment_result";
        //控制游戏TAO的返回的数据
        public static final String KEY_FRAGMENT_GAME_RESULT = "key_get_game_fragment_result";
        //控制TAO游戏的返回的数据
        public static final String KEY_FRAGMENT_TAO_GAME_RESULT = "key_get_tao_game_result";
        //获取设备的返回的数据
        public static final String KEY_FRAGMENT_PAD_RESULT = "key_get_pad_fragment_result";
        //获取选择的购买设备的返回的数据
        public static final String KEY_FRAGMENT_SELECT_PURCHASE_PAD_RESULT = "key_get_select_purchase_pad_result";
        //获取SignInDialog的返回的数据
        public static final String KEY_GET_SIGN_IN_DIALOG_RESULT = "key_get_sign_in_dialog_result";
        //获取SignInDialog的Bundle数据，Bundle中有了包括了是否显示以及Bundle里面的其他数据
        public static final String KEY_GET_SIGN_IN_DIALOG_BUNBLE_RESULT = "key_get_sign_in_dialog_bundle_result";
        //设备列表的参数值
        public static final String KEY_DEVICE_PROPERTY = "key_device_property";
        //设备组列表
        public static final String KEY_GROUP_LIST = "key_group_list";
        //没有组的设备的列表
        public static final String KEY_NO_PAD_SHOW = "key_no_pad_show";
        //没有组的设备的列表
        public static final String KEY_NO_GROUP_PAD_SHOW = "key_no_group_pad_show";
        /**
         * Key of the CC parameter that holds a Bundle of extras. Every CCJumper builder adds it,
         * null included when the caller gave no Bundle. launchActivity(CC, Intent, boolean) reads
         * it back and uses it only when the value really is a Bundle.
         */
        public static final String KEY_PARAM_BUNDLE = "key_param_bundle";
        /**
         * Looked up inside the KEY_PARAM_BUNDLE Bundle, not among the top-level CC parameters.
         * launchActivityForResult writes it there, and when it is absent the reader falls back to
         * -999, which means a plain start.
         */
        public static final String KEY_REQUEST_CODE = "request_code";//请求码，用来区分请求
        public static final String KEY_RESULT_CODE = "result_code";//请求结果返回码
        public static final String KEY_CHECK_LOGIN_REQUEST = "key_check_login_request";//登录的消息请求事件
        public static final String KEY_D_RESPONSE = "key_d_response";//Discover
        /**
         * This key and the next are used in two places: as CC parameters by the CCJumper overloads
         * that take enterAnim and exitAnim, and as Intent extras read by launchActivity(CC,
         * Intent, boolean). The values reach the Intent only if the receiving component copies
         * them over; an absent extra reads as -1.
         */
        public static final String KEY_TRANSITION_ANIM_ID_IN = "override_pending_transition_anim_id_in";
        public static final String KEY_TRANSITION_ANIM_ID_OUT = "override_pending_transition_anim_id_out";
        /**
         * Its text differs only in letter case from PURPOSE.PURPOSE_SP_DATA, as
         * KEY_SP_DATA_SET_VALUE does from PURPOSE.PURPOSE_SP_DATA_SET; case-sensitive comparison
         * treats each pair as two distinct strings.
         */
        public static final String KEY_SP_DATA_VALUE = "SP_data";
        public static final String KEY_SP_DATA_KEY = "sp_data_key";
        public static final String KEY_SP_DATA_SET_VALUE = "SP_data_set";
        public static final String KEY_SP_DATA_SET_KEY = "sp_data_set_key";
        public static final String KEY_SP_DEFAULT_DATA = "key_default_item_request";
        public static final String KEY_CONTROL_DISCOVER = "key_control_discover";//发现控制的数据
        public static final String KEY_USER_DIALOG_FRAGMENT_VALUE = "key_user_dialog_fragment_value";
        public static final String KEY_MUTE_STATE = "key_mute_state";// 静音标识
        public static final String KEY_WELCOME_PAGE_CALLBACK = "key_welcome_page_callback";// 首页回调完成之后的数据
        public static final String KEY_PAD_GRID_ON_OFF = "key_pad_grid_on_of";// 设备列表模式设备开关监听
        public static final String KEY_PAD_GRID_LOADING_SHOW = "key_pad_grid_loading_show";// 设备列表模式loading框监听
        /**
         * Same text as KEY_REQUEST_CODE, so a Bundle entry written with either constant is found
         * with the other.
         */
        public static final String REQUEST_CODE_FOR_RESULT = "request_code";//用于startActivityFroResult请求码
        public static final String PURPOSE_NAME = "purpose_name";//启动模块的名称
        /**
         * Every CCJumper builder passes its path argument under this key as given. CCJumper itself
         * does not check the path, so a null or unknown path is left for the receiving component
         * to handle.
         */
        public static final String ACTIVITY_PATH = "activity_path";
        public static final String MAIN_START_PARAM = "start_param";
        public static final String MAIN_INDEX = "index";
        public static final String DATA_ACCESS_TYPE = "operate_name";//事件类型
        public static final String DATA_ACCESS_VALUE = "key_item_request";//事件携带的数据
    }

    /**
     * 界面名称
     */
    public static class ACTIVITY_NAMES {
        /**
         * Home
         */
        public static final String WELCOME_ACTIVITY  = "WelcomeActivity";
        /**
         * Values in this group are bare simple names with no package prefix, and nothing in this
         * class ties a name to a package or a component.
         */
        public static final String MAIN_ACTIVITY = "MainActivity";

        /**
         * User
         */
        public static final String LOGIN_ACTIVITY = "LoginActivity";
        public static final String REGISTER_ACTIVITY = "RegisterActivity";
        public static final String MODIFY_ACTIVITY = "ModifyActivity";
        public static final String BIND_PHONE_ACTIVITY = "BindPhoneActivity";
        public static final String PERSONAL_DATA_ACTIVITY = "PersonalDataActivity";
        public static final String PERSONAL_INFO_ACTIVITY = "PersonalInfoActivity";
        public static final String MY_MESSAGE_ACTIVITY = "MyMessageActivity";
        public static final String SETTINGS_ACTIVITY = "SettingsActivity";
        public static final String TASK_SIGN_IN_ACTIVITY = "TaskSignInActivity";
        public static final String DAILY_TASK_ACTIVITY = "DailyTaskActivity";
        public static final String MY_LEVEL_ACTIVITY = "MyLevelActivity";
        public static final String MY_GIFT_BAG_ACTIVITY = "MyGiftBagActivty";
        public static final String AUTHORIZATION_MANAGE_ACTIVITY = "AuthorizationManageActivity";
        public static final String AUTHORIZATION_INFO_ACTIVITY = "AuthorizationInfoActivity";
        public static final String AUTHORIZATION_ACTIVITY = "AuthorizationActivity";
        public static final String ADD_AUTHORIZATION_PAD_ACTIVITY = "AddAuthorizationPadActivity";
        public static final String OFFLINE_BIND_ACTIVITY = "OfflineBindActivity";
        public static final String OFFLINE_CONTROL_ACTIVITY = "OffLineRemindControllerActivity";
        public static final String BATCH_OP_SELECT_PAD_ACTIVITY = "BatchOpSelectPadsActivity";
        public static final String NEW_TASK_ACTIVITY = "NewTaskActivity";
        public static final String SELECT_GROUP_ACTIVITY = "SelectGroupActivity";
        public static final String RF_ACCOUNT_LOGIN_ACTIVITY = "RFAccountLoginActivity";

        /**
         * Device
         */
        public static final String DEVICE_PLAY_ACTIVITY = "PlayActivity";
        public static final String NETWORK_SPEED_ACTIVITY = "NetworkSpeedActivity";
        public static final String DEV_RENEW_ACTIVITY = "DevRenewActivity";
        public static final String ADD_ACTIVATION_PAD_ACTIVITY = "AddActivationPadActivity";
        /**
         * Like DEVICE_PLAY_ACTIVITY above, whose text is PlayActivity, this value drops the
         * DEVICE_ part of the constant name. Other entries, such as OFFLINE_CONTROL_ACTIVITY, also
         * differ from their names, so look screens up by value.
         */
        public static final String DEVICE_GROUP_MANAGE_ACTIVITY = "GroupManageActivity";

        /**
         * Message
         */
        public static final String MESSAGE_DETAIL_ACTIVITY = "MessageDetailActivity";
        public static final String MESSAGE_LIST_ACTIVITY = "MessageListActivity";


        /**
         * WebView
         */
        public static final String WEB_ACTIVITY = "WebActivity";

        /**
         * Discover
         */
        public static final String GAME_DETAIL_ACTIVITY  = "GameDetailActivity";
        public static final String SHARE_ACTIVITY = "ShareActivity";

        /**
         * Transaction
         */
        public static final String FLOW_RECHARGE_ACTIVITY = "FlowRechargeActivity";
        public static final String ADS_ACTIVITY = "AdsActivity";
        public static final String VIDEO_ACTIVITY = "VideoActivity";
        public static final String WALLET_ACTIVITY = "WalletActivity";
        public static final String PAY_ORDER_ACTIVITY  = "PayOrderActivity";
        public static final String PAY_RESULT_ACTIVITY  = "PayResultActivity";
        public static final String PAY_ORIGIN_SUPER_VIP_ACTIVITY  = "PayOrderSuperVipActivity";
        public static final String SUPER_VIP_REFUND_ACTIVITY  = "SuperVipRefundActivity";
        public static final String ORDER_LIST_ACTIVITY = "OrderListActivity";
        public static final String PURCHASE_ACTIVITY = "PurchaseActivity";
        public static final String PAD_AUTH_GUIDE_ACTIVITY = "PadAuthorGuideActivity";
        public static final String AUTO_RENEWAL_PAD_LIST_ACTIVITY = "AutoRenewalPadListActivity";
        public static final String RED_COIN_RECHARGE_ACTIVITY = "RedCoinRechargeActivity";
        public static final String PAD_EXCHANGE_ACTIVITY = "PadExchangeActivity";

        /**
         * Task
         */
        public static final String TASK_DETAIL_ACTIVITY = "TaskDetailActivity";
        public static final String RED_BEAN_RECORD_ACTIVITY = "RedBeanRecordActivity";
        public static final String TASK_ACTIVITY = "TaskActivity";
        public static final String RED_BEAN_RANK_ACTIVITY = "RedBeanRankActivity";

        /**
         * YouYin
         */
        public static final String YOUYIN_VIDEO_LIST_ACTIVITY = "YouYinVideoListActivity";

        public static final String HELP_ACTIVITY = "HelpActivity";

        public static final String CUSTOMER_SERVICE_ACTIVITY = "CustomerServiceActivity";

        /**
         * Same text as CUSTOMER_SERVICE_ACTIVITY, so code that compares names by value cannot tell
         * these two constants apart.
         */
        public static final String NEW_CUSTOMER_SERVICE_ACTIVITY = "CustomerServiceActivity";

        public static final String DEVICE_SHARE_SCREEN = "WeChatShareProgramActivity";

        public static final String XIAO_NENG_TRANSITION_ACTIVITY = "XiaoNengTransitionActivity";

        /**
         * FragmentActivity转译界面
         */
        public static final String WEB_TAO_GAME_ACTIVITY = "WebTaoGameActivity";

        public static final String SERVICE_CENTER_ACTIVITY = "ServiceCenterActivity";;
    }

    /**
     * 各个组件的目的
     */
    public static class PURPOSE {

        /**
         * CC –> Pad- 开启clipboard服务
         */
        public static final String PURPOSE_START_CLIPBOARD_SERVICE = "start_clipboard_service";
        /**
         * CC –> Service- 开启下载服务
         */
        public static final String START_DOWNLOAD_SERVICE = "start_download_service";
        /**
         * Service –> CC –> MainActivity – ServiceFragment- 接口关闭xiaoneng窗口的显示
         */
        public static final String PURPOSE_DESTROY_THIRD_PARTY_SHOW = "destroy_third_party_show";
        /**
         * 从PlayActvity返回到Create_Group 能否排查度
         */
        public static final String PURPOSE_NEED_CLOSE_DRAWER = "need_close_drawer";
        /**
         * Device –> CC –> App- 接口用户账号审核截图初始化
         */
        public static final String PURPOSE_APPLY_INFO = "apply_info";
        /**
         * Values in this group mix naming styles: camel case here and in
         * PURPOSE_APPLY_TASTE_STATUS, snake case in most others, and mixed case in
         * SET_IS_NEW_CLIENT and CALL_HTML_LOGIN_SUCCESS. Because equals and switch compare exact
         * text, a lower-cased or retyped value will not match.
         */
        public static final String PURPOSE_APPLY_TASTE_INFO = "applyTasteInfo";
        public static final String PURPOSE_APPLY_TASTE_STATUS = "applyTasteStatus";

        public static final String PURPOSE_APPLY_TYPE = "apply_type";
        public static final String GET_PAD_FRAGMENT_FROM_MAIN_ACTIVITY = "get_pad_fragment_from_main_activity";
        public static final String CALL_DEVICE_GROUP = "call_device_group";
        public static final String CALL_DEVICE_PROPERTY = "call_device_property";
        public static final String CALL_SET_DEVICE_GROUP = "call_set_device_group";
        public static final String CALL_SET_DEVICE_PROPERTY = "call_set_device_property";
        public static final String CALL_SHOW_LOAD_GROUP_PAD_ERROR = "call_show_load_group_pad_error";
        public static final String CALL_NO_GROUP_PAD_SHOW = "call_no_group_pad_show";
        public static final String CALL_NO_PAD_SHOW = "call_no_pad_show";
        public static final String CALL_PAD_REFRESH = "call_pad_refresh";
        public static final String CALL_PAD_LIST_REFRESH = "call_pad_list_refresh";
        public static final String CALL_USER_PAD_COUNT_REFRESH = "call_user_pad_count_refresh";
        public static final String GET_PAD_LIST_FRAGMENT = "get_pad_list_fragment";
        //SP数据表填入
        public static final String PURPOSE_SP_DATA = "sp_data";
        public static final String PURPOSE_SP_DATA_SET = "sp_data_set";
        public static final String PURPOSE_SP_BEAN_DATA = "sp_data_bean";
        /**
         * 用户等级 信息
         */
        public static final String PURPOSE_USER_LEVEL = "user_level";
        public static final String PURPOSE_START_CHAT = "start_chat";
        public static final String PURPOSE_XN_MESSAGE = "xn_message";
        public static final String PURPOSE_XN_SETTING_1 = "xn_setting_1";
        public static final String PURPOSE_XN_SETTING_2 = "xn_setting_2";
        public static final String PURPOSE_XN_SETTING_3 = "xn_setting_3";

        // 游戏界面 设置小红点
        public static final String GAME_SET_RED_DOT = "set_red_dot";
        public static final String GAME_UPDATE_DOWNLOAD_COUNT = "update_download_count";
        public static final String PURPOSE_SET_CONTROL_DISCOVER = "setControlDiscover";
        public static final String PURPOSE_CUSTOMER_BADGE = "customerBadge";
        public static final String PURPOSE_SERVICE_CANCEL_QUEUE = "service_cancel_queue";
        public static final String PURPOSE_IS_FIST_LOGIN = "is_fist_login";
        public static final String PURPOSE_IS_THIRD_PARTY = "is_third_party";
        public static final String PURPOSE_DEVICE_PLAY_INIT_STATUS = "play_init_success";

        //发现的跳转设备是否是第三方
        public static final String PURPOSE_THIRD_PARTY_SHOW = "third_party_show";

        public static final String PURPOSE_USER_INFO = "user_info";
        //获取pad
        @Deprecated
        public static final String PURPOSE_DEVICE_BEAN = "pad_control_bean";
        //用户登录相关
        public static final String PURPOSE_PAD_FRAGMENT_LOGIN = "pad_fragment_login";
        /**
         * Both SET_ constants here carry text that begins with call_, so a search by the value
         * that is actually sent finds them under call_ and not set_.
         */
        public static final String SET_SELECTED_DEVICE = "call_selected_device";
        public static final String SET_IS_NEW_CLIENT = "call_setIsNewClient";
        public static final String CALL_HTML_LOGIN_SUCCESS = "call_HTML_login_success";
        public static final String PURPOSE_ON_USER_LOGOUT = "on_user_logout";
        public static final String PURPOSE_USER_BIND_PHONE = "user_bind_phone";
        public static final String PURPOSE_USER_NICK_NAME = "user_nick_name";
        public static final String PURPOSE_PAD_GROUP_LIST = "pad_group_list";
        public static final String CALL_PAD_GRID_CLEAR = "call_pad_grid_clear";
        public static final String CALL_PAD_GRID_2 = "call_pad_grid_2";
        public static final String CALL_PAD_GRID_3 = "call_pad_grid_3";
        public static final String CALL_PAD_GRID_4 = "call_pad_grid_4";
        public static final String CALL_PAD_GRID_ON_OFF = "call_pad_grid_on_off";
        public static final String CALL_PAD_GRID_LOADING = "call_pad_grid_loading";
        public static final String PURPOSE_SHOW_DEV_INCREMENT_SELECT = "show_dev_increment_select";//显示设备新购
        public static final String PURPOSE_SHOW_DEV_RENEW_SELECT = "show_dev_renew_select";//显示设备续费
        public static final String PURPOSE_SHOW_DEV_RENEW_UPGRADE_SELECT = "show_dev_renew_Upgrade_select";//显示设备升级或续费
        public static final String PURPOSE_DEV_SELECT_LIST = "dev_select_list";//设备新购列表
        public static final String PURPOSE_DEV_SELECT_SHOW = "dev_select_show";//是否显示设备新购列表
        /**
         * WebView
         */
        public static final String TSY_WEB_CHROME_CLIENT_RESULT = "tsy_web_chrome_client_result";
        /**
         * Discover
         */
        public static final String GET_DISCOVER_FRAGMENT = "get_discover_fragment";
        public static final String PURPOSE_CHECK_LOGIN_VERSION_UPDATE = "check_login_version_update";
        public static final String PURPOSE_DISCOVER_START_PLAYING = "discover_start_playing";
        public static final String PURPOSE_DISCOVER_STOP_PLAYING = "discover_stop_playing";
        public static final String PURPOSE_DISCOVER_INIT = "discover_init";
        public static final String PURPOSE_DISCOVER_MUTE_STATE = "discover_mute_state";

        /**
         * Task
         */
        public static final String GET_TASK_FRAGMENT = "get_task_fragment";
        public static final String TASK_REFRESH_DATA = "task_refresh_data";
        /*
        控制服务
         */
        public static final String GET_SERVICE_FRAGMENT = "get_service_fragment";
        /**
         * 控制游戏
         */
        public static final String GET_TAO_GAME_FRAGMENT = "get_tao_game_fragment";

        /**
         * TAOGAME登出
         */
        public static final String PURPOSE_TAO_GAME_LOGIN_OUT = "tao_game_login_out";

        /**
         * 接口采集数据 和TAOGAME对接
         */
        public static final String PURPOSE_TAO_ACCESS_TOKEN_BEAN = "tao_access_token_bean";
        /**
         * 控制NormalActivity的fragment
         */
        public static final String GET_PAD_FRAGMENT = "get_pad_fragment";
        /**
         * 获取签到
         */
        public static final String GET_SIGN_IN_TASK = "getSignInTask";

        /**
         * 退出APP
         */
        public static final String PURPOSE_NORMAL_EXIT = "normal_exit";

        /**
         * Some descriptive comments below are repeated; for example, GET_PAD_GRID_LIST_FRAGMENT
         * and GET_NEW_PAD_GRID_LIST_FRAGMENT share one. Every value below is still a distinct
         * string, so a receiver meant to answer both codes has to check each one.
         */
        public static final String PURPOSE_IS_EVENT_DIALOG_SHOW = "is_event_dialog_show";
        /**
         * 控制设备列表的fragment
         */
        public static final String GET_NEW_PAD_LIST_FRAGMENT = "get_new_pad_list_fragment";

        /**
         * 控制设备列表宫格的fragment
         */
        public static final String GET_PAD_GRID_LIST_FRAGMENT = "get_pad_grid_list_fragment";

        /**
         * 控制设备列表宫格的fragment
         */
        public static final String GET_NEW_PAD_GRID_LIST_FRAGMENT = "get_new_pad_grid_list_fragment";

        /**
         * 控制设备列表的fragment
         */
        public static final String GET_PAD_FRAGMENT_PAD_LIST = "get_pad_fragment_pad_list";

        /**
         * 获取选择购买的fragment
         */
        public static final String GET_SELECT_PURCHASE_PAD_FRAGMENT = "get_select_purchase_pad_fragment";
        /**
         * 选择完Pad后，刷新购买界面的内容
         */
        public static final String PURPOSE_CALL_SELECT_PURCHASE_REFRESH = "call_select_purchase_fragment_refresh";
        /**
         * PadFragment 状态更新
         */
        public static final String SHOW_MANAGE_PAD = "show_manage_pad";
        /**
         * 升级或者续费设备
         */
        public static final String UPGRADE_OR_RENEWAL_PAD = "upgrade_or_renewal_pad";
    }
}
