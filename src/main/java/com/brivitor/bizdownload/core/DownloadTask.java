/*
 * Room entity for one row of the "download" table, keyed by gameId, holding a download's source
 * URL, target location, display text, byte counts, version data, package name and a state string.
 * Fields marked @Ignore (percent, speed and the three speed-sampling longs) live only in memory,
 * and a row read back from the database has them at 0. FileDownloader mutates one shared instance
 * from its callbacks and writes it back through the DAO. clone gives a field-by-field copy, so a
 * snapshot can be handed out while the live task keeps changing.
 */
package com.brivitor.bizdownload.core;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;

@Entity(tableName = "download")
public class DownloadTask implements Cloneable {

    @Ignore
    public static final String DOWNLOAD_TB_NAME = "download";

    /**
     * The no-arg constructor leaves gameId at 0, and the six-argument constructor never sets it,
     * so callers must call setGameId before inserting or every such row uses key 0.
     */
    @PrimaryKey
    private int gameId;
    // 下载链接
    @ColumnInfo
    private String url;
    // 文件名称
    @ColumnInfo
    private String fileName;

    @ColumnInfo
    private String title;

    @ColumnInfo
    private String thumbnail;
    // 下载文件的路径
    @ColumnInfo
    private String filePath;

    /**
     * Starts at 0 and is persisted. FileDownloader sets it from the library's downloaded size on
     * start and on each progress callback.
     */
    @ColumnInfo
    private long finishedSize = 0;

    /**
     * Persisted total length in bytes, 0 until FileDownloader's onStart copies it from the
     * DownloadInfo.
     */
    @ColumnInfo
    private long totalSize = 0;

    @ColumnInfo
    private int versionCode;

    @ColumnInfo
    private String versionName;

    @ColumnInfo
    private String packageName;

    /**
     * Not persisted, so it resets to 0 whenever a task is loaded from the database.
     */
    @Ignore
    private int percent;

    @Ignore
    private int speed;
    // 0准备，1下载中，2错误，3下载完成，4暂停
    @ColumnInfo
    private String downloadState;

    /**
     * This field, time and oneSpeedSize are memory-only and default to 0 after a database read.
     */
    @Ignore
    private long downSpeedSize = 0l;

    @Ignore
    private long time = 0l;

    @Ignore
    private long oneSpeedSize = 0l;

    @ColumnInfo
    private String oneWord;

    public DownloadTask() {
    }

    @Ignore
    public DownloadTask(String downloadUrl, String filePath, String fileName,
                        String title, String thumbnail, String oneWord) {
        if (!(URLUtil.isHttpsUrl(downloadUrl) | URLUtil.isHttpUrl(downloadUrl))) {
            // 下载链接不是网络路径
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            // 存放下载的文件名为空
            return;
        }
        this.url = downloadUrl;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.filePath = filePath;
        this.oneWord = oneWord;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public long getDownSpeedSize() {
        return downSpeedSize;
    }

    public void setDownSpeedSize(long downSpeedSize) {
        this.downSpeedSize = downSpeedSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOneSpeedSize() {
        return oneSpeedSize;
    }

    public void setOneSpeedSize(long oneSpeedSize) {
        this.oneSpeedSize = oneSpeedSize;
    }

    /**
     * Object.clone copies every field. They are primitives and immutable Strings, so the copy
     * shares no mutable state. The class implements Cloneable, so the catch branch is not reached,
     * although the method would return null if it were.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return o;
    }

    public static String getDownloadTbName() {
        return DOWNLOAD_TB_NAME;
    }
}
