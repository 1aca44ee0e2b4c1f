/*
 * Downloads an update file to a given path and relays its progress to a caller's DownloadListener.
 * download first checks that external storage is mounted, then performDownload builds a
 * DownloadInfo and subscribes to the network library's download stream, keeping the Disposable.
 * Start, progress, success and error events all go to the listener stored in downloadCallback, and
 * cancel and isCancelled work only through the stored Disposable.
 */
package com.brivitor.libversion;

import android.os.Environment;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libversion.download.DownloadListener;

import io.reactivex.disposables.Disposable;

/**
 * @desc 更新文件下载器
 */
public class VersionDownloader {
    private final String TAG = VersionDownloader.class.getSimpleName();

    private Disposable disposable;
    /**
     * Every download call overwrites this, so events from a download still running go to the most
     * recently passed listener; null is allowed and silences all reports.
     */
    private DownloadListener downloadCallback;

    public void download(String downloadUrl, String savePath, DownloadListener listener) {
        downloadCallback = listener;
        // If storage is not mounted, the failure is reported right away with an
        // IllegalStateException and no subscription is made, so disposable keeps its earlier
        // value.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Rlog.e(TAG, "Unable to update app version for sdcard not mounted!");
            if (downloadCallback != null) {
                downloadCallback.onFinished(false, new IllegalStateException("sdcard not mounted"));
            }
        } else {
            performDownload(downloadUrl, savePath);
        }
    }

    private void performDownload(String downloadUrl, String savePath) {
        DownloadInfo downloadInfo = new DownloadInfo.Builder()
                .url(downloadUrl)
                .savePath(savePath).build();
        // Kept so cancel can stop the stream. Success becomes onFinished(true, null), and any
        // stream error becomes onFinished(false, throwable).
        disposable = NetworkManager.getInstance().download()
                .setDownloadInfo(downloadInfo)
                .setDownloadCallback(new com.jalvinia.libnetwork.okhttp.download.listener.DownloadListener() {
                    @Override
                    public void onStart(DownloadInfo downloadInfo) {
                        super.onStart(downloadInfo);
                        if (downloadCallback != null) {
                            downloadCallback.onStarted(downloadInfo.getTotalSize());
                        }
                    }

                    @Override
                    public void onDownloading(DownloadInfo downloadInfo) {
                        if (downloadCallback != null) {
                            // Sizes pass straight through, so 512 of 2048 bytes gives
                            // onProgress(512, 2048).
                            downloadCallback.onProgress(downloadInfo.getCurrentSize(), downloadInfo.getTotalSize());
                        }
                    }
                }).build()
                .subscribe(info -> onDownloadSuccess(info)
                        , throwable -> onDownloadError(throwable));
    }

    private void onDownloadSuccess(DownloadInfo downloadInfo) throws Exception {
        if (downloadCallback != null) {
            downloadCallback.onFinished(true, null);
        }
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        Rlog.d("VerDownload", throwable.getClass().getSimpleName() + "_" + throwable.getMessage());
        if (downloadCallback != null) {
            downloadCallback.onFinished(false, throwable);
        }
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns false before any download has been subscribed, because disposable is still null
     * then.
     */
    public boolean isCancelled() {
        if (disposable != null && disposable.isDisposed()) {
            return true;
        } else {
            return false;
        }
    }
}
