/*
 * Delivers progress callbacks on the main thread by posting one reused CallbackTask, created with
 * the strategy.
 */
package com.jalvinia.libnetwork.okhttp.download.listener.strategy.impl;

import android.os.Handler;
import android.os.Looper;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.listener.strategy.DownloadStrategy;

/**
 * 异步回调方式
 *  通过主线程的Handler回调listener。notifier正在运行，或已投递但尚未执行时，不会再次投递，
 *  避免多余的回调次数。
 */
public class HandlerStrategy extends DownloadStrategy {
    private Handler handler = new Handler(Looper.getMainLooper());
    private CallbackTask notifier;

    public HandlerStrategy(DownloadInfo task) {
        super(task);
        notifier = new CallbackTask();
    }

    @Override
    public void dispatch() {
        if (task.getListener() == null) {
            return;
        }
        // While a run is executing nothing is done. Otherwise the task is refreshed, and a post is
        // made only if none is pending, so a burst of updates collapses into one callback that
        // reads the latest state.
        if (!notifier.isRunning()) {
            notifier.setTask(task);
            if (!notifier.isPaused()) {
                // The post is marked as pending before it is posted; run clears the mark on the
                // main thread.
                notifier.pause();
                handler.post(notifier);
            }
        }
    }
}
