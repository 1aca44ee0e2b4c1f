/*
 * Sends the three red-bean requests for the current user: loading the waiting list, closing
 * records and claiming. Each method reads session, user id and token from preferences on the
 * application context, and subscribes through addSubscribe. On a result it checks that the
 * presenter is set and its host alive before calling it, so late responses after the screen is
 * gone are dropped. The list and close calls report only success to the presenter, the claim call
 * reports success and error codes, and none of them passes logout on.
 */
package com.brivitor.business.biz.receiveredbean;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ReceiveRedBeanList;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

public class ReceiveRedBeanModel extends BaseActBizModel<ReceiveRedBeanPresenter> {

    /**
     * rebateType is sent as given, and the presenter calls this with "1" every time.
     */
    public void loadWaitReceiveList(String rebateType) {
        // Credentials are read again on each call and not kept, so a change in the stored session
        // is picked up by the next request; defaults are empty strings and user id 0.
        String session = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String token = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        addSubscribe(DataManager.instance().rbcWaitReceiveList(userId, token, session, rebateType)
            .subscribeWith(
                new ObjectObserver<ReceiveRedBeanList>("rbcWaitReceiveList", ReceiveRedBeanList.class) {
                    @Override
                    protected void onSuccess(ReceiveRedBeanList response) {
                        handleWaitReceivesSuccess(response);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                    }

                    protected void handleWaitReceivesSuccess(ReceiveRedBeanList response) {
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        Rlog.d("ReceiveRedBean", "获取红豆待领取列表成功");
                        mPresenter.onWaitReceivesLoaded(response);
                    }
                }));
    }

    /**
     * recordIds is one id or several joined by commas, as the presenter's close icon builds them.
     */
    public void closeRecord(String recordIds) {
        String session = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String token = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        addSubscribe(DataManager.instance().closeRbcRecord(userId, token, session, recordIds)
            .subscribeWith(
                new ObjectObserver<JSONObject>("closeRbcRecord", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        handleCloseRecordSuccess(response);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // A failed close is only logged, and the presenter is not told.
                        Rlog.d("ReceiveRedBean", "关闭接口请求失败 closeRbcRecordError");
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                    }

                    protected void handleCloseRecordSuccess(JSONObject response) {
                        // Logged before the survival check, so the success shows in the log even
                        // when the screen is gone.
                        Rlog.d("ReceiveRedBean", "关闭接口请求成功 closeRbcRecordSuccess");
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onTipClosed();
                    }
                }));
    }

    /**
     * No record id is sent with the claim request, only the user's credentials.
     */
    public void receiveRedBean() {
        String session = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String token = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        addSubscribe(DataManager.instance().receiveRbc(userId, token, session)
            .subscribeWith(
                new ObjectObserver<JSONObject>("receiveRbc", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        handleReceiveSuccess(response);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // Error codes are passed on so the presenter can close the claim dialog
                        // and show the failure tip.
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        Rlog.d("ReceiveRedBean", "领取红豆是吧 receiveRbcError msg" + errorMsg);
                        mPresenter.onReceiveFailed();
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                    }

                    // Logged before the survival check, like the close handler, and then passed to
                    // the presenter only while its host lives.
                    protected void handleReceiveSuccess(JSONObject response) {
                        Rlog.d("ReceiveRedBean", "领取红豆成功 receiveRbcSuccess");
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onReceiveSuccess();
                    }
                }));
    }
}
