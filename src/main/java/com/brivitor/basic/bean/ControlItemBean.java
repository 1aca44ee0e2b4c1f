package com.brivitor.basic.bean;

/**
 * The three limits are plain ints, so a limit the reply leaves out reads as 0, the same as a real
 * 0.
 */
public class ControlItemBean {

    private int trialLimit;
    private int taskLimit;
    private int discoverLimit;

    public int getTrialLimit() {
        return trialLimit;
    }

    public void setTrialLimit(int trialLimit) {
        this.trialLimit = trialLimit;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public int getDiscoverLimit() {
        return discoverLimit;
    }

    public void setDiscoverLimit(int discoverLimit) {
        this.discoverLimit = discoverLimit;
    }
}
