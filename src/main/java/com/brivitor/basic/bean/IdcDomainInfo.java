package com.brivitor.basic.bean;

/**
 * A machine room: its domain (measured for network delay) and its carrier lines.
 */
public class IdcDomainInfo {

    /**
     * PadBean carries the same idcCode and idcDomainName fields as this class.
     */
    private String id;
    private String idcCode;
    private String idcDomainName;
    /**
     * One String per carrier line, plus defaultLine. All stay null until set, and nothing here
     * chooses between them.
     */
    private String cmccLine;
    private String cuLine;
    private String ctLine;
    private String defaultLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcCode() {
        return idcCode;
    }

    public void setIdcCode(String idcCode) {
        this.idcCode = idcCode;
    }

    public String getIdcDomainName() {
        return idcDomainName;
    }

    public void setIdcDomainName(String idcDomainName) {
        this.idcDomainName = idcDomainName;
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

    public String getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(String defaultLine) {
        this.defaultLine = defaultLine;
    }
}
