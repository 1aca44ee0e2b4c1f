/*
 * Shows a two-tab weekly income ranking, with one tab for this week and one for last week, each
 * holding a pull-to-refresh list. getDataFromServer asks the presenter for the tab's data, and the
 * presenter answers through the RankView callbacks. A success callback parses the JSON on a pool
 * thread into a new list and posts it to handler. handleMessage then copies it into thisWeekList
 * or lastWeekList, sets the tab's load state and calls updateAdapter. Failure and error-code
 * callbacks clear the list and update the tab directly. myRank is set only by this week's parse
 * and is passed only to the this-week adapter.
 */
package com.brivitor.task.view.impl;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.base.BaseTabListFragment;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.task.R;
import com.brivitor.task.TaskResponseParser;
import com.brivitor.task.adapter.RedBeanRankTaskAdapter;
import com.brivitor.task.bean.RedBeanRankBean;
import com.brivitor.task.presenter.BaseRedBeanRankPresenter;
import com.brivitor.task.presenter.RedBeanRankPresenter;
import com.brivitor.task.view.RankView;

import java.util.ArrayList;
import java.util.List;

public class RedBeanRankFragment extends BaseTabListFragment implements
        BaseOuterHandler.IMsgCallback,
        RankView {
    /**
     * Message codes that tell handleMessage which week's parsed list msgObj.obj holds.
     */
    public static final int GET_DATA_THIS_WEEK_OK = 0x66;
    public static final int GET_DATA_LAST_WEEK_OK = 0x68;

    /**
     * Set to null in onDestroy, which is why the pool threads check it before posting a result.
     */
    private BaseOuterHandler<RedBeanRankFragment> handler;
    private List<RedBeanRankBean> thisWeekList = new ArrayList<>();
    private List<RedBeanRankBean> lastWeekList = new ArrayList<>();
    private RedBeanRankTaskAdapter thisWeekAdapter;
    private RedBeanRankTaskAdapter lastWeekAdapter;
    /**
     * Written on a pool thread in getRankSuccess and read in updateAdapter after the handler
     * message arrives, so a new adapter sees the value from the latest parse.
     */
    private RedBeanRankBean myRank;

    public RedBeanRankFragment() {
        // Passes this fragment as the handler's message callback.
        handler = new BaseOuterHandler<>(this);
    }

    @NonNull
    @Override
    protected List<String> initTabs() {
        // The order of the titles sets the tab positions: 0 is this week and 1 is last week,
        // matching the switch cases in getDataFromServer, updateAdapter and handleMessage.
        List<String> list = new ArrayList<>();
        list.add("红豆周收入榜");
        list.add("上周收入榜");
        return list;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_fragment_viewpager;
    }

    @Override
    protected int getTabsId() {
        // Returns -1 in place of a tabs layout id, because the tabs are looked up by id in
        // initTabWidgets.
        return -1;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    protected void initTabWidgets() {
        tabView[0] = mRootView.findViewById(R.id.tab_week);
        tabView[1] = mRootView.findViewById(R.id.tab_last_week);
        for (int i = 0; i < mTitles.size(); i++) {
            // Assumes each tab view found above is a TextView. A missing view gives null and is
            // skipped by the check below.
            final TextView textView = (TextView) tabView[i];
            // Runs on every pass of the loop, but only ever selects the first tab, so that tab
            // starts selected.
            tabView[0].setSelected(true);
            if (textView != null) {
                textView.setText(mTitles.get(i));
                // Copies the loop index into a final local so each listener keeps its own page
                // index.
                final int position = i;
                tabView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Drops a tap that follows too closely after a previous one, so a quick
                        // double tap does not switch pages twice.
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }
        // Calls the base setup only after the tabs are bound and have listeners.
        super.initTabWidgets();
    }

    @Override
    public void getDataFromServer(int position) {
        // Positions other than 0 and 1 request nothing.
        switch (position) {
            case 0:
                ((BaseRedBeanRankPresenter) mPresenter).loadRedBeanRank((XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container),
                        mPagerLoadManager, position);
                break;
            case 1:
                ((BaseRedBeanRankPresenter) mPresenter).loadLastWeekRank((XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container),
                        mPagerLoadManager, position);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the list's adapter the first time. Afterwards the this-week adapter is rebuilt so it
     * picks up the current myRank, and the last-week adapter is only refreshed. The adapter holds
     * the same list instance that handleMessage fills, so notifyDataSetChanged is enough to show
     * new rows.
     */
    protected void updateAdapter(int position) {
        switch (position) {
            case 0:
                if (thisWeekAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    // myRank is read here and again whenever the adapter is rebuilt below.
                    thisWeekAdapter = new RedBeanRankTaskAdapter(mContext, thisWeekList, myRank);
                    recyclerView.setAdapter(thisWeekAdapter);
                } else {
                    thisWeekAdapter = new RedBeanRankTaskAdapter(mContext, thisWeekList, myRank);
                    ((RecyclerView) mContentViews.get(position).findViewById(R.id.list)).setAdapter(thisWeekAdapter);
                }
                break;
            case 1:
                // The last-week adapter gets null for the user's own rank, so only the this-week
                // tab receives myRank.
                if (lastWeekAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    lastWeekAdapter = new RedBeanRankTaskAdapter(mContext, lastWeekList, null);
                    recyclerView.setAdapter(lastWeekAdapter);
                } else {
                    lastWeekAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msgObj) {
        // Runs on the handler's thread, so the lists and the views change there and not on the
        // pool thread that parsed the data.
        switch (msgObj.what) {
            case GET_DATA_THIS_WEEK_OK:
                thisWeekList.clear();
                // The cast holds because the pool thread always posts a List<RedBeanRankBean> with
                // this code.
                thisWeekList.addAll((List<RedBeanRankBean>) msgObj.obj);
                // Three entries or fewer count as an empty ranking. For example, a parse of 3 rows
                // sets the failure text, while 4 rows call setLoadSuccess. The adapter is
                // refreshed in both cases.
                if (thisWeekList.size() <= 3) {
                    setLoadFailure(0, "当前暂无人上榜");
                } else {
                    setLoadSuccess(0);
                }
                updateAdapter(0);
                break;
            case GET_DATA_LAST_WEEK_OK:
                lastWeekList.clear();
                lastWeekList.addAll((List<RedBeanRankBean>) msgObj.obj);
                if (lastWeekList.size() <= 3) {
                    setLoadFailure(1, "无人上榜");
                } else {
                    setLoadSuccess(1);
                }
                updateAdapter(1);
                break;
            default:
                break;
        }
    }

    //红豆周收入榜
    @Override
    public void getRankSuccess(JSONObject jsonResponse, int curPosition) {
        // A null response is ignored, so the tab's load state is left unchanged.
        if (jsonResponse == null) return;

        final JSONObject json = jsonResponse;
        // A fresh list for each response, so the pool thread never writes to the list the adapter
        // is showing.
        final List<RedBeanRankBean> parsed = new ArrayList<>();
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // This parses into a separate list off the UI thread. The handler message then
                // copies it into thisWeekList and does the UI work on the handler's thread.
                TaskResponseParser.parseRankList(json, parsed);
                // The user's own entry comes from the userRanking object. If it is absent, myRank
                // keeps the value from the previous parse.
                JSONObject object = json.getJSONObject("userRanking");
                if (object != null) {
                    String userName = object.getString("userName");
                    int ranking = object.getIntValue("ranking");
                    int num = object.getIntValue("num");
                    int userId = object.getIntValue("userId");
                    String imageUrl = object.getString("imageUrl");
                    int userScoreLevel = object.getIntValue("scoreGrade");
                    myRank = new RedBeanRankBean(userName, ranking, num, userId, imageUrl, userScoreLevel);
                }
                if (handler != null) {
                    // Posting a message moves the list off the pool thread. If the fragment was
                    // destroyed while parsing, handler is null and the result is dropped.
                    handler.sendMessage(handler.obtainMessage(GET_DATA_THIS_WEEK_OK, parsed));
                }
            }
        });
    }

    @Override
    public void getRankFail(String info, int curPosition) {
        // Clears the list before the adapter update, so the tab no longer shows old rows after the
        // failure.
        thisWeekList.clear();
        setLoadFailure(curPosition, info);
        updateAdapter(curPosition);
    }

    @Override
    public void getRankErrorCode(JSONObject jsonResponse, int curPosition) {
        // On an expired session, the code opens login and finishes the host activity, then returns
        // before any list or load-state change.
        if (SessionUtil.isSessionTimeout(mContext,jsonResponse)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        thisWeekList.clear();
        // The failure text is taken from the response's resultInfo field.
        setLoadFailure(curPosition, jsonResponse.getString("resultInfo"));
        updateAdapter(curPosition);
    }

    //上周红豆榜
    @Override
    public void getLastWeekRankSuccess(JSONObject jsonResponse, int curPosition) {
        if (jsonResponse == null) return;
        final JSONObject json = jsonResponse;
        final List<RedBeanRankBean> parsed = new ArrayList<>();

        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // This tab reads only the ranked list from the response. No user entry is parsed,
                // so myRank is not touched.
                TaskResponseParser.parseRankList(json, parsed);
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(GET_DATA_LAST_WEEK_OK, parsed));
                }
            }
        });
    }

    @Override
    public void getLastWeekRankFail(String info, int curPosition) {
        lastWeekList.clear();
        setLoadFailure(curPosition, info);
        updateAdapter(curPosition);
    }

    @Override
    public void getLastWeekRankErrorCode(JSONObject jsonResponse, int curPosition) {
        if (SessionUtil.isSessionTimeout(mContext,jsonResponse)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        lastWeekList.clear();
        setLoadFailure(curPosition, jsonResponse.getString("resultInfo"));
        updateAdapter(curPosition);
    }

    @Override
    protected AbsPresenter initPresenter() {
        // The presenter comes from the createPresenter hook. Its return type guarantees the
        // BaseRedBeanRankPresenter that getDataFromServer casts mPresenter to.
        return createPresenter();
    }

    protected BaseRedBeanRankPresenter createPresenter() {
        return new RedBeanRankPresenter();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops queued messages and then nulls the field. A parse that ends later finds
            // handler null and posts nothing to the destroyed fragment.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
