package com.brivitor.transaction.purchase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类型及其功能说明列表
 */
public class CommodityTypeBean implements Serializable {
    private int typeId;
    private String typeName;
    private String typeDesc;
    private String btnTitle;
    private int reorder;
    /**
     * isDefaultChoice is a String, not a boolean.
     */
    private String isDefaultChoice;
    private List<CommodityFunctionBean> infos;

    public CommodityTypeBean(int typeId, String typeName, String typeDesc, String btnTitle, int reorder,
                             String isDefaultChoice, List<CommodityFunctionBean> infos) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeDesc = typeDesc;
        this.btnTitle = btnTitle;
        this.reorder = reorder;
        this.isDefaultChoice = isDefaultChoice;
        this.infos = infos;
    }

    /**
     * Returns the list given to the constructor, not a copy. It may be null, and for serialization
     * its implementation must be serializable.
     */
    public List<CommodityFunctionBean> getInfos() {
        return infos;
    }
}
