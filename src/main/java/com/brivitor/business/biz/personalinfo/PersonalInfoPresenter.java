/*
 * Drives the personal info area of MeFragment. When the view is created, and on resume when a
 * global refresh flag is set, it either resets the views to a logged-out state or asks
 * PersonalInfoModel to fetch the profile. The fetched UserInfo comes back through saveUserInfo, is
 * stored in CCSharedData, then read back and spread over the name, ID, level, balance, bean count
 * and avatar views. The nickname and avatar URL are also written to preferences and to the local
 * database, keyed by user id. Every view access casts the host fragment to MeFragment.
 */
package com.brivitor.business.biz.personalinfo;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

public class PersonalInfoPresenter extends BaseFragBizPresenter {
    @Override
    protected BaseFragBizModel getBizModel() {
        return newModel();
    }

    protected PersonalInfoModel newModel() {
        return new PersonalInfoModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        refreshPersonalInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one request to refresh causes exactly one
        // reload on the next resume.
        if (GlobalUtil.needRefreshPersonalInfo) {
            GlobalUtil.needRefreshPersonalInfo = false;
            refreshPersonalInfo();
        }
    }

    /**
     * For a logged-in user this starts a network reload and the host's web link fetch. The profile
     * views update later, asynchronously, through saveUserInfo.
     */
    private void refreshPersonalInfo() {
        Rlog.d("userInfo", "getUserInfo----------");
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {//如果未登录,则显示未登录字样
            showLoggedOutState();
        } else {
            ((PersonalInfoModel) mModel).loadUserInfo();//调用网络获取最新用户信息
            ((MeFragment) mHostFragment).getWebLink();
        }
    }

    void saveUserInfo(UserInfo userInfo) {
        CCSharedData.setUserData("user_info", userInfo);
        showUserInfo();
    }

    private void showUserInfo() {
        // The profile is read back from shared data rather than taken from the argument. Anything
        // other than a stored UserInfo, null included, leaves the views untouched.
        Object userInfoObject = CCSharedData.getUserData("user_info");
        UserInfo userInfo = null;
        if (userInfoObject instanceof UserInfo) {
            userInfo = (UserInfo) userInfoObject;
        }
        if (userInfo == null) {
            return;
        }
        showBeanNum(userInfo);
        // The preference userId, with a default of 0, becomes a string (for example 0 gives "0")
        // that is used as the database key for the nickname and avatar updates.
        String userId = CCSPUtil.get(mContext, "userId", 0) + "";
        showUserId(userInfo);
        showNickName(userInfo, userId);
        showUserLevel(userInfo);
        showWalletBalance(userInfo);
        showAvatar(userInfo, userId);
    }

    private void showNickName(UserInfo userInfo, String userId) {
        // The nickname is saved to preferences even when it is empty.
        CCSPUtil.put(mContext, "user_nickname", userInfo.getNickName());
        // With no nickname, the name view falls back to the stored user id when logged out, or to
        // the stored username otherwise.
        if (TextUtils.isEmpty(userInfo.getNickName())) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                ((MeFragment) mHostFragment).tvUserName.setText(SPUtils.get(mContext, "userId", 0) + "");
            } else {
                ((MeFragment) mHostFragment).tvUserName.setText((String) SPUtils.get(mContext, "username", ""));
            }
        } else {
            ((MeFragment) mHostFragment).tvUserName.setText(userInfo.getNickName().trim());
            Rlog.d("personalCenter", "setData_NickName():" + userInfo.getNickName().trim());
            // The trimmed nickname is also written to the local database row for this user id.
            DataManager.instance().dbFetcher().updateUserNickName(mContext, userId, userInfo.getNickName().trim());
        }
        ((MeFragment) mHostFragment).tvUserName.setEnabled(false);
    }

    private void showUserLevel(UserInfo userInfo) {
        ((MeFragment) mHostFragment).tvUserLevel.setText("LV" + userInfo.getScoreGrade());
        ((MeFragment) mHostFragment).tvUserLevel.setVisibility(View.VISIBLE);
    }

    private void showWalletBalance(UserInfo userInfo) {
        ((MeFragment) mHostFragment).tvWalletBalance.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userInfo.getWalletAccount())) {
            // The balance starts as "-0.00", which is what shows if changeF2Y throws. A result of
            // exactly "0" and an empty wallet account both display as "0.00".
            String balance = "-0.00";
            Long acount = Long.valueOf(userInfo.getWalletAccount());
            try {
                balance = AmountUtils.changeF2Y(acount);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
            if (("0").equals(balance)) {
                ((MeFragment) mHostFragment).tvWalletBalance.setText("0.00" + "元");
            } else {
                ((MeFragment) mHostFragment).tvWalletBalance.setText(balance + "元");
            }
        } else {
            ((MeFragment) mHostFragment).tvWalletBalance.setText("0.00" + "元");
        }
    }

    private void showAvatar(UserInfo userInfo, String userId) {
        Rlog.d("userInfo", "设置头像:" + userInfo.getImageUrl());
        CCSPUtil.put(mContext, "user_avatar", userInfo.getImageUrl());
        // An empty image URL shows a fixed packaged resource instead, and the database is only
        // updated for non-empty URLs.
        if (!TextUtils.isEmpty(userInfo.getImageUrl())) {
            ((MeFragment) mHostFragment).userAvatarDrawer.setImageURI(Uri.parse(userInfo.getImageUrl()));
            DataManager.instance().dbFetcher().updateUserIconUrl(mContext, userId, userInfo.getImageUrl());
        } else {
            ((MeFragment) mHostFragment).userAvatarDrawer.setImageURI(Uri.parse("res://com.brivitor.business/2131231053"));
        }
    }

    private void showUserId(UserInfo userInfo) {
        ((MeFragment) mHostFragment).tvUserId.setText("ID: " + userInfo.getExternalUserId());
        ((MeFragment) mHostFragment).tvUserId.setEnabled(false);
    }

    private void showBeanNum(final UserInfo userInfo) {
        ((MeFragment) mHostFragment).tvBeanNum.setVisibility(View.VISIBLE);
        ((MeFragment) mHostFragment).tvBeanNum.setText(userInfo.getRbcAmount() + "颗");
    }

    /**
     * Undoes the logged-in display. It resets the host's counters, hides the bean, level, balance
     * and tag views, and puts placeholder text in the name and ID views. It enables those two
     * views again because showNickName and showUserId disable them.
     */
    private void showLoggedOutState() {
        ((MeFragment) mHostFragment).resetCountArray();
        ((MeFragment) mHostFragment).userAvatarDrawer.setImageURI("");
        ((MeFragment) mHostFragment).tvBeanNum.setVisibility(View.GONE);
        ((MeFragment) mHostFragment).tvUserName.setText("点击登录");
        ((MeFragment) mHostFragment).tvUserName.setEnabled(true);
        ((MeFragment) mHostFragment).tvUserId.setText("体验更多精彩内容");
        ((MeFragment) mHostFragment).tvUserId.setEnabled(true);
        ((MeFragment) mHostFragment).tvUserLevel.setVisibility(View.GONE);
        ((MeFragment) mHostFragment).tvWalletBalance.setVisibility(View.GONE);
        ((MeFragment) mHostFragment).ivTagGift.setVisibility(View.GONE);
        ((MeFragment) mHostFragment).ivTagMessage.setVisibility(View.GONE);
        ((MeFragment) mHostFragment).userAvatarDrawer.setImageURI(Uri.parse("res://com.brivitor.business/2131231055"));
    }

}
