/*
 * Fetches the user's simple pad list for AllPadListView. It reads credentials from CCSPUtil
 * storage, calls findAllSimplePadList with the pad code and fixed platform and flag strings, and
 * decodes the reply into AllSimplePadListBean items with ListObserver. Error-code and logout
 * outcomes both end in findAllPadSimplePadFinal.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.transaction.purchase.presenter.SimplePadListPresenter;

import java.util.List;

public class SimplePadListPresenterImpl extends SimplePadListPresenter {

    @Override
    public void loadShareInfo(String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // The user id is sent as a string, followed by the access token and then the session id,
        // in that order.
        addSubscribe(DataManager.instance()
                .findAllSimplePadList(String.valueOf(userId), accessToken, sessionId, "ANDROID", padCode, "false")
                .subscribeWith(new ListObserver<AllSimplePadListBean>("findSimplePadList", AllSimplePadListBean.class) {
                    @Override
                    protected void onErrorCode(String s) {
                        if (mView != null)
                            mView.findAllPadSimplePadFinal(s);
                    }

                    @Override
                    protected void onLoginOut(String s) {
                        if (mView != null)
                            mView.findAllPadSimplePadFinal(s);
                    }

                    // Each bean is stamped with the server time from the reply before the list is
                    // passed on; a null list skips the loop and reaches the view as null.
                    @Override
                    protected void onSuccess(List<AllSimplePadListBean> list, long sysTime) {
                        if (mView != null) {
                            if (list != null) {
                                for (AllSimplePadListBean bean : list) {
                                    bean.setSysBeforeTime(sysTime);
                                }
                            }
                            mView.findAllPadSimplePadSuccess(list);
                        }
                    }

                    // This overload is left empty; only the overload that carries the server time
                    // reaches the view.
                    @Override
                    protected void onSuccess(List<AllSimplePadListBean> list) {

                    }
                }));
    }
}
