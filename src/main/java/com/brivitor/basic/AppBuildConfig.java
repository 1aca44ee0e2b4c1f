/*
 * Global mutable static fields holding build and environment values. Only APPLICATION_ID starts
 * non-empty; the other strings start empty, and the int and booleans start at 0 and false.
 */
package com.brivitor.basic;

/**
 * @Description 编译所需要公共参数
 */
public class AppBuildConfig {
    public static String APPLICATION_ID = "com.brivitor.business";//完整包名
    public static String MAC_ADDRESS = "";//mac地址
    public static String UTD_ID = "";
    public static String VERSION_NAME = "";
    public static String CHANNEL_ID = "";
    /**
     * The host fields below are what AppHostUtil.setManualHost uses for environment 0 and for any
     * unrecognised environment number.
     */
    public static String HOST_ADDRESS = "";
    public static String PAY_HOST = "";
    public static String SCREEN_HOST = "";
    public static String STATISTICS_HOST = "";
    public static String REPORT_HOST = "";
    public static String CS_HOST = "";
    public static String CUSTOMER_SERVICE_HOST = "";
    public static int VERSION_CODE;

    public static String UMENG_APP_KEY = "";
    public static String UMENG_SECRET = "";

    public static boolean DEBUG;

    public static boolean IS_BUILD_ALL_COMPONENTS;

    public static String NEED_DEAL = "";
    public static String NEED_TASK = "";
    public static String NEED_DISCOVER = "";

    public static String CLIENT_ID = "";
    public static String CLIENT_SECRET = "";
}
