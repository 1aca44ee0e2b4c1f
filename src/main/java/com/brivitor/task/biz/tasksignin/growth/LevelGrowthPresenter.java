/*
 * Drives the paged growth-record list on TaskSignInActivity. onCreate sets up the RecyclerView and
 * loads page 1. loadMoreIfIdle fetches further pages, and refresh reloads every page shown so far
 * in one request. Replies arrive from LevelGrowthModel in onRecordsLoaded, onLoadError or
 * onRequestError. These update the shared loadState, pageIndex and refreshing fields, rebuild the
 * adapter over the accumulated records list, and refresh the "load more" label.
 */
package com.brivitor.task.biz.tasksignin.growth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.TaskResponseParser;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.adapter.LevelGrowthAdapter;
import com.brivitor.task.bean.GrowthRecordBean;

import java.util.ArrayList;
import java.util.List;

public class LevelGrowthPresenter extends BaseActBizPresenter {

    private static final int PAGE_SIZE = 10;
    /**
     * Only the methods of this class change this field. loadNextPage and refresh set it to 1, and
     * the response handlers set it to 0, 2 or 3.
     */
    private int loadState = 0;   //0 空闲  1加载中  2 加载异常  3无数据（到底了）
    /**
     * Counts pages requested so far. It is incremented before each page request and decremented
     * again when a non-refresh request fails.
     */
    private int pageIndex = 0;
    /**
     * Records whether the request in flight is a refresh, so that error handling and the retry
     * callback know which kind of request to repeat.
     */
    private boolean refreshing = false;
    private List<GrowthRecordBean> records = new ArrayList<>();
    private LevelGrowthAdapter adapter;

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    protected LevelGrowthModel createModel() {
        return new LevelGrowthModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((TaskSignInActivity) mHostActivity).mRecyclerView != null) {
            ((TaskSignInActivity) mHostActivity).mRecyclerView.setHasFixedSize(true);
            ((TaskSignInActivity) mHostActivity).mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mHostActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ((TaskSignInActivity) mHostActivity).mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // The first call moves pageIndex from 0 to 1 and requests page 1 with 10 items.
        loadNextPage();
    }

    /**
     * Does nothing until a first successful load has created the adapter. It then clears the list
     * and asks for every page seen so far as one page. For example, pageIndex 3 gives page 1 with
     * size 30.
     */
    public void refresh() {
        if (records != null && adapter != null) {
            records.clear();
            adapter.notifyDataSetChanged();
            refreshing = true;
            ((LevelGrowthModel) mModel).loadGrowthRecord(1, PAGE_SIZE * pageIndex);
            loadState = 1;
            updateLoadMoreText();
        }
    }

    public void loadMoreIfIdle() {
        // Skips the request while loading (1), after an error (2) or after the end of the data
        // (3). Only the idle state (0) lets a new page start.
        if (loadState == 0) {
            loadNextPage();
        }
    }

    public void onRecordsLoaded(JSONObject jsonObject) {
        List<GrowthRecordBean> newRecords = new ArrayList<>();
        TaskResponseParser.parseGrowthRecords(jsonObject, newRecords);
        // New records are appended, so on a refresh the list was cleared beforehand in refresh().
        records.addAll(newRecords);

        // A page shorter than PAGE_SIZE marks the end of the data. With 7 records the state
        // becomes 3 and further loads stop. With exactly 10 records it returns to idle, and the
        // next click may then bring back 0 records.
        loadState = newRecords.size() < PAGE_SIZE ? 3 : 0;

        updateLoadMoreText();
        // A new adapter is built and attached on every successful load rather than notifying the
        // old one. The host's user level info is then reloaded.
        adapter = new LevelGrowthAdapter(mHostActivity, records);
        ((TaskSignInActivity) mHostActivity).mRecyclerView.setAdapter(adapter);

        ((TaskSignInActivity)mHostActivity).getUserLevelInfo();
    }

    public void onLoadError(String url) {

        loadState = 2;
        if (!refreshing) {
            // Undoing the increment makes the retry through loadNextPage request the same page
            // again. A refresh never changed pageIndex, so nothing is undone.
            pageIndex--;
        }
        updateLoadMoreText();

        // The helper is given two callbacks: one that switches the base URL and repeats the
        // request, and one that rebinds the records already held.
        new RollPollingHelper(mHostActivity, this::applyBaseUrlAndReload, this::refreshAdapter);

    }

    private void applyBaseUrlAndReload(String baseUrl) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        NetworkInitor.setBaseUrl(mHostActivity, baseUrl);
        // Repeats whichever request failed, based on the refreshing flag left by that request.
        if (refreshing) {
            refresh();
        } else {
            loadNextPage();
        }
    }

    private void refreshAdapter(String url) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        adapter = new LevelGrowthAdapter(mHostActivity, records);
        ((TaskSignInActivity) mHostActivity).mRecyclerView.setAdapter(adapter);

        ((TaskSignInActivity) mHostActivity).getUserLevelInfo();
    }

    /**
     * Applies the same state rollback as onLoadError. On a session timeout it opens login and
     * closes the activity. Otherwise it shows resultInfo, passes resultCode to the update check,
     * and rebinds the list and level info.
     */
    public void onRequestError(JSONObject data) {
        loadState = 2;
        if (!refreshing) {
            pageIndex--;
        }
        updateLoadMoreText();
        if (SessionUtil.isSessionTimeout(mHostActivity, data)) {
            GlobalJumpUtil.launchLoginWithResultCode(mHostActivity, "-1");
            ((TaskSignInActivity)mHostActivity).finish();
        } else {
            ToastHelper.show(data.getString("resultInfo"));
            int resultCode = data.getInteger("resultCode");
            UpdateApkUtil.getInstance(((TaskSignInActivity)mHostActivity).getSupportFragmentManager()).isNeedUpdata(resultCode);
            adapter = new LevelGrowthAdapter(mHostActivity, records);
            ((TaskSignInActivity) mHostActivity).mRecyclerView.setAdapter(adapter);

            ((TaskSignInActivity)mHostActivity).getUserLevelInfo();
        }
    }

    /**
     * Only writes the label while the host activity is alive and the label view exists.
     */
    private void updateLoadMoreText() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (((TaskSignInActivity) mHostActivity).mTvLevelDataMore != null) {
            if (loadState == 0) {
                ((TaskSignInActivity) mHostActivity).mTvLevelDataMore.setText("点击加载更多");
            } else if (loadState == 1) {
                ((TaskSignInActivity) mHostActivity).mTvLevelDataMore.setText("加载中");
            } else if (loadState == 2) {
                ((TaskSignInActivity) mHostActivity).mTvLevelDataMore.setText("加载异常");
            } else if (loadState == 3) {
                ((TaskSignInActivity) mHostActivity).mTvLevelDataMore.setText("暂无更多记录");
            }
        }

    }

    private void loadNextPage() {
        // Clears refreshing so that an error on this request rolls pageIndex back.
        refreshing = false;
        pageIndex++;
        ((LevelGrowthModel) mModel).loadGrowthRecord(pageIndex, PAGE_SIZE);
        loadState = 1;
        updateLoadMoreText();
    }
}
