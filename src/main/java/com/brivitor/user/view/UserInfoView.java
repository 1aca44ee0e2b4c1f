/*
 * Extends the raw IBaseView type, so no presenter is bound; version, share and user info each have
 * their own loaded callback.
 */
package com.brivitor.user.view;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.share.ShareInfo;

/**
 * 用户资料视图接口，提供用户信息、版本信息和分享信息三种数据的展示回调。
 */
public interface UserInfoView extends IBaseView{
    void onVersionLoaded(VersionBean versionBean);

    void onShareInfoLoaded(ShareInfo shareInfo);

    void onUserInfoLoaded(UserInfo userInfo);
}
