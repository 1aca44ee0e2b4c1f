package com.brivitor.transaction.purchase.bean.processnew;

import java.io.Serializable;

/**
 * 会员等级的一项特权：名称和图标地址
 */
public class PrivilegeIcons implements Serializable {
    /**
     * Both fields are Strings, so serialization needs nothing extra.
     */
    private String privilegeName;
    private String privilegeUrl;

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }
}
