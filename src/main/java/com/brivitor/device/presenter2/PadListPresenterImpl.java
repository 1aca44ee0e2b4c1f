/*
 * Loads one page of devices for a group and passes the DeviceBean result, together with the group
 * it was requested for, to an AllDeviceListView. Credentials are read through
 * SingletonHolder.APPLICATION rather than mContext, so this method does not check for an attached
 * context. Success, error and login-out each log a debug line under the "PadListDialog" tag before
 * they notify the view.
 */
package com.brivitor.device.presenter2;

import android.support.annotation.Nullable;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.presenter.PadListPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadListPresenterImpl extends PadListPresenter {

    /**
     * pageNum and pageSize are forwarded as given; the presenter keeps no paging state, so the
     * caller tracks which page comes next.
     */
    @Override
    public void loadDeviceList(final GroupBean groupBean, int pageNum, int pageSize) {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String token = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        // groupBean is dereferenced for its id here, so a null group throws before any request is
        // made; the trailing 0 is passed unchanged.
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, pageNum, pageSize, token, groupBean.getGroupId(),0)
                .subscribeWith(new ObjectObserver("getDeviceList", DeviceBean.class) {

                    @Override
                    protected void onSuccess(@Nullable Object t) {
                        // The payload is cast to DeviceBean, the class the observer was created
                        // with.
                        onDeviceList((DeviceBean) t);
                    }

                    // Sends the caller's groupBean back with the result, so the view can match the
                    // page to the group it asked for; deviceData may be null, as its annotation
                    // allows.
                    protected void onDeviceList(@Nullable DeviceBean deviceData) {
                        Rlog.d("PadListDialog", "findAllDeviceListSuccess");
                        if (mView != null) {
                            mView.findAllDeviceListSuccess(deviceData, groupBean);
                        }
                    }

                    // Server errors reach the view as the raw error code.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        Rlog.d("PadListDialog", "findAllDeviceListError");
                        if (mView != null) {
                            mView.findAllDeviceListError(errorCode);
                        }
                    }

                    // Login-out is reported through the same list-error callback as ordinary
                    // errors.
                    @Override
                    protected void onLoginOut(String errorCode) {
                        Rlog.d("PadListDialog", "findAllDeviceListError");
                        if (mView != null) {
                            mView.findAllDeviceListError(errorCode);
                        }
                    }
                }));
    }
}
