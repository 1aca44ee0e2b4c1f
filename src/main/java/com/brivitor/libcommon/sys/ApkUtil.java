package com.brivitor.libcommon.sys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installed apps on the phone and installing a downloaded APK.
 */
public class ApkUtil {

    private ApkUtil() {
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Throws NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for apkFile; from Android 7.0 on the file is handed over through
     * the FileProvider with the given authority.
     */
    public static void installApk(Context context, String authority, File apkFile) {
        if (context == null || apkFile == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
