/*
 * Calls the share-token endpoints for one pad and routes the results back to ScreenSharePresenter.
 * Both requests read the stored user id, access token and session id, register their subscription
 * through addSubscribe, and call the presenter only when it exists and its host fragment is still
 * alive.
 */
package com.brivitor.device.biz.padgrid.share;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.device.bean.ShareTokenBean;

public class ShareTokenModel extends BaseFragBizModel<ScreenSharePresenter> {

    /**
     * Returns silently without a context; otherwise stored values default to 0 and empty strings
     * when absent, and the request is keyed by the pad's user pad id.
     */
    public void requestShareToken(PadBean padBean){
        if (mContext == null){
            return;
        }
        int userId= (int) CCSPUtil.get(mContext, "userId",0);
        String accessToken= (String) CCSPUtil.get(mContext, "access_token","");
        String sessionId= (String) CCSPUtil.get(mContext, "session_id","");
        // The observer is given ShareTokenBean.class, so onSuccess casts the result to that type.
        addSubscribe(DataManager.instance().getShareToken(userId,accessToken,sessionId,padBean.getUserPadId()).subscribeWith(new ObjectObserver("getShareToken",ShareTokenBean.class) {
            @Override
            protected void onSuccess(Object o) {
                handleSuccess((ShareTokenBean) o);
            }

            protected void handleSuccess(ShareTokenBean shareTokenBean){
                if (mPresenter != null && mPresenter.isHostSurvival()){
                    mPresenter.handleShareToken(shareTokenBean,padBean);
                }
            }

            @Override
            protected void onLoginOut(String errMsg) {
                if (mPresenter != null && mPresenter.isHostSurvival()){
                    mPresenter.onShareTokenError(-9999,errMsg,padBean);
                }
            }

            @Override
            protected void onErrorCode(String mStatusMessage) {

            }

            // Coded errors keep their code; code 2 makes the presenter offer the purchase flow.
            @Override
            protected void onErrorCode(int code, String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()){
                    mPresenter.onShareTokenError(code,message,padBean);
                }
            }
        }));
    }

    /**
     * Same checks and credentials as requestShareToken; on success the result is read as a String
     * message, which the presenter shows as a toast.
     */
    public void cancelShareToken(PadBean padBean){
        if (mContext == null){
            return;
        }
        int userId= (int) CCSPUtil.get(mContext, "userId",0);
        String accessToken= (String) CCSPUtil.get(mContext, "access_token","");
        String sessionId= (String) CCSPUtil.get(mContext, "session_id","");
        addSubscribe(DataManager.instance().cancelShareToken(userId,accessToken,sessionId,padBean.getUserPadId()).subscribeWith(new ObjectObserver("cancelShareToken") {
            @Override
            protected void onSuccess(Object o) {
                handleCancelSuccess((String) o);
            }

            protected void handleCancelSuccess(String data){
                if (mPresenter != null && mPresenter.isHostSurvival()){
                    mPresenter.onCancelShareSuccess(data,padBean);
                }
            }

            @Override
            protected void onErrorCode(String mStatusMessage) {
                if (mPresenter != null && mPresenter.isHostSurvival()){
                    mPresenter.showToast(mStatusMessage);
                }
            }

            @Override
            protected void onLoginOut(String errMsg) {

            }
        }));
    }

}
