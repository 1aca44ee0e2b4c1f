package com.brivitor.transaction.bean;

/**
 * 钱包充值订单状态
 */
public class WalletRechargeOrderStateBean {
    private String createTime;
    private String finishTime;
    /**
     * A primitive int, so callers must supply a value and a missing price can't be told apart from
     * 0.
     */
    private int orderPrice;
    private String orderStatusStr;
    /**
     * The raw status value, kept next to orderStatusStr, which holds its display text.
     */
    private String orderStatus;

    public WalletRechargeOrderStateBean(String createTime, String finishTime, int orderPrice,
                                        String orderStatusStr, String orderStatus) {
        this.createTime = createTime;
        this.finishTime = finishTime;
        this.orderPrice = orderPrice;
        this.orderStatusStr = orderStatusStr;
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
