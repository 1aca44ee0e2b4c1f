/*
 * Resolves one root folder for the app's files and hands out named subfolders beneath it. The root
 * is the external storage root when that storage is mounted and present, and otherwise the
 * application's internal files directory. Each folder getter creates its folder on demand. The
 * cached root in the static field is resolved again whenever it is empty or the folder no longer
 * exists.
 */
package com.brivitor.webview.helper;

import android.os.Environment;
import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;

import java.io.File;

/**
 * <p>
 * 功能描述：app内用到的文件存放路径
 */
public class AppStorage {
    /**
     * Cached absolute root path ending in a slash, shared by getRootDir and getRootPath.
     */
    private static String rootPath;

    public static File getSdkDir() {
        File sdk = new File(getRootDir(), "sdk");
        if (!sdk.exists()) {
            sdk.mkdirs();
        }
        return sdk;
    }

    public static String getSdkPath() {
        return getSdkDir().getAbsolutePath();
    }

    public static File getImageDir() {
        File image = new File(getRootDir(), "IMAGE");
        if (!image.exists()) {
            image.mkdirs();
        }
        return image;
    }

    public static String getImagePath() {
        return getImageDir().getAbsolutePath();
    }

    public static File getLogDir() {
        File log = new File(getRootDir(), "log");
        if (!log.exists()) {
            log.mkdirs();
        }
        return log;
    }

    public static String getLogPath() {
        return getLogDir().getAbsolutePath();
    }

    public static File getRootDir() {
        // A root that vanished, for example after storage was unmounted, is resolved again, so a
        // switch between external and internal storage takes effect on the next call.
        if (TextUtils.isEmpty(rootPath) || !(new File(rootPath).exists())) {
            rootPath = resolveRootPath();
        }
        return new File(rootPath);
    }

    public static String getRootPath() {
        if (TextUtils.isEmpty(rootPath) || !(new File(rootPath).exists())) {
            rootPath = resolveRootPath();
        }
        return rootPath;
    }


    private static String resolveRootPath() {
        String path;
        boolean sdcardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // The check only asks whether the external root exists; both this and the mounted state
        // must hold for external storage to be chosen.
        boolean canWrite = Environment.getExternalStorageDirectory().exists();
        if (sdcardExist && canWrite) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp/";
        } else {
            path = SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/ExampleApp/";
        }
        File root = new File(path);
        if (!root.exists()) {
            root.mkdirs();
        }
        return path;
    }
}
