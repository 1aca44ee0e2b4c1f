/*
 * Plain mutable holder for the values one advertising decision works with: a status code, an apk
 * type, the current and first day strings, the platform list, and several timestamps and counters.
 * It has no logic of its own. Each field starts at Java's default (0 or null) until its setter is
 * called, and no setter checks ranges or formats.
 */
package com.brivitor.business.bean;

import com.brivitor.basic.bean.SplashAdsBean;

import java.util.List;

public class AdLogicBean {

    private int advertisingStatus;
    private String apkType;

    /**
     * 现在时间的年月日
     */
    private String nowDay;
    private String firstDay;

    /**
     * The list reference passed to the setter is stored as given and the getter returns that same
     * list, so a change made through either side is seen by every holder of the reference.
     */
    private List<SplashAdsBean.PlatformsBean> platformsBeanList;

    /**
     * 现在时间戳
     */
    private long nowTime;

    /**
     * These timestamps are plain longs that stay 0 until set; the class does not fix their unit or
     * their relation to nowTime.
     */
    private long lastPartyTime;
    private long firstOfDayTime;
    private String lastPartyDay;
    /**
     * The counter is a bare int with no lower or upper bound enforced here.
     */
    private int dayCount;
    private long intervalTime;


    public int getAdvertisingStatus() {
        return advertisingStatus;
    }

    public void setAdvertisingStatus(int advertisingStatus) {
        this.advertisingStatus = advertisingStatus;
    }

    public String getApkType() {
        return apkType;
    }

    public void setApkType(String apkType) {
        this.apkType = apkType;
    }

    public String getNowDay() {
        return nowDay;
    }

    public void setNowDay(String nowDay) {
        this.nowDay = nowDay;
    }

    public String getFirstDay() {
        return firstDay;
    }

    public void setFirstDay(String firstDay) {
        this.firstDay = firstDay;
    }

    public List<SplashAdsBean.PlatformsBean> getPlatformsBeanList() {
        return platformsBeanList;
    }

    public void setPlatformsBeanList(List<SplashAdsBean.PlatformsBean> platformsBeanList) {
        this.platformsBeanList = platformsBeanList;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getLastPartyTime() {
        return lastPartyTime;
    }

    public void setLastPartyTime(long lastPartyTime) {
        this.lastPartyTime = lastPartyTime;
    }

    public long getFirstOfDayTime() {
        return firstOfDayTime;
    }

    public void setFirstOfDayTime(long firstOfDayTime) {
        this.firstOfDayTime = firstOfDayTime;
    }

    public String getLastPartyDay() {
        return lastPartyDay;
    }

    public void setLastPartyDay(String lastPartyDay) {
        this.lastPartyDay = lastPartyDay;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

}
