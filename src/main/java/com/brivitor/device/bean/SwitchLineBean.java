/*
 * Holds one line entry as two strings and an int, built either empty and filled by setters or all
 * at once through the three-argument constructor.
 */
package com.brivitor.device.bean;

/**
 * Category：切换线路实体类
 *
 */
public class SwitchLineBean {
    private String lineInfo;//线路ip
    private String lineName;//线路名称
    private int time;//所需时间

    /**
     * Leaves both strings null and time at 0 until the setters run; the class is not Serializable.
     */
    public SwitchLineBean() {
    }

    public SwitchLineBean(String lineInfo, String lineName, int time) {
        this.lineInfo = lineInfo;
        this.lineName = lineName;
        this.time = time;
    }

    public String getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(String lineInfo) {
        this.lineInfo = lineInfo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
