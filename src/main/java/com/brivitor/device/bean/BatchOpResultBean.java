/*
 * Holds one pad's outcome from a batch operation: its id, name and grade, then a numeric status
 * and a text result for each of reboot, reset and renew, plus a functionType code. It is a plain
 * mutable holder with no logic, and it is Serializable, so it can be put into a Bundle or Intent
 * as one object.
 */
package com.brivitor.device.bean;

import java.io.Serializable;

public class BatchOpResultBean implements Serializable {
    private int padId;
    private String padName;
    private String padGrade;
    /**
     * Status ints default to 0 and result strings to null, so a status of 0 cannot be told apart
     * from one that was never set.
     */
    private int rebootStatus;
    private String rebootResult;
    private int resetStatus;
    private String resetResult;
    private int renewStatus;
    /**
     * functionType is independent of the renew fields around it, and no value range is checked
     * here.
     */
    private int functionType;
    private String renewResult;

    public int getPadId() {
        return padId;
    }

    public void setPadId(int padId) {
        this.padId = padId;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public int getRebootStatus() {
        return rebootStatus;
    }

    public void setRebootStatus(int rebootStatus) {
        this.rebootStatus = rebootStatus;
    }

    public String getRebootResult() {
        return rebootResult;
    }

    public void setRebootResult(String rebootResult) {
        this.rebootResult = rebootResult;
    }

    public int getResetStatus() {
        return resetStatus;
    }

    public void setResetStatus(int resetStatus) {
        this.resetStatus = resetStatus;
    }

    public String getResetResult() {
        return resetResult;
    }

    public void setResetResult(String resetResult) {
        this.resetResult = resetResult;
    }

    public int getRenewStatus() {
        return renewStatus;
    }

    public void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    public String getRenewResult() {
        return renewResult;
    }

    public void setRenewResult(String renewResult) {
        this.renewResult = renewResult;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }
}
