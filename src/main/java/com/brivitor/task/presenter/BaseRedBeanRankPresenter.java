package com.brivitor.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.base.PagerLoadManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.task.view.RankView;

/**
 * Requests of the red-bean ranking: this week's list and last week's, each for one pager page.
 */
public abstract class BaseRedBeanRankPresenter extends AbsPresenter<RankView> {

    public abstract void loadRedBeanRank(XRefreshView refreshView, PagerLoadManager pagerLoadManager, int loadType);

    public abstract void loadLastWeekRank(XRefreshView refreshView, PagerLoadManager pagerLoadManager, int loadType);
}
