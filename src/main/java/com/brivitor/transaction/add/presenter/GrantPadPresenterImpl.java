/*
 * Drives the grant-code flow for AddDeviceView: asking whether a validation code is required,
 * fetching a pad by grant code, and loading the verify-code style. The first two read session data
 * from stored preferences and use BaseJSONObserver, which sends success, failure and error-code
 * replies to separate view callbacks. verifyCodeStyle reads no stored session and skips the
 * context check. It uses an ObjectObserver that hands over a VerifyCodeStyleBean. Every
 * subscription goes to addSubscribe, and every callback checks mView because the view may be gone
 * when a reply arrives.
 */
package com.brivitor.transaction.add.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.add.presenter2.GrantPadPresenter;

public class GrantPadPresenterImpl extends GrantPadPresenter {
    @Override
    public void isGrantNeedValidCode() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only the session is sent; the answer comes back as raw JSON, which the view reads
        // through onLoadSuccess.
        addSubscribe(DataManager.instance().isGrantNeedValidCode(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("isGrantNeedValidCode") {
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
    public void getPadByGrantCode(String padName, String actCode, String mobileNo, String mobileVerifyCode, String imgVerifyCode, int codeType) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // codeType is passed as an int here, while the authorization requests convert it to a
        // string. All six caller inputs go through unchanged, with no empty checks in this
        // presenter.
        addSubscribe(DataManager.instance().getPadByGrantCode(sessionId, userId, padName, actCode, mobileNo, mobileVerifyCode, imgVerifyCode, codeType)
                .subscribeWith(new BaseJSONObserver("getPadByGrantCode") {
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

    @Override
    public void verifyCodeStyle(boolean isAuth) {
        // No mContext guard is needed here, because nothing is read from preferences and the
        // request takes no arguments.
        addSubscribe(DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver("verifyCodeStyle", VerifyCodeStyleBean.class) {
                    @Override
                    public void onErrorCode(String code) {
                        if (mView != null) {
                            // The debug log is written only when a view is attached, so a failure
                            // with no view leaves no log line.
                            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                            mView.onCheckFailed(code);
                        }
                    }

                    // A logout signal on this request produces no view callback.
                    @Override
                    protected void onLoginOut(String s) {

                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // The cast relies on ObjectObserver producing an instance of the class
                        // given to its constructor; any other type would throw ClassCastException.
                        onVerifyCodeStyle((VerifyCodeStyleBean) bean);
                    }

                    public void onVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean) {
                        if (mView != null) {
                            // isAuth is captured from the outer call and handed back unchanged, so
                            // the view knows which flow asked for the style.
                            mView.showVerifyCodeStyle(verifyCodeStyleBean, isAuth);
                        }
                    }
                }));
    }
}
