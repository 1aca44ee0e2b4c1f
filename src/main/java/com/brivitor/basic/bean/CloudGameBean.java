package com.brivitor.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A trial cloud game handed over by the web page (callPlay) to start playing on a pad.
 */
public class CloudGameBean implements Serializable {

    /**
     * Every field type must stay Serializable for this bean to serialize. ControlBean and
     * ControlInfoBean are, which lets the whole object pass through Java serialization.
     */
    private String padCode;
    private String padGrade;
    private int playQuality;
    private long controlTime;
    /**
     * Each ControlBean in controlList also carries its own controlCode.
     */
    private String controlCode;
    private List<ControlBean> controlList;

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public int getPlayQuality() {
        return playQuality;
    }

    public void setPlayQuality(int playQuality) {
        this.playQuality = playQuality;
    }

    public long getControlTime() {
        return controlTime;
    }

    public void setControlTime(long controlTime) {
        this.controlTime = controlTime;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public List<ControlBean> getControlList() {
        return controlList;
    }

    public void setControlList(List<ControlBean> controlList) {
        this.controlList = controlList;
    }
}
