package com.brivitor.transaction.purchase.bean;

import java.io.Serializable;

/**
 * 商品类型中的一项功能说明
 */
public class CommodityFunctionBean implements Serializable {
    /**
     * Because the class is Serializable, any field added later must itself be serializable, or
     * writing the object fails.
     */
    private int infoId;
    private String infoName;
    private String infoContent;
    private String infoIcon;
    private String infoColor;
    private int reorder;
    /**
     * freeUseLimit is boxed and may be null. infoId and reorder are primitives and cannot be.
     */
    private Integer freeUseLimit;

    public CommodityFunctionBean(int infoId, String infoName, String infoContent, String infoIcon,
                                 String infoColor, int reorder, Integer freeUseLimit) {
        this.infoId = infoId;
        this.infoName = infoName;
        this.infoContent = infoContent;
        this.infoIcon = infoIcon;
        this.infoColor = infoColor;
        this.reorder = reorder;
        this.freeUseLimit = freeUseLimit;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getInfoContent() {
        return infoContent;
    }
}
