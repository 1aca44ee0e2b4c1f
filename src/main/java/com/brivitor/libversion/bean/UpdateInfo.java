package com.brivitor.libversion.bean;

/**
 * An update offered by the server, as VersionUpdater shows and downloads it.
 */
public class UpdateInfo {
    /**
     * 0 optional, 1 forced; any other value offers nothing.
     */
    private int updateLevel;
    /**
     * The apk to fetch; savePath decides where it is stored.
     */
    private String downloadUrl;
    /**
     * Size text shown to the user, e.g. "35.2M".
     */
    private String packageSize;
    private String updateContent;
    /**
     * Shown with updateContent and packageSize when the update is offered.
     */
    private String versionName;
    /**
     * Where the apk is saved; null for the default download folder.
     */
    private String savePath;

    public int getUpdateLevel() {
        return updateLevel;
    }

    /**
     * Only 0 and 1 offer anything, as the field comment says.
     */
    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSavePath() {
        return savePath;
    }
}
