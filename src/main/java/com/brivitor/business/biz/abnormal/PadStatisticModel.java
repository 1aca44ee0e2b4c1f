/*
 * Fetches statistics for one device and hands them to a DevicePopupPresenter. loadPadStatistic
 * reads the stored session id, user id and access token, then sends them with the pad id through
 * DataManager. The resulting subscription is registered through addSubscribe. The success callback
 * passes the PadStatisticInfoBean on only while the presenter exists and its host is alive.
 */
package com.brivitor.business.biz.abnormal;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadStatisticInfoBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * DESCRIPTION: 获取设备统计信息，包括状态等
 */
public class PadStatisticModel extends BaseActBizModel<DevicePopupPresenter> {
    public void loadPadStatistic(int padId) {
        Rlog.d("DeviceAbnormalPresenter", "findPadStatisticInfo");

        // Missing entries fall back to an empty string or 0, so a user with no stored id is sent
        // as userId "0".
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        addSubscribe(DataManager.instance().findPadStatisticInfo(String.valueOf(padId), String.valueOf(userId), accessToken, sessionId).subscribeWith(new ObjectObserver("findPadStatisticInfo", PadStatisticInfoBean.class) {
            @Override
            protected void onSuccess(Object o) {
                handleStatusInfo((PadStatisticInfoBean) o);
            }

            protected void handleStatusInfo(PadStatisticInfoBean bean) {
                // The response is dropped when there is no presenter or isHostSurvival reports
                // false.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.setStatusInfo(bean);
                }
            }

            @Override
            protected void onErrorCode(String errorMsg) {

            }

            @Override
            protected void onLoginOut(String errorMsg) {

            }
        }));
    }
}
