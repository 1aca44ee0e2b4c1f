package com.brivitor.basic.bean;

/**
 * Reply of the pad hardware-info request (getPhoneInfo) shown on the pad info screen: the
 * identity a "new phone" renews.
 */
public class DeviceInfoBean {
    /**
     * There are no setters and no constructor, so nothing shown assigns these fields. Each getter
     * returns null unless the fields are filled by reflection.
     */
    private String imei;
    private String androidId;
    private String wifiMac;
    private String serial;
    private String phoneModel;

    public String getImei() {
        return imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getSerial() {
        return serial;
    }

    public String getPhoneModel() {
        return phoneModel;
    }
}
