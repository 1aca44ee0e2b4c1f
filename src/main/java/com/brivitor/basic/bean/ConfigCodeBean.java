package com.brivitor.basic.bean;

/**
 * This has the same fields as ConfigValueBean, but the two types are distinct, so one cannot stand
 * in for the other.
 */
public class ConfigCodeBean {

    private String configCode;
    private String configValue;

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
