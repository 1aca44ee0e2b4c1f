/*
 * Runs one download for one DownloadTask through NetworkManager, saving it as
 * <filePath>/<packageName>.apk with resume enabled. Library callbacks (added, start, progress,
 * cancel) and the subscription's completion or error handlers update the shared task's state
 * string ("0", "1", "2", "3", "4" or "none") and sizes. They publish each change via
 * DownloadController.postDownloadProgress and write the row through DownloadDataBase's DAO. start
 * must run first: it creates the Disposable that cancel and isCancelled depend on.
 */
package com.brivitor.bizdownload.core;

import android.content.Context;
import android.os.Environment;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.listener.DownloadListener;
import com.brivitor.bizdownload.DownloadController;
import com.brivitor.bizdownload.db.DownloadDataBase;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class FileDownloader {

    private static final String TAG = "a";

    /**
     * 判断当前下载是否取消
     */
    private Disposable disposable;

    private Context context;

    /**
     * The same instance is returned by getTask and mutated by every callback, so callers see live
     * state rather than a copy.
     */
    private DownloadTask task;

    public DownloadTask getTask() {
        return task;
    }

    public FileDownloader(DownloadTask task, Context context) {
        // Only the application context is kept, so a long download does not hold an Activity.
        this.context = context.getApplicationContext();
        this.task = task;
    }

    /**
     * If external storage is not mounted, it logs and returns without posting any state. The task
     * stays as it was, and no Disposable is created. For example, filePath "/sdcard/dl" with
     * packageName "com.x" gives "/sdcard/dl/com.x.apk". The task's fileName is not used in the
     * path.
     */
    public void start() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            Rlog.e(TAG, "Unable to update app version for sdcard not mounted!");
            return;
        }
        startDownload(task.getUrl(), task.getFilePath() + File.separator
                + task.getPackageName() + ".apk");
    }

    private void startDownload(String url, String path) {
        DownloadInfo info = new DownloadInfo.Builder()
                // 设置下载文件的url地址
                .url(url)
                // 设置下载文件的保存路径
                .savePath(path)
                // 断点续传
                .breakpointResume(true).build();

        // The Disposable from subscribe is the only handle for stopping this download. It is what
        // cancel disposes and isCancelled inspects.
        disposable = NetworkManager.getInstance().download().setDownloadInfo(info).setDownloadCallback(new DownloadListener() {
            @Override
            public void onAdded(DownloadInfo info) {
                super.onAdded(info);
                // The state is set to "0", and -1 is sent for both sizes because no size has been
                // read from info at this point.
                task.setDownloadState("0");
                try {
                    DownloadController.getInstance(context).postDownloadProgress(task.getPackageName(), "0", -1L, -1L);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onCancel(DownloadInfo info) {
                try {
                    // This local task is the database row, and it shadows the field. The field is
                    // reached through FileDownloader.this.task.
                    DownloadTask task = DownloadController.getInstance(context).queryByPackageName(FileDownloader.this.task.getPackageName());
                    Thread.sleep(120);
                    // If no row exists for this package, the state becomes "none"; otherwise it
                    // becomes "4". In both cases the state is posted, written with update, and the
                    // scheduler is triggered so queued downloads can proceed.
                    if (task == null) {
                        FileDownloader.this.task.setDownloadState("none");
                    } else {
                        FileDownloader.this.task.setDownloadState("4");
                    }
                    DownloadController.getInstance(context).postDownloadProgress(FileDownloader.this.task.getPackageName(), FileDownloader.this.task.getDownloadState(), FileDownloader.this.task.getTotalSize(), FileDownloader.this.task.getFinishedSize());
                    DownloadDataBase.getDataBase(context).newDownloadDao().update(FileDownloader.this.task);
                    NetworkManager.getInstance().triggerDownloadSchedule();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onStart(DownloadInfo info) {
                super.onStart(info);
                try {
                    // Sizes come from the library, and on a resumed download the downloaded size
                    // is already non-zero. The row is then inserted. How an existing gameId is
                    // handled depends on DownloadDao's insert strategy.
                    task.setTotalSize(info.getTotalSize());
                    task.setDownloadState("0");
                    task.setTotalSize(info.getTotalSize());
                    task.setFinishedSize(info.getDownloadedSize());
                    long rowId = DownloadDataBase.getDataBase(context).newDownloadDao().insert(task);
                    Rlog.d("DownloadingCount", "插入数据库:" + task.getFileName());
                    Rlog.i(TAG, FileDownloader.class, "insert row:" + rowId);
                    DownloadController.getInstance(context).postDownloadProgress(task.getPackageName(), "0", info.getTotalSize(), info.getDownloadedSize());
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onDownloading(DownloadInfo info) {
                try {
                    // Progress is kept in memory and posted only. No DAO write happens here, so
                    // the stored finishedSize keeps its last written value until completion,
                    // cancel or error.
                    task.setFinishedSize(info.getDownloadedSize());
                    task.setDownloadState("1");
                    DownloadController.getInstance(context).postDownloadProgress(task.getPackageName(),
                            "1", info.getTotalSize(), info.getDownloadedSize());
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        })
                .build()
                .subscribe(new Consumer<DownloadInfo>() {
                    @Override
                    public void accept(DownloadInfo info) throws Exception {
                        try {
                            // Equal sizes mean complete ("3"); anything else is treated as paused
                            // ("4"). For example, 400 of 1000 bytes gives "4". The final state is
                            // then posted and written with update.
                            if (info.getDownloadedSize() == info.getTotalSize()) {
                                task.setDownloadState("3");
                            } else {
                                task.setDownloadState("4");
                            }
                            DownloadController.getInstance(context).postDownloadProgress(task.getPackageName(),
                                    task.getDownloadState(), info.getTotalSize(), info.getDownloadedSize());
                            DownloadDataBase.getDataBase(context).newDownloadDao().update(task);
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Rlog.d("GameDownloader", throwable.getMessage());
                        try {
                            // The error state is posted with -1 sizes before the task field is
                            // set. The row is then updated to "2", so the stored sizes are
                            // whatever was last written.
                            DownloadController.getInstance(context).postDownloadProgress(task.getPackageName(), "2", -1L, -1L);
                            task.setDownloadState("2");
                            DownloadDataBase.getDataBase(context).newDownloadDao().update(task);
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Does nothing if start never created a Disposable or if it is already disposed, so repeated
     * calls are harmless.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns false before start has run, because there is no Disposable yet.
     */
    public boolean isCancelled() {
        return disposable != null && disposable.isDisposed();
    }
}
