/*
 * Drives the try-play pad screen with five independent requests, each of which forwards its
 * outcome to an ApplyTryPlayPadFragment. The requests are a game list for "demo_market", a pad
 * check with "4", an SMS-backed bind submission, a device allocation with "4", and a
 * verification-code style lookup. Every request but the style lookup reads the session id and user
 * id from CCSPUtil and stops early when there is no context. Every callback guards on mView, so
 * replies that arrive after the view is detached are ignored. The per-item calls capture the View
 * and padId so the fragment can update the element that started the request.
 */
package com.brivitor.transaction.add.presenter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxSinglePageSubscribe;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.add.presenter2.ApplyTryPlayPresenter;
import com.brivitor.transaction.add.view.impl.ApplyTryPlayPadFragment;

public class TryPlayPadPresenter extends ApplyTryPlayPresenter {

    @Override
    public void refreshPadList() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The (int) cast unboxes the stored Object, with 0 as the fallback; a non-Integer value
        // stored under "userId" would throw ClassCastException.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getGameList(sessionId, userId, "demo_market")
                .subscribeWith(new BaseJSONObserver("") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).onLoadSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean e) {
                        // Only the message text of a failed request reaches the fragment.
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).onLoadFailed(e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject result) {
                        // The error-code reply is passed whole to onSubmitSuccess, so the fragment
                        // must read the code from the JSON itself.
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).onSubmitSuccess(result);
                        }
                    }


                }));
    }

    @Override
    public void bindLoadManager(AbstractDataLoadManager dataLoadManager) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The same literal "4" is used by submitTryPlayPad and showPadDetail, so the check, bind
        // and allocation on this screen all send one value.
        addSubscribe(DataManager.instance().checkTestGamePad(sessionId, userId, "4").
                subscribeWith(new RxSinglePageSubscribe(dataLoadManager) {

                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).onRefreshSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean e) {
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).onSubmitFailed(e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject result) {
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).onCheckSuccess(result);
                        }
                    }
                }));
    }

    @Override
    public void submitTryPlayPad(View view, String padId, String type, String remark,
                                 String smsCode, String code, int gameId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // the type passed in is ignored; try-play pads always bind with type "4"
        addSubscribe(DataManager.instance().sendSMSBindPad(sessionId, userId, padId,
                "4", remark, smsCode, code, gameId).subscribeWith(new BaseJSONObserver("") {

            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    ((ApplyTryPlayPadFragment) mView).showItem(result, view);
                }
            }

            @Override
            public void onFail(ErrorBean e) {
                if (mView != null) {
                    ((ApplyTryPlayPadFragment) mView).showItemError(e.getErrorMsg(), view);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                if (mView != null) {
                    ((ApplyTryPlayPadFragment) mView).showSubmitItem(result, view);
                }
            }
        }));

    }

    @Override
    public void showPadDetail(View view, String padId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // This is the same allocation call as NormalPadAddPresenter.removePad but with "4", and
        // its results go to item-level fragment methods that take the view.
        addSubscribe(DataManager.instance().allocateExperiencelDevice(sessionId, userId, padId, "4")
                .subscribeWith(new BaseJSONObserver("allocateExperiencelDevice") {

            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    ((ApplyTryPlayPadFragment) mView).showCheckItem(result, view);
                }
            }

            @Override
            public void onFail(ErrorBean e) {
                // On failure the fragment gets the message, the view and padId, so it can show the
                // error on that pad's element.
                if (mView != null) {
                    ((ApplyTryPlayPadFragment) mView).showItemMessage(e.getErrorMsg(), view,padId);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                if (mView != null) {
                    ((ApplyTryPlayPadFragment) mView).showRefreshItem(result, view);
                }
            }
        }));
    }

    @Override
    public void loadTryPlayList() {
        // No context guard is needed because verifyCodeStyle takes no session id or user id.
        addSubscribe(DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver("verifyCodeStyle", VerifyCodeStyleBean.class) {
                    @Override
                    public void onSuccess(Object result) {
                        handleVerifyCodeStyle((VerifyCodeStyleBean) result);
                    }

                    // This helper is declared only on the anonymous observer and is called only
                    // from onSuccess; it re-checks mView before handing the bean to the fragment.
                    public void handleVerifyCodeStyle(VerifyCodeStyleBean result) {
                        if (mView != null) {
                            ((ApplyTryPlayPadFragment) mView).showVerifyCodeStyle(result);
                        }
                    }

                    @Override
                    public void onErrorCode(String code) {
                        if (mView != null) {
                            // The log line is inside the mView check, so nothing is logged once
                            // the view has been detached.
                            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                            ((ApplyTryPlayPadFragment) mView).onCheckFailed(code);
                        }
                    }

                    @Override
                    protected void onLoginOut(String code) {

                    }
                }));

    }
}
