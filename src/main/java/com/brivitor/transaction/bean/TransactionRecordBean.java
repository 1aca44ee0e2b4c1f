package com.brivitor.transaction.bean;

/**
 * 钱包交易记录：类型、类型文字、变动金额（分）、时间
 */
public class TransactionRecordBean {
    /**
     * 记录类型中的收入类型，金额显示为 +
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_7 = "7";

    private String recordType;
    private String recordTypeStr;
    /**
     * Boxed, so a missing amount stays null; the getter maps that to 0.
     */
    private Integer changeAmount;
    private String createTime;

    public TransactionRecordBean(String recordType, String recordTypeStr, Integer changeAmount, String createTime) {
        this.recordType = recordType;
        this.recordTypeStr = recordTypeStr;
        this.changeAmount = changeAmount;
        this.createTime = createTime;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    /**
     * A null amount reads as 0, so the int can be used without a null check.
     */
    public int getChangeAmount() {
        return changeAmount == null ? 0 : changeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
