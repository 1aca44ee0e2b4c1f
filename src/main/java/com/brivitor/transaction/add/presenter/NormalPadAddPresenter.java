/*
 * Drives the add-normal-pad screen with four independent requests, each of which forwards its
 * outcome to an AddNormalPadFragment. The requests are an availability check, an SMS-backed bind
 * submission, a device allocation with mode "0", and a verification-code style lookup. The first
 * three read the session id and user id from CCSPUtil and return early without a context; the
 * style lookup does neither. Every callback checks mView first, so a reply that arrives after the
 * view is gone is dropped. The presenter keeps no state between calls; the View and padId
 * arguments are captured by the callbacks so the fragment can tell which item a reply belongs to.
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
import com.brivitor.transaction.add.presenter2.AddNormalPadPresenter;
import com.brivitor.transaction.add.view.impl.AddNormalPadFragment;

public class NormalPadAddPresenter extends AddNormalPadPresenter {

    @Override
    public void bindLoadManager(AbstractDataLoadManager dataLoadManager) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The (int) cast unboxes the stored Object; a non-Integer value under "userId" would throw
        // ClassCastException.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().checkAvailableNormalPad(sessionId, userId).
                subscribeWith(new RxSinglePageSubscribe(dataLoadManager) {

                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mView != null) {
                            ((AddNormalPadFragment) mView).onLoadSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean e) {
                        // A failure passes only e.getErrorMsg() to the fragment's removePad, not
                        // any server reply body.
                        if (mView != null) {
                            ((AddNormalPadFragment) mView).removePad(e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject result) {
                        // The error-code branch passes the whole JSONObject to onSubmitSuccess, so
                        // the fragment must read the code from the reply itself.
                        if (mView != null) {
                            ((AddNormalPadFragment) mView).onSubmitSuccess(result);
                        }
                    }
                }));
    }

    @Override
    public void submitPadInfo(View view, String padId, String type,
                              String remark, String smsCode, String code, int accountId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().sendSMSBindPad(sessionId, userId, padId,
                type, remark, smsCode, code, accountId).subscribeWith(new BaseJSONObserver("sendSMSBindPad") {

            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    ((AddNormalPadFragment) mView).showItem(result, view);
                }
            }

            @Override
            public void onFail(ErrorBean e) {
                if (mView != null) {
                    ((AddNormalPadFragment) mView).showItemError(e.getErrorMsg(), view);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                if (mView != null) {
                    ((AddNormalPadFragment) mView).showSubmitItem(result, view);
                }
            }
        }));

    }

    @Override
    public void removePad(String padId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The literal "0" is sent as the last argument of allocateExperiencelDevice, where
        // TryPlayPadPresenter.showPadDetail sends "4" for the same call.
        addSubscribe(DataManager.instance().allocateExperiencelDevice(sessionId, userId, padId, "0").subscribeWith(new BaseJSONObserver("allocateExperiencelDevice") {

            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    ((AddNormalPadFragment) mView).onCheckSuccess(result);
                }
            }

            @Override
            public void onFail(ErrorBean e) {
                // padId is passed back with the message so the fragment can tie the failure to the
                // pad it asked about.
                if (mView != null) {
                    ((AddNormalPadFragment) mView).showStepMessage(e.getErrorMsg(), padId);
                }
            }

            @Override
            public void onErrorCode(JSONObject result) {
                if (mView != null) {
                    ((AddNormalPadFragment) mView).onRefreshSuccess(result);
                }
            }
        }));

    }

    @Override
    public void refreshPadList() {
        // Unlike the other methods here there is no context guard and no stored session is read,
        // since verifyCodeStyle takes no arguments.
        addSubscribe(DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver("verifyCodeStyle", VerifyCodeStyleBean.class) {
                    @Override
                    public void onSuccess(Object result) {
                        handleVerifyCodeStyle((VerifyCodeStyleBean) result);
                    }

                    public void handleVerifyCodeStyle(VerifyCodeStyleBean result) {
                        if (mView != null) {
                            ((AddNormalPadFragment) mView).showVerifyCodeStyle(result);
                        }
                    }

                    @Override
                    public void onErrorCode(String code) {
                        if (mView != null) {
                            // The log line sits inside the mView check, so nothing is logged when
                            // the view is already detached.
                            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                            ((AddNormalPadFragment) mView).onSubmitFailed(code);
                        }
                    }

                    // The empty body means a logout code on this request triggers no action from
                    // this presenter.
                    @Override
                    protected void onLoginOut(String code) {
                    }
                }));
    }

}
