package com.brivitor.basic.bean;

/**
 * Where an advertisement leads: linkType 1 game detail (apkId, taskId), 2 web page (webLink), 3 app page.
 */
public class ImageLinkBean {

    private String linkType;
    /**
     * apkId and taskId apply to linkType 1 and webLink to linkType 2. Fields of the other types
     * may stay unset.
     */
    private String apkId;
    private String apkName;
    /**
     * taskId is a primitive int, so an unset one reads as 0, not null.
     */
    private int taskId;
    private String webLink;
    private String appPageType;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getApkId() {
        return apkId;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getAppPageType() {
        return appPageType;
    }

    public void setAppPageType(String appPageType) {
        this.appPageType = appPageType;
    }
}
