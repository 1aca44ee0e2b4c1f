/*
 * Callbacks for a BaseRedBeanRankPresenter view. Current and last-week rankings each have success,
 * error-code and failure variants, and all six also receive an int page size.
 */
package com.brivitor.task.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.task.presenter.BaseRedBeanRankPresenter;

public interface RankView extends IBaseView<BaseRedBeanRankPresenter> {


    void getRankSuccess(JSONObject data,int pageSize);

    void getRankFail(String msg,int pageSize);

    void getRankErrorCode(JSONObject data,int pagesize);

    void getLastWeekRankSuccess(JSONObject data,int pageSize);

    void getLastWeekRankErrorCode(JSONObject data,int pageSize);

    void getLastWeekRankFail(String msg,int pageSize);
}
