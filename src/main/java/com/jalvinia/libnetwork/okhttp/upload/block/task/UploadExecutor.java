/*
 * Uploads one file block by block: start keeps the subscriber's emitter and sends the first block
 * request through the upload client, which runs on an io thread and delivers its result on the
 * main thread. Each response is handed to the task's callback, whose return code decides whether
 * another block request is posted through the handler or the upload ends with onNext, onComplete
 * or onError. Every ending path reports to UploadManager.notifyFinish so a waiting executor can
 * take the freed slot. The request, task, emitter and the disposable of the block in flight are
 * shared by all these steps.
 */
package com.jalvinia.libnetwork.okhttp.upload.block.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.jalvinia.libnetwork.api.client.UploadApiClient;
import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.request.BlockUploadRequest;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockProgressListener;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

public class UploadExecutor {
  private static final String TAG="UploadExecutor";

  /**
   * Message code queued on the handler to start the next block request; cancel removes any still
   * queued.
   */
  private static final int MSG_NEXT_BLOCK = 0x1001;

  private BlockUploadRequest request;

  private BlockUploadTask taskInfo;

  /**
   * Holds only the current block request; each call to subscribeUpload replaces it.
   */
  private Disposable disposable;

  private ExecutorHandler handler;

  /**
   * Set by start; the consumers below report through it, so start must run before any block
   * request.
   */
  private ObservableEmitter<UploadExecutor> emitter;

  /**
   * The handler is built here with the no-argument Handler constructor, so it binds to the looper
   * of the thread that builds the executor.
   */
  public UploadExecutor(BlockUploadRequest request) {
    this.handler = new ExecutorHandler(this);
    this.request = request;
    this.taskInfo = request.getBlockInfo();
  }

  /**
   * Called by UploadManager.dispatch once this executor has a running slot.
   */
  public void start(ObservableEmitter<UploadExecutor> emitter) {
    this.emitter = emitter;
    subscribeUpload();
  }

  public BlockUploadTask getTaskInfo() {
    return taskInfo;
  }

  /**
   * Each call sends one request built from request.buildParts(), so the parts are rebuilt for
   * every block; the consumers run on the main thread.
   */
  private void subscribeUpload() {
    this.disposable = UploadApiClient.getInstance()
                               .createPost(request.getTag())
                               .upload(request.getUrl(), request.buildParts())
                               .subscribeOn(Schedulers.io())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String result)
                                                throws Exception {
                                              Logger.e(TAG, "accept");
                                              // With no task or callback, the upload ends with an
                                              // error and this executor frees its running slot.
                                              if (taskInfo == null
                                                      || taskInfo.getCallback() == null)
                                              {
                                                emitter.onError(new Exception("Upload interrupted for null BlockUploadTask or BlockUploadCallback"));
                                                UploadManager.getInstance()
                                                             .notifyFinish(UploadExecutor.this);
                                                return;
                                              }

                                              // The progress listener is re-armed for the next
                                              // block before the callback reads the response.
                                              closeListener();
                                              uploadBlock(result);
                                            }
                                          },
                                          new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable)
                                                throws Exception
                                            {
                                              // The listener is re-enabled on failure too,
                                              // matching the success path.
                                              closeListener();
                                              emitter.onError(throwable);
                                              UploadManager.getInstance()
                                                           .notifyFinish(UploadExecutor.this);
                                            }
                                          });
  }

  private void closeListener() {
    final BlockProgressListener progressListener =
        taskInfo.getProgressListener();
    if (progressListener != null) progressListener.enable();
  }

  private void uploadBlock(String blockResponse) {
    BlockUploadCallback callback = taskInfo.getCallback();
    if (callback == null) {
      emitter.onError(new Exception("Upload interrupted for null BlockUploadCallback"));
      UploadManager.getInstance()
                   .notifyFinish(UploadExecutor.this);
      return;
    }

    // the callback decides how to proceed after each block
    switch (callback.onHandleNextBlock(blockResponse, request.getParams(), taskInfo)) {
      case 0:
        if(taskInfo.getUploadFile().getUploadedSize() == taskInfo.getUploadFile().getTotalSize()) {
          Logger.e(TAG, "file upload finished???");
          emitter.onNext(this);
          UploadManager.getInstance()
                       .notifyFinish(UploadExecutor.this);
        } else {
          Logger.e(TAG, "continue next block...");
          scheduleNextBlock();
        }
        break;
      case 1:
        // Only code 1 updates the request's progress before the next block.
        request.updateProgress();
        scheduleNextBlock();
        break;
      case 2:
        Logger.e(TAG, "file upload stopped???");
        emitter.onNext(this);
        UploadManager.getInstance()
                     .notifyFinish(UploadExecutor.this);
        break;
      case 3:
        Logger.e(TAG, "file upload stopped???");
        emitter.onComplete();
        UploadManager.getInstance()
                     .notifyFinish(UploadExecutor.this);
        break;
      default:
        Logger.e(TAG, "file upload default???");
        emitter.onNext(this);
        UploadManager.getInstance()
            .notifyFinish(UploadExecutor.this);
        break;
    }
  }

  /**
   * The next request is posted as a message instead of being sent inline, so it starts on a later
   * pass of the handler's looper and cancel can still remove it.
   */
  private void scheduleNextBlock() {
    if (handler == null) return;
    handler.sendEmptyMessage(MSG_NEXT_BLOCK);
  }

  /**
   * Cancel current upload process.
   */
  public void cancel() {
    // This stops the current block and any queued next block; it does not signal the emitter or
    // free the manager slot.
    handler.removeMessages(MSG_NEXT_BLOCK);
    // Disposing stops the current block's result from reaching the consumers above.
    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
  }

  @SuppressLint("HandlerLeak")
  private class ExecutorHandler extends Handler {
    /**
     * Soft reference to the executor; handleMessage checks it before acting.
     */
    private SoftReference<UploadExecutor> executorRef;

    ExecutorHandler(UploadExecutor executor) {
      this.executorRef = new SoftReference<>(executor);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      UploadExecutor executor = executorRef.get();
      // If the reference has been cleared, the message is dropped and no further block is sent.
      if (executor == null) return;

      switch (msg.what) {
        case MSG_NEXT_BLOCK:
          subscribeUpload();
          break;
      }
    }
  }
}
