/*
 * Shows the sub-tasks of one task, taken from a TaskBean passed in the launch intent, and lets the
 * user claim each sub-task or its reward. getDataFromServer asks the presenter to load the
 * sub-tasks. The SubTaskView callbacks store the result and post SUB_TASK_OK to the handler, and
 * handleMessage then rebuilds the adapter. Adapter buttons call presenter actions or open other
 * screens. Successful claims call onDataRefresh, so the list reloads through the same path. The
 * handler is cleared in onDestroy, so callbacks that arrive later post nothing.
 */
package com.brivitor.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.TaskBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.R;
import com.brivitor.task.adapter.TaskDetailAdapter;
import com.brivitor.task.presenter.BaseTaskPresenter;
import com.brivitor.task.presenter.TaskDetailPresenter;
import com.brivitor.task.view.SubTaskView;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

@LaunchActivity(activityName = "TaskDetailActivity")
public class TaskDetailActivity extends BaseSingleListActivity implements BaseOuterHandler.IMsgCallback, SubTaskView {

    /**
     * Message code posted by both getSubTaskSuccess and getSubTaskFail, so handleMessage rebuilds
     * the list whether the load worked or failed.
     */
    public final int SUB_TASK_OK = 111;

    private TaskDetailAdapter adapter;
    private TaskBean taskBean;
    /**
     * getSubTaskSuccess replaces this reference with the presenter's list. setAdapter builds the
     * adapter from it, so the positions passed to the button listeners index into this same list.
     */
    private List<TaskBean> subTaskList = new ArrayList<>();

    /**
     * Created with this activity as the message target. It is set to null in onDestroy, which is
     * why every sender checks it first.
     */
    private BaseOuterHandler<TaskDetailActivity> handler = new BaseOuterHandler<>(this);

