/*
 * Installs a downloaded APK when a DownloadManager broadcast names a download that was registered
 * through setDownInfo. The static map links each download ID to its file path and is shared by
 * every receiver instance.
 */
package com.brivitor.basic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivitor.basic.helper.ApkUtils;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载完成就弹窗安装
 */
public class WebDownReceiver extends BroadcastReceiver {
    private static Map<Long, String> sDownApkIdList = new HashMap<>();

    public static void setDownInfo(long id, String path) {
        sDownApkIdList.put(id, path);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts whose ID is not tracked are ignored, and so is the -1 default used when
            // the extra is missing.
            if (!sDownApkIdList.containsKey(downloadApkId)) {
                return;
            }
            try {
                ApkUtils.installApk(sDownApkIdList.get(downloadApkId), context);
                Rlog.d("web_down", sDownApkIdList.get(downloadApkId));
                // The entry is removed only after the install call succeeds, so a repeated
                // broadcast does not install again; if installApk throws, the entry stays in the
                // map.
                sDownApkIdList.remove(downloadApkId);
            }catch (Exception e){
                SystemPrintUtil.out(e.getMessage());
            }

            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                Rlog.d("web_down", "取消");
            }
        }
    }
}
