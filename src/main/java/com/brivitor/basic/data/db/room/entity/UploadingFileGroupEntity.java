/*
 * Room row tying one file to a set of UploadingFileEntity uploads, storing path, name, icon,
 * package, pad count, checksum, user and state. The per-pad list and the File handle are in-memory
 * only, so after a load the list is null until set again. The single constructor has no @Ignore,
 * so Room loads rows through it and fills _id, upLoadFileState and md5 through setters.
 * getTotalSize() measures the file on disk.
 */
package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.brivitor.basic.bean.FileAccessI;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

@Entity(tableName = "uploading_file_group")
public class UploadingFileGroupEntity implements Serializable {
    /**
     * 0 until inserted; Room assigns it since the key is autoGenerate.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @ColumnInfo(name = "upLoadFileState")
    private int upLoadFileState = PREPARING_UPLOAD;
    @ColumnInfo(name = "filename")
    private String filename;
    @ColumnInfo(name = "filepath")
    private String filepath;
    @ColumnInfo(name = "fileIcon")
    private String fileIcon;
    @ColumnInfo(name = "packageName")
    private String packageName;
    /**
     * Count stored with the group; nothing here keeps it equal to the size of
     * uploadingFileEntities.
     */
    @ColumnInfo(name = "totalPadCount")
    private int totalPadCount;
    @ColumnInfo(name = "md5")
    private String md5;
    @Ignore
    private File upFile;
    @ColumnInfo(name = "userId")
    private long userId;
    /**
     * Not stored; a loaded group holds null here until setUploadingFileEntities is called.
     */
    @Ignore
    private List<UploadingFileEntity> uploadingFileEntities;


    /**
     * Leaves md5 null and the state at PREPARING_UPLOAD (7); md5 stays null until setMd5 is
     * called.
     */
    public UploadingFileGroupEntity(String filepath, String filename, String fileIcon,
                                    String packageName, int totalPadCount, long userId) {
        this.filepath = filepath;
        this.filename = filename;
        this.fileIcon = fileIcon;
        this.packageName = packageName;
        this.totalPadCount = totalPadCount;
        this.md5 = null;
        this.userId = userId;
    }


    private static final int PREPARING_UPLOAD = 7;//解析APK文件

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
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


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getUpLoadFileState() {
        return upLoadFileState;
    }

    public void setUpLoadFileState(int upLoadFileState) {
        this.upLoadFileState = upLoadFileState;
    }

    public int getTotalPadCount() {
        return totalPadCount;
    }

    public void setTotalPadCount(int totalPadCount) {
        this.totalPadCount = totalPadCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<UploadingFileEntity> getUploadingFileEntities() {
        return uploadingFileEntities;
    }

    public void setUploadingFileEntities(List<UploadingFileEntity> uploadingFileEntities) {
        this.uploadingFileEntities = uploadingFileEntities;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Builds and caches the File from filepath on the first call; returns null while filepath is
     * null, and is not refreshed by setFilepath.
     */
    public File getUpFile() {
        if (upFile == null && filepath != null) {
            upFile = new File(filepath);
        }
        return upFile;
    }

    /**
     * Reads the length through a FileAccessI on getUpFile()'s path on every call. If an
     * IOException occurs it prints the message and returns 0, so a failed read looks like an empty
     * file; filepath must be non-null.
     */
    public long getTotalSize() {
        long fileLength = 0;//待上传文件的总的大小
        try {
            FileAccessI fileAccessI = new FileAccessI(getUpFile().getPath(), 0);
            fileLength = fileAccessI.getFileLength();
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return fileLength;
    }

}
