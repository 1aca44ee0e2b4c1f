package com.brivitor.basic.bean;

import java.util.List;

public class ReceiveRedBeanList {

    /**
     * rbcCount is stored on its own and is not derived from waitReceives, so it need not equal the
     * list size.
     */
    private int rbcCount;
    /**
     * This is null until set, not an empty list.
     */
    private List<ReceiveRedBean> waitReceives;

    public int getRbcCount() {
        return rbcCount;
    }

    public void setRbcCount(int rbcCount) {
        this.rbcCount = rbcCount;
    }

    public List<ReceiveRedBean> getWaitReceives() {
        return waitReceives;
    }

    public void setWaitReceives(List<ReceiveRedBean> waitReceives) {
        this.waitReceives = waitReceives;
    }
}
