/*
 * Callback base for download events: subclasses must handle onDownloading, while onAdded, onStart
 * and onCancel default to doing nothing.
 */
package com.jalvinia.libnetwork.okhttp.download.listener;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;

/**
 * 下载监听基类
 */
public abstract class DownloadListener {
    public abstract void onDownloading(DownloadInfo downloadInfo);

    public void onAdded(DownloadInfo downloadInfo) {
    }

    public void onStart(DownloadInfo downloadInfo) {
    }

    public void onCancel(DownloadInfo downloadInfo) {
    }
}
