/*
 * Room row for a file queued for upload to one pad, holding the persisted columns (user, state,
 * name, path, icon, progress, pad, install flag, package, checksum, track, URL, creation time, pad
 * id) together with in-memory fields that are lost whenever the row is reloaded. Both argument
 * constructors are @Ignore, so Room builds rows with the no-arg constructor and setters. The
 * argument constructors also fill the mirror fields fileName, upFileIcon and upFile.
 * getTotalSize() and getAutoInstall() derive their answers from the file path rather than from
 * stored columns.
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

@Entity(tableName = "uploading_file")
public class UploadingFileEntity implements Serializable {
    /**
     * 0 until inserted; the autoGenerate key lets Room assign it.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @ColumnInfo(name = "userId")
    private long userId;
    @Ignore
    private String uploadId;
    @ColumnInfo(name = "upLoadFileState")
    private int upLoadFileState = PREPARING_UPLOAD;
    @ColumnInfo(name = "filename")
    private String filename;
    @ColumnInfo(name = "filepath")
    private String filepath;
    @Ignore
    private String createTimeStr;
    @ColumnInfo(name = "fileIcon")
    private String fileIcon;
    @ColumnInfo(name = "finishedSize")
    private long finishedSize = 0;
    @Ignore
    private long totalSize = 0;
    @Ignore
    private long grossSize = 0;//一个组合包解压后的总的大小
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
    /**
     * Derived from filepath; set by the argument constructors, or lazily by getUpFile() after a
     * Room load.
     */
    @Ignore
    private File upFile;
    @Ignore
    private boolean checkState = false;
    @Ignore
    private String errorResponse;
    /**
     * Separate from the filename column: getFileName() prefers this in-memory value and falls back
     * to the column.
     */
    @Ignore
    private String fileName;
    @Ignore
    private String upFileIcon;
    @ColumnInfo(name = "createTime")
    private long createTime = System.currentTimeMillis();//创建的时间
    /**
     * 0 by default and in the short constructor.
     */
    @ColumnInfo(name = "padId")
    private int padId = 0;

    public UploadingFileEntity() {
    }

    /**
     * Short form: pad name and upload URL become empty strings, and userId and padId become 0.
     * filepath must be non-null, since new File(null) throws NullPointerException.
     */
    @Ignore
    public UploadingFileEntity(String filepath, String filename, String fileIcon, String padCode, String autoInstall,
                               String packageName, String md5, String fileTrack) {
        this.filename = filename;
        this.fileName = filename;
        this.fileIcon = fileIcon;
        this.upFileIcon = fileIcon;
        this.filepath = filepath;
        this.upFile = new File(filepath);
        this.padCode = padCode;
        this.padName = "";
        this.autoInstall = autoInstall;
        this.packageName = packageName;
        this.md5 = md5;
        this.fileTrack = fileTrack;
        this.uploadUrl = "";
        this.userId = 0;
        this.padId = 0;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Full form, setting every persisted column except _id and upLoadFileState; it has the same
     * non-null filepath requirement as the short form.
     */
    @Ignore
    public UploadingFileEntity(String filepath, String filename, String fileIcon, String padCode, String padName
            , String autoInstall, String packageName, String md5, String fileTrack, String uploadUrl, long userId, int padId) {
        this.filename = filename;
        this.fileName = filename;
        this.fileIcon = fileIcon;
        this.upFileIcon = fileIcon;
        this.filepath = filepath;
        this.upFile = new File(filepath);
        this.padCode = padCode;
        this.padName = padName;
        this.autoInstall = autoInstall;
        this.packageName = packageName;
        this.md5 = md5;
        this.fileTrack = fileTrack;
        this.uploadUrl = uploadUrl;
        this.userId = userId;
        this.padId = padId;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Default state of a new object; Room replaces it with the stored state on load.
     */
    private static final int PREPARING_UPLOAD = 7;//准备上传[准备上传、解析APK文件]包括APK未上传完毕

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

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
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

    /**
     * Measures the file on each call by building a FileAccessI on getUpFile()'s path and returning
     * its getFileLength(). On IOException the message is printed and 0 is returned, so 0 covers
     * both an empty file and a failed read. Needs a non-null filepath or upFile.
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

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    /**
     * Returns the stored flag only when the path contains ".apk" anywhere, otherwise an empty
     * string: "/sdcard/game.apk" gives the flag and "/sdcard/data.zip" gives "". "/x.apk.bak" also
     * gives the flag, since this is a substring test.
     */
    public String getAutoInstall() {
        if (getUpFile().getPath().contains(".apk")) {
            return autoInstall;
        } else {
            return "";
        }

    }

    public void setAutoInstall(String autoInstall) {
        this.autoInstall = autoInstall;
    }


    /**
     * Builds the File from filepath only when none is held yet, then caches it. A later
     * setFilepath does not replace a cached File, and a null filepath with no File yields null.
     */
    public File getUpFile() {
        if (upFile == null && filepath != null) {
            upFile = new File(filepath);
        }
        return upFile;
    }

    /**
     * Overrides the derived File, which getTotalSize() and getAutoInstall() then use in place of
     * filepath.
     */
    public void setUpFile(File upFile) {
        this.upFile = upFile;
    }

    /**
     * Returns the in-memory name when set, else the filename column; after a Room load fileName is
     * null, so the column value is returned.
     */
    public String getFileName() {
        if (fileName == null) {
            return filename;
        } else {
            return fileName;
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpFileIcon() {
        return fileIcon;
    }

    public void setUpFileIcon(String upFileIcon) {
        this.upFileIcon = upFileIcon;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setGrossSize(long grossSize) {
        this.grossSize = grossSize;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public boolean isCheckState() {
        return checkState;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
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

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPadId() {
        return padId;
    }

    public void setPadId(int padId) {
        this.padId = padId;
    }
}
