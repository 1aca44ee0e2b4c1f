/*
 * Receives the bytes received so far, the total size and a completion flag while a download runs.
 */
package com.jalvinia.libnetwork.okhttp.download.listener;

/**
 * 进度监听
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
