package com.brivitor.bizdownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brivitor.bizdownload.core.DownloadTask;
import com.brivitor.bizdownload.db.DownloadDataBase;

/**
 * Tells the screens how downloads go (local broadcast ACTION_DOWNLOAD_PROGRESS) and answers what
 * the download table holds.
 */
public class DownloadController {
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.brivitor.bizdownload.DOWNLOAD_PROGRESS";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    /**
     * 0 prepare, 1 downloading, 2 error, 3 finished, 4 paused, "none" no row
     */
    public static final String EXTRA_STATE = "downloadState";
    /**
     * Sizes are longs in bytes.
     */
    public static final String EXTRA_TOTAL_SIZE = "totalSize";
    public static final String EXTRA_FINISHED_SIZE = "finishedSize";

    /**
     * Holds the application context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DownloadController instance;

    private final Context context;

    private DownloadController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadController getInstance(Context context) {
        // Double-checked locking. The volatile field keeps another thread from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    // The first caller's context is the one kept, and only as the application
                    // context.
                    instance = new DownloadController(context);
                }
            }
        }
        return instance;
    }

    public void postDownloadProgress(String packageName, String state, long totalSize, long finishedSize) {
        // Local broadcast: only receivers registered in this process with LocalBroadcastManager
        // hear it.
        Intent intent = new Intent(ACTION_DOWNLOAD_PROGRESS);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_TOTAL_SIZE, totalSize);
        intent.putExtra(EXTRA_FINISHED_SIZE, finishedSize);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The stored task of the package, or null.
     */
    public DownloadTask queryByPackageName(String packageName) {
        // The DAO's query runs on the calling thread.
        return DownloadDataBase.getDataBase(context).newDownloadDao().queryByPackageName(packageName);
    }
}
