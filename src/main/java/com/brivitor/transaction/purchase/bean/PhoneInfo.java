package com.brivitor.transaction.purchase.bean;

/**
 * 用户手机号信息（TransactionJsonUtil.parsePhoneInfo 由 fastjson 解析）；没有调用者读取它的字段
 */
public class PhoneInfo {
}
