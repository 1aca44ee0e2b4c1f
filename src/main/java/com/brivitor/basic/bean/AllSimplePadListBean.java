package com.brivitor.basic.bean;

/**
 * One pad of the simple pad list (renew, upgrade and permission screens).
 *
 * select is the check state of the list row; sysBeforeTime the server time of the reply.
 */
public class AllSimplePadListBean {

    private String padCode;
    private String userPadName;
    private String padGrade;
    private String padType;
    /**
     * The time left is text, not a number. SimplePadPromptCompartor reads its leading day count,
     * for example 29 from "29天", and puts unreadable values last.
     */
    private String leftTime;
    /**
     * select is only the row's check state and is false for every new bean.
     */
    private boolean select;
    /**
     * sysBeforeTime is 0 until set.
     */
    private long sysBeforeTime;

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getUserPadName() {
        return userPadName;
    }

    public void setUserPadName(String userPadName) {
        this.userPadName = userPadName;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getSysBeforeTime() {
        return sysBeforeTime;
    }

    public void setSysBeforeTime(long sysBeforeTime) {
        this.sysBeforeTime = sysBeforeTime;
    }
}
