/*
 * Numeric status codes 1 to 7 for flow orders, each paired with a Chinese display label.
 */
package com.brivitor.basic;

public class FlowOrderConstant {
    /**
     * This array is indexed directly by status code. Slot 0 is an empty placeholder so that code 1
     * maps to "等待付款" and code 7 to "流量充值失败"; codes outside 0 to 7 go out of bounds.
     */
    public static final String[] FLOW_ORDER_STATUS_STRING = {"", "等待付款", "付款完成", "订单取消",
        "已退款", "流量充值中", "流量充值成功", "流量充值失败"};
    public static final int FLOW_ORDER_STATUS_WAIT_PAY = 1;//待支付
    public static final int FLOW_ORDER_STATUS_PAY_SUCCESS = 2;//支付成功
    public static final int FLOW_ORDER_STATUS_CANCEL = 3;//订单取消
    public static final int FLOW_ORDER_STATUS_REFUNDED = 4;//已退款
    public static final int FLOW_ORDER_STATUS_RECHARGING = 5;//充值中
    public static final int FLOW_ORDER_STATUS_RECHARGE_SUCCESS = 6;//充值成功
    public static final int FLOW_ORDER_STATUS_RECHARGE_FAIL = 7;//充值失败
}
