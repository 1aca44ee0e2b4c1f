package com.brivitor.basic.bean;

import java.util.List;

/**
 * Body of the mark-as-read request: type 1 sends noticeIdDtos, type 2 msgIds.
 */
public class UnReadBean {

    /**
     * The type is text ("1" or "2") because the bean is written out as the JSON request body. The
     * JSON value is a string, not a number.
     */
    private String type;
    private List<Integer> msgIds;
    private List<NoticeIdDtosBean> noticeIdDtos;

    /**
     * fastjson builds the request body from these getters, so each getter name is a JSON key.
     * Renaming one changes what the server receives.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Integer> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Integer> msgIds) {
        this.msgIds = msgIds;
    }

    public List<NoticeIdDtosBean> getNoticeIdDtos() {
        return noticeIdDtos;
    }

    public void setNoticeIdDtos(List<NoticeIdDtosBean> noticeIdDtos) {
        this.noticeIdDtos = noticeIdDtos;
    }

    /**
     * Built only through the constructor. With no setters, the ids cannot change after
     * construction.
     */
    public static class NoticeIdDtosBean {

        private int id;
        private int userNoticeId;

        public NoticeIdDtosBean(int id, int userNoticeId) {
            this.id = id;
            this.userNoticeId = userNoticeId;
        }

        public int getId() {
            return id;
        }

        public int getUserNoticeId() {
            return userNoticeId;
        }
    }
}
