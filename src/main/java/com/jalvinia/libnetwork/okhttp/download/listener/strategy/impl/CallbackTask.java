/*
 * Runnable that delivers one round of listener callbacks for a task: onStart on its first run,
 * then onDownloading on every run. The running flag shows that a run is executing. The paused flag
 * marks a post that is still pending, and run clears it when it starts.
 */
package com.jalvinia.libnetwork.okhttp.download.listener.strategy.impl;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回调Task
 */
public class CallbackTask implements Runnable {
    private DownloadInfo task;
    /**
     * Set on the first run that has a listener and never reset, so onStart fires at most once per
     * instance.
     */
    private boolean notified = false;
    private AtomicBoolean running = new AtomicBoolean(false);
    private AtomicBoolean paused = new AtomicBoolean(false);

    public void setTask(DownloadInfo task) {
        this.task = task;
        // A fresh task resets the running flag, so the caller may treat the runnable as idle
        // again.
        running.set(false);
    }

    public boolean isRunning() {
        return running.get();
    }

    public boolean isPaused() {
        return paused.get();
    }

    public void pause() {
        paused.set(true);
    }

    @Override
    public void run() {
        running.set(true);
        paused.set(false);
        if (task == null || task.getListener() == null) {
            running.set(false);
            return;
        }
        notifyListener();
        running.set(false);
    }

    private void notifyListener() {
        if (!notified) {
            notified = true;
            task.getListener().onStart(task);
        }
        task.getListener().onDownloading(task);
    }
}
