/*
 * Sends nickname and pad-name updates for the stored user and reports the result to the view. Both
 * methods read the session id and user id from CCSPUtil, subscribe a BaseJSONObserver to the
 * DataManager call and register it with addSubscribe. On success the view gets the response's
 * "resultInfo" string. A transport failure passes the ErrorBean message, and a server error code
 * passes the whole JSON. None of these callbacks runs when mView is null.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.user.presenter.ModifyPresenter;

import io.reactivex.disposables.Disposable;

public class ModifyInfoPresenter extends ModifyPresenter {
    @Override
    public void submit(String nickName) {
        // Without a context nothing is read or sent, and the view gets no callback.
        if (mContext == null) {
            return;
        }
        String sessionid = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        // nickName is sent exactly as given; no trimming or empty check happens here.
        Disposable disposable = DataManager.instance().updateNick(sessionid, mUserId, nickName)
                .subscribeWith(new BaseJSONObserver("updateNick") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            // fastjson's getString returns null when "resultInfo" is absent, so
                            // the view can receive null.
                            mView.updateNickSuccess(object.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.updateNickFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.updateNickErrorCode(object);
                        }
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void modify(String name, String padcode) {
        if (mContext == null) {
            return;
        }
        String sessionid = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        // name and padcode are sent unchanged, in that order, after the session id and user id.
        Disposable disposable = DataManager.instance().updatePadName(sessionid, mUserId, name, padcode)
                .subscribeWith(new BaseJSONObserver("updatePadName") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.updatePadSuccess(object.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.updatePadFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.updatePadErrorCode(object);
                        }
                    }
                });
        addSubscribe(disposable);

    }
}
