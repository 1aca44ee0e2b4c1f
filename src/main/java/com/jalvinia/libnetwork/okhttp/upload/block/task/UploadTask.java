/*
 * Pairs an executor with the emitter of the subscription that queued it, so the manager can start
 * that executor with that emitter once a running slot opens.
 */
package com.jalvinia.libnetwork.okhttp.upload.block.task;

import io.reactivex.ObservableEmitter;

public class UploadTask {
  private UploadExecutor executor;
  private ObservableEmitter<UploadExecutor> emitter;

  UploadTask(UploadExecutor executor, ObservableEmitter<UploadExecutor> emitter) {
    this.executor = executor;
    this.emitter = emitter;
  }

  public UploadExecutor getExecutor() {
    return executor;
  }

  public void setExecutor(UploadExecutor executor) {
    this.executor = executor;
  }

  public ObservableEmitter<UploadExecutor> getEmitter() {
    return emitter;
  }

  public void setEmitter(ObservableEmitter<UploadExecutor> emitter) {
    this.emitter = emitter;
  }
}
