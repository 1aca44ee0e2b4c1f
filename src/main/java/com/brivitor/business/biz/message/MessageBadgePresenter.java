/*
 * Keeps the red-dot badges on the "me" fragment in step with server replies and broadcasts.
 * setUnreadCount supplies the unread message count and asks MessageBadgeModel whether messages are
 * read. onMessageReadChecked may then raise the count by one, and it shows or hides ivTagMessage.
 * The customer-service badge is refreshed from shared user data on each onResume and by a
 * broadcast receiver registered in onCreate and unregistered in onDestroy. While
 * GlobalUtil.needGetBadge is set, onResume also fetches reminders after a delay; applyRemind
 * clears the flag and sets the gift tag. The host must be a MeFragment inside a MainActivity,
 * since both are cast directly.
 */
package com.brivitor.business.biz.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.RemindBean;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class MessageBadgePresenter extends BaseFragBizPresenter {

    @Nullable
    private int[] unreadCounts;

    /**
     * The gift count from the last reminder reply; only whether it is above zero matters for the
     * tag.
     */
    private int giftCount;

    /**
     * Kept so that onDestroy can unregister the same instance.
     */
    private CustomerMessageReceiver receiver;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new CustomerMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action triggers a customer-service badge refresh.
        intentFilter.addAction("android.business.app.CSMSG");
        ((MeFragment) mHostFragment).getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCustomerBadge();

        if (unreadCounts != null) {
            Rlog.d("userMessage", "count[0]:" + unreadCounts[0]);
            // Restores the message dot from the stored count: a stored 3 shows it, and a null
            // array hides it.
            updateMessageBadge(unreadCounts[0]);
        } else {
            updateMessageBadge(0);
        }

        if (GlobalUtil.needGetBadge) {
            // The reminder fetch runs 700 ms later. The callback checks again that the fragment is
            // alive, because it may be destroyed during the delay.
            new Handler().postDelayed(this::requestRemindersIfSurvival, 700);
        }
    }

    private void requestRemindersIfSurvival() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;
        requestRemindersIfLoggedIn();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering needs the fragment's activity, so it is skipped when the fragment is no
        // longer alive.
        if (LifeCycleChecker.isFragmentSurvival(mHostFragment) && receiver != null) {
            ((MeFragment) mHostFragment).getActivity().unregisterReceiver(receiver);
        }
    }

    public void setUnreadCount(int count) {
        // A fresh one-element array replaces any earlier one before the read check can add to it.
        unreadCounts = new int[]{count};
        Rlog.d("userMessage", "sendUnreadMessage_count[0]:" + unreadCounts[0]);
        // 请求消息已读
        ((MessageBadgeModel) mModel).checkAllMessagesRead();
    }


    public void replaceUnreadCounts(@Nullable int[] counts) {
        // The caller's array is stored as passed, so a later increment changes element 0 of that
        // same array.
        this.unreadCounts = counts;
    }

    public void clearUnreadCounts() {
        this.unreadCounts = null;
    }

    protected MessageBadgeModel createBizModel() {
        return new MessageBadgeModel();
    }

    private class CustomerMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge update is posted to the UI thread, and only while the fragment's activity
            // is alive.
            if (LifeCycleChecker.isActivitySurvival(((MeFragment) mHostFragment).getActivity())) {
                ((MeFragment) mHostFragment).getActivity().runOnUiThread(this::refreshOnUiThread);
            }
        }

        private void refreshOnUiThread() {
            refreshCustomerBadge();
        }
    }

    void applyRemind(RemindBean bean) {
        if (bean == null) return;
        // Clearing the flag stops later onResume calls from fetching reminders again unless other
        // code sets it.
        GlobalUtil.needGetBadge = false;
        giftCount = bean.getGiftCount();
        ImageView ivTagGift = ((MeFragment) mHostFragment).ivTagGift;
        // A positive gift count shows the gift tag, zero or a negative count hides it, and a
        // missing view is skipped.
        if (giftCount > 0) {
            if (ivTagGift != null)
                ivTagGift.setVisibility(View.VISIBLE);
        } else {
            if (ivTagGift != null)
                ivTagGift.setVisibility(View.GONE);
        }
    }

    public void onMessageReadChecked(JSONObject jsonObject, boolean isNewFormat) {
        // Without a stored count there is nothing to adjust or show.
        if (unreadCounts == null) return;
        Rlog.d("userMessage", "getMessageReadOrNotSuccess:" + jsonObject.toString());
        // New-format replies nest isRead under "response"; old-format replies carry it at the top
        // level.
        if (isNewFormat) {
            try {
                JSONObject response = jsonObject.getJSONObject("response");
                Rlog.d("userMessage", "new:" + response.getInteger("isRead"));
                // An isRead of 1 adds one to the stored count, so a count of 0 becomes 1 and the
                // dot is shown.
                if (response.getInteger("isRead") == 1) {
                    ++unreadCounts[0];
                }

            } catch (JSONException e) {
                // A malformed body is only printed, and the dot is still redrawn below from the
                // unchanged count.
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            try {
                Rlog.d("userMessage", "old:" + jsonObject.getInteger("isRead"));
                if (jsonObject.getInteger("isRead") == 1) {
                    ++unreadCounts[0];
                }
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
        Rlog.d("userMessage", "sendUnreadMessagegetMessageReadOrNotSuccess_count[0]:" + unreadCounts[0]);
        updateMessageBadge(unreadCounts[0]);
    }


    public void onMessageCheckError(String s) {
        // On failure the dot just reflects the count already known.
        if (unreadCounts != null) {
            updateMessageBadge(unreadCounts[0]);
        }
    }

    private void requestRemindersIfLoggedIn() {
        // Reminders are requested only for a logged-in user.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) return;
        ((MessageBadgeModel) this.mModel).fetchReminders();
    }


    private void updateMessageBadge(int count) {
        ImageView ivTagMessage = ((MeFragment) mHostFragment).ivTagMessage;
        if (count > 0) {
            // 有未读的消息
            Rlog.d("userMessage", "主页面显示_红点");
            if (ivTagMessage != null)
                ivTagMessage.setVisibility(View.VISIBLE);
        } else {
            // 没有未读的消息
            Rlog.d("userMessage", "主页面不显示_红点");
            if (ivTagMessage != null)
                ivTagMessage.setVisibility(View.GONE);
        }
    }


    public void refreshCustomerBadge() {
        Object stateBadge = CCSharedData.getUserData("customerBadge");
        Rlog.d("userMessage", "BriviTorApp.stateBadge:" + stateBadge);
        // The badge value is 1 only when the shared value equals the string "0"; null or any other
        // value gives 0.
        if ("0".equals(stateBadge)) {
            showCustomerServiceBadge(1);
        } else {
            showCustomerServiceBadge(0);
        }
    }

    private void showCustomerServiceBadge(int val) {
        ((MainActivity) ((MeFragment) mHostFragment).getActivity()).showCustomerServiceMsgBadge(val);
    }
}
