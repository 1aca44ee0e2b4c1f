/*
 * Groups the data for one device update: two long time values, the pad's PadBean, its control and
 * video lists, an int interval, and reminder fields (a switch and a message as strings plus a
 * boolean app-update flag). Like the other Serializable beans here it has no logic, and each field
 * is read and written only through its accessor.
 */
package com.brivitor.device.bean;

import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceUpdateBean implements Serializable {

    private long timeStamp;
    private long mountTime;
    private PadBean padInfo;
    /**
     * Both lists start empty, so their getters return a non-null list until a setter passes null;
     * setters keep the caller's list object itself rather than a copy.
     */
    private List<ControlBean> controlList = new ArrayList<>();
    private List<VideoBean> videoList = new ArrayList<>();
    private int timeInterval;


    /**
     * remindSwitch is a String, not a boolean, and its values are not interpreted in this class.
     */
    private String remindSwitch;
    private String remindMessage;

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

    /**
     * An ordinary field despite sitting among the accessors; it defaults to false.
     */
    private boolean appUpdateRemind;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getMountTime() {
        return mountTime;
    }

    public void setMountTime(long mountTime) {
        this.mountTime = mountTime;
    }

    public List<ControlBean> getControlList() {
        return controlList;
    }

    public void setControlList(List<ControlBean> controlList) {
        this.controlList = controlList;
    }

    public PadBean getPadInfo() {
        return padInfo;
    }

    public void setPadInfo(PadBean padInfo) {
        this.padInfo = padInfo;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public boolean isAppUpdateRemind() {
        return appUpdateRemind;
    }

    public void setAppUpdateRemind(boolean appUpdateRemind) {
        this.appUpdateRemind = appUpdateRemind;
    }

}
