/*
 * Fetches update info for one pad from the server and hands the outcome to PadUpdatePresenter. The
 * stored session id, user id and access token go with the pad id into
 * DataManager.getPadUpdateInfo. The index and hasChange values are captured by the observer and
 * passed back unchanged, so the presenter knows which list entry the answer belongs to. A success
 * goes to onPadUpdateInfo, a server error code to onPadUpdateNoChange and a logout to
 * onPadUpdateError.
 */
package com.brivitor.device.biz.padupdate;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.device.bean.DeviceUpdateBean;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadUpdateBizModel extends BaseFragBizModel<PadUpdatePresenter> {
    public void requestPadUpdate(final int index, final String padId, final boolean hasChange) {
        FileLogger.log2File("TO PLAY: request get pad update info ");
        // Without a context the stored credentials cannot be read, so nothing is requested and no
        // callback ever fires.
        if (mContext == null) {
            FileLogger.log2File("TO PLAY: error update info context null");
            return;
        }

        // Missing values fall back to an empty string or user id 0, so the request is still sent.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        DataManager instance = DataManager.instance();
        ObjectObserver observer = new ObjectObserver("getPadUpdateInfo", DeviceUpdateBean.class) {
            @Override
            protected void onSuccess(Object object) {
                DeviceUpdateBean bean = (DeviceUpdateBean) object;
                handleBean(bean);
            }

            protected void handleBean(DeviceUpdateBean bean) {
                Rlog.d("reconstruct_device_update","request pad info success");
                // Each callback forwards only while a presenter exists and its host is alive.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onPadUpdateInfo(bean, index, hasChange);
                }
            }

            @Override
            protected void onErrorCode(String errorCode) {
                Rlog.d("reconstruct_device_update","request pad info error:"+errorCode);
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onPadUpdateNoChange(errorCode, index, hasChange);
                }
            }

            @Override
            protected void onLoginOut(String msg) {
                Rlog.d("reconstruct_device_update","request pad info loginout");
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onPadUpdateError(msg, index);
                }
            }
        };
        // The user id goes out as a decimal string, so user 42 is sent as "42".
        addSubscribe(instance.getPadUpdateInfo(sessionId, String.valueOf(userId), padId, accessToken).subscribeWith(observer));
    }
}
