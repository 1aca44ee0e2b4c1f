package com.brivitor.basic.bean;

/**
 * Holds only a gift count. It is 0 when nothing sets it.
 */
public class RemindBean {

    private int giftCount;

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
