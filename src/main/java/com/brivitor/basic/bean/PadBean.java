package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * One pad of the pad list (DeviceBean), with what the grid, play and grant screens read from it.
 */
public class PadBean extends GroupPadDetailBean {

    private String userPadId;
    /**
     * The status fields mix types. padGrantStatus and recoveryStatus are Strings, while
     * refundStatus and depthRestartStatus are ints, so compare each by its own type.
     */
    private String padGrantStatus;
    private String recoveryStatus;
    private int refundStatus;
    /**
     * expireTime, grantEndTime and bindTime are longs, while the remaining-time counts below are
     * ints.
     */
    private long expireTime;
    private long grantEndTime;
    private long bindTime;
    /**
     * leftOnlineTime, leftTimeInHour and leftTimeInMinute are stored separately, and nothing here
     * keeps them consistent with each other.
     */
    private int leftOnlineTime;
    private int leftControlTime;
    private int leftRecoveryDays;
    private int leftTimeInHour;
    private int leftTimeInMinute;
    /**
     * isShowPadRenewalBtn and remindSwitch are Strings, not booleans, while isShareScreen is an
     * int that reads as 0 when unset.
     */
    private String isShowPadRenewalBtn;
    private int depthRestartStatus;
    private String remark;
    private String remindSwitch;
    private String controlCode;
    private String controlProtocol;
    private String videoCode;
    /**
     * These carry the same idcCode and idcDomainName fields as IdcDomainInfo.
     */
    private String idcCode;
    private String idcDomainName;
    private int adPlayTime;
    private int isShareScreen;
    /**
     * This is null until set, so check it before calling getWebPageUrl.
     */
    private PadExpireCouponVo padExpireCouponVo;
    private int pageNum;

    public String getUserPadId() {
        return userPadId;
    }

    public void setUserPadId(String userPadId) {
        this.userPadId = userPadId;
    }

    public String getPadGrantStatus() {
        return padGrantStatus;
    }

    public void setPadGrantStatus(String padGrantStatus) {
        this.padGrantStatus = padGrantStatus;
    }

    public String getRecoveryStatus() {
        return recoveryStatus;
    }

    public void setRecoveryStatus(String recoveryStatus) {
        this.recoveryStatus = recoveryStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getGrantEndTime() {
        return grantEndTime;
    }

    public void setGrantEndTime(long grantEndTime) {
        this.grantEndTime = grantEndTime;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public int getLeftOnlineTime() {
        return leftOnlineTime;
    }

    public void setLeftOnlineTime(int leftOnlineTime) {
        this.leftOnlineTime = leftOnlineTime;
    }

    public int getLeftControlTime() {
        return leftControlTime;
    }

    public void setLeftControlTime(int leftControlTime) {
        this.leftControlTime = leftControlTime;
    }

    public int getLeftRecoveryDays() {
        return leftRecoveryDays;
    }

    public void setLeftRecoveryDays(int leftRecoveryDays) {
        this.leftRecoveryDays = leftRecoveryDays;
    }

    public int getLeftTimeInHour() {
        return leftTimeInHour;
    }

    public void setLeftTimeInHour(int leftTimeInHour) {
        this.leftTimeInHour = leftTimeInHour;
    }

    public int getLeftTimeInMinute() {
        return leftTimeInMinute;
    }

    public void setLeftTimeInMinute(int leftTimeInMinute) {
        this.leftTimeInMinute = leftTimeInMinute;
    }

    public String getIsShowPadRenewalBtn() {
        return isShowPadRenewalBtn;
    }

    public void setIsShowPadRenewalBtn(String isShowPadRenewalBtn) {
        this.isShowPadRenewalBtn = isShowPadRenewalBtn;
    }

    public int getDepthRestartStatus() {
        return depthRestartStatus;
    }

    public void setDepthRestartStatus(int depthRestartStatus) {
        this.depthRestartStatus = depthRestartStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(String remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getControlProtocol() {
        return controlProtocol;
    }

    public void setControlProtocol(String controlProtocol) {
        this.controlProtocol = controlProtocol;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public String getIdcCode() {
        return idcCode;
    }

    public void setIdcCode(String idcCode) {
        this.idcCode = idcCode;
    }

    public String getIdcDomainName() {
        return idcDomainName;
    }

    public void setIdcDomainName(String idcDomainName) {
        this.idcDomainName = idcDomainName;
    }

    public int getAdPlayTime() {
        return adPlayTime;
    }

    public void setAdPlayTime(int adPlayTime) {
        this.adPlayTime = adPlayTime;
    }

    public int getIsShareScreen() {
        return isShareScreen;
    }

    public void setIsShareScreen(int isShareScreen) {
        this.isShareScreen = isShareScreen;
    }

    public PadExpireCouponVo getPadExpireCouponVo() {
        return padExpireCouponVo;
    }

    public void setPadExpireCouponVo(PadExpireCouponVo padExpireCouponVo) {
        this.padExpireCouponVo = padExpireCouponVo;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * It is static and Serializable, so it can be built and serialized on its own, without a
     * PadBean instance.
     */
    public static class PadExpireCouponVo implements Serializable {

        private String webPageUrl;

        public String getWebPageUrl() {
            return webPageUrl;
        }

        public void setWebPageUrl(String webPageUrl) {
            this.webPageUrl = webPageUrl;
        }
    }
}
