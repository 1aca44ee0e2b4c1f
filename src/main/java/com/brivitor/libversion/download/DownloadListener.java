/*
 * Callback contract through which a download reports its start, progress and outcome.
 */
package com.brivitor.libversion.download;

public interface DownloadListener {

     void onStarted(long total);

     void onProgress(long progress, long total);

     void onFinished(boolean isSuccess, Throwable throwable);
}
