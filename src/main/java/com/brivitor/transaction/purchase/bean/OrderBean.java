package com.brivitor.transaction.purchase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购买记录中的一个订单（订单列表接口 resultInfo.data 的一项，Gson 解析）
 */
public class OrderBean implements Serializable {
    /**
     * Gson fills these private fields directly by name. With no setters or annotations, each field
     * name must match its JSON key. A missing numeric key leaves 0 and a missing list leaves null.
     */
    private String orderId;
    private int bizType;
    private String goodsName;
    private int goodsSum;
    private int orderPrice;
    private int orderStatus;
    private String orderStatusStr;
    private String orderTime;
    private int shareStatus;
    private String shareCode;
    private String padCode;
    private String padName;
    /**
     * padInfoList is null when the key is absent, so check it before iterating.
     */
    private List<PadInfoBean> padInfoList;

    public int getBizType() {
        return bizType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsSum() {
        return goodsSum;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getPadCode() {
        return padCode;
    }

    public String getPadName() {
        return padName;
    }

    public List<PadInfoBean> getPadInfoList() {
        return padInfoList;
    }

    /**
     * 订单中一台设备的处理状态：0 待处理，1 成功，2 失败
     */
    public static class PadInfoBean implements Serializable {
        private String padCode;
        private String padName;
        /**
         * A missing orderStatus reads as 0, which is the pending state.
         */
        private int orderStatus;

        public void setPadCode(String padCode) {
            this.padCode = padCode;
        }

        public String getPadName() {
            return padName;
        }

        public void setPadName(String padName) {
            this.padName = padName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
