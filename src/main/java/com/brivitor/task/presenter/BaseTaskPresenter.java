package com.brivitor.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;

/**
 * Requests of the task screens. The task centre (TaskPresenter) and the task detail screen
 * (TaskDetailPresenter) each carry out their own share; a request the screen's presenter does not
 * carry out sends nothing. The view is the task centre's AdsRewardView or the detail screen's
 * SubTaskView.
 */
public class BaseTaskPresenter extends AbsPresenter<IBaseView> {

    public void loadGameTask(XRefreshView refreshView) {
    }

    public void loadRedCoinBalance() {
    }

    public void loadHuoSuUserInfo() {
    }

    public void loadConfigValue(String methodKey) {
    }

    public void loadPostAd(String adPosition) {
    }

    public void receiveVideoReward(String authToken, String adKey, long imageId) {
    }

    public void loadSystemTimes(String adTitle, String adTag) {
    }

    public void loadSubTasks(XRefreshView xRefreshView, String index) {
    }

    public void receiveTask(String index) {
    }

    public void receiveTaskAward(int index) {
    }
}
