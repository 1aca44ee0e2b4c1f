/*
 * Room row describing an APK file offered for upload: name, package, path, size text, icon
 * reference, byte size and install state are stored as columns, while the File handle and the
 * selection flag live only in memory. The install state column holds the values exposed by
 * getINSTALL() and getUNINSTALL().
 */
package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.File;
import java.io.Serializable;

// 此类中的checked状态没有存入到数据库
@Entity(tableName = "upload_apk")

public class UploadApkEntity implements Serializable {
    /**
     * Left at 0 until insert, since autoGenerate makes Room assign the id for a zero int key.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @ColumnInfo(name = "ApkName")
    private String ApkName;
    @ColumnInfo(name = "ApkPackageName")
    private String ApkPackageName;
    @ColumnInfo(name = "ApkPath")
    private String ApkPath;
    @ColumnInfo(name = "ApkSize")
    private String ApkSize;
    @ColumnInfo(name = "iconDrawable")
    private String iconDrawable;
    /**
     * Numeric byte count, kept apart from the ApkSize text column.
     */
    @ColumnInfo(name = "size")
    private long size;
    /**
     * Holds 0 for installed or 1 for not installed, per the constants below; a fresh object
     * defaults to 0, which reads as installed.
     */
    @ColumnInfo(name = "isInstall")
    private int isInstall;

    /**
     * Not stored, so after a Room load this is null and must be set again by the caller.
     */
    @Ignore
    private File file;

    @Ignore
    private boolean isChecked;

    public static int getINSTALL() {
        return INSTALL;
    }

    public static int getUNINSTALL() {
        return UNINSTALL;
    }

    private static final int INSTALL = 0;//安装状态
    private static final int UNINSTALL = 1;//未安装状态

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getApkName() {
        return ApkName;
    }

    public void setApkName(String apkName) {
        this.ApkName = apkName;
    }


    public String getApkPackageName() {
        return ApkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.ApkPackageName = apkPackageName;
    }

    public String getApkPath() {
        return ApkPath;
    }

    public void setApkPath(String apkPath) {
        this.ApkPath = apkPath;
    }

    public String getApkSize() {
        return ApkSize;
    }

    public void setApkSize(String apkSize) {
        this.ApkSize = apkSize;
    }

    public String getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(String iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(int isInstall) {
        this.isInstall = isInstall;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
