package com.brivitor.bizlibrary.uibase.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.list.SingleListViews;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose whole layout (getLayoutId) holds a pull-to-refresh list with the ids of
 * base_fragment_single_list_pull; mPageData holds the rows. The first load starts on create, and
 * a pull or the refresh button loads again through getDataFromServer(1, PAGE_SIZE).
 */
public abstract class BaseListActivity<T> extends BaseMvpActivity<AbsPresenter> {
    public static final int PAGE_SIZE = 50;

    protected XRefreshView mXRefreshView;
    protected RecyclerView mRecyclerView;
    protected List<T> mPageData = new ArrayList<>();
    private SingleListViews mListViews;

    protected abstract int getLayoutId();

    public abstract void getDataFromServer(int page, int pageSize);

    @Override
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up in the whole decor view, so the layout from getLayoutId must
        // hold the single-list ids. A pull or the refresh button always asks for page 1 again.
        mListViews = new SingleListViews(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                getDataFromServer(1, PAGE_SIZE);
            }
        });
        mXRefreshView = mListViews.refreshView;
        mRecyclerView = mListViews.recyclerView;
        // This runs after super.onCreate, so the presenter from initPresenter is already attached
        // when the first request goes out.
        getDataFromServer(1, PAGE_SIZE);
    }

    /**
     * mListViews is set in onCreate, so setGoneProgress and setLoadFailure must not be called
     * before it.
     */
    public void setGoneProgress() {
        mListViews.showList();
    }

    public void setLoadFailure(String hint) {
        mListViews.showFailure(hint);
    }
}
