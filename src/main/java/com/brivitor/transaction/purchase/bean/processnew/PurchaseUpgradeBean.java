package com.brivitor.transaction.purchase.bean.processnew;

/**
 * 升级预览的一项：目标等级图标序号、补差价（分）、目标等级类型
 */
public class PurchaseUpgradeBean {
    private int iconIndex;
    /**
     * betweenPrice is the difference in cents; for example, 1200 is 12.00. A missing key reads 0.
     */
    private int betweenPrice;
    private BF2GoodsTypeResponseDto goodsType;

    public int getIconIndex() {
        return iconIndex;
    }

    public int getBetweenPrice() {
        return betweenPrice;
    }

    public BF2GoodsTypeResponseDto getGoodsType() {
        return goodsType;
    }
}
