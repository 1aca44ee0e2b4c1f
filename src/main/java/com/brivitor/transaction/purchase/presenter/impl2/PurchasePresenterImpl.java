/*
 * Backs the purchase payment screen with pay modes, a per-payment count limit, previews of a
 * purchase, recharge or upgrade, order status queries and an activity entrance banner. Each public
 * method reads the stored user id, session id and, for some calls, the access token. It then
 * starts one request through DataManager and registers it with addSubscribe. Observer callbacks
 * cast mView to PurchasePayView and call the matching success or failed method, skipping the call
 * when no view is attached. Pay rules and the activity entrance route their replies through
 * protected handle methods, which supply defaults when fields are missing.
 */
package com.brivitor.transaction.purchase.presenter.impl2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.transaction.purchase.bean.processnew.PurchasePadBean;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.transaction.purchase.presenter2.PurchasePresenter;
import com.brivitor.transaction.purchase.view.checkout.PurchasePayView;

import java.util.List;

public class PurchasePresenterImpl extends PurchasePresenter {


    private static final int PAD_PRODUCT_ID = 1900001;

    @Override
    public void loadPayModes(int productId) {
        if (mContext == null) {
            return;
        }
        // The fallbacks "" and 0 are sent as they are, so absent credentials do not stop this
        // call, unlike the preview methods.
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String productIDs;
        productIDs = String.valueOf(productId);
        addSubscribe(DataManager.instance().getPayMode(sessionID, userId, productIDs , 0).subscribeWith(new ListObserver<PayMode>("getPayModes", PayMode.class) {
            @Override
            protected void onErrorCode(String code) {
                if (mView != null) {
                    ((PurchasePayView) mView).getPayModesFailed(code);
                }
            }

            @Override
            protected void onSuccess(List<PayMode> list) {
                if (mView != null) {
                    ((PurchasePayView) mView).getPayModesSuccess(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in the preview calls, a thrown error is reported through the same failed
                // callback as a server error code, using the exception message.
                super.onError(e);
                if (mView != null) {
                    ((PurchasePayView) mView).getPayModesFailed(e.getMessage());
                }
            }
        }));
    }


    @Override
    public void loadPayRules() {
        if (mContext == null) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Only the success path reaches the view, through handlePayRules; an error code leaves the
        // view without any limit call.
        addSubscribe(DataManager.instance().newPayRules(String.valueOf(userId), accessToken , sessionID).subscribeWith(new ObjectObserver("newPayRules", JSONObject.class) {

            @Override
            protected void onSuccess(@Nullable Object object) {
                handlePayRules((JSONObject) object);
            }

            @Override
            protected void onErrorCode(String code) {

            }
        }));
    }

    /**
     * Delivers the per-payment count limit to the view, falling back to 200 when the rules object
     * is null or lacks pay_number_limit; for example {"pay_number_limit": 5} yields 5, and an
     * empty object yields 200.
     */
    protected void handlePayRules(@Nullable JSONObject object) {
        if (mView != null) {
            int limit;
            if (object != null && object.containsKey("pay_number_limit")) {
                limit = object.getIntValue("pay_number_limit");
            } else {
                limit = 200;
            }
            ((PurchasePayView) mView).payNumberLimit(limit);
        }
    }

    @Override
    public void previewPurchase(String goodsIds) {
        int memberID = (int) CCSPUtil.get(mContext, "userId", 0);
        // A user id equal to the fallback 0 ends the call before any request is made.
        if (memberID == 0) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        // goodsIds is sent as given, and the reply is parsed into a list of PurchasePadBean.
        addSubscribe(DataManager.instance().previewPurchase(String.valueOf(memberID), sessionID, goodsIds).subscribeWith(new ListObserver<PurchasePadBean>("previewPurchase", PurchasePadBean.class) {
            @Override
            protected void onSuccess(List<PurchasePadBean> list) {
                if (mView != null) {
                    ((PurchasePayView) mView).previewPurchaseSuccess(list);
                }
            }

            @Override
            protected void onErrorCode(String code) {
                if (mView != null) {
                    ((PurchasePayView) mView).previewPurchaseFailed(code);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    ((PurchasePayView) mView).previewPurchaseFailed(e.getMessage());
                }
            }

        }));
    }


    @Override
    public void previewRecharge(String rechargeIds) {
        int memberId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Nothing is sent without a user id or when the id string is null or empty.
        if (memberId == 0 || TextUtils.isEmpty(rechargeIds)) {
            return;
        }
        // only the first id of a comma-separated list is previewed
        String rechargeId = rechargeIds;
        // Example: "12,34" becomes "12", "12" stays as it is, and ",34" becomes an empty string
        // because the comma is at index 0.
        if (rechargeId.contains(",")) {
            rechargeId = rechargeId.substring(0, rechargeId.indexOf(","));
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        // Unlike previewPurchase, this expects a single PurchasePadBean object, matching the
        // single id that is sent.
        addSubscribe(DataManager.instance().previewRecharge(String.valueOf(memberId), sessionID, rechargeId).subscribeWith(new ObjectObserver("previewRecharge", PurchasePadBean.class) {
            @Override
            protected void onSuccess(Object object) {
                PurchasePadBean bean = (PurchasePadBean) object;
                if (mView != null) {
                    ((PurchasePayView) mView).previewRechargeSuccess(bean);
                }
            }

            @Override
            protected void onErrorCode(String code) {
                if (mView != null) {
                    ((PurchasePayView) mView).previewRechargeFailed(code);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    ((PurchasePayView) mView).previewRechargeFailed(e.getMessage());
                }
            }
        }));
    }

    @Override
    public void previewUpgrade(String upgradeId) {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        if (userId == 0 || TextUtils.isEmpty(upgradeId)) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // upgradeId is sent whole, with no splitting, and the reply is parsed as a list of
        // PurchaseUpgradeBean.
        addSubscribe(DataManager.instance().previewUpgrade(String.valueOf(userId), sessionID, accessToken, upgradeId).subscribeWith(new ListObserver<PurchaseUpgradeBean>("previewUpgrade", PurchaseUpgradeBean.class) {
            @Override
            protected void onSuccess(List<PurchaseUpgradeBean> list) {
                if (mView != null) {
                    ((PurchasePayView) mView).previewUpgradeSuccess(list);
                }
            }

            @Override
            protected void onErrorCode(String code) {
                if (mView != null) {
                    ((PurchasePayView) mView).previewUpgradeFailed(code);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    ((PurchasePayView) mView).previewUpgradeFailed(e.getMessage());
                }
            }
        }));
    }

    @Override
    public void queryOrderStatus(final String orderId) {
        if (mContext == null) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // orderId is final so that the observer can hand it back with the result, letting the view
        // match a status reply to the order it asked about.
        addSubscribe(DataManager.instance().findOrderStatus(String.valueOf(userId), sessionID, accessToken, orderId)
                .subscribeWith(new ObjectObserver("orderQuery", JSONObject.class) {
                    @Override
                    public void onSuccess(Object object) {
                        handleOrderStatus((JSONObject) object);
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        if (mView != null) {
                            ((PurchasePayView) mView).getOrderQueryFail(code);
                        }
                    }

                    // This method is defined on the anonymous observer rather than on the
                    // presenter, so subclasses of this presenter cannot override it.
                    public void handleOrderStatus(JSONObject jsonObject) {
                        if (mView != null) {
                            ((PurchasePayView) mView).getOrderQuerySuccess(jsonObject, orderId);
                        }
                    }


                }));
    }

    @Override
    public void loadActivityEntrance() {
        if (mContext == null) {
            return;
        }

        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().preSaleHoverIcon(String.valueOf(userId), accessToken, sessionID)
                .subscribeWith(new ObjectObserver("preSaleHoverIcon", JSONObject.class) {
                    @Override
                    protected void onSuccess(@Nullable Object object) {
                        // The reply goes through the protected handleActivity, so subclasses can
                        // change how the entrance is built from it.
                        handleActivity((JSONObject) object);
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        // Any error code hides the entrance by passing false with empty strings.
                        if (mView != null) {
                            ((PurchasePayView) mView).showActivityEnter(false, "", "");
                        }
                    }


                }));

    }

    /**
     * A successful reply always shows the entrance, even when entrancePicture or webPageUrl is
     * missing; each missing field, or a null reply, becomes an empty string. For example,
     * {"entrancePicture":"a.png"} shows the entrance with that picture and an empty page link.
     */
    protected void handleActivity(@Nullable JSONObject jsonObject) {
        if (mView != null) {
            String pictureUrl;
            String activityUri;
            if (jsonObject != null && jsonObject.containsKey("entrancePicture")) {
                pictureUrl = jsonObject.getString("entrancePicture");
            } else {
                pictureUrl = "";
            }

            if (jsonObject != null && jsonObject.containsKey("webPageUrl")) {
                activityUri = jsonObject.getString("webPageUrl");
            } else {
                activityUri = "";
            }
            ((PurchasePayView) mView).showActivityEnter(true, pictureUrl, activityUri);
        }
    }


}
