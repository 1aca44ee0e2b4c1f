package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * A red-bean reward waiting to be received.
 */
public class ReceiveRedBean implements Serializable {

    /**
     * recordId is a String, so compare it with equals rather than by number.
     */
    private String recordId;
    private String reasons;
    /**
     * rbcNum is an int count, while giveTime is a long.
     */
    private int rbcNum;
    private long giveTime;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public int getRbcNum() {
        return rbcNum;
    }

    public void setRbcNum(int rbcNum) {
        this.rbcNum = rbcNum;
    }

    public long getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(long giveTime) {
        this.giveTime = giveTime;
    }
}
