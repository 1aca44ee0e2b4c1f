package com.brivitor.basic.bean;

/**
 * One area (province, city or district) of the area picker.
 */
public class ProvinceBean {

    private String locationId;
    private String name;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name is read only through getPickerViewText, which returns it unchanged.
     */
    public String getPickerViewText() {
        return name;
    }
}
