package com.brivitor.transaction.add.view.impl;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.base.BaseTabListFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AuthorizationInfoActivity;
import com.brivitor.transaction.add.adapter.AuthorizationManageAdapter;
import com.brivitor.transaction.add.presenter.AuthorizationManagePresenterImpl;
import com.brivitor.transaction.add.presenter2.AuthorizationManagePresenter;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权管理：两页授权记录，我授权出去的云手机（grantType "1"）和授权给我的云手机（grantType "2"）；
 * 点一条记录打开它的授权信息。
 */
public class AuthorizationManageFragment extends BaseTabListFragment {
    private static final String[] GRANT_TYPES = {"1", "2"};

    private final List<List<GrantListBean>> grantLists = new ArrayList<>();

    @Override
    protected AbsPresenter initPresenter() {
        return new AuthorizationManagePresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_tab_list;
    }

    @Override
    @NonNull
    protected List<String> initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("我的授权");
        tabs.add("被授权");
        grantLists.clear();
        for (int i = 0; i < tabs.size(); i++) {
            grantLists.add(new ArrayList<GrantListBean>());
        }
        return tabs;
    }

    @Override
    protected int getTabsId() {
        return R.id.tabs;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    protected void getDataFromServer(int position) {
        setLoading(position);
        ((AuthorizationManagePresenter) mPresenter).loadAuthorizationPage(GRANT_TYPES[position],
                (XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container),
                mPagerLoadManager, position);
    }

    public void onLoadSuccess(JSONObject result, int page) {
        final List<GrantListBean> grants = grantLists.get(page);
        grants.clear();
        TransactionJsonUtil.parseGrantList(result, grants);
        if (grants.isEmpty()) {
            setLoadFailure(page, "暂无授权记录");
            return;
        }
        RecyclerView list = mContentViews.get(page).findViewById(R.id.list);
        AuthorizationManageAdapter adapter = new AuthorizationManageAdapter(mContext, grants);
        adapter.setOnItemClickListener(new AuthorizationManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                launchActivity(AuthorizationInfoActivity.getStartIntent(mContext, grants.get(position), false, false));
            }
        });
        list.setAdapter(adapter);
        setLoadSuccess(page);
    }

    /**
     * The request got no reply; the presenter leaves the refresh and the page state to this view.
     */
    public void onLoadFailed(ErrorBean error, int page) {
        XRefreshView refreshView = mContentViews.get(page).findViewById(R.id.x_refresh_container);
        if (refreshView != null) {
            refreshView.stopRefresh();
        }
        mPagerLoadManager.loadFailure(page, error.getErrorMsg());
    }

    public void onLoadError(JSONObject result, int page) {
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
            return;
        }
        setLoadFailure(page, result.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getIntValue("resultCode"));
    }
}
