package com.brivitor.business;

/**
 * Build settings of the app. The service hosts all point at one address, which is the backend
 * stand-in on this machine (stubs/server) unless the system property "brivitor.host" names another.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.brivitor.business";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String CHANNEL_ID = "official";
    public static final String NEED_DEAL = "false";
    public static final String NEED_TASK = "false";
    public static final String NEED_DISCOVER = "false";
    public static final boolean IS_BUILD_ALL_COMPONENTS = true;

    public static final String HOST_ADDRESS = System.getProperty("brivitor.host", "http://127.0.0.1:18080");
    public static final String PAY_HOST = HOST_ADDRESS;
    public static final String SCREEN_HOST = HOST_ADDRESS;
    public static final String STATISTICS_HOST = HOST_ADDRESS;
    public static final String REPORT_HOST = HOST_ADDRESS;
    public static final String CS_HOST = HOST_ADDRESS;
    public static final String CUSTOMER_SERVICE_HOST = HOST_ADDRESS;

    public static final String CLIENT_ID = "brivitor-android";
    public static final String CLIENT_SECRET = "";
    public static final String UMENG_APP_KEY = "";
    public static final String UMENG_SECRET = "";

    private BuildConfig() {
    }
}
