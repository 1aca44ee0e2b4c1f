/*
 * Fetches details for one pad and submits an info update across several pads on behalf of
 * PadNewInfoActivity. loadDeviceInfo sends only the session id, user id and pad id, with no access
 * token, and casts the response to DeviceInfoBean for getDeviceInfoSuccess. renewPadInfo follows
 * the batch pattern used for reboot and reset: skip empty input, join the pad ids with commas,
 * send one request carrying the update type and the previous value, and report success or failure.
 * The success callback passes no data to the activity, so the returned result list is not used.
 */
package com.brivitor.device.presenter2;

import com.brivitor.basic.bean.DeviceInfoBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.activity.PadNewInfoActivity;
import com.brivitor.device.bean.BatchOpResultBean;
import com.brivitor.device.presenter.PadNewInfoPresenter;

import java.util.List;

public class PadNewInfoPresenterImpl extends PadNewInfoPresenter {

    @Override
    public void loadDeviceInfo(String padId) {
        // Without mContext the stored credentials cannot be read, so the call returns without a
        // request or a callback.
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        addSubscribe(DataManager.instance().getDeviceInfo(session_id, String.valueOf(userId), padId)
                .subscribeWith(new ObjectObserver("getPhoneInfo", DeviceInfoBean.class) {

                    // The observer was created with DeviceInfoBean.class, and the payload is cast
                    // back to that type before it is displayed.
                    @Override
                    protected void onSuccess(Object t) {
                        onDeviceInfo((DeviceInfoBean)t);
                    }

                    protected void onDeviceInfo(DeviceInfoBean deviceInfoData) {
                        if (null != mView) {
                            ((PadNewInfoActivity) mView).getDeviceInfoSuccess(deviceInfoData);
                        }
                    }
                    // Fetch failures pass the server error code to getDeviceInfoErrorCode.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (null != mView) {
                            ((PadNewInfoActivity) mView).getDeviceInfoErrorCode(errorCode);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {

                    }
                }));
    }

    /**
     * type and oldValue are forwarded unchanged next to the joined pad ids; this method does not
     * check them.
     */
    @Override
    public void renewPadInfo(List<GroupPadDetailBean> batchOpDataList, String type, String oldValue) {
        // A null or empty list ends the call before credentials are read, and no callback reaches
        // the activity.
        if (null == batchOpDataList || batchOpDataList.size() == 0) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        // For pads 4 and 12 the request carries "4,12".
        String padIds = joinPadIds(batchOpDataList);
        addSubscribe(DataManager.instance().batchOpRenewPadInfo(String.valueOf(userId), session_id, token, padIds, type, oldValue)
                .subscribeWith(new ListObserver<BatchOpResultBean>("batchOpRenewPadInfo", BatchOpResultBean.class) {
                    @Override
                    protected void onSuccess(List<BatchOpResultBean> resData) {
                        if (mView != null) {
                            ((PadNewInfoActivity) mView).batchOpRenewPadInfoSuccess();
                        }
                    }

                    // Update failures pass the server error code to batchOpRenewPadInfoFault.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mView != null) {
                            ((PadNewInfoActivity) mView).batchOpRenewPadInfoFault(errorCode);
                        }
                    }

                    // Login-out is reported as an ordinary update failure.
                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mView != null) {
                            ((PadNewInfoActivity) mView).batchOpRenewPadInfoFault(errorCode);
                        }
                    }
                }));
    }

    /**
     * Same joining rule as in PadBatchOpPresenterImpl: pads 4 and 12 give "4,12", one pad gives
     * its id alone, and an empty list gives "".
     */
    private String joinPadIds(List<GroupPadDetailBean> batchOpDataList) {
        if (null == batchOpDataList || batchOpDataList.size() == 0)
            return "";
        String padid = String.valueOf(batchOpDataList.get(0).getPadId());
        for (int i = 1; i < batchOpDataList.size(); i++) {
            padid += "," + batchOpDataList.get(i).getPadId();
        }

        return padid;
    }
}
