/*
 * Loads the customer version, the service notice and the service queue, mapping each outcome to a
 * MessageCenterView method. The first two use an ObjectObserver given JSONObject.class and do
 * nothing on logout, while the queue lookup uses a BaseJSONObserver with separate error-code and
 * failure paths. Only loadCustomerVersion reads the stored session, user and access token; the
 * other two send no session values.
 */
package com.brivitor.message.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.message.presenter.ServiceNoticePresenter;

/**
 * @desc : 服务公告
 */

public class ServiceNoticePresenterImpl extends ServiceNoticePresenter {

    /**
     * A successful response is passed to showRequestError, an error code makes the view open the
     * gift bag page, and logout does nothing.
     */
    @Override
    public void loadCustomerVersion() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getCustomerVer(sessionId, userId, accessToken)
                .subscribeWith(new ObjectObserver("getCustomerVer", JSONObject.class) {
                    @Override
                    public void onSuccess(Object data) {
                        handleCustomerVersion((JSONObject) data);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.openGiftBagPage();
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    public void handleCustomerVersion(JSONObject object) {
                        if (mView != null) {
                            mView.showRequestError(object);
                        }
                    }

                }));
    }

    /**
     * A successful response goes to onUpdateSuccess, and an error code only calls onLoadComplete,
     * so the view receives no message text on failure.
     */
    @Override
    public void loadServiceNotice() {
        if (mContext == null) {
            return;
        }
        addSubscribe(DataManager.instance().getServiceNoticeInfo()
                .subscribeWith(new ObjectObserver("getServiceNoticeInfo", JSONObject.class) {
                    @Override
                    public void onSuccess(Object data) {
                        handleServiceNotice((JSONObject) data);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.onLoadComplete();
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                    }

                    public void handleServiceNotice(JSONObject object) {
                        if (mView != null) {
                            mView.onUpdateSuccess(object);
                        }
                    }
                }));
    }

    /**
     * The phone number goes to the data layer unchanged, and this lookup needs no stored session.
     */
    @Override
    public void loadServiceQueue(String unRegistryPhone) {
        if(mContext==null){
            return;
        }
        addSubscribe(DataManager.instance().getServiceQueueInfo(unRegistryPhone)
                .subscribeWith(new BaseJSONObserver("getServiceQueueInfo") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The view is told only when the body has a "response" key, and it gets
                        // that inner object; any other success shows nothing.
                        if (mView != null&&object!=null&&object.containsKey("response")) {
                            JSONObject jsonObject = object.getJSONObject("response");
                            mView.showResultToast(jsonObject);
                        }
                    }
                    // An error code is reported as result code 0 with no message, while a failure
                    // forwards the ErrorBean's own code and message.
                    @Override
                    protected void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.showResultError(0, null);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.showResultError(bean.getResultCode(), bean.getErrorMsg());
                        }
                    }
                }));
    }
}
