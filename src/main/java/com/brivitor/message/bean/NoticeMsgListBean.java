package com.brivitor.message.bean;

import java.io.Serializable;

/**
 * One announcement (msgType "1") or system message (msgType "2") of the message lists; passed to
 * MessageDetailActivity as a Serializable extra. notifyType tells which kind of notice it is: the
 * TYPE_ values below are the kinds that carry no gift-bag button.
 */
public class NoticeMsgListBean implements Serializable {

    /**
     * These values are compared as strings with notifyType, so "07" does not match TYPE_7.
     */
    public static final String TYPE_0 = "0";
    public static final String TYPE_4 = "4";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";
    public static final String TYPE_9 = "9";
    public static final String TYPE_10 = "10";
    public static final String TYPE_11 = "11";
    public static final String TYPE_12 = "12";
    public static final String TYPE_13 = "13";

    /**
     * No serialVersionUID is declared, so the default one changes whenever the fields of this
     * class change.
     */
    private int id;
    private int userNoticeId;
    private String title;
    private String content;
    /**
     * "1" for an announcement, "2" for a system message, as strings.
     */
    private String msgType;
    private String notifyType;
    private String creatTimeStr;
    /**
     * A String, not a boolean; compare it as text.
     */
    private String isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserNoticeId() {
        return userNoticeId;
    }

    public void setUserNoticeId(int userNoticeId) {
        this.userNoticeId = userNoticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getCreatTimeStr() {
        return creatTimeStr;
    }

    public void setCreatTimeStr(String creatTimeStr) {
        this.creatTimeStr = creatTimeStr;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
