package com.brivitor.bizlibrary.utils;

import android.content.Context;

import com.brivitor.libcommon.commonutil.FileUtils;

import java.io.File;

/**
 * Where the app keeps its local record files and the downloaded hot-fix patch (the app's files
 * folder).
 */
public class LocationUtile {
    /**
     * Volatile for the double-checked locking in getInstance. Without it, another thread could see
     * a partly built instance.
     */
    private static volatile LocationUtile sInstance;

    public final String NETWORK_DELAY_REPORT_PATH;
    public final String THREE_LINE_SWITCH_PATH;
    public final String NETWORK_REPORT_PATH;
    public final String CONTROL_REPORT_PATH;
    public final String HOTFIX_PATH;

    private LocationUtile(Context context) {
        // The application context is used, so the singleton holds no activity. The first caller
        // fixes these paths for the life of the process.
        String dir = context.getApplicationContext().getFilesDir().getAbsolutePath();
        NETWORK_DELAY_REPORT_PATH = dir + File.separator + "network_delay_report.txt";
        THREE_LINE_SWITCH_PATH = dir + File.separator + "three_line_switch.txt";
        NETWORK_REPORT_PATH = dir + File.separator + "network_report.txt";
        CONTROL_REPORT_PATH = dir + File.separator + "control_report.txt";
        HOTFIX_PATH = dir + File.separator + "hotfix" + File.separator + "patch.apk";
    }

    public static LocationUtile getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtile.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtile(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * MD5 of the patch file at HOTFIX_PATH.
     */
    public String getLocalPatchMD5Code() {
        return FileUtils.getFileMD5(new File(HOTFIX_PATH));
    }
}
