package com.brivitor.basic.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pad codes per status of the user (padGroupList: pads in a group).
 * The lists start empty so a cached bean can be added to.
 */
public class PadStatisticInfoBean implements Serializable {

    /**
     * Every list starts empty rather than null, so a fresh or cached bean can be appended to
     * without a null check.
     */
    private List<String> expirePadList = new ArrayList<>();
    private List<String> faultPadList = new ArrayList<>();
    private List<String> newbuyPadList = new ArrayList<>();
    private List<String> disablePadList = new ArrayList<>();
    private List<String> maintPadList = new ArrayList<>();
    private List<String> padGroupList = new ArrayList<>();

    /**
     * The getters return the stored lists themselves, so adding to a returned list changes this
     * bean.
     */
    public List<String> getExpirePadList() {
        return expirePadList;
    }

    /**
     * Each setter stores the given reference as is. A null argument makes the field null, and a
     * caller's list stays shared with this bean.
     */
    public void setExpirePadList(List<String> expirePadList) {
        this.expirePadList = expirePadList;
    }

    public List<String> getFaultPadList() {
        return faultPadList;
    }

    public void setFaultPadList(List<String> faultPadList) {
        this.faultPadList = faultPadList;
    }

    public List<String> getNewbuyPadList() {
        return newbuyPadList;
    }

    public void setNewbuyPadList(List<String> newbuyPadList) {
        this.newbuyPadList = newbuyPadList;
    }

    public List<String> getDisablePadList() {
        return disablePadList;
    }

    public void setDisablePadList(List<String> disablePadList) {
        this.disablePadList = disablePadList;
    }

    public List<String> getMaintPadList() {
        return maintPadList;
    }

    public void setMaintPadList(List<String> maintPadList) {
        this.maintPadList = maintPadList;
    }

    public List<String> getPadGroupList() {
        return padGroupList;
    }

    public void setPadGroupList(List<String> padGroupList) {
        this.padGroupList = padGroupList;
    }
}
