/*
 * Handles the activation-code flow for AddVerifyCodeView. It checks whether a validation code is
 * needed and checks an activation code to get a pad or to continue given pads. It also requests a
 * voice SMS code, applies for activation, and loads the verify-code style and the device list.
 * Each request builds an Rx call on DataManager, subscribes an observer and registers it with
 * addSubscribe. JSON replies go through BaseJSONObserver with success, failure and error-code
 * branches, while the device list and style use ObjectObserver, which delivers a parsed bean.
 * Every callback checks mView because replies arrive asynchronously.
 */
package com.brivitor.transaction.add.presenter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.add.presenter2.PadActivationPresenter;

/**
 * Activation-code presenter; every request except verifyCodeStyle first needs a context to read
 * the stored session.
 */
public class PadActivationPresenterImpl extends PadActivationPresenter {
    @Override
    public void isActivitionNeedValidCode() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The view receives the raw JSON on success and decides from it whether to ask for a
        // validation code; an error-code reply goes to onSubmitSuccess.
        addSubscribe(DataManager.instance().isActivitionNeedValidCode(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("isActivitionNeedValidCode") {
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
    public void getDeviceList() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // getDeviceList is the only request here that also reads access_token and sends it with
        // the session id and user id.
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        // The arguments 1 and 200 are fixed literals, so every call sends the same two values
        // whatever the view's state.
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, 1, 200, access_token)
                .subscribeWith(new ObjectObserver("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onErrorCode(String code) {
                        if (mView != null) {
                            mView.onRefreshFailed(code);
                        }
                    }

                    @Override
                    protected void onLoginOut(String s) {
                        // A logout also ends in onRefreshFailed, but without a code, so the view
                        // handles both cases through one method.
                        if (mView != null) {
                            mView.onRefreshFailed("");
                        }
                    }

                    @Override
                    protected void onSuccess(Object bean) {
                        // The cast relies on the bean being a DeviceBean, the class passed to the
                        // ObjectObserver constructor.
                        onDevice((DeviceBean) bean);
                    }

                    protected void onDevice(DeviceBean device) {
                        if (mView != null) {
                            mView.showDevice(device);
                        }
                    }
                }));
    }

    @Override
    public void checkActivationCodeGetPad(String padName, String actCode, String mobileNo, String mobileVerifyCode, String imgVerifyCode, int codeType) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Success goes to onCheckSuccess, the failure message to onSubmitFailed, and error-code
        // JSON to onRefreshSuccess. This is the same mapping as checkActivationCodeContinuePad, so
        // the view handles both checks with one set of callbacks.
        addSubscribe(DataManager.instance().checkActivationCodegetPad(sessionId, userId, padName, actCode, mobileNo, mobileVerifyCode, imgVerifyCode, codeType)
                .subscribeWith(new BaseJSONObserver("getCheckActivationCode") {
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
    public void checkActivationCodeContinuePad(String padName, String actCode, String mobileNo, String mobileVerifyCode, String imgVerifyCode, String padIds, int codeType) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Differs from checkActivationCodeGetPad only by the padIds string, which is passed
        // through unchanged along with the same six inputs.
        addSubscribe(DataManager.instance().checkActivationCodeContinuePad(sessionId, userId, padName, actCode, mobileNo, mobileVerifyCode, imgVerifyCode, padIds, codeType)
                .subscribeWith(new BaseJSONObserver("getCheckActivationCode") {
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
    public void getActivationVoiceSms(Button btnCode, ProgressBar pbCode, TextView tvCountdown, String mobileNo) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The button, progress bar and countdown text are not touched here. The observer captures
        // them and hands them to the view's countdown methods, so the view updates the same
        // widgets that started the request.
        addSubscribe(DataManager.instance().getActivationVoiceSms(sessionId, userId, mobileNo)
                .subscribeWith(new BaseJSONObserver("getActivationVoiceSms") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            // Success starts the countdown, a failure shows the error on the
                            // widgets, and an error-code reply resets the countdown using the
                            // returned JSON.
                            mView.startCountdown(object, btnCode, pbCode, tvCountdown);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.showCountdownError(errorBean.getErrorMsg(), btnCode, pbCode, tvCountdown);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.resetCountdown(object, btnCode, pbCode, tvCountdown);
                        }
                    }
                }));
    }

    @Override
    public void applyActivationPad(String mobileNo, String authCodeImg) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The mobile number and authCodeImg go to the server unchanged; this presenter does not
        // validate them.
        addSubscribe(DataManager.instance().applyActivationPad(sessionId, userId, mobileNo, authCodeImg)
                .subscribeWith(new BaseJSONObserver("applyActivationPad") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (mView != null) {
                            // Applying reports through the bind callbacks: onBindSuccess,
                            // onBindFailed, and onUnbindSuccess for error-code JSON.
                            mView.onBindSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onBindFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.onUnbindSuccess(object);
                        }
                    }
                }));
    }

    @Override
    public void verifyCodeStyle(boolean isAuth) {
        // Like the grant flow, this request reads no stored session, so it runs even when mContext
        // is null.
        addSubscribe(DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver("verifyCodeStyle", VerifyCodeStyleBean.class) {
                    @Override
                    public void onErrorCode(String code) {
                        if (mView != null) {
                            // The debug line is logged only when a view is attached.
                            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                            mView.onCheckFailed(code);
                        }
                    }

                    // A logout here produces no view callback, while getDeviceList reports a
                    // logout as a refresh failure.
                    @Override
                    protected void onLoginOut(String s) {

                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // The cast relies on the bean being a VerifyCodeStyleBean, the class given
                        // to the ObjectObserver constructor.
                        onVerifyCodeStyle((VerifyCodeStyleBean) bean);
                    }

                    public void onVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean) {
                        if (mView != null) {
                            // isAuth is captured from the call and returned to the view with the
                            // style, so the view can tell which flow asked.
                            mView.showVerifyCodeStyle(verifyCodeStyleBean, isAuth);
                        }
                    }
                }));
    }
}
