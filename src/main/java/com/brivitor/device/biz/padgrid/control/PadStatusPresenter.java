/*
 * Drives the status display of one pad grid item. It turns a PadBean's grant and status fields
 * into calls on owner, fetches pad detail, submits a renewal through DataManager, and reports the
 * outcomes back to owner and through toasts. Detail results are not acted on inside the Rx
 * callbacks: notifyPadStatus and notifyDetailFailure post a message carrying a running flag to
 * handler, and handleMessage consumes it. Each Disposable field holds only the newest request of
 * its kind, and destroy must run when the item goes away so that no queued message or pending
 * request still reaches owner.
 */
package com.brivitor.device.biz.padgrid.control;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.disposables.Disposable;

public class PadStatusPresenter extends PadItemComponent implements BaseOuterHandler.IMsgCallback {
    /**
     * Message code for detail results; handleMessage ignores any other what value.
     */
    private final int refreshWhat = 9;
    /**
     * Created in the constructor and nulled by destroy; both notify methods check for null, so a
     * result arriving after destroy posts nothing.
     */
    private BaseOuterHandler<PadStatusPresenter> handler;
    /**
     * The newest detail request; loadPadDetail disposes the previous one before replacing it, so
     * only the latest response is reported.
     */
    private Disposable detailSubscription;
    /**
     * The newest renewal request, replaced the same way by renewPad.
     */
    private Disposable renewalSubscription;

    public PadStatusPresenter(PadItemView view) {
        super(view);
        handler = new BaseOuterHandler<>(this);
    }


    @Override
    public void destroy() {
        if (handler != null) {
            // Passing null removes every pending message, so a queued result can't reach owner
            // after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (detailSubscription != null) {
            detailSubscription.dispose();
            detailSubscription = null;
        }

        if (renewalSubscription != null) {
            renewalSubscription.dispose();
            renewalSubscription = null;
        }
    }

    public void applyGrantStatus(PadBean padBean) {
        // Grant status "1" and "2" each set a fixed label with true, and any other code passes
        // empty text with false. A null status makes the String switch throw NullPointerException.
        switch (padBean.getPadGrantStatus()) {
            case "1":
                owner.setAuthStateText("已授权", true);
                break;
            case "2":
                owner.setAuthStateText("被授权", true);
                break;
            default:
                owner.setAuthStateText("", false);
                break;
        }

    }

    /**
     * The checks are ordered and the first match wins. For example, enable status "1", maint
     * status 1 and pad status 0 calls showExpired only. TextUtils.equals treats a null enable
     * status as not "1", so that case goes to showGrant.
     */
    public void dispatchPadStatus(PadBean padBean) {
        boolean expired = !TextUtils.equals(padBean.getEnableStatus(), "1");
        boolean isMaint = padBean.getMaintStatus() == 1;
        boolean isPadOff = (padBean.getPadStatus() == 0);
        //深度重启状态
        boolean depthRestart = (padBean.getDepthRestartStatus() == 1);

        if (expired) {
            owner.showGrant(padBean);
        } else if (isMaint) {//云机维护
            owner.showExpired(padBean);
        } else if (depthRestart) {
            owner.showMaintenance(padBean);
        } else if (isPadOff) {
            owner.showFault(padBean);
        } else {
            owner.showRenew(padBean);
        }
    }

    public void loadPadDetail(final String padCode, String padIsp) {
        // Disposing the earlier request stops its callbacks, so an older response can't arrive
        // after a newer one.
        if (detailSubscription != null) {
            detailSubscription.dispose();
        }


        // Session id and user id default to an empty string and 0 when nothing is stored.
        final String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        final int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);

        detailSubscription = DataManager.instance().getPadDetail(sessionId, userId, padCode, padIsp)
                .subscribeWith(new ObjectObserver<PadBean>("getPadDetail", PadBean.class) {
            @Override
            protected void onSuccessJson(JSONObject jsonObject, boolean hasData) {
                // super runs first so the base observer's own handling is kept; the log line is an
                // addition.
                super.onSuccessJson(jsonObject, hasData);
                Rlog.d("PadDetail", "onSuccessJson:" + jsonObject);
            }

            @Override
            protected void onSuccess(PadBean bean) {
                // Success, error code and logout all end in a posted refresh message and never
                // touch owner directly from here.
                onPadBean(bean);
            }

            protected void onPadBean(PadBean bean) {
                notifyPadStatus(bean);
            }

            @Override
            protected void onErrorCode(String error) {
                notifyDetailFailure(error);
            }

            @Override
            protected void onLoginOut(String error) {
                notifyDetailFailure(error);
            }
        });
    }

    private void notifyPadStatus(PadBean bean) {
        if (bean != null) {
            Rlog.d("PadDetail", "padBean  PadStatus:" + bean.getPadStatus());
        }
        // running is true only for a non-null bean with pad status 1, so a null bean or any other
        // status posts false, the same as a failure.
        boolean running = bean != null && bean.getPadStatus() == 1;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = running;
            message.what = refreshWhat;
            handler.sendMessage(message);
        }
    }

    private void notifyDetailFailure(String error) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        // Always posts false, so errors and logouts take the same path as a pad that is not
        // running.
        message.obj = false;
        message.what = refreshWhat;
        handler.sendMessage(message);
    }


    public void renewPad(final String padCode) {
        if (renewalSubscription != null) {
            renewalSubscription.dispose();
        }

        final String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        final int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);

        // Unlike getPadDetail, this call takes userId before sessionId.
        renewalSubscription = DataManager.instance().renewalPad(userId, sessionId, padCode)
                .subscribeWith(new BaseJSONObserver("renewalPad") {
            @Override
            public void onSuccess(JSONObject json) {
                onRenewalSuccess(json, padCode);
            }

            @Override
            public void onFail(final ErrorBean error) {
                onRenewalNetworkError(error, padCode);
            }

            @Override
            public void onErrorCode(JSONObject json) {
                onRenewalError(json, padCode);
            }
        });
    }

    private void onRenewalSuccess(JSONObject json, String padCode) {
        // resultInfo and resultCode are read straight from the response; a missing key gives null
        // to both the toast and onChangePadResult.
        ToastHelper.show(json.getString("resultInfo"));
        owner.onChangePadResult(padCode, json.getString("resultCode"));
    }

    private void onRenewalNetworkError(ErrorBean json, String padCode) {
        ToastHelper.show("网络请求失败，请检查网络");
        // A network failure and a server error code both hand only padCode to owner.setCode, with
        // no result code.
        owner.setCode(padCode);
    }

    public void onRenewalError(JSONObject json, String padCode) {
        ToastHelper.show(json.getString("resultInfo"));
        owner.setCode(padCode);
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == refreshWhat) {
            // Only the two notify methods post refreshWhat, and both set a Boolean, so this cast
            // holds. true shows a fixed toast; false clears owner's selection.
            if ((boolean) msg.obj) {
                Rlog.d("PadBean", "onclick,lianxihuifu");
                ToastHelper.show("云手机已经恢复，请刷新云手机列表");
            } else {
                Rlog.d("PadBean", "onclick,lianxixiaoneng");
                owner.clearSelection();
            }
        }
    }
}
