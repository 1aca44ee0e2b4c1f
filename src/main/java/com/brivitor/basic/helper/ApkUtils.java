package com.brivitor.basic.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.libcommon.sys.ApkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The app's own package: whether the installed APK is still the one recorded ("apkMd5"), and
 * installing downloaded APKs.
 */
public class ApkUtils {

    /**
     * Empty until checkApkType or saveUniqueIdentification has run, and also when the APK cannot
     * be read.
     */
    private static String mApkMd5 = "";

    /**
     * "0" when the installed APK is the recorded one (or none is recorded yet), "1" when it
     * differs. Reads the whole APK, so callers run it off the main thread.
     */
    public static String checkApkType(Context context) {
        mApkMd5 = md5Of(context.getApplicationInfo().sourceDir);
        String recorded = CCSPUtil.get(context, "apkMd5", "");
        // Whatever cannot be compared counts as unchanged: no recorded value or an unreadable APK
        // both give "0".
        if (TextUtils.isEmpty(recorded) || TextUtils.isEmpty(mApkMd5) || recorded.equals(mApkMd5)) {
            return "0";
        }
        return "1";
    }

    /**
     * Takes the MD5 of the installed APK as the one getmApkMd5 returns.
     */
    public static void saveUniqueIdentification(Context context) {
        // Only updates the field; nothing is written to the preferences here.
        mApkMd5 = md5Of(context.getApplicationInfo().sourceDir);
    }

    public static String getmApkMd5() {
        return mApkMd5;
    }

    public static boolean apkIsInstalled(String packageName, Context context) {
        return ApkUtil.isApkInstalled(context, packageName);
    }

    /**
     * Opens the system installer for the APK at this path.
     */
    public static void installApk(String path, Context context) {
        ApkUtil.installApk(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    private static String md5Of(String path) {
        // A missing path or file gives "", which checkApkType treats as unchanged.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns each byte into 0..255, so every byte gives exactly two digits;
                // the 16 MD5 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a missing MD5 provider, yields "".
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
