/*
 * Plain mutable holder for one pad's identifiers, name, type, grade and two switch statuses, each
 * exposed through a matching getter and setter with no validation or derived logic.
 */
package com.brivitor.common.bean;

public class DeviceSwitchStatusBean {
    private String padCode;
    private String padGrade;
    private int padId;
    private String padName;
    private String padType;
    /**
     * Both statuses are kept as free-form strings rather than booleans, so callers compare the
     * values themselves, and an unset status stays null.
     */
    private String parentSwitchStatus;
    private String switchStatus;
    /**
     * The int ids default to 0 when never set, so inside this bean a real id of 0 cannot be told
     * apart from a missing one.
     */
    private int userPadId;

    public int getUserPadId() {
        return userPadId;
    }

    public void setUserPadId(int userPadId) {
        this.userPadId = userPadId;
    }

    public int getPadId() {
        return padId;
    }

    public void setPadId(int padId) {
        this.padId = padId;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getParentSwitchStatus() {
        return parentSwitchStatus;
    }

    public void setParentSwitchStatus(String parentSwitchStatus) {
        this.parentSwitchStatus = parentSwitchStatus;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }
}
