/*
 * Declares callbacks bound to MyLevelPresenter for two requests, level info and growth-value
 * records, each with a JSON success, a string failure and a JSON error-code callback.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.presenter.MyLevelPresenter;

public interface UserLevelView extends IBaseView<MyLevelPresenter> {


    /**
     * 获取等级信息成功
     */
    void getUserLevelInfoSuccess(JSONObject object);

    /**
     * 获取等级信息失败
     */
    void getUserLevelInfoFail(String s);

    /**
     * 获取等级信息失败
     */
    void getUserLevelInfoErrorCode(JSONObject object);




    /**
     * 获取成长值记录成功
     */
    void getUserLevelGrowthRecordSuccess(JSONObject object);

    /**
     * 获取成长值记录信息失败
     */
    void getUserLevelGrowthRecordFail(String s);

    /**
     * 获取成长值记录
     */
    void getUserLevelGrowthRecordErrorCode(JSONObject object);

}
