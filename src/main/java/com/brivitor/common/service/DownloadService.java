package com.brivitor.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Downloads the hot-fix patch named by "downloadUrl" to the patch location
 * (LocationUtile.HOTFIX_PATH) and hands it to Tinker when its MD5 equals "serverMd5"; a file that
 * does not match is deleted. The service stops itself when its last download has ended.
 */
public class DownloadService extends Service {

    private static final String TAG = "checkMend";

    /**
     * Counts downloads that have not finished yet, across every start command. The service may
     * stop only at zero.
     */
    private int runningDownloads;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String downloadUrl = intent == null ? null : intent.getStringExtra("downloadUrl");
        final String serverMd5 = intent == null ? null : intent.getStringExtra("serverMd5");
        // Without both extras there is nothing to fetch or verify, so this start ends at once
        // unless other downloads are still running.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(serverMd5)) {
            stopWhenIdle(startId);
            // NOT_STICKY: if the process is killed, the service is not restarted with a null
            // intent.
            return START_NOT_STICKY;
        }
        // Every download writes to this one path, so a later start saves over an earlier one.
        final File patchFile = new File(LocationUtile.getInstance(this).HOTFIX_PATH);
        // The parent folder is created first so the download can write the file.
        if (patchFile.getParentFile() != null) {
            patchFile.getParentFile().mkdirs();
        }
        DownloadInfo downloadInfo = new DownloadInfo.Builder()
                .url(downloadUrl)
                .savePath(patchFile.getAbsolutePath())
                .build();
        // Counted before subscribing. Each callback below then lowers the count exactly once, on
        // success or on failure.
        runningDownloads++;
        NetworkManager.getInstance().download()
                .setDownloadInfo(downloadInfo)
                .build()
                .subscribe(new Consumer<DownloadInfo>() {
                    @Override
                    public void accept(DownloadInfo info) throws Exception {
                        installIfValid(patchFile, serverMd5);
                        runningDownloads--;
                        // stopSelf(startId) only stops the service when startId is the newest
                        // start request, so a later start keeps it running.
                        stopWhenIdle(startId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Rlog.d(TAG, "补丁下载失败:" + throwable.getMessage());
                        runningDownloads--;
                        stopWhenIdle(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    private void installIfValid(File patchFile, String serverMd5) {
        String localMd5 = FileUtils.getFileMD5(patchFile);
        Rlog.d(TAG, "下载完成 本地补丁MD5:" + localMd5);
        // serverMd5 is never empty here because of the check in onStartCommand. The comparison
        // ignores the case of the hex letters. If localMd5 is null, for example for an unreadable
        // file, the patch counts as a mismatch.
        if (serverMd5.equalsIgnoreCase(localMd5)) {
            TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), patchFile.getAbsolutePath());
        } else {
            // A file that fails the check is removed so it can never be installed later.
            patchFile.delete();
        }
    }

    private void stopWhenIdle(int startId) {
        if (runningDownloads == 0) {
            stopSelf(startId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
