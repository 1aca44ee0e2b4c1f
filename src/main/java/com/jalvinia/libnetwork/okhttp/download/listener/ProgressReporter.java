/*
 * Turns raw progress callbacks into updates on a DownloadInfo, writes its state to the download
 * database once the download is done, and forwards each update to the listener. The strategy is
 * chosen once in the constructor: a direct call for sync tasks, or a main-thread post otherwise.
 * After a call with done set, later calls are ignored.
 */
package com.jalvinia.libnetwork.okhttp.download.listener;

import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.util.Logger;
import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.listener.strategy.DownloadStrategy;
import com.jalvinia.libnetwork.okhttp.download.listener.strategy.impl.HandlerStrategy;
import com.jalvinia.libnetwork.okhttp.download.listener.strategy.impl.SyncStrategy;
import com.jalvinia.libnetwork.okhttp.download.db.dao.DownloadDao;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;

/**
 * ProgressListener的实现
 * 把下载进度更新和数据库更新均放在这里
 */
public class ProgressReporter implements ProgressListener {
    private DownloadStrategy strategy;
    private DownloadInfo task;
    private boolean finished;

    public ProgressReporter(DownloadInfo task) {
        this.task = task;
        if (task.isSync()) {//是否是同步方式
            strategy = new SyncStrategy(task);
        } else {
            strategy = new HandlerStrategy(task);
        }
    }

    /**
     * 进度更新监听
     * @param progress 当前下载了多少
     * @param total 这次下载的总大小
     * @param done 是否下载完成
     */
    @Override
    public void onProgress(long progress, long total, boolean done) {
        // Once a call has reported done the flag stays set, so later calls change neither the task
        // nor the database.
        if (finished){
            return;
        }
        finished = done;
        if (task == null) {//理论上不存在
            return;
        }
        //update progress
        //断点续传时total只是剩余部分的大小，需要加上已下载的部分
        if (task.getFileSize() > total) {
            // Example: a 1000-byte file resumed at 600 reports total 400, so a progress of 100
            // becomes 100 + (1000 - 400) = 700.
            progress += (task.getFileSize() - total);
        } else {
            // A fresh download, or a total at least as large as the stored size, sets the file
            // size to the reported total.
            task.setFileSize(total);
        }
        task.setDownloadLength(progress);

        if (done) {
            // The database is written before the final dispatch, on the thread that reports
            // progress.
            persist();
            Logger.e("update", "download done");
        }
        strategy.dispatch();
    }

    /**
     * 下载任务结束时更新数据库
     */
    private void persist() {
        DownloadDao dao = SqliteDownloadDao.getInstance(NetworkManager.getInstance().getContext());
        if (task.getFileSize() == 0) {//沒有字節,不保存
            return;
        }
        // A complete file has its record deleted; a partial one is saved with its downloaded
        // length.
        if (task.getFileSize() == task.getDownloadLength()) {
            //下载完成，delete
            dao.delete(task);
        } else {
            dao.save(task);
        }
    }
}
