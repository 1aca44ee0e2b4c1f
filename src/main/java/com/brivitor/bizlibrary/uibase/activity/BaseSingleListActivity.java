package com.brivitor.bizlibrary.uibase.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.list.SingleListViews;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

/**
 * Activity showing one pull-to-refresh list (by default base_fragment_single_list_pull inside
 * the title frame): the first load starts on create, and a pull or the refresh button loads it
 * again through getDataFromServer(1, PAGE_SIZE).
 */
public abstract class BaseSingleListActivity extends BaseMvpActivity<AbsPresenter> {
    public static final int PAGE_SIZE = 50;

    protected XRefreshView mXRefreshView;
    protected RecyclerView mRecyclerView;
    private SingleListViews mListViews;

    public abstract void getDataFromServer(int page, int pageSize);

    @Override
    protected int getMainViewLayoutId() {
        // An override must keep the ids SingleListViews looks up, because they are searched in the
        // decor view.
        return R.layout.base_fragment_single_list_pull;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are found after super.onCreate has set the layout. Pull and the refresh button
        // both go through onDataRefresh, so overriding it changes both.
        mListViews = new SingleListViews(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                onDataRefresh();
            }
        });
        mXRefreshView = mListViews.refreshView;
        mRecyclerView = mListViews.recyclerView;
        // The first load takes the same path, and the presenter is already attached by now.
        onDataRefresh();
    }

    public void onDataRefresh() {
        getDataFromServer(1, PAGE_SIZE);
    }

    public void setGoneProgress() {
        mListViews.showList();
    }

    public void setLoadFailure(String hint) {
        mListViews.showFailure(hint);
    }
}
