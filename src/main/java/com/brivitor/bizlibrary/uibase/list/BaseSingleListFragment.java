package com.brivitor.bizlibrary.uibase.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

/**
 * Fragment showing one pull-to-refresh list: the page's first load starts once its view exists,
 * and a pull or the refresh button loads it again through getDataFromServer(1, PAGE_SIZE).
 */
public abstract class BaseSingleListFragment extends BaseMvpFragment<AbsPresenter> {
    /**
     * Every refresh asks for page 1 with this many items.
     */
    public static final int PAGE_SIZE = 50;

    protected XRefreshView mXRefreshView;
    protected RecyclerView mRecyclerView;
    protected View mLoadLayout;
    private SingleListViews mListViews;

    /**
     * Pages start at 1: a refresh asks for page 1.
     */
    public abstract void getDataFromServer(int page, int pageSize);

    /**
     * Sets up the subclass's list views; isReUsed is true when the list views were set up for an
     * earlier view of this fragment.
     */
    protected void initWidgets(Boolean isReUsed) {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    @Override
    protected void inflateView(View rootView) {
        // True when an earlier view of this fragment already built list views. The views are built
        // again for the new root either way.
        boolean reused = mListViews != null;
        mListViews = new SingleListViews(rootView, new Runnable() {
            @Override
            public void run() {
                // The call goes through onDataRefresh at refresh time, so a subclass override of
                // it is used.
                onDataRefresh();
            }
        });
        mXRefreshView = mListViews.refreshView;
        mRecyclerView = mListViews.recyclerView;
        mLoadLayout = mListViews.loadLayout;
        initWidgets(reused);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view loads again, including one re-created for the same fragment.
        onDataRefresh();
    }

    public void onDataRefresh() {
        getDataFromServer(1, PAGE_SIZE);
    }

    public void setloading() {
        // Before the first view exists these calls do nothing.
        if (mListViews != null) {
            mListViews.showLoading();
        }
    }

    public void setGoneProgress() {
        if (mListViews != null) {
            mListViews.showList();
        }
    }

    public void setLoadFailure(String hint) {
        if (mListViews != null) {
            mListViews.showFailure(hint);
        }
    }
}
