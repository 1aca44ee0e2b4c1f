package com.brivitor.basic.bean;

/**
 * Update that the login reply demands before the user may sign in.
 */
public class CheckLoginUpdateInfoBean {

    /**
     * versionCode and fileSize are kept as the text the reply sends, and nothing here parses them.
     */
    private String versionCode;
    /**
     * updateMust is 0 when the reply leaves it out.
     */
    private int updateMust;
    private String updateUrl;
    private String fileSize;
    private String versionDesc;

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
}
