/*
 * Handles the grant action for one pad. handlePad first checks that the user has a bound phone,
 * then asks the nested GrantInfoQuery to fetch grant info over the network. The query's observer
 * passes each reply to handleGrantInfo, handleError or handleErrorCode, but only while the host is
 * alive. The requesting flag is shared between the two classes: handlePad clears it before a
 * query, and each of the three reply handlers sets it again, so only one query runs at a time.
 * handleGrantInfo then opens the authorization flow or the authorization-info screen, depending on
 * the reply and the pad's grant status.
 */
package com.brivitor.device.biz.padgrid.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.CommonJsonUtil;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.GrantBean;
import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.biz.padgrid.handler.base.BasePresenter;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 云手机授权
 */
public class PadGrantPresenter extends BaseHandler<PadGrantPresenter.GrantInfoQuery> {

    //为 true 时才允许发起授权查询，避免重复请求
    private boolean requesting = true;

    /**
     * The nested query object is installed as the presenter, so handlePad can call
     * presenter.queryGrantInfo and the query can call back into this handler's private methods.
     */
    public PadGrantPresenter(PadCallback target) {
        super(target);
        setPresenter(new GrantInfoQuery(this));
    }

    @Override
    public void handlePad(PadBean pad) {
        if (pad == null) {
            return;
        }
        //判断用户是否绑定手机
        String mobile = (String) CCSharedData.getUserData("user_bind_phone");
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.show("需要先绑定手机号");
            // Without a bound phone the user is sent to the bind-phone screen and no query is
            // made.
            GlobalJumpUtil.launchBindPhone(context);
            return;
        }
        if (pad.getPadCode() == null) {
            return;
        }

        //查询授权信息
        if (requesting) {
            // The flag is cleared before the call, so a second tap while a reply is pending does
            // nothing until one of the reply handlers sets it back to true.
            requesting = false;
            presenter.queryGrantInfo(pad);
        }
    }

    private void handleGrantInfo(JSONObject data, PadBean pad) {
        // Querying is re-enabled first, so returning here or on a null grant below does not
        // block further grant queries.
        requesting = true;
        if (pad == null) {
            return;
        }
        // If the reply cannot be parsed into a grant bean, the method returns without opening any
        // screen.
        GrantBean grantBean = CommonJsonUtil.grantInfo(data);
        if (grantBean == null) {
            return;
        }
        // An empty grant code together with pad grant status "0" means the pad has not been
        // granted yet, so the authorization flow opens; any other combination shows the existing
        // grant details.
        if (
        //没有授权码
                "".equals(grantBean.getmGrantCode())
                && "0".equals(pad.getPadGrantStatus())) {
            // The "first_come_author" preference defaults to true when unset, so a first visit
            // goes to the guide page (with 0 here and 1 in the else branch) instead of going
            // straight to the target screen.
            if ((boolean) CCSPUtil.get(context, "first_come_author", true)) {
                GlobalJumpUtil.launchPadAuthGuide(context, 0, pad);
            } else {
                GlobalJumpUtil.launchAuthorization(context, pad);
            }
        } else {
            // Builds the info screen's data from the pad's expiry, recovery and remaining-time
            // fields plus its code, name and recovery status, together with the parsed grant bean.
            GrantListBean grantListBean = new GrantListBean(pad.getExpireTime(),
                    pad.getLeftRecoveryDays(), pad.getLeftOnlineTime(), pad.getLeftControlTime(), pad.getLeftTimeInHour(), pad.getLeftTimeInMinute(), pad.getPadCode(), pad.getPadName(), pad.getRecoveryStatus(), grantBean);
            if ((boolean) CCSPUtil.get(context, "first_come_author", true)) {
                GlobalJumpUtil.launchPadAuthGuide(context, 1, grantListBean, false, true);
            } else {
                GlobalJumpUtil.launchAuthorizationInfo(context, grantListBean, false, true);
            }
        }
    }

    /**
     * The server message is ignored, and a fixed network-check toast is shown instead.
     */
    private void handleError(String msg) {
        requesting = true;
        ToastHelper.show("请检查网络！！");
    }

    /**
     * Shows the server's resultInfo, re-enables querying, and passes resultCode to the app-update
     * check.
     */
    private void handleErrorCode(JSONObject data) {
        ToastHelper.show(data.getString("resultInfo"));
        requesting = true;
        Integer resultCode = data.getInteger("resultCode");
        UpdateApkUtil.getInstance(fragment.getFragmentManager()).isNeedUpdata(resultCode);
    }


    /**
     * Reads the session id and user id from preferences (defaults "" and 0) and sends them with
     * the pad code. The subscription is registered through addDisposable.
     */
    static class GrantInfoQuery extends BasePresenter<PadGrantPresenter> {

        GrantInfoQuery(PadGrantPresenter handler) {
            super(handler);
        }

        void queryGrantInfo(final PadBean pad) {
            if (context == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            addDisposable(DataManager.instance().getAuthorizationInfo(sessionId, userId, pad.getPadCode()).subscribeWith(
                    new BaseJSONObserver("getAuthorizationInfo") {
                        @Override
                        public void onSuccess(JSONObject s) {
                            // Each callback checks that the handler exists and its host is still
                            // alive before forwarding the reply.
                            if (handler != null && handler.isHostAlive()) {
                                handler.handleGrantInfo(s, pad);
                            }
                        }

                        @Override
                        public void onFail(ErrorBean error) {
                            if (handler != null && handler.isHostAlive()) {
                                handler.handleError(error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject json) {
                            if (handler != null && handler.isHostAlive()) {
                                handler.handleErrorCode(json);
                            }
                        }
                    }
            ));
        }
    }
}
