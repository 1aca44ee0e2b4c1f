/*
 * Holds one queued download: the task, the emitter that reports its result to the subscriber, and
 * the Disposable of the running download. DownloadManager creates the entry when a subscriber
 * arrives. It sets the Disposable only when the download starts, so a waiting entry has a null
 * Disposable.
 */
package com.jalvinia.libnetwork.okhttp.download.manager;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

/**
 * 下载请求封装
 */
public class DownloadEntry {
    private DownloadInfo task;
    private ObservableEmitter<DownloadInfo> emitter;
    private Disposable disposable;

    public DownloadEntry(DownloadInfo task, ObservableEmitter<DownloadInfo> emitter) {
        this.task = task;
        this.emitter = emitter;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public DownloadInfo getTask() {
        return task;
    }

    public void setTask(DownloadInfo task) {
        this.task = task;
    }

    public ObservableEmitter<DownloadInfo> getEmitter() {
        return emitter;
    }

    public void setEmitter(ObservableEmitter<DownloadInfo> emitter) {
        this.emitter = emitter;
    }

}
