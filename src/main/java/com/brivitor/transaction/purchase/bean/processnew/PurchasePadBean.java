package com.brivitor.transaction.purchase.bean.processnew;

import java.util.List;

/**
 * 购买/续费预览的一个机型等级及其套餐
 */
public class PurchasePadBean {
    /**
     * iconIndex reads 0 when the key is missing.
     */
    private int iconIndex;
    /**
     * isDefaultChoice is a String, not a boolean.
     */
    private String isDefaultChoice;
    private String typeIconUrl;
    private String privilegeDesc;
    private List<PrivilegeIcons> privilegeIcons;
    /**
     * goodsResponseDtoList is null when absent, so check it before iterating.
     */
    private List<GoodsResponseDto> goodsResponseDtoList;

    public int getIconIndex() {
        return iconIndex;
    }

    public String getIsDefaultChoice() {
        return isDefaultChoice;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public List<PrivilegeIcons> getPrivilegeIcons() {
        return privilegeIcons;
    }

    public List<GoodsResponseDto> getGoodsResponseDtoList() {
        return goodsResponseDtoList;
    }
}
