/*
 * Loads the simple pad list for the current user and passes it to PermissionManagePadListActivity.
 * Each entry is first stamped with the sysBeforeTime value delivered alongside the list. Error
 * codes and logout both surface as an error message, and nothing is requested while no context is
 * attached.
 */
package com.brivitor.common.presenter;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.common.activity.PermissionManagePadListActivity;
import com.brivitor.common.presenter.BasePermissionManagePadListPresenter;

import java.util.List;

public class PermissionManagePadListPresenter extends BasePermissionManagePadListPresenter {
    @Override
    public void loadPermissionPadList() {
        if (mContext == null) {
            return;
        }

        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // userId is sent as a string, while "ANDROID", the empty string and "true" are the same on
        // every call.
        addSubscribe(DataManager.instance().findAllSimplePadList(String.valueOf(userId), accessToken, sessionId, "ANDROID", "", "true")
                .subscribeWith(new ListObserver<AllSimplePadListBean>("findSimplePadList", AllSimplePadListBean.class) {
                    // The one-argument onSuccess is left empty; the list is handled in the
                    // overload below that also receives sysBeforeTime.
                    @Override
                    protected void onSuccess(List<AllSimplePadListBean> bean) {

                    }

                    @Override
                    protected void onErrorCode(String s) {
                        if (mView != null) {
                            ((PermissionManagePadListActivity) mView).showError(s);
                        }
                    }

                    // Logout is shown the same way as an error code.
                    @Override
                    protected void onLoginOut(String s) {
                        if (mView != null) {
                            ((PermissionManagePadListActivity) mView).showError(s);
                        }
                    }

                    @Override
                    protected void onSuccess(List<AllSimplePadListBean> bean, long sysBeforeTime) {
                        if (mView != null) {
                            // A null list skips the stamping loop but is still passed on to
                            // showPadList, so the view must accept null.
                            if (bean != null) {
                                for (AllSimplePadListBean b :
                                        bean) {
                                    // Every entry gets the same sysBeforeTime from this response.
                                    b.setSysBeforeTime(sysBeforeTime);
                                }
                            }

                            ((PermissionManagePadListActivity) mView).showPadList(bean);

                        }
                    }
                }));
    }
}
