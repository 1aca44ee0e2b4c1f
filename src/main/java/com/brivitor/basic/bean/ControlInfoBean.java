package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * One node of a control server: address, port and the carrier lines.
 */
public class ControlInfoBean implements Serializable {

    private String controlIp;
    /**
     * controlPort is 0 when unset.
     */
    private int controlPort;
    /**
     * Each carrier has its own line field. The three are independent, and any of them may be null.
     */
    private String cmccLine;
    private String cuLine;
    private String ctLine;

    public String getControlIp() {
        return controlIp;
    }

    public void setControlIp(String controlIp) {
        this.controlIp = controlIp;
    }

    public int getControlPort() {
        return controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public String getCmccLine() {
        return cmccLine;
    }

    public void setCmccLine(String cmccLine) {
        this.cmccLine = cmccLine;
    }

    public String getCuLine() {
        return cuLine;
    }

    public void setCuLine(String cuLine) {
        this.cuLine = cuLine;
    }

    public String getCtLine() {
        return ctLine;
    }

    public void setCtLine(String ctLine) {
        this.ctLine = ctLine;
    }
}
