package com.brivitor.transaction.purchase.bean.processnew;

import java.util.List;

/**
 * 购买/续费预览的一个机型等级及其套餐
 */
public class PurchasePadBean {
    private int iconIndex;
    private String isDefaultChoice;
    private String typeIconUrl;
    private String privilegeDesc;
    private List<PrivilegeIcons> privilegeIcons;
    private List<GoodsResponseDto> goodsResponseDtoList;

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public String getIsDefaultChoice() {
        return isDefaultChoice;
    }

    public void setIsDefaultChoice(String isDefaultChoice) {
        this.isDefaultChoice = isDefaultChoice;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        this.typeIconUrl = typeIconUrl;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public void setPrivilegeDesc(String privilegeDesc) {
        this.privilegeDesc = privilegeDesc;
    }

    public List<PrivilegeIcons> getPrivilegeIcons() {
        return privilegeIcons;
    }

    public void setPrivilegeIcons(List<PrivilegeIcons> privilegeIcons) {
        this.privilegeIcons = privilegeIcons;
    }

    public List<GoodsResponseDto> getGoodsResponseDtoList() {
        return goodsResponseDtoList;
    }

    public void setGoodsResponseDtoList(List<GoodsResponseDto> goodsResponseDtoList) {
        this.goodsResponseDtoList = goodsResponseDtoList;
    }
}
