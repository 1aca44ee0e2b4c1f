package com.brivitor.libcommon.commonutil;

import android.content.Context;

import java.io.File;

/**
 * Folders for the app's cached files.
 */
public class SDcardUtil {

    private SDcardUtil() {
    }

    /**
     * Absolute path of the folder name under the app's external files folder (its internal files
     * folder when there is no external storage); the folder is created.
     */
    public static String getFilePath(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        // getExternalFilesDir gives null when shared storage is not available; the fallback lives
        // in internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
