package com.brivitor.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A control server of the pad list and the nodes it can be reached on.
 */
public class ControlBean implements Serializable {

    private String controlCode;
    /**
     * ControlInfoBean must stay Serializable. Otherwise, serializing a ControlBean, or a
     * CloudGameBean or DeviceBean holding one, throws NotSerializableException.
     */
    private List<ControlInfoBean> controlInfoList;

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public List<ControlInfoBean> getControlInfoList() {
        return controlInfoList;
    }

    public void setControlInfoList(List<ControlInfoBean> controlInfoList) {
        this.controlInfoList = controlInfoList;
    }
}
