package com.brivitor.basic.bean;

public class ManagePadPermissionBean {

    private String funcName;
    /**
     * funcSwitch is kept as a String, so any on or off meaning lies with its readers.
     */
    private String funcSwitch;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncSwitch() {
        return funcSwitch;
    }

    public void setFuncSwitch(String funcSwitch) {
        this.funcSwitch = funcSwitch;
    }
}
