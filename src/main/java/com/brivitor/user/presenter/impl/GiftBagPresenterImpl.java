/*
 * Sends two gift-bag requests for the stored user and routes each reply to the attached view. Both
 * methods read the session id and user id from CCSPUtil, build the request through DataManager,
 * subscribe an anonymous observer and pass the Disposable to addSubscribe. loadGifts uses
 * RxRefreshSubscribe, so its reply is tied to the given XRefreshView. loadGiftBag uses a plain
 * BaseJSONObserver with no refresh widget. Every callback checks mView first, so a reply that
 * arrives after the view is gone is dropped.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.user.presenter.GiftBagPresenter;

import io.reactivex.disposables.Disposable;

public class GiftBagPresenterImpl extends GiftBagPresenter {
    @Override
    public void loadGifts(final XRefreshView refreshView, int i, final int type) {
        // Without a context the stored session can't be read, so no request is sent and the view
        // gets no callback.
        if (mContext == null) {
            return;
        }
        // Missing keys fall back to the defaults "" and 0, which are sent as they are. The int
        // cast needs the stored userId to be an Integer.
        String mSeesionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        // i goes through unchanged as the third argument. type is never sent; it is captured and
        // passed back unchanged to each view callback.
        Disposable disposable = DataManager.instance().getMyGiftBag(mSeesionId, mUserId, i)
                .subscribeWith(new RxRefreshSubscribe("getMyGiftBag", refreshView) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The superclass runs before the view callback here and in onErrorCode,
                        // while onFail does not call the superclass.
                        super.onSuccess(object);
                        if (mView != null) {
                            mView.onLevelCheckResult(object, type);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onLevelCheckFail(errorBean.getErrorMsg(), type);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        super.onErrorCode(object);
                        if (mView != null) {
                            mView.onLevelCheckResultWithCode(object, type);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void loadGiftBag() {
        if (mContext == null) {
            return;
        }
        String mSeesionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int mUserId = (int) CCSPUtil.get(mContext, "userId", 0);
        Disposable disposable = DataManager.instance().setGiftTag(mSeesionId, mUserId)
                .subscribeWith(new BaseJSONObserver("setGiftTag") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            mView.onLevelCheckError(object);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onLevelCheckSuccess(object);
                        }
                    }

                    // Transport failures produce no view callback at all.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                    }
                });
        addSubscribe(disposable);
    }
}
