/*
 * Sends three task requests through DataManager with the stored session id and user id: load
 * sub-tasks, receive a task and receive a task award. Each request is registered with
 * addSubscribe, and its observer passes the outcome to the view. The observers check mView for
 * null, since the view can be gone when a reply arrives. They cast mView to TaskDetailActivity, so
 * that activity must be the view.
 */
package com.brivitor.task.presenter;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.TaskBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.RefreshListObserver;
import com.brivitor.task.activity.TaskDetailActivity;
import com.brivitor.task.presenter.BaseTaskPresenter;

import java.util.List;

public class TaskDetailPresenter extends BaseTaskPresenter {
    @Override
    public void loadSubTasks(XRefreshView xRefreshView, String index) {
        // Without a context the preferences cannot be read, so nothing is requested.
        if (mContext == null) {
            return;
        }
        // Session id and user id come from stored preferences, with an empty string and 0 when
        // absent. A value stored under another type makes these casts throw ClassCastException.
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getSubTask(session, userId, index)
                .subscribeWith(new RefreshListObserver<TaskBean>("getSubTask", xRefreshView, TaskBean.class) {
                    @Override
                    protected void onErrorCode(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if (mView != null) {
                            ((TaskDetailActivity) mView).getSubTaskFail(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if (mView != null) {
                            ((TaskDetailActivity) mView).getSubTaskFail(errorMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(List<TaskBean> datas) {
                        super.onSuccess(datas);
                        if (mView != null) {
                            ((TaskDetailActivity) mView).getSubTaskSuccess(datas);
                        }
                    }
                }));
    }

    @Override
    public void receiveTask(String index) {
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Replies split three ways: success with no data passed on, onFail with the error message,
        // and onErrorCode with the reply's resultInfo string.
        addSubscribe(DataManager.instance().receiveTask(session, userId, index)
                .subscribeWith(new BaseJSONObserver("receiveTask") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            ((TaskDetailActivity) mView).receiveTaskSuccess();
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((TaskDetailActivity) mView).receiveTaskFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            ((TaskDetailActivity) mView).receiveTaskErrorCode(jsonObject.getString("resultInfo"));
                        }
                    }
                }));
    }

    @Override
    public void receiveTaskAward(int index) {
        String session = (String) CCSPUtil.get(mContext, "session_id", "");

        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The int index is sent as its decimal string; for example, 12 becomes "12".
        addSubscribe(DataManager.instance().reveiveTaskAward(session, userId, String.valueOf(index))
                .subscribeWith(new BaseJSONObserver("reveiveTaskAward") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Unlike receiveTask, both success and error-code replies hand the whole
                        // JSON object to the activity.
                        if (mView != null) {
                            ((TaskDetailActivity) mView).reveiveTaskAwardSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((TaskDetailActivity) mView).reveiveTaskAwardFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            ((TaskDetailActivity) mView).reveiveTaskAwardErrorCode(jsonObject);
                        }
                    }
                }));
    }
}
