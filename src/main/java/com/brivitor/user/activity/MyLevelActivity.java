/*
 * Shows the user's level as a list of growth records with a header of level info. Loading happens
 * in two steps. getDataFromServer asks the presenter for growth records. Whether that ends in
 * success, in a network failure with no other base URL found, or in a server error code, the
 * adapter is rebuilt from the current records and header bean, and a GET_HEADER_DATA message is
 * posted to the handler. handleMessage then asks the presenter for level info, and when that
 * arrives its data replaces the header on the existing adapter. onDestroy drops all pending
 * messages and nulls the handler.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.GiftBeanParser;
import com.brivitor.user.R;
import com.brivitor.user.adapter.LevelGrowthAdapter;
import com.brivitor.task.bean.GrowthRecordBean;
import com.brivitor.task.bean.UserLevelBean;
import com.brivitor.user.presenter.impl.LevelPresenter;
import com.brivitor.user.presenter.MyLevelPresenter;
import com.brivitor.user.view.UserLevelView;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

@LaunchActivity(activityName = "MyLevelActivity")
public class MyLevelActivity extends BaseSingleListActivity implements BaseOuterHandler.IMsgCallback, UserLevelView {

    /**
     * Reused across loads: on success it is cleared and refilled by the parser. The adapter built
     * after a failure shows whatever the last successful load left in it.
     */
    private List<GrowthRecordBean> growthRecords = new ArrayList<>();

    private LevelGrowthAdapter adapter;
    //头部信息
    private UserLevelBean levelBean = new UserLevelBean();

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        return intent;
    }

    /**
     * Created at field initialization with this as the target whose handleMessage receives the
     * posted messages.
     */
    private BaseOuterHandler<MyLevelActivity> handler = new BaseOuterHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "我的等级");
    }

    protected MyLevelPresenter createPresenter() {
        return new LevelPresenter();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public static final int GET_HEADER_DATA = 0x1;

    @Override
    public void handleMessage(Message msg) {
        // Only GET_HEADER_DATA is acted on; other what values are ignored.
        if (msg.what == GET_HEADER_DATA) {
            ((MyLevelPresenter) mPresenter).loadLevel();
        }
    }

    @Override
    public void getDataFromServer(int currentPage, int lastItem) {
        if (mPresenter != null) {
            ((MyLevelPresenter) mPresenter).refreshLevel(mXRefreshView);
        }
    }

    @Override
    public void getUserLevelGrowthRecordSuccess(JSONObject growthRecord) {
        setGoneProgress();
        growthRecords.clear();
        GiftBeanParser.parseGrowthRecords(growthRecord, growthRecords);
        adapter = new LevelGrowthAdapter(mContext, growthRecords, levelBean);
        mRecyclerView.setAdapter(adapter);
        // The header request is posted through the handler instead of calling loadLevel directly.
        // The null check skips the post once onDestroy has cleared the handler.
        Message message = new Message();
        message.what = GET_HEADER_DATA;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void getUserLevelGrowthRecordFail(String msg) {
        // After a network failure, RollPollingHelper looks for another base URL. If one is found,
        // the records are reloaded; the page arguments 1 and 50 have no effect because
        // getDataFromServer ignores them.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String mBaseUrl) {
                NetworkInitor.setBaseUrl(mContext, mBaseUrl);
                getDataFromServer(1,50);
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String errorMsg) {
                setLoadFailure(errorMsg);
                adapter = new LevelGrowthAdapter(mContext, growthRecords, levelBean);
                mRecyclerView.setAdapter(adapter);
                Message message = new Message();
                message.what = GET_HEADER_DATA;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void getUserLevelGrowthRecordErrorCode(JSONObject growthRecord) {
        // On a session timeout this shows the login screen and finishes, returning before any list
        // or header work.
        if (SessionUtil.isSessionTimeout(mContext, growthRecord)) {
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            Intent intent = LoginActivity.getStartIntent(mContext, "-1", "welcome");
            launchActivity(intent);
            finish();
            return;
        }
        ToastHelper.show(growthRecord.getString("resultInfo"));
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(growthRecord.getInteger("resultCode"));
        setLoadFailure(growthRecord.getString("resultInfo"));
        adapter = new LevelGrowthAdapter(mContext, growthRecords, levelBean);
        mRecyclerView.setAdapter(adapter);
        Message message = new Message();
        message.what = GET_HEADER_DATA;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void getUserLevelInfoSuccess(JSONObject userLevelInfo) {
        // The header changes on screen only when the parsed bean is non-null and an adapter
        // already exists.
        levelBean = GiftBeanParser.parseUserLevel(userLevelInfo);
        if (levelBean != null && adapter != null) {
            adapter.setHeaderData(levelBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserLevelInfoFail(String msg) {

    }

    @Override
    public void getUserLevelInfoErrorCode(JSONObject userLevelInfo) {
        // Level-info errors only pass resultCode to the update check; no toast or failure state is
        // shown.
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(userLevelInfo.getInteger("resultCode"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // removeCallbacksAndMessages with null removes every pending message, so a queued
            // GET_HEADER_DATA cannot trigger loadLevel after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
