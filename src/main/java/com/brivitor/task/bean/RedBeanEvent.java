package com.brivitor.task.bean;

/**
 * One line of the red-bean record: what it was for, the amount and when (milliseconds).
 */
public class RedBeanEvent {

    private int id;
    private String type;
    private int amount;
    private long time;

    public RedBeanEvent(int id, String type, int amount, long time) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }
}
