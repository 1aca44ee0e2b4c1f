/*
 * Runs block uploads through a singleton queue that lets at most MAX_RUNNING executors upload at
 * once and holds up to MAX_WAITING more. upload wraps an executor in an Observable; subscribing
 * queues it with its emitter and dispatch starts it when a slot is free. Executors call
 * notifyFinish when they end, which frees their slot and starts the next waiting task, while
 * disposing the observable cancels the executor wherever it sits. The running list is only changed
 * inside synchronized methods.
 */
package com.jalvinia.libnetwork.okhttp.upload.block.task;

import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.okhttp.download.manager.DownloadManager;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadManager {
  private static final String TAG = "UploadManager";

  private static final int MAX_RUNNING = 3;
  /**
   * Capacity of the waiting queue; offer fails once 128 tasks wait.
   */
  private static final int MAX_WAITING = 128;

  /**
   * volatile so the double-checked creation in getInstance publishes a fully built manager.
   */
  private static volatile UploadManager instance;

  private BlockingQueue<UploadTask> waitingQueue;
  private List<UploadTask> runningList;

  private UploadManager() {
    waitingQueue = new LinkedBlockingQueue<>(MAX_WAITING);
    runningList = new ArrayList<>(MAX_RUNNING);
  }

  public static UploadManager getInstance() {
    if (instance == null) {
      synchronized (DownloadManager.class) {
        if (instance == null) {
          instance = new UploadManager();
        }
      }
    }

    return instance;
  }

  /**
   * Nothing is queued until subscription, and each subscription queues the executor again;
   * subscribers receive the executor's task info on the main thread.
   */
  public synchronized Observable<BlockUploadTask> upload(final UploadExecutor executor) {
    return Observable.create(new ObservableOnSubscribe<UploadExecutor>() {
      @Override
      public void subscribe(ObservableEmitter<UploadExecutor> e) throws Exception {
        enqueue(executor, e);
      }
    }).map(new Function<UploadExecutor, BlockUploadTask>() {
      @Override
      public BlockUploadTask apply(UploadExecutor uploadExecutor)
          throws Exception
      {
        return uploadExecutor.getTaskInfo();
      }
    }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
              cancelTask(executor);
              Logger.e(TAG, "\n onDispose: " + executor.getTaskInfo().getUploadFile().getFilePath());
            }
          });
  }

  private void enqueue(UploadExecutor executor, ObservableEmitter<UploadExecutor> emitter) {
    try {
      UploadTask task = new UploadTask(executor, emitter);
      if (waitingQueue.offer(task)) {
        dispatch();
      } else {
        // Only this subscriber gets the error; the running tasks are untouched.
        emitter.onError(new IllegalStateException("running task too many!"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Starts at most one task per call, taken from the head of the queue. Example: with 2 running
   * and 5 waiting, one starts, leaving 3 running and 4 waiting.
   */
  private synchronized void dispatch() {
    if (runningList.size() >= MAX_RUNNING || waitingQueue.size() == 0)
      return;

    UploadTask task = waitingQueue.poll();
    if (task != null) {
      runningList.add(task);
      task.getExecutor()
          .start(task.getEmitter());
    }
  }

  public synchronized void notifyFinish(UploadExecutor executor) {
    try {
      Logger.e(TAG, "notifyDownloadFinish: " + Thread.currentThread().getName());
      UploadTask task = findRunning(executor);
      // An executor not in the running list removes nothing, but dispatch still runs.
      if (task != null) runningList.remove(task);
      dispatch();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private synchronized void cancelTask(UploadExecutor executor) {
    UploadTask task = findRunning(executor);
    if (task != null) {
      task.getExecutor()
          .cancel();
      runningList.remove(task);
      // The freed slot is offered to the next waiting task.
      dispatch();
    } else {
      UploadTask waitingTask = findWaiting(executor);
      if (waitingTask != null) waitingQueue.remove(waitingTask);
    }
  }

  /**
   * Waiting and running tasks are dropped without signalling their emitters.
   */
  public synchronized void cancelAll() {
    waitingQueue.clear();
    for (UploadTask task : runningList) {
      task.getExecutor()
          .cancel();
    }
    runningList.clear();
  }

  /**
   * UploadExecutor defines no equals, so this matches by identity.
   */
  private UploadTask findRunning(UploadExecutor target) {
    for (UploadTask task : runningList) {
      if (task.getExecutor()
              .equals(target))
      {
        return task;
      }
    }

    return null;
  }

  private UploadTask findWaiting(UploadExecutor target) {
    for (UploadTask task : waitingQueue) {
      if (task.getExecutor()
              .equals(target))
      {
        return task;
      }
    }

    return null;
  }
}
