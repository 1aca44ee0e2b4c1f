package com.brivitor.transaction.purchase.bean;

/**
 * 流量订单（TransactionJsonUtil.parseFlowList 由 fastjson 解析）；没有调用者读取它的字段
 */
public class FlowBean {
}
