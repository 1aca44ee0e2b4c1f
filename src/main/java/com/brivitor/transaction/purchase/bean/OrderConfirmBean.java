package com.brivitor.transaction.purchase.bean;

/**
 * 订单确认列表的一项（TransactionJsonUtil.parseOrderConfirmList 由 fastjson 解析）；没有调用者读取它的字段
 */
public class OrderConfirmBean {
}
