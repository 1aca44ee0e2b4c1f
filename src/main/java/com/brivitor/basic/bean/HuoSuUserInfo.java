package com.brivitor.basic.bean;

/**
 * memId is a primitive int, so an unset one reads as 0, while remain stays null until set.
 */
public class HuoSuUserInfo {

    private int memId;
    private Integer remain;

    public int getMemId() {
        return memId;
    }

    public void setMemId(int memId) {
        this.memId = memId;
    }

    public Integer getRemain() {
        return remain;
    }

    public void setRemain(Integer remain) {
        this.remain = remain;
    }
}
