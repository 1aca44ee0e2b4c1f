/*
 * Carries the latest-message summary that LastMessagePresenterImpl gets from the getNoticeMsg
 * response and hands unchanged to the view: red-dot status flags, one information item and a list
 * of notice entries. The nested beans are plain holders filled through their setters, and any
 * field never set keeps its Java default, null for objects and 0 for ints.
 */
package com.brivitor.message.bean;

import java.util.List;

public class LastMessage {

    /**
     * Read-state flags are strings here; "0" is the same value
     * NoticeListPresenterImpl.markUnreadNoticesRead compares getIsRead() against to pick the
     * entries still to be marked read.
     */
    public static final String UNREAD = "0";
    public static final String ISREAD = "1";

    /**
     * Each of the three top-level parts stays null if the response never sets it, so check
     * getRedStatus(), getInformation() and getNoticeMsgList() before use.
     */
    private RedStatusBean redStatus;
    private InformationBean information;
    private List<NoticeMsgListBean> noticeMsgList;

    public RedStatusBean getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(RedStatusBean redStatus) {
        this.redStatus = redStatus;
    }

    public InformationBean getInformation() {
        return information;
    }

    public void setInformation(InformationBean information) {
        this.information = information;
    }

    public List<NoticeMsgListBean> getNoticeMsgList() {
        return noticeMsgList;
    }

    public void setNoticeMsgList(List<NoticeMsgListBean> noticeMsgList) {
        this.noticeMsgList = noticeMsgList;
    }

    /**
     * Holds three int status flags for the notice, meg and info sections; as primitives they read
     * 0 until set.
     */
    public static class RedStatusBean {
        private int noticeRedStatus;
        private int megRedStatus;
        private int infoRedStatus;

        public int getNoticeRedStatus() {
            return noticeRedStatus;
        }

        public void setNoticeRedStatus(int noticeRedStatus) {
            this.noticeRedStatus = noticeRedStatus;
        }

        public int getMegRedStatus() {
            return megRedStatus;
        }

        public void setMegRedStatus(int megRedStatus) {
            this.megRedStatus = megRedStatus;
        }

        public int getInfoRedStatus() {
            return infoRedStatus;
        }

        public void setInfoRedStatus(int infoRedStatus) {
            this.infoRedStatus = infoRedStatus;
        }
    }

    /**
     * Holds the detail URL, both pictures, id and title of one information item, the same fields
     * MessageInformationBean carries alongside content, date, type and read state.
     */
    public static class InformationBean {

        private String informationDetailUrl;
        private String informationBigPicture;
        private String informationSmallPicture;
        private int informationId;
        private String informationTitle;

        public String getInformationDetailUrl() {
            return informationDetailUrl;
        }

        public void setInformationDetailUrl(String informationDetailUrl) {
            this.informationDetailUrl = informationDetailUrl;
        }

        public String getInformationBigPicture() {
            return informationBigPicture;
        }

        public void setInformationBigPicture(String informationBigPicture) {
            this.informationBigPicture = informationBigPicture;
        }

        public String getInformationSmallPicture() {
            return informationSmallPicture;
        }

        public void setInformationSmallPicture(String informationSmallPicture) {
            this.informationSmallPicture = informationSmallPicture;
        }

        public int getInformationId() {
            return informationId;
        }

        public void setInformationId(int informationId) {
            this.informationId = informationId;
        }

        public String getInformationTitle() {
            return informationTitle;
        }

        public void setInformationTitle(String informationTitle) {
            this.informationTitle = informationTitle;
        }
    }

}
