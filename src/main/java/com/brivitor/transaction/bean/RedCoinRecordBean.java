package com.brivitor.transaction.bean;

/**
 * 红币充值记录的一条：交易类型、交易时间（毫秒）、红币数
 */
public class RedCoinRecordBean {
    private String tradeType;
    /**
     * Milliseconds need a long; an int would overflow for current timestamps.
     */
    private long tradeTime;
    private int ptbCnt;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public int getPtbCnt() {
        return ptbCnt;
    }

    public void setPtbCnt(int ptbCnt) {
        this.ptbCnt = ptbCnt;
    }
}
