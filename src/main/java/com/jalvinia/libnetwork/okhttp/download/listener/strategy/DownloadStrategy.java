package com.jalvinia.libnetwork.okhttp.download.listener.strategy;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;

/**
 * How the progress of a task reaches its listener.
 */
public abstract class DownloadStrategy {
    /**
     * The caller's task itself, not a copy; changes made elsewhere are seen here.
     */
    protected DownloadInfo task;

    public DownloadStrategy(DownloadInfo task) {
        this.task = task;
    }

    public abstract void dispatch();
}
