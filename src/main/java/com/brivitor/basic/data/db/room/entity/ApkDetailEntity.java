package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.brivitor.basic.data.db.room.constant.ApkDetailEntityContant;

/**
 * An app offered for download, cached with its download progress and state
 * (ApkDetailEntityContant); the id is the server's.
 */
@Entity(tableName = "app_bean")
public class ApkDetailEntity {
    /**
     * No autoGenerate, so the id must be set before insert. Two objects with the same id map to
     * the same row.
     */
    @PrimaryKey
    private int id;
    @ColumnInfo(name = "name")
    private String name;
    /**
     * The size is kept as text, not as a number of bytes.
     */
    @ColumnInfo(name = "apkSize")
    private String apkSize;
    @ColumnInfo(name = "icon")
    private String icon;
    @ColumnInfo(name = "downloadUrl")
    private String downloadUrl;
    @ColumnInfo(name = "apkVersion")
    private String apkVersion;
    /**
     * Boxed Long, so the column may hold null, unlike the primitive int columns.
     */
    @ColumnInfo(name = "updateTime")
    private Long updateTime;
    @ColumnInfo(name = "content")
    private String content;
    @ColumnInfo(name = "packageName")
    private String packageName;
    @ColumnInfo(name = "downloadProgress")
    private int downloadProgress;
    /**
     * Starts as NONE only for objects built in code. A row read from the table gets its stored
     * state instead. Renaming any ColumnInfo name changes the schema Room checks.
     */
    @ColumnInfo(name = "downloadState")
    private int downloadState = ApkDetailEntityContant.NONE;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
