/*
 * Issues three requests for the pad-list screen: one page of the device list, and the grade counts
 * for Android and for iOS. It routes each result to mPresenter. Each method reads session id, user
 * id and access token from CCSPUtil through mContext, and does nothing at all when mContext is
 * null. Every callback that reaches the presenter first checks that mPresenter exists and
 * isHostSurvival holds. The count methods store counts under keys scoped by user id and then ask
 * TransactionComponent, through CC, to refresh select_purchase_pad_fragment. The refresh is sent
 * on success only when counts were written, but it is always sent on error and logout.
 */
package com.brivitor.device.biz.padgrid.stats;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.device.bean.PadGradeCountBean;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * mContext, mPresenter and addSubscribe are not declared here; this class keeps no fields of its
 * own.
 */
public class PadListModel extends BaseFragBizModel<PadDataListRequestPresenter> {


    /**
     * 进行云机列表请求
     *
     * @param page     请求页码
     * @param pageSize 请求的数据量
     * @param listType 列表的类型
     */
    public void loadDeviceList(int page, int pageSize, final int listType) {

        // With no context, no request is made, so the presenter gets neither a success nor a
        // failure callback.
        if (mContext == null) {
            return;
        }

        final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        final String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        // The fixed 40 goes between listType and accessToken, ahead of the caller's page and
        // pageSize. The Disposable is handed to addSubscribe rather than kept here.
        this.addSubscribe(DataManager.instance().
                getDeviceList(sessionId, userId, listType, 40, accessToken, page, pageSize)
                .subscribeWith(new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {

            @Override
            protected void onSuccess(DeviceBean bean) {
                // listType is captured as final so that each callback tells the presenter which
                // list it answers, even when several types load at once.
                onDeviceLoaded(bean);
            }

            protected void onDeviceLoaded(DeviceBean bean) {
                // The response can arrive after the host is gone, so a failed check drops the
                // result silently.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onDeviceListSuccess(listType, bean);
                }
            }

            @Override
            protected void onErrorCode(String error) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onDeviceListFailure(listType, error);
                }
            }

            @Override
            protected void onLoginOut(String error) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onDeviceListLoginOut(listType, error);
                }
            }

            @Override
            protected void onFunction(Object bean) {
                super.onFunction(bean);
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject, boolean t) {
                super.onSuccessJson(jsonObject, t);
                Rlog.d("padList", "onSuccessJson :" + jsonObject.toString());
                // times is read only when the key is present; otherwise getLongValue would yield 0
                // and overwrite the last load time.
                if (mPresenter != null && mPresenter.isHostSurvival() && jsonObject.containsKey("times")) {
                    mPresenter.setLastLoadTime(jsonObject.getLongValue("times"));
                }
            }
        }));
    }


    /**
     * 请求云机个数和对应的各种等级的数量  Android
     */
    public void loadVipGradeCount() {
        if (mContext == null) {
            return;
        }
        final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        final String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // "ANDROID" selects this count set; loadIosVipCount sends the same request with "IOS".
        // userId is read as an int but sent as a String.
        this.addSubscribe(DataManager.instance()
                .getPadGradeCount(String.valueOf(userId), accessToken, sessionId, "ANDROID")
                .subscribeWith(new ObjectObserver<PadGradeCountBean>("getPadGradeCount", PadGradeCountBean.class) {
            @Override
            protected void onSuccess(PadGradeCountBean bean) {
                onGradeCountLoaded(bean);
            }

            protected void onGradeCountLoaded(PadGradeCountBean bean) {
                // Counts are written only for a live presenter and a non-null bean. Each key is
                // prefixed by userId, e.g. user 1024 stores its VIP count under
                // "1024_user_all_vip_number", so accounts on one device keep separate values.
                if (mPresenter != null && mPresenter.isHostSurvival() && bean != null) {
                    //vip 个数
                    CCSPUtil.put(mContext, userId + "_user_all_vip_number", bean.getVipCount());
                    //gvip 个数
                    CCSPUtil.put(mContext, userId + "_user_all_gvip_number", bean.getGvipCount());
                    //kvip 个数
                    CCSPUtil.put(mContext, userId + "_user_all_kvip_number", bean.getKvipCount());
                    //svip 个数
                    CCSPUtil.put(mContext, userId + "_user_all_svip_number", bean.getSvipCount());
                    //experience 个数（体验）
                    CCSPUtil.put(mContext, userId + "_user_all_experience_number", bean.getExperienceCount());
                    mPresenter.saveUserGrades(bean);
                    // The refresh is sent after the keys are written and saveUserGrades has run,
                    // so anything reading those keys during the refresh sees the new counts.
                    CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                            .setContext((Context) mContext)
                            .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                            .build().call();
                }
            }

            @Override
            protected void onErrorCode(String error) {
                // Error and logout still request the refresh but write no counts and skip the
                // presenter check, so the fragment refreshes whether or not any count changed.
                CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                        .setContext((Context) mContext)
                        .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                        .build().call();
            }

            @Override
            protected void onLoginOut(String error) {
                // Same refresh as on error; a logout gets no separate handling here.
                CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                        .setContext((Context) mContext)
                        .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                        .build().call();
            }

        }));
    }

    /**
     * IOS VIP 个数
     */
    public void loadIosVipCount() {
        if (mContext == null) {
            return;
        }
        final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        final String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        this.addSubscribe(DataManager.instance()
                .getPadGradeCount(String.valueOf(userId), accessToken, sessionId, "IOS")
                .subscribeWith(new ObjectObserver<PadGradeCountBean>("getPadGradeCount",
                PadGradeCountBean.class) {

            @Override
            protected void onSuccess(PadGradeCountBean bean) {
                onGradeCountLoaded(bean);

            }

            protected void onGradeCountLoaded(PadGradeCountBean bean) {
                // Same guard as the Android path: a dead host or a null bean means nothing is
                // stored and no refresh is sent.
                if (mPresenter != null && mPresenter.isHostSurvival() && bean != null) {
                    // Only the VIP count is kept for iOS, under its own ios key, so it never
                    // overwrites the Android VIP number.
                    CCSPUtil.put(mContext, userId + "_user_all_ios_vip_number", bean.getVipCount());
                    // The bean goes to saveIosPadCounts here, not to saveUserGrades.
                    mPresenter.saveIosPadCounts(bean);
                    CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                            .setContext((Context) mContext)
                            .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                            .build().call();
                }
            }

            @Override
            protected void onErrorCode(String error) {
                // As on Android, a failure still triggers the refresh without touching stored
                // counts.
                CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                        .setContext((Context) mContext)
                        .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                        .build().call();
            }

            @Override
            protected void onLoginOut(String error) {
                CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                        .setContext((Context) mContext)
                        .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                        .build().call();
            }

        }));
    }

}
