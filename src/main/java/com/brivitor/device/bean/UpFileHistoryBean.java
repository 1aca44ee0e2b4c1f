package com.brivitor.device.bean;

import java.util.List;

/**
 * Reply of getUploadList: the upload records of the asked pads, newest first.
 */
public class UpFileHistoryBean {

    /**
     * Null until set; a reply without uploadList leaves it null, so check before iterating.
     */
    private List<UploadListBean> uploadList;

    public List<UploadListBean> getUploadList() {
        return uploadList;
    }

    public void setUploadList(List<UploadListBean> uploadList) {
        this.uploadList = uploadList;
    }

    /**
     * One record; readState 0 is unread. checked is the list's edit-mode selection and never
     * comes from the server.
     */
    public static class UploadListBean {
        private int uploadId;
        private String fileName;
        /**
         * Kept as text and not parsed into a date or a status code here.
         */
        private String createTimeStr;
        private String userPadName;
        private String uploadStatusStr;
        /**
         * Only 0 (unread) has a meaning given here; other values are kept as they come.
         */
        private int readState;
        /**
         * Starts false in every new record, so a selection does not carry over to records built
         * from a new reply.
         */
        private boolean checked;

        public int getUploadId() {
            return uploadId;
        }

        public void setUploadId(int uploadId) {
            this.uploadId = uploadId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getUserPadName() {
            return userPadName;
        }

        public void setUserPadName(String userPadName) {
            this.userPadName = userPadName;
        }

        public String getUploadStatusStr() {
            return uploadStatusStr;
        }

        public void setUploadStatusStr(String uploadStatusStr) {
            this.uploadStatusStr = uploadStatusStr;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
