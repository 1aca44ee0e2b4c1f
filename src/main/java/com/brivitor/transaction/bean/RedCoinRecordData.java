package com.brivitor.transaction.bean;

import java.util.List;

/**
 * 红币充值记录接口的 response
 */
public class RedCoinRecordData {
    private List<RedCoinRecordBean> tradeRecords;

    /**
     * Null until set, so handle a missing list.
     */
    public List<RedCoinRecordBean> getTradeRecords() {
        return tradeRecords;
    }

    public void setTradeRecords(List<RedCoinRecordBean> tradeRecords) {
        this.tradeRecords = tradeRecords;
    }
}
