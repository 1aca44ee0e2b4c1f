package com.brivitor.basic.bean;

import java.util.List;

/**
 * Reply of the notice requests: the notices to show.
 */
public class NoticePopupBean {

    /**
     * This is null until set, so a reply without resultInfo leaves nothing to iterate.
     */
    private List<ResultInfoBean> resultInfo;

    public List<ResultInfoBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ResultInfoBean> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * It is a static nested class, so an instance can be built without an outer NoticePopupBean.
     */
    public static class ResultInfoBean {

        private int noticeId;
        private int userNoticeId;
        /**
         * The ids and the status are primitive ints, so unset ones read as 0.
         */
        private int userNoticeStatus;
        private String noticeTitle;
        private String noticeContent;

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public int getUserNoticeId() {
            return userNoticeId;
        }

        public void setUserNoticeId(int userNoticeId) {
            this.userNoticeId = userNoticeId;
        }

        public int getUserNoticeStatus() {
            return userNoticeStatus;
        }

        public void setUserNoticeStatus(int userNoticeStatus) {
            this.userNoticeStatus = userNoticeStatus;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }
    }
}
