package com.brivitor.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the pad list request: the pads, their control and video servers and the list settings.
 */
public class DeviceBean implements Serializable {

    /**
     * Each list is null when the reply leaves it out. PadBean, ControlBean and VideoBean must all
     * be Serializable for a DeviceBean to serialize.
     */
    private List<PadBean> padList;
    private List<ControlBean> controlList;
    private List<VideoBean> videoList;
    /**
     * The long times and intervals are kept exactly as received, and no unit conversion happens
     * here.
     */
    private long timeStamp;
    private long remainingTime;
    /**
     * isApplyTaste and remindCount are plain ints and read 0 when absent.
     */
    private int isApplyTaste;
    private long padExpireTime;
    private long bindInterval;
    private long remindInterval;
    private int remindCount;
    /**
     * remindSwitch is text, not a boolean, so test it as a string.
     */
    private String remindSwitch;
    private String remindMessage;

    public List<PadBean> getPadList() {
        return padList;
    }

    public void setPadList(List<PadBean> padList) {
        this.padList = padList;
    }

    public List<ControlBean> getControlList() {
        return controlList;
    }

    public void setControlList(List<ControlBean> controlList) {
        this.controlList = controlList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getIsApplyTaste() {
        return isApplyTaste;
    }

    public void setIsApplyTaste(int isApplyTaste) {
        this.isApplyTaste = isApplyTaste;
    }

    public long getPadExpireTime() {
        return padExpireTime;
    }

    public void setPadExpireTime(long padExpireTime) {
        this.padExpireTime = padExpireTime;
    }

    public long getBindInterval() {
        return bindInterval;
    }

    public void setBindInterval(long bindInterval) {
        this.bindInterval = bindInterval;
    }

    public long getRemindInterval() {
        return remindInterval;
    }

    public void setRemindInterval(long remindInterval) {
        this.remindInterval = remindInterval;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public String getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(String remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    public String getRemindMessage() {
        return remindMessage;
    }

    public void setRemindMessage(String remindMessage) {
        this.remindMessage = remindMessage;
    }
}
