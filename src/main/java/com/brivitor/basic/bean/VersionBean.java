package com.brivitor.basic.bean;

/**
 * Reply of the version check.
 */
public class VersionBean {

    /**
     * The version is kept as text. Comparing it as a version needs parsing; plain string order
     * puts "10" before "9".
     */
    private String versionCode;
    /**
     * The update flag is a number, not a boolean. It is 0 when the reply leaves it out.
     */
    private int updateMust;
    private String updateUrl;
    /**
     * The size stays text, ready to show. Nothing here parses it.
     */
    private String fileSize;
    private String versionDesc;
    private String uuid;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getUpdateMust() {
        return updateMust;
    }

    public void setUpdateMust(int updateMust) {
        this.updateMust = updateMust;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
