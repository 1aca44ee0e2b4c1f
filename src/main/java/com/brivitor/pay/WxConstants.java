/*
 * Holds the app id that both controllers register with the WeChat OpenSDK and set on each PayReq.
 * It also holds string keys and three distinct int codes for passing a pay result.
 */
package com.brivitor.pay;

public class WxConstants {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String ACTION_WX_PAY_RESULT = "rf_action_ex_pay_result";

    public static final String DATA_WX_PAY_RESULT = "rf_data_ex_pay_result";

    public static final String DATA_WX_PAY_MSG = "rf_data_ex_pay_msg";

    public static final int DATA_WX_PAY_SUCCESS = 1;

    public static final int DATA_WX_PAY_FAIL = 2;

    public static final int DATA_WX_PAY_CANCEL = 3;
}
