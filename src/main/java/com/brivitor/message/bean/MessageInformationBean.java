/*
 * Describes one event or information message from the list that
 * NoticeListPresenterImpl.loadEventMessages receives and passes to the view's showInformationList.
 * Every field is a plain property set through its setter, and the id is an int here while
 * markEventRead takes its id as a String, so callers convert it before marking an item read.
 */
package com.brivitor.message.bean;

public class MessageInformationBean {

    private String informationBigPicture;
    private String informationContent;
    private String informationDate;
    private String informationDetailUrl;
    /**
     * Numeric id of the item; markEventRead expects its String form, so 42 is passed as "42".
     */
    private int informationId;
    private String informationSmallPicture;
    private String informationTitle;
    private String informationType;
    /**
     * Read state is an int here, unlike the String flags in LastMessage, so compare it as a
     * number; as a primitive it is 0 until set.
     */
    private int isRead;
    /**
     * Stays 0 when the response never sets it, as do informationId and isRead.
     */
    private int isTotalWords;

    public String getInformationBigPicture() {
        return informationBigPicture;
    }

    public void setInformationBigPicture(String informationBigPicture) {
        this.informationBigPicture = informationBigPicture;
    }

    public String getInformationContent() {
        return informationContent;
    }

    public void setInformationContent(String informationContent) {
        this.informationContent = informationContent;
    }

    public String getInformationDate() {
        return informationDate;
    }

    public void setInformationDate(String informationDate) {
        this.informationDate = informationDate;
    }

    public String getInformationDetailUrl() {
        return informationDetailUrl;
    }

    public void setInformationDetailUrl(String informationDetailUrl) {
        this.informationDetailUrl = informationDetailUrl;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public String getInformationSmallPicture() {
        return informationSmallPicture;
    }

    public void setInformationSmallPicture(String informationSmallPicture) {
        this.informationSmallPicture = informationSmallPicture;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsTotalWords() {
        return isTotalWords;
    }

    public void setIsTotalWords(int isTotalWords) {
        this.isTotalWords = isTotalWords;
    }
}
