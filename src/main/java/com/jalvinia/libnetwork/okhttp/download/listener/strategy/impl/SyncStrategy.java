/*
 * Calls the task's listener directly on the thread that reports progress: onStart on the first
 * dispatch, then onDownloading on every dispatch.
 */
package com.jalvinia.libnetwork.okhttp.download.listener.strategy.impl;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.listener.strategy.DownloadStrategy;

/**
 * 同步回调
 */
public class SyncStrategy extends DownloadStrategy {
    private boolean started = false;

    public SyncStrategy(DownloadInfo task) {
        super(task);
    }

    @Override
    public void dispatch() {
        // With no listener, dispatch returns before setting started, so onStart still fires if a
        // listener is set later.
        if (task.getListener() == null) {
            return;
        }
        if (!started) {
            started = true;
            task.getListener().onStart(task);
        }
        task.getListener().onDownloading(task);
    }
}
