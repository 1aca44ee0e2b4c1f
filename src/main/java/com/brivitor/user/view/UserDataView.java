/*
 * Declares callbacks bound to PersonalDataPresenter: loaded data arrives as a UserDataBean,
 * failure as a message, and two kinds of error as JSON.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.bean.UserDataBean;
import com.brivitor.user.presenter.PersonalDataPresenter;

/**
 * 用户数据视图接口，处理个人资料的拉取与保存结果回调。
 */
public interface UserDataView extends IBaseView<PersonalDataPresenter> {
    void onUserDataLoaded(UserDataBean userDataBean);

    void onUserDataFail(String message);

    void onUserDataError(JSONObject json);

    void onUserDataErrorCode(JSONObject json);
}
