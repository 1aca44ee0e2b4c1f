/*
 * Mutable holder for a network-delay report. It carries device, OS, channel, version, network and
 * carrier fields, plus user and cloud-phone IDs, client time, server details, abnormal-access
 * flags, IMEI and MAC. String fields start as empty strings and ct starts at 0, so the getters of
 * a new bean return no nulls.
 */
package com.brivitor.basic.report;

/**
 * 网络延迟参数封装
 */
public class LogNetDelayBean {
    /**
     * 移动设备编号
     */
    private String md = "";
    /**
     * 操作系统版本
     */
    private String sv = "";
    /**
     * 渠道标识
     */
    private String src = "";
    /**
     * 版本标识
     */
    private String ver = "";
    /**
     * 网络
     */
    private String nw = "";
    /**
     * 运营商
     */
    private String cop = "";

    /**
     * 用户ID
     */
    private String uid = "";

    /**
     * 云手机ID
     */
    private String cuid = "";

    /**
     * 客户端的当前时间
     */
    private long ct = 0L;

    /**
     * 服务器IP类型
     */
    private String icd = "";

    /**
     * 服务器编号
     */
    private String ls = "";

    /**
     * 移动网络类型
     */
    private String mt = "";

    /**
     * 是否异常访问终端
     */
    private String at = "";

    /**
     * 是否异常中转服务器
     */
    private String mxt = "";

    /**
     * 终端设备IMEI
     */
    private String imei = "";

    /**
     * 真实mac地址
     */
    private String mac = "";

    /**
     * These first six fields match those in LogFact, but here they default to empty strings
     * instead of null.
     */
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    /**
     * ct is the only numeric field, and it stays 0 when setCt is never called.
     */
    public long getCt() {
        return ct;
    }

    /**
     * The value is stored as given, with no check on its sign or range.
     */
    public void setCt(long ct) {
        this.ct = ct;
    }

    public String getIcd() {
        return icd;
    }

    public void setIcd(String icd) {
        this.icd = icd;
    }

    /**
     * ls and icd are separate strings, and nothing in this class ties the server number to its IP
     * type.
     */
    public String getLs() {
        return ls;
    }

    public void setLs(String ls) {
        this.ls = ls;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    /**
     * at and mxt are kept as strings, and this class sets no format for them.
     */
    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getMxt() {
        return mxt;
    }

    public void setMxt(String mxt) {
        this.mxt = mxt;
    }

    public String getImei() {
        return imei;
    }

    /**
     * As with every setter here, a null argument replaces the empty default, so the matching
     * getter can then return null.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
