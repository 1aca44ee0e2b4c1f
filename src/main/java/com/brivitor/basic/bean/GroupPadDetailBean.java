package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * One pad as the group pad lists return it.
 *
 * sysBeforeTime is the server time of the reply the pad came with.
 */
public class GroupPadDetailBean implements Serializable {

    /**
     * This class has no serialVersionUID, so changing the fields breaks reading copies serialized
     * earlier.
     */
    private int padId;
    private String padCode;
    private String padName;
    private String userPadName;
    private String padGrade;
    private String padType;
    private int groupId;
    private String enableStatus;
    /**
     * padStatus and maintStatus are plain ints, so a missing value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int padStatus;
    private int maintStatus;
    /**
     * mountStatus is the only boxed status. It is null when absent, and unboxing it into an int
     * then throws NullPointerException.
     */
    private Integer mountStatus;
    private int isFack;
    /**
     * padGrant is false until set.
     */
    private boolean padGrant;
    /**
     * padExpireTime and leftTime both describe expiry. Nothing here derives one from the other or
     * keeps them in step.
     */
    private long padExpireTime;
    private String leftTime;
    /**
     * uploadServer is kept as the text received.
     */
    private String uploadServer;
    private long sysBeforeTime;

    public int getPadId() {
        return padId;
    }

    public void setPadId(int padId) {
        this.padId = padId;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getUserPadName() {
        return userPadName;
    }

    public void setUserPadName(String userPadName) {
        this.userPadName = userPadName;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public int getPadStatus() {
        return padStatus;
    }

    public void setPadStatus(int padStatus) {
        this.padStatus = padStatus;
    }

    public int getMaintStatus() {
        return maintStatus;
    }

    public void setMaintStatus(int maintStatus) {
        this.maintStatus = maintStatus;
    }

    public Integer getMountStatus() {
        return mountStatus;
    }

    public void setMountStatus(Integer mountStatus) {
        this.mountStatus = mountStatus;
    }

    public int getIsFack() {
        return isFack;
    }

    public void setIsFack(int isFack) {
        this.isFack = isFack;
    }

    public boolean isPadGrant() {
        return padGrant;
    }

    public void setPadGrant(boolean padGrant) {
        this.padGrant = padGrant;
    }

    public long getPadExpireTime() {
        return padExpireTime;
    }

    public void setPadExpireTime(long padExpireTime) {
        this.padExpireTime = padExpireTime;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getUploadServer() {
        return uploadServer;
    }

    public void setUploadServer(String uploadServer) {
        this.uploadServer = uploadServer;
    }

    public long getSysBeforeTime() {
        return sysBeforeTime;
    }

    public void setSysBeforeTime(long sysBeforeTime) {
        this.sysBeforeTime = sysBeforeTime;
    }
}
