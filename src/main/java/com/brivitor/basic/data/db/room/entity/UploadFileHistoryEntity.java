/*
 * Room row recording the upload of a file to the pad given by padCode and padName, with its
 * package, checksum, track, upload URL, result text and progress. A new object starts in state 1
 * (UPLOADING), unread and stamped with the current time. The single constructor has no @Ignore, so
 * Room builds loaded rows through it, matching its parameters to fields by name, and fills the
 * remaining columns through setters. getUpFile() turns the stored path into a File on demand.
 */
package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.File;
import java.io.Serializable;

@Entity(tableName = "upload_file_history")
public class UploadFileHistoryEntity implements Serializable {
    /**
     * Stays 0 until inserted; Room then assigns the id because the key is autoGenerate.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    /**
     * Starts at UPLOADING (1); Room overwrites it with the stored value when loading.
     */
    @ColumnInfo(name = "upLoadFileState")
    private int upLoadFileState = UPLOADING;
    @ColumnInfo(name = "filename")
    private String filename;
    @ColumnInfo(name = "filepath")
    private String filepath;
    @ColumnInfo(name = "fileIcon")
    private String fileIcon;
    /**
     * Starts at 0, but the constructor overwrites it with its finishedSize argument.
     */
    @ColumnInfo(name = "finishedSize")
    private long finishedSize = 0;
    @ColumnInfo(name = "padCode")
    private String padCode;
    @ColumnInfo(name = "padName")
    private String padName;
    @ColumnInfo(name = "autoInstall")
    private String autoInstall;
    @ColumnInfo(name = "packageName")
    private String packageName;
    @ColumnInfo(name = "md5")
    private String md5;
    @ColumnInfo(name = "fileTrack")
    private String fileTrack;
    @ColumnInfo(name = "uploadUrl")
    private String uploadUrl;
    @ColumnInfo(name = "result")
    private String result;
    @ColumnInfo(name = "readStatus")
    private int readStatus = 0;
    /**
     * Set at construction in milliseconds since the epoch; for loaded rows Room replaces it with
     * the stored value through setCreateTime.
     */
    @ColumnInfo(name = "createTime")
    private long createTime = System.currentTimeMillis();

    /**
     * Not stored; built lazily from filepath by getUpFile().
     */
    @Ignore
    private File upFile;


    /**
     * Sets every persisted field except _id, upLoadFileState, readStatus and createTime, which
     * keep their defaults until a setter changes them.
     */
    public UploadFileHistoryEntity(String filepath, String filename, String fileIcon, long finishedSize,
                                   String padCode, String padName, String autoInstall, String packageName,
                                   String md5, String fileTrack, String uploadUrl, String result) {
        this.filepath = filepath;
        this.filename = filename;
        this.fileIcon = fileIcon;
        this.finishedSize = finishedSize;
        this.padCode = padCode;
        this.padName = padName;
        this.autoInstall = autoInstall;
        this.packageName = packageName;
        this.md5 = md5;
        this.fileTrack = fileTrack;
        this.uploadUrl = uploadUrl;
        this.result = result;
    }

    private static final int UPLOADING = 1;//正在上传

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getUpLoadFileState() {
        return upLoadFileState;
    }

    public void setUpLoadFileState(int upLoadFileState) {
        this.upLoadFileState = upLoadFileState;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(String autoInstall) {
        this.autoInstall = autoInstall;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileTrack() {
        return fileTrack;
    }

    public void setFileTrack(String fileTrack) {
        this.fileTrack = fileTrack;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }


    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * True only for readStatus 1; 0 and any other value, such as 2, count as unread.
     */
    public boolean isRead() {
        return readStatus == 1;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Creates the File once from filepath and caches it; a later setFilepath does not refresh it,
     * so getUpFile() on "/a" followed by setFilepath("/b") still returns File("/a"). Returns null
     * while filepath is null.
     */
    public File getUpFile() {
        if (upFile == null && filepath != null) {
            upFile = new File(filepath);
        }
        return upFile;
    }
}
