/*
 * Loads the permission switches through PermissionModel and writes each one to preferences under a
 * key built from its function name.
 */
package com.brivitor.device.biz.padgrid.permission;

import com.brivitor.basic.bean.ManagePadPermissionBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;

import java.util.List;

/**
 * 设备权限
 */
public class PermissionPresenter extends BaseFragBizPresenter {

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected PermissionModel createBizModel() {
        return new PermissionModel();
    }

    public void loadPermissions() {
        ((PermissionModel) mModel).fetchPermissions();
    }

    /**
     * For a function name "share", the switch is stored under "permission_pad_share"; when two
     * entries have the same name, the later one overwrites the earlier one.
     */
    void savePermissions(List<ManagePadPermissionBean> data) {
        if (data == null) {
            return;
        }

        for (ManagePadPermissionBean permissionBean : data) {
            CCSPUtil.put(mHostFragment.getContext(),
                    "permission_pad_" + permissionBean.getFuncName(),
                    permissionBean.getFuncSwitch());
        }
    }
}
