package com.brivitor.basic.bean;

/**
 * One advertisement (splash, popup, post or video ad) as the ad requests return it.
 */
public class AdvertisementImage {

    private String adId;
    /**
     * adPlatformId is text and platformId is an int. They are separate fields, and setting one
     * never changes the other.
     */
    private String adPlatformId;
    private String appId;
    private int platformId;
    private String moduleCode;
    private String pictureName;
    private String sixPictureUrl;
    private String sevenPictureUrl;
    private String sixSixPictureUrl;
    /**
     * playTime is 0 when never set, so it cannot be told apart from a real 0.
     */
    private int playTime;
    private String shieldGrades;
    private String useGoback;
    /**
     * The link parameters are kept as raw JSON text. Nothing in this class builds imageLinkBean
     * from them or keeps the two in step.
     */
    private String linkParametersJson;
    private ImageLinkBean imageLinkBean;
    /**
     * adsVideoBean stays null until set, so check it before reading the video or its loaded state.
     */
    private AdsVideoBean adsVideoBean;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPlatformId() {
        return adPlatformId;
    }

    public void setAdPlatformId(String adPlatformId) {
        this.adPlatformId = adPlatformId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getSixPictureUrl() {
        return sixPictureUrl;
    }

    public void setSixPictureUrl(String sixPictureUrl) {
        this.sixPictureUrl = sixPictureUrl;
    }

    public String getSevenPictureUrl() {
        return sevenPictureUrl;
    }

    public void setSevenPictureUrl(String sevenPictureUrl) {
        this.sevenPictureUrl = sevenPictureUrl;
    }

    public String getSixSixPictureUrl() {
        return sixSixPictureUrl;
    }

    public void setSixSixPictureUrl(String sixSixPictureUrl) {
        this.sixSixPictureUrl = sixSixPictureUrl;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getShieldGrades() {
        return shieldGrades;
    }

    public void setShieldGrades(String shieldGrades) {
        this.shieldGrades = shieldGrades;
    }

    public String getUseGoback() {
        return useGoback;
    }

    public void setUseGoback(String useGoback) {
        this.useGoback = useGoback;
    }

    public String getLinkParametersJson() {
        return linkParametersJson;
    }

    public void setLinkParametersJson(String linkParametersJson) {
        this.linkParametersJson = linkParametersJson;
    }

    public ImageLinkBean getImageLinkBean() {
        return imageLinkBean;
    }

    public void setImageLinkBean(ImageLinkBean imageLinkBean) {
        this.imageLinkBean = imageLinkBean;
    }

    public AdsVideoBean getAdsVideoBean() {
        return adsVideoBean;
    }

    public void setAdsVideoBean(AdsVideoBean adsVideoBean) {
        this.adsVideoBean = adsVideoBean;
    }
}
