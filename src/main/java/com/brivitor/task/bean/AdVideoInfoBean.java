/*
 * A plain mutable holder of seven int values: a switch, an Rbc count, two max and count pairs and
 * a watch flag. Each field is read and written only through its own getter and setter, with no
 * checks or links between fields.
 */
package com.brivitor.task.bean;

public class AdVideoInfoBean {

    /**
     * Every field starts at zero until its setter runs, so an unset value reads the same as an
     * explicit zero.
     */
    private int adVideoSwitch;
    private int adVideoRbcCount;
    /**
     * Each max and its count are stored independently; nothing here keeps a count at or below its
     * max.
     */
    private int cuidMax;
    private int cuidCount;
    private int userMax;
    private int userCount;
    private int watchFlag;

    public int getAdVideoSwitch() {
        return adVideoSwitch;
    }

    public void setAdVideoSwitch(int adVideoSwitch) {
        this.adVideoSwitch = adVideoSwitch;
    }

    public int getAdVideoRbcCount() {
        return adVideoRbcCount;
    }

    public void setAdVideoRbcCount(int adVideoRbcCount) {
        this.adVideoRbcCount = adVideoRbcCount;
    }

    public int getCuidMax() {
        return cuidMax;
    }

    public void setCuidMax(int cuidMax) {
        this.cuidMax = cuidMax;
    }

    public int getCuidCount() {
        return cuidCount;
    }

    public void setCuidCount(int cuidCount) {
        this.cuidCount = cuidCount;
    }

    public int getUserMax() {
        return userMax;
    }

    public void setUserMax(int userMax) {
        this.userMax = userMax;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getWatchFlag() {
        return watchFlag;
    }

    public void setWatchFlag(int watchFlag) {
        this.watchFlag = watchFlag;
    }
}