    /**
     * Stores the bean under "taskBean", the key that getDataFromServer reads back with
     * getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, TaskBean bean) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskBean", bean);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_daily;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "任务详情");
        findViewById(R.id.task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Any request code counts. Only RESULT_OK triggers a full reload of the sub-tasks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onDataRefresh();
        }
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Only SUB_TASK_OK is handled; other message codes are ignored.
     */
    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case SUB_TASK_OK:
                setAdapter();
                break;
        }
    }

    /**
     * pageIndex and pageSize are not used, because the whole sub-task list is requested in one
     * call keyed by the task id as a string. The bean is read again from the intent on each
     * refresh, so taskBean is set before setAdapter hands it to the adapter.
     */
    @Override
    public void getDataFromServer(int pageIndex, int pageSize) {
        taskBean = (TaskBean) getIntent().getSerializableExtra("taskBean");
        if (taskBean != null) {
            int taskId = taskBean.getTaskId();
            ((BaseTaskPresenter) mPresenter).loadSubTasks(mXRefreshView, String.valueOf(taskId));
        } else {
            // With no bean there is nothing to load, so the failure view is shown and the
            // presenter is never called.
            setLoadFailure("获取任务数据失败");
        }
    }

    /**
     * Builds a new adapter on every load instead of updating the old one, and wires its three
     * button listeners before attaching it.
     */
    public void setAdapter() {
        adapter = new TaskDetailAdapter(mContext, subTaskList, taskBean);
        adapter.setOnGameButtonListener(new TaskDetailAdapter.OnGameButtonListener() {
            @Override
            public void onGameButtonClick(View view) {
                if (null == taskBean) {
                    return;
                }
                int gameId = taskBean.getGameId();
                String gameName = taskBean.getGameName();
                GlobalJumpUtil.launchGameDetail(mContext, gameName, gameId, "task");
            }
        });
        adapter.setRewardTaskButtonClickListener(new TaskDetailAdapter.OnRewardTaskButtonClickListener() {
            @Override
            public void onRewardTaskButtonClick(View view, int position) {
                // A logged-out user is sent to login instead of claiming. The result is set to
                // RESULT_OK first.
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    if (TaskDetailActivity.this != null) {
                        TaskDetailActivity.this.setResult(Activity.RESULT_OK);
                    }
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                } else {
                    if (!AbstractNetworkHelper.isConnected(mContext)) {
                        ToastHelper.show("网络异常,请检查网络设置");
                        return;
                    }
                    // This local shadows the taskBean field, so the claim uses the clicked
                    // sub-task, not the parent task.
                    TaskBean taskBean = subTaskList.get(position);
                    if (null != taskBean) {
                        int taskId = taskBean.getTaskId();
                        ((BaseTaskPresenter) mPresenter).receiveTask(String.valueOf(taskId));
                    }
                }
            }
        });
        adapter.setRewardButtonClickListener(new TaskDetailAdapter.OnRewardButtonClickListener() {
            @Override
            public void onRewardButtonClick(View view, int position) {
                if (!AbstractNetworkHelper.isConnected(mContext)) {
                    ToastHelper.show("网络异常,请检查网络设置");
                    return;
                }
                // The reward is claimed by the user-task id, not by the task id used when claiming
                // the task.
                TaskBean taskBean = subTaskList.get(position);
                if (null != taskBean) {
                    ((BaseTaskPresenter) mPresenter).receiveTaskAward(taskBean.getUserTaskId());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Joins the award names, each with a leading space. For example, awardList
     * [{awardName:"A"},{awardName:"B"}] gives " A B", and an empty list gives "". It expects
     * resultInfo and awardList to be present in obj.
     */
    private String getAwardNames(JSONObject obj) {
        JSONArray awardList = obj.getJSONObject("resultInfo").getJSONArray("awardList");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < awardList.size(); i++) {
            JSONObject jsObject = awardList.getJSONObject(i);
            sb.append(" ");
            sb.append(jsObject.getString("awardName"));
        }
        return sb.toString();
    }

    /**
     * Ok only dismisses the dialog. The cancel-side button opens the gift bag, and that button is
     * only given a label when useNew is "1".
     */
    private void showAwardDialog(JSONObject obj) {
        final BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                dialog.dismiss();
            }
        });
        dialog.setonCancelClickedListener(new BasicDialog.onCancelClickedListener() {
            @Override
            public void onCancelClicked() {
                GlobalJumpUtil.launchMyGiftBag(mContext);
            }
        });
        String useNew = obj.getJSONObject("resultInfo").getString("useNew");
        String content = "恭喜获得" + getAwardNames(obj);
        if ("1".equals(useNew)) {
            openDialog(dialog, dialog.getArgumentsBundle(
                    11,
                    content, null,
                    null, null, "朕知道了", "立即使用"));
        } else {
            openDialog(dialog, dialog.getArgumentsBundle(
                    11,
                    content, null,
                    null, null, "朕知道了", null));
        }
    }

    /**
     * Runs the adapter rebuild through the handler instead of calling setAdapter directly.
     */
    @Override
    public void getSubTaskSuccess(List<TaskBean> subTaskList) {
        setGoneProgress();
        this.subTaskList = subTaskList;
        if (handler != null) {
            handler.sendEmptyMessage(SUB_TASK_OK);
        }

    }

    /**
     * Clears the list before posting, so the rebuilt adapter shows no stale sub-tasks under the
     * failure view.
     */
    @Override
    public void getSubTaskFail(String result) {
        subTaskList.clear();
        setLoadFailure(result);
        if (handler != null) {
            handler.sendEmptyMessage(SUB_TASK_OK);
        }
    }

    @Override
    public void receiveTaskSuccess() {
        onDataRefresh();
    }

    @Override
    public void receiveTaskErrorCode(String msg) {
        ToastHelper.show(msg);
    }

    @Override
    public void receiveTaskFail(String msg) {
        ToastHelper.show(msg);
    }

    /**
     * tipType "2" shows the award dialog; any other value, including a missing one, shows a toast
     * with the award names.
     */
    @Override
    public void reveiveTaskAwardSuccess(JSONObject obj) {
        //任务完成后需要刷新个人中心信息
        GlobalUtil.needRefreshPersonalInfo = true;
        onDataRefresh();
        String tipType = obj.getJSONObject("resultInfo").getString("tipType");
        if ("2".equals(tipType)) {
            showAwardDialog(obj);
        } else {
            ToastHelper.show("任务完成，获得：" + getAwardNames(obj));
        }
    }

    @Override
    public void reveiveTaskAwardFail(String msg) {
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    /**
     * On session timeout the user is sent to login and this screen closes. Otherwise the server
     * message is shown and resultCode is passed to the update check.
     */
    @Override
    public void reveiveTaskAwardErrorCode(JSONObject obj) {
        if (SessionUtil.isSessionTimeout(mContext, obj)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        } else {
            ToastHelper.show(obj.getString("resultInfo"));
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(obj.getInteger("resultCode"));
        }
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    /**
     * The returned presenter is cast to BaseTaskPresenter at every call site, so an override must
     * return that type.
     */
    protected BaseTaskPresenter createPresenter() {
        return new TaskDetailPresenter();
    }

    /**
     * Removes pending messages and drops the handler, so a late SUB_TASK_OK cannot rebuild the
     * adapter after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
