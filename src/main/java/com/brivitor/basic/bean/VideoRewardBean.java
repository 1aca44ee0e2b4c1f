package com.brivitor.basic.bean;

/**
 * Holds only the reward count. It is 0 when the reply has none.
 */
public class VideoRewardBean {

    private int rbcCount;

    public int getRbcCount() {
        return rbcCount;
    }

    public void setRbcCount(int rbcCount) {
        this.rbcCount = rbcCount;
    }
}
