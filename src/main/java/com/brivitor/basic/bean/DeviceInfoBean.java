package com.brivitor.basic.bean;

/**
 * Reply of the pad hardware-info request (getPhoneInfo) shown on the pad info screen.
 */
public class DeviceInfoBean {
}
