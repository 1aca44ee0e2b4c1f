package com.brivitor.device.biz.padlist2;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.device.bean.PadGradeCountBean;

/**
 * Requests of the pad list in list mode: one page of pads (40 a page) of a group, and the pad
 * counts per grade of the Android pads (resetData) and of the iOS pads (requestFirstPage), after
 * which the purchase page is told to redraw.
 */
public class PadListBizModel extends BaseFragBizModel<PadListDataRequestPresenter> {

    /**
     * pageNum comes back with each reply, so the presenter knows which page was answered even when
     * replies overlap.
     */
    public void loadPage(int groupId, int pageType, final int pageNum) {
        if (mContext == null) {
            return;
        }
        // Session, user and token are read again on every call, so a new login applies from the
        // next page on.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, pageNum, 40, accessToken, groupId, pageType)
                .subscribeWith(new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(DeviceBean bean) {
                        // Replies that arrive after the host is gone are dropped, on every path.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGetDeviceListSuccess(pageNum, bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String error) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGetDeviceListFailure(pageNum, error);
                        }
                    }

                    @Override
                    protected void onLoginOut(String error) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGetDeviceListLoginOut(pageNum, error);
                        }
                    }
                }));
    }

    public void resetData() {
        loadGradeCount("ANDROID");
    }

    public void requestFirstPage() {
        loadGradeCount("IOS");
    }

    private void loadGradeCount(final String padType) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // userId is sent as a string here, but as an int to getDeviceList.
        addSubscribe(DataManager.instance().getPadGradeCount(String.valueOf(userId), accessToken, sessionId, padType)
                .subscribeWith(new ObjectObserver<PadGradeCountBean>("getPadGradeCount", PadGradeCountBean.class) {
                    @Override
                    protected void onSuccess(PadGradeCountBean bean) {
                        // A null bean or a dead host skips the cache, but the purchase page is
                        // still refreshed.
                        if (mPresenter != null && mPresenter.isHostSurvival() && bean != null) {
                            if ("IOS".equals(padType)) {
                                // Counts are cached per user id. The iOS reply stores only the vip
                                // count, while the Android reply stores all five grades.
                                CCSPUtil.put(mContext, userId + "_user_all_ios_vip_number", bean.getVipCount());
                                mPresenter.saveIOSPadNum(bean);
                            } else {
                                CCSPUtil.put(mContext, userId + "_user_all_vip_number", bean.getVipCount());
                                CCSPUtil.put(mContext, userId + "_user_all_gvip_number", bean.getGvipCount());
                                CCSPUtil.put(mContext, userId + "_user_all_kvip_number", bean.getKvipCount());
                                CCSPUtil.put(mContext, userId + "_user_all_svip_number", bean.getSvipCount());
                                CCSPUtil.put(mContext, userId + "_user_all_experience_number", bean.getExperienceCount());
                                mPresenter.saveUserGrades(bean);
                            }
                        }
                        // The refresh runs on success, error and logout alike, so the purchase
                        // page always redraws from whatever counts are cached.
                        refreshPurchasePage();
                    }

                    @Override
                    protected void onErrorCode(String error) {
                        refreshPurchasePage();
                    }

                    @Override
                    protected void onLoginOut(String error) {
                        refreshPurchasePage();
                    }
                }));
    }

    /**
     * Routed by name: TransactionComponent must handle this action and purpose string exactly as
     * written here.
     */
    private void refreshPurchasePage() {
        CC.obtainBuilder("TransactionComponent").setActionName("select_purchase_pad_fragment")
                .setContext((Context) mContext)
                .addParam("purpose_name", "call_select_purchase_fragment_refresh")
                .build().call();
    }
}
