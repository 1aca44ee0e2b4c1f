/*
 * Groups two independent lists of UpdateAppInfoBean with plain accessors and no logic.
 */
package com.brivitor.device.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateAppBean implements Serializable {
    /**
     * 已安装应用列表
     */
    private List<UpdateAppInfoBean> installApps;
    /**
     * 待更新应用列表
     */
    private List<UpdateAppInfoBean> needUpdateApps;

    /**
     * Neither list has an initializer, so these getters return null until the matching setter
     * runs; setters store the caller's list without copying it.
     */
    public List<UpdateAppInfoBean> getInstallApps() {
        return installApps;
    }

    public void setInstallApps(List<UpdateAppInfoBean> installApps) {
        this.installApps = installApps;
    }

    public List<UpdateAppInfoBean> getNeedUpdateApps() {
        return needUpdateApps;
    }

    public void setNeedUpdateApps(List<UpdateAppInfoBean> needUpdateApps) {
        this.needUpdateApps = needUpdateApps;
    }
}
