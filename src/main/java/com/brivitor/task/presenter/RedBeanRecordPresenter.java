/*
 * Drives the red bean record screen: each method fires one server request through DataManager and
 * routes the response to a matching RedBeanRecordActivity method. Credentials come from CCSPUtil.
 * Most loads read them through mContext and return early when it is null, while
 * loadWaitReceiveList and receiveRbc read them through SingletonHolder.APPLICATION and have no
 * such guard, and loadExchangeRate sends no credentials at all. Responses arrive through
 * RxRefreshSubscribe tied to a refresh view, BaseJSONObserver delivering raw JSON, or
 * ObjectObserver whose onSuccess receives the bean type it is parameterised with. Each callback
 * checks mView before touching the activity.
 */
package com.brivitor.task.presenter;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.RbcRateBean;
import com.brivitor.basic.bean.ReceiveRedBeanList;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.activity.RedBeanRecordActivity;
import com.brivitor.task.presenter.BaseRedBeanRecordPresenter;

public class RedBeanRecordPresenter extends BaseRedBeanRecordPresenter {
    @Override
    public void loadRbcRecord(XRefreshView refreshView, int loadType, int start) {
        if (mContext == null) return;
        // Missing values fall back to an empty session id and a user id of 0; the casts assume the
        // stored values are a String and an Integer.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // The refresh view is passed to the subscriber, and the success and error-code overrides
        // call super before notifying the activity.
        RxRefreshSubscribe subscriber = new RxRefreshSubscribe("getRbcRecord",
                refreshView) {
            @Override
            public void onSuccess(JSONObject o) {
                super.onSuccess(o);
                if (mView != null) ((RedBeanRecordActivity)mView).showSignInData(o);
            }

            // Failure goes straight to showMessage without calling super, unlike the other two
            // callbacks.
            @Override
            public void onFail(ErrorBean errorBean) {
                if (mView != null) ((RedBeanRecordActivity)mView).showMessage(errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                super.onErrorCode(errorJson);
                if (mView != null) ((RedBeanRecordActivity)mView).showSignInRecord(errorJson);
            }
        };
        // userId, loadType and start are sent as decimal strings; for example, loadType 1 and
        // start 20 go out as "1" and "20".
        addSubscribe(DataManager.instance().getRbcRecord(sessionId, String.valueOf(userId), String.valueOf(loadType),
                String.valueOf(start)).subscribeWith(subscriber));
    }

    @Override
    public void loadWaitReceiveList(String receiveType) {
        // Reads from the application-level context, so this request goes out even when mContext is
        // null.
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        ObjectObserver<ReceiveRedBeanList> subscriber = new ObjectObserver<ReceiveRedBeanList>("rbcWaitReceiveList", ReceiveRedBeanList.class) {


            @Override
            protected void onSuccess(ReceiveRedBeanList redBeanList) {
                handleWaitReceiveList(redBeanList);
            }

            // An error code only hides the activity's loading indicator; the login-out override
            // below does nothing.
            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) ((RedBeanRecordActivity)mView).hideLoading();
            }

            @Override
            protected void onLoginOut(String msg) {
            }

            // Logs the arrival, then hands the list to the activity unchanged, but only while a
            // view is attached.
            protected void handleWaitReceiveList(ReceiveRedBeanList redBeanList) {
                if (mView != null) {
                    Rlog.d("ReceiveRedBean", "获取红豆待领取列表成功");
                    ((RedBeanRecordActivity)mView).showRedBeanList(redBeanList);
                }
            }
        };
        // The argument order here is userId, access token, session id, then receiveType, which
        // differs from the session-first order of the other record calls.
        addSubscribe(DataManager.instance().rbcWaitReceiveList(userId, accessToken, sessionId, receiveType).subscribeWith(subscriber));
    }

    @Override
    public void receiveRbc() {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        // The response body is not inspected: success only logs and calls showLoading.
        ObjectObserver<JSONObject> subscriber = new ObjectObserver<JSONObject>("receiveRbc", JSONObject.class) {


            @Override
            protected void onSuccess(JSONObject jsonO) {
                handleReceiveSuccess(jsonO);
            }

            // An error code is logged with its message and then reported to the activity through
            // onSignInSuccess; login-out is ignored.
            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) {
                    Rlog.d("ReceiveRedBean", "领取红豆失败 receiveRbcError msg" + errorMsg);
                    ((RedBeanRecordActivity)mView).onSignInSuccess();
                }
            }

            @Override
            protected void onLoginOut(String msg) {
            }

            protected void handleReceiveSuccess(JSONObject jsonO) {
                Rlog.d("ReceiveRedBean", "领取红豆成功 receiveRbcSuccess");
                if (mView != null) ((RedBeanRecordActivity)mView).showLoading();
            }
        };
        // Uses the same credential order as rbcWaitReceiveList: userId, access token, session id.
        addSubscribe(DataManager.instance().receiveRbc(userId, accessToken, sessionId).subscribeWith(subscriber));
    }

    @Override
    public void loadPadRbcStandard(String reservedCode, String size) {
        // Returns with no request when mContext is null; no callback fires, so the activity gets
        // no failure notice.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // Success, failure and error code go to three different activity methods, and none of
        // these overrides calls super.
        BaseJSONObserver subscriber = new BaseJSONObserver("getPadRbcStandard") {
            @Override
            public void onSuccess(JSONObject jsonO) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showDailyReward(jsonO);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showSignInFail(errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                if (mView != null)  ((RedBeanRecordActivity)mView).showTaskList(errorJson);
            }
        };
        addSubscribe(DataManager.instance().getPadRbcStandard(sessionId, userId, reservedCode, size).subscribeWith(subscriber));
    }

    /**
     * size is final so that the callbacks can capture it. The success path hands it back to
     * showSignInResult along with the JSON, while the request sends it as a decimal string.
     */
    @Override
    public void exchangeDevice(String reservedCode, final int size) {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        BaseJSONObserver subscriber = new BaseJSONObserver("exchangeDevice") {
            @Override
            public void onSuccess(JSONObject jsonO) {
                if (mView != null) ((RedBeanRecordActivity)mView).showSignInResult(jsonO, size);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mView != null) ((RedBeanRecordActivity)mView).showWarning(errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                if (mView != null) ((RedBeanRecordActivity)mView).showExtraInfo(errorJson);
            }
        };
        addSubscribe(DataManager.instance().exchangeDevice(sessionId, userId, reservedCode,
                String.valueOf(size)).subscribeWith(subscriber));
    }

    @Override
    public void loadUserInfo() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Login-out and error codes reach different activity methods, showTaskError and
        // showNotice, each with the server's message.
        ObjectObserver<UserInfo> subscriber = new ObjectObserver<UserInfo>("findUserInfo", UserInfo.class) {


            @Override
            protected void onSuccess(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null)
                    ((RedBeanRecordActivity)mView).showNotice(errorMsg);
            }

            @Override
            protected void onLoginOut(String msg) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showTaskError(msg);
            }

            // Passes the bean to showUserInfo only while a view is attached.
            protected void handleUserInfo(UserInfo userInfo) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showUserInfo(userInfo);
            }
        };
        addSubscribe(DataManager.instance().getUserInfo(userId, accessToken, sessionId).subscribeWith(subscriber));
    }

    @Override
    public void loadDeviceList() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver<DeviceBean> subscriber = new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {


            @Override
            protected void onSuccess(DeviceBean deviceBean) {
                handleDevice(deviceBean);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showStatusText(errorMsg);
            }

            // Login-out clears the status text with an empty string, while an error code shows its
            // message there.
            @Override
            protected void onLoginOut(String msg) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showStatusText("");
            }

            protected void handleDevice(DeviceBean deviceBean) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showDevice(deviceBean);
            }
        };
        // The literals 1 and 200 are sent on every call; no caller value changes them.
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, 1, 200, accessToken).subscribeWith(subscriber));
    }

    /**
     * Sends the same getPadRbcStandard request as loadPadRbcStandard and shares its failure and
     * error-code handling; only the tag and the success target, showRewardDetail, differ.
     */
    @Override
    public void loadPadRbcStandardIos(String reservedCode, String size) {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        BaseJSONObserver subscriber = new BaseJSONObserver("getPadRbcStandardIos") {
            @Override
            public void onSuccess(JSONObject jsonO) {
                if (mView != null) ((RedBeanRecordActivity)mView).showRewardDetail(jsonO);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showSignInFail(errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                if (mView != null)
                ((RedBeanRecordActivity)mView).showTaskList(errorJson);
            }
        };
        addSubscribe(DataManager.instance().getPadRbcStandard(sessionId, userId, reservedCode, size).subscribeWith(subscriber));
    }

    /**
     * Needs neither context nor credentials: only the two type strings are sent, and they are
     * captured for the success callback.
     */
    @Override
    public void loadExchangeRate(final String fromType, final String toType) {
        ObjectObserver<RbcRateBean> subscriber = new ObjectObserver<RbcRateBean>("exchangePadTimeRate", RbcRateBean.class) {


            @Override
            protected void onSuccess(RbcRateBean rbcRateBean) {
                handleRate(rbcRateBean);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                // The toast is shown whether or not a view is attached.
                ToastHelper.show(errorMsg);
            }

            protected void handleRate(RbcRateBean rbcRateBean) {
                // A detached view or a null bean ends the callback silently; otherwise the rate is
                // shown together with the two types it was requested for.
                if (mView == null) return;
                if (rbcRateBean == null) return;
                ((RedBeanRecordActivity)mView).showRedPacket(fromType, toType, rbcRateBean.getRbcRate());
            }
        };
        addSubscribe(DataManager.instance().getRbcExchangeRate(fromType, toType).subscribeWith(subscriber));
    }
}
