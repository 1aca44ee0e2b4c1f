/*
 * Sends three authorization requests (two confirmation variants and an info lookup) through
 * DataManager and forwards each reply to the attached AuthorizationFragment. Each method reads the
 * stored session id and user id and builds an Rx request. It subscribes a BaseJSONObserver and
 * registers the result with addSubscribe so the base presenter holds the subscription. Each
 * observer routes three outcomes to separate view callbacks: success, failure with an error
 * message, and an error-code reply carrying JSON. Without a context nothing is sent and the view
 * gets no callback.
 */
package com.brivitor.transaction.add.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.transaction.add.presenter2.AuthorizationPresenter;

public class AuthorizationPresenterImpl extends AuthorizationPresenter {
    @Override
    public void confirmAccountAuthorization(String authId, String grantCode, String mobileNo, int codeType) {
        // Return before reading preferences, because CCSPUtil needs the context; the caller
        // receives no callback in this case.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The (int) cast unboxes the returned value, so a stored value that is not an Integer
        // throws ClassCastException here.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // codeType goes to the server as its decimal string, for example 2 becomes "2".
        // subscribeWith returns the observer it was given, and that observer is what addSubscribe
        // receives.
        addSubscribe(DataManager.instance().confirmAccountAuthorization(sessionId, userId, authId, grantCode, mobileNo, String.valueOf(codeType))
                .subscribeWith(new BaseJSONObserver("confirmAccountAuthorization") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // mView is checked inside each callback rather than once up front, because
                        // the reply arrives asynchronously and the view may have been detached in
                        // between.
                        if (mView != null) {
                            mView.onLoadSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onLoadFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        // An error-code reply is passed on as JSON through onSubmitSuccess, so the
                        // view must keep it apart from the onLoadSuccess path used for a normal
                        // success.
                        if (mView != null) {
                            mView.onSubmitSuccess(object);
                        }
                    }
                }));
    }

    @Override
    public void confirmCodeAuthorization(String authId, String mobileNo, int codeType) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Same sequence as confirmAccountAuthorization but without a grant code. It reports
        // through the same three view callbacks, so a view that issues both confirmations receives
        // both replies on shared methods.
        addSubscribe(DataManager.instance().confirmCodeAuthorization(sessionId, userId, authId, mobileNo, String.valueOf(codeType))
                .subscribeWith(new BaseJSONObserver("confirmCodeAuthorization") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onLoadSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onLoadFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onSubmitSuccess(object);
                        }
                    }
                }));
    }

    @Override
    public void getAuthorizationInfo(String authId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The info lookup reports on a different set of view methods: onCheckSuccess,
        // onSubmitFailed and onRefreshSuccess. This keeps its replies apart from the confirmation
        // replies on the same view.
        addSubscribe(DataManager.instance().getAuthorizationInfo(sessionId, userId, authId)
                .subscribeWith(new BaseJSONObserver("getAuthorizationInfo") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onCheckSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onSubmitFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onRefreshSuccess(object);
                        }
                    }
                }));
    }
}
