/*
 * Asks DataManager for a token refresh and answers the TokenRefreshView with onRefreshTokenResult.
 * The view gets the parsed TaoAccessTokenBean from the response field when the JSON code is 0, and
 * null on any other code, a null result, a failure or an error code. Each answer is skipped once
 * the view is gone.
 */
package com.brivitor.webview.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.webview.presenter.RefreshTokenPresenter;
import com.brivitor.webview.view.TokenRefreshView;
import com.jalvinia.libnetwork.response.BaseResponse;

import io.reactivex.Observable;

public class RefreshTokenPresenterImpl extends RefreshTokenPresenter {
    @Override
    public void refreshToken() {
        Observable<BaseResponse<String>> tokenObservable = DataManager.instance().refreshToken();
        addSubscribe(tokenObservable.subscribeWith(new BaseJSONObserver("getUser") {
            @Override
            public void onSuccess(final JSONObject result) {
                if (result != null) {
                    // getInteger gives an Integer that is unboxed here, and 0 is the only success
                    // value. Example: {"code":0,"response":{...}} yields the bean, while
                    // {"code":1} yields null.
                    int code = result.getInteger("code");
                    if (code == 0) {
                        // If the response field is absent, getObject gives null, so the view still
                        // receives null.
                        TaoAccessTokenBean taoAccessTokenBean = result.getObject("response", TaoAccessTokenBean.class);
                        if (mView != null) {
                            ((TokenRefreshView)mView).onRefreshTokenResult(taoAccessTokenBean);
                        }
                    } else {
                        if (mView != null) {
                            ((TokenRefreshView)mView).onRefreshTokenResult(null);
                        }
                    }
                } else {
                    if (mView != null) {
                        ((TokenRefreshView)mView).onRefreshTokenResult(null);
                    }
                }
            }

            // Failures and error-code replies both map to a null result, so the view cannot tell
            // them apart from a non-zero code.
            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    ((TokenRefreshView)mView).onRefreshTokenResult(null);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                if (mView != null) {
                    ((TokenRefreshView)mView).onRefreshTokenResult(null);
                }
            }
        }));
    }
}
