package com.brivitor.device;

import com.brivitor.basic.data.db.room.entity.UploadFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state of the upload screens and the pad cards: the files picked for upload (by
 * path), their count and total size, the auto-install switch ("1" on, "0" off), the tasks still
 * uploading, and the pads whose expiry notice the user has already closed.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * The getter returns this live list, and callers add and remove pad codes on it directly.
     */
    private final List<String> noticedPadCodes = new ArrayList<>();
    /**
     * LinkedHashMap keeps files in the order they were picked. Keyed by path, so adding the same
     * path again replaces the entry and keeps one.
     */
    private Map<String, UploadFileEntity> uploadFileMap = new LinkedHashMap<>();
    private List<UploadingFileEntity> uploadingFiles = new ArrayList<>();
    /**
     * Auto-install starts out on.
     */
    private String autoInstall = "1";
    /**
     * The count and size are set by callers and are not worked out from uploadFileMap, so they
     * must be updated together with it.
     */
    private int uploadCount;
    private long uploadSize;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public List<String> getNoticedPadCodes() {
        return noticedPadCodes;
    }

    public String getAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(String autoInstall) {
        this.autoInstall = autoInstall;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public Map<String, UploadFileEntity> getUploadFileMap() {
        return uploadFileMap;
    }

    public void setUploadFileMap(Map<String, UploadFileEntity> uploadFileMap) {
        // Takes the caller's map itself; later adds and removes go into that map.
        this.uploadFileMap = uploadFileMap;
    }

    public void addUploadFile(UploadFileEntity file) {
        uploadFileMap.put(file.getFilepath(), file);
    }

    public void removeUploadFile(UploadFileEntity file) {
        uploadFileMap.remove(file.getFilepath());
    }

    public void clearUploadFiles() {
        uploadFileMap.clear();
    }

    public List<UploadingFileEntity> getUploadingFiles() {
        return uploadingFiles;
    }

    public void setUploadingTasks(List<UploadingFileEntity> tasks) {
        // A null list becomes an empty one, so getUploadingFiles never returns null.
        uploadingFiles = tasks == null ? new ArrayList<>() : tasks;
    }
}
