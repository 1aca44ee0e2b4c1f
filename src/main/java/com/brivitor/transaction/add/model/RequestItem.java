/*
 * Describes one item with a type code, a name, a count and a remark. The count is a boxed Integer
 * and may be null, while the type is a primitive int that defaults to zero.
 */
package com.brivitor.transaction.add.model;

/**
 * @Description 添加参数
 */

public class RequestItem {
    private int itemType;
    private String itemName;
    private Integer itemCount;
    private String itemRemark;


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public RequestItem(int itemType, String itemName, Integer itemCount, String itemRemark) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.itemCount = itemCount;
        this.itemRemark = itemRemark;
    }

    /**
     * Leaves itemType at 0 and the other fields null; fill them in through the setters.
     */
    public RequestItem() {
    }
}
