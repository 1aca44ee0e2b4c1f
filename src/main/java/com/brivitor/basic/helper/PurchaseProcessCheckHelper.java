/*
 * Decides whether the purchase flow runs as the v2 flow or the older one, from a server config
 * value fetched when a listener is registered. A single shared instance keeps the Context from its
 * first creation, the current listener, and a flag that lets only one config request run at a
 * time. The request reads the user id, session and token from CCSPUtil and asks for
 * "buy_flow_version". On success, error or logout it passes a version string to
 * applyBuyFlowVersion. That method persists "v2" or "v1" under "purchase_process_buy_flow_version"
 * and calls onDevReNewPurchase or onOldPurchase, so a failed request reuses the last persisted
 * choice.
 */
package com.brivitor.basic.helper;

import android.content.Context;

import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 描述：用于控制2.0购机流程的开关，根据后台配置参数来控制是否开启2.0购机流程
 */
public class PurchaseProcessCheckHelper {

    /**
     * Context from the first instance(...) call; contexts passed on later calls are ignored
     * because the instance already exists.
     */
    private Context mContext;
    /**
     * Replaced on each setPurchaseProcessCheckListener call; while it is null, results are only
     * persisted and no callback or statistics event fires.
     */
    public PurchaseProcessCheckListener mListener;
    private static PurchaseProcessCheckHelper sInstance;
    /**
     * False while a config request is in flight and set back to true on each outcome path, so a
     * fetch started during a request is dropped rather than queued.
     */
    private boolean canSignIn = true;


    private PurchaseProcessCheckHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Lazily creates the shared instance under a class lock, rechecking null inside the lock so
     * two threads racing on the first call create only one.
     */
    public static PurchaseProcessCheckHelper instance (Context context) {
        if (sInstance == null) {
            synchronized (PurchaseProcessCheckHelper.class) {
                if (sInstance == null) {
                    sInstance = new PurchaseProcessCheckHelper(context);
                }
            }
        }
        return sInstance;
    }

    public interface PurchaseProcessCheckListener {
        void onDevReNewPurchase();
        void onOldPurchase();
    }

    /**
     * 设置执行完成监听
     *
     * @param listener
     */
    public void setPurchaseProcessCheckListener(PurchaseProcessCheckListener listener) {
        this.mListener = listener;
        // Registering a listener also starts a fetch; if one is already running, the new listener
        // still gets that request's result, since the callbacks read mListener when they fire.
        getFestivalIconInfo();
    }


    /**
     * 获取配置的配置信息
     */
    public void getFestivalIconInfo() {
        if (!canSignIn) {
            return;
        }
        canSignIn = false;
        // Missing values fall back to 0 and empty strings, and the request is still sent with
        // them.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Asks the server for the "buy_flow_version" config; every outcome of the observer below
        // ends in applyBuyFlowVersion.
        DataManager.instance().getConfigValueTimeOut("buy_flow_version", String.valueOf(userId), sessionId, accessToken)
                .subscribeWith(new ObjectObserver("getFestivalIconInfo", ConfigValueBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        ConfigValueBean data =  (ConfigValueBean) o;
                        handleConfigValue(data);
                    }
                    @Override
                    protected void onErrorCode(String errorCode) {
                        canSignIn = true;
                        if (errorCode != null) {
                            Rlog.d("getFestivalIconInfo", "Fail:" + errorCode);
                        }
                        StatisticsHelper.statisticsStatInfo("getBuyFlowVersionError", null);
                        // Falls back to the last persisted version, or "v2" if none was ever
                        // stored, so an error keeps the previous choice.
                        String buyFlowVersion = (String) CCSPUtil.get(mContext, "purchase_process_buy_flow_version", "v2");
                        applyBuyFlowVersion(buyFlowVersion);
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        canSignIn = true;
                        if (errorCode != null) {
                            Rlog.d("getFestivalIconInfo", "Fail:" + errorCode);
                        }
                        StatisticsHelper.statisticsStatInfo("getBuyFlowVersionError", null);
                        // Logout is handled like an error code: the stored version, default "v2",
                        // is applied again.
                        String buyFlowVersion = (String) CCSPUtil.get(mContext, "purchase_process_buy_flow_version", "v2");
                        applyBuyFlowVersion(buyFlowVersion);
                    }

                    protected void handleConfigValue(ConfigValueBean data) {
                        canSignIn = true;
                        String buyFlowVersion = null;
                        // A null bean means v2, but a bean whose config value is null or anything
                        // other than "v2" leads to v1, e.g. "v1" and "v3" both persist "v1".
                        if (data != null) {
                            buyFlowVersion = data.getConfigValue();
                            applyBuyFlowVersion(buyFlowVersion);
                        } else {
                            buyFlowVersion = "v2";
                            applyBuyFlowVersion(buyFlowVersion);
                        }
                    }

                    /**
                     * 根据购机版本变量设置购买流程
                     * <p>
                     * v2 开启2.0购机流程 其他关闭
                     *
                     * @param buyFlowVersion 配置的购机流程
                     */
                    private void applyBuyFlowVersion(String buyFlowVersion) {
                        // An exception from persisting or from a callback is logged and then
                        // treated as v2, so the listener can receive onDevReNewPurchase even after
                        // onOldPurchase began.
                        try {
                            if ("v2".equals(buyFlowVersion)) {
                                CCSPUtil.put(mContext, "purchase_process_buy_flow_version", "v2");
                                if (mListener != null) {
                                    mListener.onDevReNewPurchase();
                                    // The statistics event is sent only when a listener exists.
                                    StatisticsHelper.statisticsStatInfo("AllToNewPayProcess", null);
                                }
                            } else {
                                CCSPUtil.put(mContext, "purchase_process_buy_flow_version", "v1");
                                if (mListener != null) {
                                    mListener.onOldPurchase();
                                }
                            }
                        } catch (Exception e) {
                            FileLogger.log2File(e.getMessage());
                            if (mListener != null) {
                                StatisticsHelper.statisticsStatInfo("AllToNewPayProcess", null);
                                mListener.onDevReNewPurchase();
                            }
                        }
                    }
                });
    }

}
