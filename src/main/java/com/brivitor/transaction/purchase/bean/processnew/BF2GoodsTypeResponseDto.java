package com.brivitor.transaction.purchase.bean.processnew;

import java.util.List;

/**
 * 升级目标等级的类型信息
 */
public class BF2GoodsTypeResponseDto {
    /**
     * There is no constructor or setter, so fields are filled reflectively and any absent key
     * leaves null.
     */
    private String typeIconUrl;
    private String privilegeDesc;
    private List<PrivilegeIcons> privilegeIcons;

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public List<PrivilegeIcons> getPrivilegeIcons() {
        return privilegeIcons;
    }
}
