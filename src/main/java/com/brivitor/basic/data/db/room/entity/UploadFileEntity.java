package com.brivitor.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * A file of the phone as the upload file picker lists it; the files picked in the last day are
 * stored (upload_one_day_file) so they are offered again. Whether it is a folder and whether it is
 * ticked are screen state only.
 */
@Entity(tableName = "upload_one_day_file")
public class UploadFileEntity {
    /**
     * Rows are keyed only by this generated id. Nothing in the entity keeps filepath unique.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @ColumnInfo(name = "filepath")
    private String filepath;
    @ColumnInfo(name = "fileName")
    private String fileName;
    @ColumnInfo(name = "fileSize")
    private long fileSize;
    @Ignore
    private boolean folder;
    @Ignore
    private boolean checked;

    public UploadFileEntity() {
    }

    /**
     * The only place folder can be set, since it has no setter. Room uses the no-argument
     * constructor instead.
     */
    @Ignore
    public UploadFileEntity(boolean folder, boolean checked, String filepath, String fileName, long fileSize) {
        this.folder = folder;
        this.checked = checked;
        this.filepath = filepath;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
