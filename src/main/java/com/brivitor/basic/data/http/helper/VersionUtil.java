package com.brivitor.basic.data.http.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;

/**
 * Version name and channel of this build. A channel package may carry its own channel in the
 * manifest meta-data ("CHANNEL_ID", "CHANNEL_NAME"); without it the defaults the Application
 * passes from its build settings are used. The NEED_* build switches are read as booleans.
 */
public class VersionUtil {

    private static final VersionUtil INSTANCE = new VersionUtil();

    /**
     * Never null, since the setters turn null into "".
     */
    private String defaultVersionName = "";
    private String defaultChannelId = "";

    private VersionUtil() {
    }

    public static VersionUtil getInstance() {
        return INSTANCE;
    }

    public void setDefaultVersionName(String versionName) {
        this.defaultVersionName = versionName == null ? "" : versionName;
    }

    public void setDefaultChannelId(String channelId) {
        this.defaultChannelId = channelId == null ? "" : channelId;
    }

    /**
     * The version name reported to the server.
     */
    public String getChannelVersion() {
        return defaultVersionName;
    }

    public String getChannelId() {
        // A channel in the manifest wins. An absent or empty entry falls back to the default.
        String channel = readMetaData("CHANNEL_ID");
        return TextUtils.isEmpty(channel) ? defaultChannelId : channel;
    }

    /**
     * Display name of the channel, shown on the about page; the channel id when none is given.
     */
    public String getChannelName() {
        String name = readMetaData("CHANNEL_NAME");
        return TextUtils.isEmpty(name) ? getChannelId() : name;
    }

    public boolean isBuildConfigNeedDeal() {
        return isTrue(AppBuildConfig.NEED_DEAL);
    }

    public boolean isBuildConfigNeedTask() {
        return isTrue(AppBuildConfig.NEED_TASK);
    }

    public boolean isBuildConfigNeedDiscover() {
        return isTrue(AppBuildConfig.NEED_DISCOVER);
    }

    private static boolean isTrue(String value) {
        // Only "true" in any case, or "1", counts. null, "yes" and every other value read as
        // false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * Gives null when the application is not yet in SingletonHolder, when there is no meta-data or
     * no such key, and when the package lookup fails. Non-text values come back as text, e.g. an
     * integer 1 gives "1".
     */
    private static String readMetaData(String key) {
        Context context = SingletonHolder.APPLICATION;
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
