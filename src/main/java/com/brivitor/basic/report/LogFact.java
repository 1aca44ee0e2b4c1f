/*
 * Mutable holder of the fixed fields sent with a log report: client type, device, OS version,
 * channel, version, network, carrier, operation type and error type. Every field stays null until
 * its setter runs.
 */
package com.brivitor.basic.report;

/**
 * 日志基本固定值
 */

public class LogFact {
    /**
     * No validation happens anywhere in this class: each setter stores whatever it is given, null
     * included.
     */
    private String ctyp;         //客户端类型
    private String md;           //移动设备
    private String sv;           //操作系统版本
    private String src;          //渠道标识
    private String ver;          //版本标识
    private String nw;           //网络
    private String cop;          //运营商

    private String styp;         //操作类型
    /**
     * Shares its name with the BTYP_ constants in ActionCode, which hold error-type strings.
     */
    private String btyp;         //错误类型

    public String getCtyp() {
        return ctyp;
    }

    public void setCtyp(String ctyp) {
        this.ctyp = ctyp;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getNw() {
        return nw;
    }

    public void setNw(String nw) {
        this.nw = nw;
    }

    public String getCop() {
        return cop;
    }

    public void setCop(String cop) {
        this.cop = cop;
    }

    public String getBtyp() {
        return btyp;
    }

    public void setBtyp(String btyp) {
        this.btyp = btyp;
    }

    public String getStyp() {
        return styp;
    }

    public void setStyp(String styp) {
        this.styp = styp;
    }
}
