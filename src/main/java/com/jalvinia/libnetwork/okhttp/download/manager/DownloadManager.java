/*
 * Queues download requests and runs at most two at a time. Each subscription to the Observable
 * from download adds an entry to a bounded waiting queue. scheduleNext moves entries into the
 * running list and starts them, either emitting at once when the local file is already complete or
 * requesting the remaining byte range and writing the response to file on an io thread. When a
 * download ends, fails or is disposed, its entry leaves the running list, its state is stored and
 * scheduleNext runs again. The methods that change the lists synchronize on the singleton, so both
 * lists change under one lock.
 */
package com.jalvinia.libnetwork.okhttp.download.manager;

import android.text.TextUtils;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.api.client.UploadApiClient;
import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.util.UrlUtils;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.db.dao.DownloadDao;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.jalvinia.libnetwork.okhttp.download.util.DownloadUtils;
import com.jalvinia.libnetwork.okhttp.download.writer.impl.RandomAccessResponseWriter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 有缓存队列，运行队列的下载管理
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * scheduleNext starts nothing while the running list holds this many entries.
     */
    private static final int MAX_RUNNING = 2;//同時2個下載中
    /**
     * Once 128 entries wait, offer fails and the new subscriber gets an error instead of being
     * queued.
     */
    private static final int MAX_QUEUED = 128;//排著的個數
    private static volatile DownloadManager instance;
    private BlockingQueue<DownloadEntry> waitingQueue = new LinkedBlockingQueue<>(MAX_QUEUED);//排隊的任務
    private List<DownloadEntry> runningTasks = new ArrayList<>(MAX_RUNNING);//執行中的任務

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that read it without the lock.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is queued until subscription, and every subscription queues the task again. Queuing
     * runs on an io thread and results arrive on the main thread. Disposing cancels the matching
     * running or waiting entry, then calls onCancel.
     */
    public synchronized Observable<DownloadInfo> download(final DownloadInfo task) {
        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {

                enqueue(task, emitter);

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Entries are matched by DownloadInfo.equals, so this acts on the first
                        // entry equal to the task, whichever subscription created it.
                        cancelTask(task);
                        //回调onCancel
                        Logger.e(TAG, "\n onDispose: " + task.getUrl());
                        if (task.getListener() != null){
                            task.getListener().onCancel(task);
                        }
                    }
                });
    }

    /**
     * 把请求加入队列
     */
    private synchronized void enqueue(DownloadInfo task, ObservableEmitter<DownloadInfo> emitter) {
        Logger.e(TAG, "onSubscribe: " + Thread.currentThread().getName());
        try {
            DownloadEntry entry = new DownloadEntry(task, emitter);
            // offer does not block: it returns false when the queue is full instead of waiting for
            // space.
            if (waitingQueue.offer(entry)) {//添加成功, 可能是等待或者立刻开始下载
                if (task.getListener() != null) {
                    task.getListener().onAdded(task);
                }
                // The entry starts at once only if a running slot is free; otherwise it waits for
                // a later scheduleNext.
                scheduleNext();
            } else {
                emitter.onError(new IllegalStateException("running task too many!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 開始等待的任務
     */
    private synchronized void scheduleNext() {
        if (runningTasks.size() >= MAX_RUNNING || waitingQueue.size() == 0) {//執行中任務達到最大任務個數, 或者無等待任務
            return;
        }
        Logger.e(TAG, "scheduleNext: " + Thread.currentThread().getName());
        //拿出waitingQueue的第一個task
        DownloadEntry entry = waitingQueue.poll();
        if (entry == null) {
            return;
        }
        ObservableEmitter<DownloadInfo> emitter = entry.getEmitter();
        Disposable disposable;
        try {
            // Both paths in startDownload return a Disposable, which cancelTask and cancelAll
            // later dispose.
            disposable = startDownload(entry.getTask(), emitter);
        } catch (Exception e) {
            emitter.onError(e);
            // The failure goes only to this entry's subscriber, and the recursive call tries the
            // next waiting entry so the free slot is not left idle.
            scheduleNext();
            return;
        }
        entry.setDisposable(disposable);
        // The entry is added only after its Disposable is set, so every running entry can be
        // disposed.
        runningTasks.add(entry);
    }

    /**
     * 開始下載
     *
     * @return 下載的Disposable
     */
    private Disposable startDownload(final DownloadInfo task, final ObservableEmitter<DownloadInfo> emitter) {
        String url = task.getUrl();
        String fileLocalPath = task.getFileLocalPath();

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileLocalPath)) {
            // Thrown inside scheduleNext, this is caught there and passed to the entry's emitter,
            // and the entry stays out of both lists.
            throw new IllegalArgumentException("url and fileLocalPath must not be null");
        }

        //获得数据库中下载记录
        DownloadDao downloadDao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
        // The stored record is looked up before the completion check and the Range header read the
        // task's sizes.
        downloadDao.find(task);

        //如果本地文件已经下载完毕，直接回调结果并开始下一个任务
        if (DownloadUtils.checkDownloadComplete(task)) {
            // The file is already complete: the task is emitted on an io thread and finished
            // without a network request.
            return Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> voidEmitter) throws Exception {
                    emitter.onNext(task);
                    getInstance().onFinished(task);
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }

        // Open-ended HTTP Range starting at the bytes already written: a length of 600 gives
        // bytes=600-, and a fresh task with length 0 asks for the whole file.
        String range = "bytes=" + task.getDownloadLength() + "-";
        return UploadApiClient.getInstance()
                .createDownloadService(task)
                .download(range, UrlUtils.formatUrl(task.getUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new RandomAccessResponseWriter(task)) //在子线程写入文件
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object downloadInfo) throws Exception {
                        // The raw Consumer receives the mapped value, which is cast back to
                        // DownloadInfo.
                        onResult((DownloadInfo) downloadInfo);
                    }

                    public void onResult(DownloadInfo result) throws Exception {
                        emitter.onNext(result);
                        // onFinished runs on the io thread and needs the manager lock, so it waits
                        // until scheduleNext has added this entry to the running list.
                        getInstance().onFinished(result);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object downloadInfo) throws Exception {
                        onFailure((Throwable) downloadInfo);
                    }

                    public void onFailure(Throwable e) throws Exception {
                        emitter.onError(e);
                        // On failure the original task is passed, and the slot is freed just as on
                        // success.
                        getInstance().onFinished(task);
                    }
                });
    }

    /**
     * 取消下载任务（运行中或等待中）
     */
    private synchronized void cancelTask(DownloadInfo task) {
        DownloadEntry entry = findRunning(task);
        if (entry != null) {
            // The running subscription is disposed, and the state is saved so the stored length
            // can be read when the task is downloaded again.
            entry.getDisposable().dispose();
            saveStopState(task);
            runningTasks.remove(entry);
            scheduleNext();
            return;
        }
        DownloadEntry waitingTask = findWaiting(task);
        if (waitingTask != null) {
            // A waiting entry has no Disposable yet, so it is only taken out of the queue.
            waitingQueue.remove(waitingTask);
        }
    }

    /**
     * Writes the task's state on an io thread without blocking the caller. A record whose length
     * equals a nonzero size is deleted; any other, including a zero size, is saved. Errors are
     * logged and dropped.
     */
    private void saveStopState(final DownloadInfo task) {
        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> e) {
                try {
                    DownloadDao dao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
                    long fileSize = task.getFileSize();
                    if (fileSize != 0 && fileSize == task.getDownloadLength()) {
                        dao.delete(task);//下载完成，delete
                    } else {
                        dao.save(task);
                    }
                } catch (Exception e1) {
                    Logger.e(TAG, "handle onDownloadStopped exception: " + e1.getMessage());
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 取消所有下載任務
     */
    public synchronized void cancelAll() {
        // Unlike cancelTask, this saves no state, starts nothing and calls no onCancel, and no
        // waiting subscriber gets a value or an error here.
        this.waitingQueue.clear();
        for (DownloadEntry task : runningTasks) {
            task.getDisposable().dispose();
        }
        runningTasks.clear();
    }

    /**
     * 移除下載任務並開始等待隊列中的任務
     */
    private synchronized void onFinished(DownloadInfo task) {
        try {
            Logger.e(TAG, "notifyDownloadFinish: " + Thread.currentThread().getName());
            // The state is saved before the lookup, so it is written even when the task is no
            // longer in the running list.
            saveStopState(task);
            DownloadEntry entry = findRunning(task);
            if (entry != null){
                runningTasks.remove(entry);
            }
            // The next entry is scheduled whether or not a running entry was removed.
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * trigger schedule
     */
    public synchronized void triggerSchedule() {
        // Starts waiting entries if a slot is free; any exception is printed instead of being
        // thrown to the caller.
        try {
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从运行队列和等待队列中查找
     */
    private synchronized DownloadEntry findTaskAny(DownloadInfo task) {
        // Running entries are checked first, so a task that is both running and waiting returns
        // the running entry.
        DownloadEntry entry = findRunning(task);
        if (entry != null) {
            return entry;
        }
        entry = findWaiting(task);
        return entry;
    }

    /**
     * 从运行队列中查找
     */
    private DownloadEntry findRunning(DownloadInfo task) {
        for (DownloadEntry entry : runningTasks) {
            // Matching uses DownloadInfo.equals, and the first equal entry in list order is
            // returned.
            if (entry.getTask().equals(task)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * 从等待队列中查找
     */
    private DownloadEntry findWaiting(DownloadInfo task) {
        // Entries are checked in queue order, oldest first.
        for (DownloadEntry entry : waitingQueue) {
            if (entry.getTask().equals(task)) {
                return entry;
            }
        }
        return null;
    }
}
