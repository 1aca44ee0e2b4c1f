/*
 * Startup setup for this library: static methods that store the Application, open the Room
 * database, and copy build-time and third-party values into AppBuildConfig's static fields. Later
 * code reads those fields and SingletonHolder.APPLICATION. Therefore initAppContext must run
 * before initUserBindPhone and before anything that loads resources. initBuildConfigs must run
 * before SingletonHolder.initHost, which reads the host fields.
 */
package com.brivitor.basic;

import android.app.Application;
import android.content.Context;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.db.room.database.RFDatabase;
import com.brivitor.basic.data.http.helper.VersionUtil;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;

public class LibModuleIniter {

    public static void initAppContext(Application application) {
        // Process-wide reference that initUserBindPhone and the captcha failure toast rely on.
        SingletonHolder.APPLICATION = application;
    }

    public static void initDataBase(Application application) {
        try {
            // getDatabase is called only for its side effect. A failure is printed and written to
            // the file log instead of propagating, so app startup is not interrupted.
            RFDatabase.getDatabase(application);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            FileLogger.log2File("initDataBase exception:", e);
        }
    }

    public static void initBuildConfigs(String versionName, int versionCode, String needProxy,
                                        String needPush, String needThird, boolean debug,
                                        String payHost, String screenHost, String statisticsHost,
                                        String reportHost, String hostAddress, String channelId,
                                        boolean isBuildAllComponents, String applicationId, String csHost, String customerServiceHost) {
        AppBuildConfig.DEBUG = debug;
        // AppBuildConfig stores the values that VersionUtil returns, not the raw arguments, so
        // each setter must run before its matching getter.
        VersionUtil.getInstance().setDefaultVersionName(versionName);
        AppBuildConfig.VERSION_NAME = VersionUtil.getInstance().getChannelVersion();
        VersionUtil.getInstance().setDefaultChannelId(channelId);
        AppBuildConfig.CHANNEL_ID = VersionUtil.getInstance().getChannelId();
        AppBuildConfig.VERSION_CODE = versionCode;
        // The flags land under different names: needProxy goes to NEED_DEAL, needPush to NEED_TASK
        // and needThird to NEED_DISCOVER.
        AppBuildConfig.NEED_DEAL = needProxy;
        AppBuildConfig.NEED_TASK = needPush;
        AppBuildConfig.NEED_DISCOVER = needThird;
        AppBuildConfig.PAY_HOST = payHost;
        AppBuildConfig.SCREEN_HOST = screenHost;
        AppBuildConfig.STATISTICS_HOST = statisticsHost;
        AppBuildConfig.REPORT_HOST = reportHost;
        AppBuildConfig.HOST_ADDRESS = hostAddress;
        AppBuildConfig.IS_BUILD_ALL_COMPONENTS = isBuildAllComponents;
        AppBuildConfig.APPLICATION_ID = applicationId;
        AppBuildConfig.CS_HOST = csHost;
        AppBuildConfig.CUSTOMER_SERVICE_HOST = customerServiceHost;
    }

    public static void initThirdPartyValues(String clientId, String clientSecret, String umengAppKey, String umengSecret) {
        AppBuildConfig.UMENG_APP_KEY = umengAppKey;
        AppBuildConfig.UMENG_SECRET = umengSecret;
        AppBuildConfig.CLIENT_ID = clientId;
        AppBuildConfig.CLIENT_SECRET = clientSecret;
    }

    public static void initMacAddress(String macAddress) {
        AppBuildConfig.MAC_ADDRESS = macAddress;
    }

    public static void initUtdId(String utdId) {
        AppBuildConfig.UTD_ID = utdId;
    }

    public static void initUserBindPhone(Context context) {
        // The value is read through the static Application rather than the context parameter, with
        // "" as the default argument. It is then published as shared user data under
        // "user_bind_phone".
        String userBindPhone = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "userBindPhone", "");
        CCSharedData.setUserData("user_bind_phone", userBindPhone);
    }
}
