/*
 * Shows the user's red bean amount on TaskSignInActivity. onCreate fills the label from the
 * user_info entry in shared data. refreshUserInfo asks UserInfoModel for fresh data, and
 * onUserInfoLoaded stores the result in that same entry before updating the label.
 */
package com.brivitor.task.biz.tasksignin.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.task.activity.TaskSignInActivity;

public class UserInfoPresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    protected UserInfoModel createModel() {
        return new UserInfoModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no cached user, the label is left as the layout set it, until a refresh
        // arrives.
        UserInfo productBean = (UserInfo) CCSharedData.getUserData("user_info");
        if (productBean == null) {
            return;
        }
        if (((TaskSignInActivity) mHostActivity).mTvRedBeanNum != null) {
            ((TaskSignInActivity) mHostActivity).mTvRedBeanNum.setText(String.valueOf(productBean.getRbcAmount()));
        }
    }

    public void refreshUserInfo() {
        ((UserInfoModel) mModel).fetchUserInfo();
    }

    public void onUserInfoLoaded(UserInfo bean) {
        // The bean is stored before the null check, so a null reply replaces the cached entry with
        // null while the label keeps its old text.
        CCSharedData.setUserData("user_info", bean);
        if (bean == null) {
            return;
        }
        showRedBeanAmount(String.valueOf(bean.getRbcAmount()));
    }

    private void showRedBeanAmount(String amount) {
        // The label is optional, and a missing view is skipped.
        if (((TaskSignInActivity) mHostActivity).mTvRedBeanNum != null) {
            ((TaskSignInActivity) mHostActivity).mTvRedBeanNum.setText(amount);
        }
    }
}
