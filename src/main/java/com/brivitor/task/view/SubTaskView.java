/*
 * Callbacks for a BaseTaskPresenter view: a sub-task list or failure text, plus success, failure
 * and error-code outcomes for receiving a task and for receiving its award. The award results
 * carry JSON.
 */
package com.brivitor.task.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.TaskBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.task.presenter.BaseTaskPresenter;

import java.util.List;

public interface SubTaskView extends IBaseView<BaseTaskPresenter> {
    void getSubTaskSuccess(List<TaskBean> data);

    void receiveTaskSuccess();

    void receiveTaskFail(String object);

    void receiveTaskErrorCode(String type);

    void getSubTaskFail(String object);

    void reveiveTaskAwardSuccess(JSONObject data);

    void reveiveTaskAwardErrorCode(JSONObject data);

    void reveiveTaskAwardFail(String failureStr);
}
