package com.brivitor.basic.bean;

/**
 * One red-bean exchange choice: days of pad time for an amount of red beans.
 */
public class ExchangeRedBean {

    private int days;
    private int rbcAmount;

    /**
     * This is the only constructor, so every choice is built with both days and amount given.
     */
    public ExchangeRedBean(int days, int rbcAmount) {
        this.days = days;
        this.rbcAmount = rbcAmount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getRbcAmount() {
        return rbcAmount;
    }

    public void setRbcAmount(int rbcAmount) {
        this.rbcAmount = rbcAmount;
    }
}
