package com.brivitor.basic.bean;

public class RbcRateBean {

    /**
     * rbcRate is a primitive int, so an unset rate reads as 0.
     */
    private int rbcRate;

    public int getRbcRate() {
        return rbcRate;
    }

    public void setRbcRate(int rbcRate) {
        this.rbcRate = rbcRate;
    }
}
