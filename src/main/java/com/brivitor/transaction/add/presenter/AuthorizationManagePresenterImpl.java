/*
 * Fetches one page of grant information for a given type through DataManager.getGrantInfoList and
 * hands each outcome to the AuthorizationManageFragment view along with the page number. It reads
 * the session id and user id from CCSPUtil storage. RxVPagerSubscribe is given the refresh view,
 * pager manager and page so that its own handling can run alongside the view callbacks.
 */
package com.brivitor.transaction.add.presenter;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxVPagerSubscribe;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;
import com.brivitor.transaction.add.presenter2.AuthorizationManagePresenter;
import com.brivitor.transaction.add.view.impl.AuthorizationManageFragment;

public class AuthorizationManagePresenterImpl extends AuthorizationManagePresenter {

    @Override
    public void loadAuthorizationPage(String type, XRefreshView refreshView, PagerLoadManager dataLoadManager, int page) {
        // Without a context the stored session cannot be read, so no request is made and the view
        // gets no callback.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The (int) cast unboxes the stored Object, with 0 passed as the fallback; a value stored
        // under "userId" as another type would throw ClassCastException here.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getGrantInfoList(sessionId,userId,type).subscribeWith(new RxVPagerSubscribe("getGrantInfoList",refreshView, dataLoadManager, page) {

            @Override
            public void onSuccess(JSONObject result) {
                // super runs first so the pager base class can act on refreshView and
                // dataLoadManager before the fragment renders the page.
                super.onSuccess(result);
                if (mView != null) {
                    ((AuthorizationManageFragment) mView).onLoadSuccess(result,page);
                }
            }

            @Override
            public void onFail(ErrorBean e) {
                // Unlike the other two callbacks this one does not call super, so the base-class
                // onFail is not run.
                if (mView != null) {
                    ((AuthorizationManageFragment) mView).onLoadFailed(e,page);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                super.onErrorCode(result);
                if (mView != null) {
                    ((AuthorizationManageFragment) mView).onLoadError(result,page);
                }
            }
        }));
    }
}
