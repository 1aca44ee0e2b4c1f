package com.brivitor.bizlibrary.uibase.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.list.SingleListViews;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment with one pull-to-refresh list per tab in a ViewPager (getViewPagerId). initTabs gives
 * the tab titles, listLayoutId the layout of each page (mContentViews, in tab order). A page is
 * loaded through getDataFromServer(position) the first time it is shown and again on a pull or
 * the refresh button; mPagerLoadManager keeps each page's load state and is handed to the
 * requests so they can report back.
 */
public abstract class BaseTabListFragment extends BaseMvpFragment<AbsPresenter> {
    protected List<String> mTitles = new ArrayList<>();
    protected List<View> mContentViews = new ArrayList<>();
    /**
     * This holds one slot per tab once inflateView runs. A subclass fills the entries in its
     * initTabWidgets, and null entries are skipped.
     */
    protected View[] tabView = new View[0];
    protected ViewPager viewPager;
    protected PagerLoadManager mPagerLoadManager;
    private final List<SingleListViews> mPageViews = new ArrayList<>();

    @NonNull
    protected abstract List<String> initTabs();

    /**
     * Id of the TabLayout bound to the pager; 0 or -1 when the subclass builds its own tab views.
     */
    protected abstract int getTabsId();

    protected abstract int getViewPagerId();

    protected abstract void getDataFromServer(int position);

    protected int listLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    /**
     * Called when the user switches to the page at position.
     */
    protected void setPageSelected(int position) {
    }

    @Override
    protected void inflateView(View rootView) {
        // The manager is built first because the refresh runnables and the page listener below
        // call it.
        mPagerLoadManager = new PagerLoadManager(new PagerLoadManager.PageLoader() {
            @Override
            public void loadPage(int position) {
                getDataFromServer(position);
            }

            @Override
            public void onPageLoadSuccess(int position) {
                setLoadSuccess(position);
            }

            @Override
            public void onPageLoadFailure(int position, String message) {
                setLoadFailure(position, message);
            }
        });
        // mTitles is replaced by initTabs, and one list page is made per title.
        mTitles = initTabs();
        viewPager = rootView.findViewById(getViewPagerId());
        mContentViews = new ArrayList<>();
        mPageViews.clear();
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (int i = 0; i < mTitles.size(); i++) {
            // The pager is passed only for layout params. The page is added to it later by
            // instantiateItem.
            View page = inflater.inflate(listLayoutId(), viewPager, false);
            // This is a fixed copy of i for the runnable, so each page's refresh reloads its own
            // tab.
            final int position = i;
            mPageViews.add(new SingleListViews(page, new Runnable() {
                @Override
                public void run() {
                    // reloadPage always loads, even when the page is already loaded or loading,
                    // unlike selectPage.
                    mPagerLoadManager.reloadPage(position);
                }
            }));
            mContentViews.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mContentViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own view, which is also the key instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built once and reused. destroyItem only detaches the view, so a page
                // keeps its list and state when it comes back.
                View page = mContentViews.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        // tabView is sized before initTabWidgets so an override can fill it; entries stay null
        // until then.
        tabView = new View[mTitles.size()];
        initTabWidgets();
        // This listener is added after the one from initTabWidgets. setPageSelected runs before
        // the page is loaded.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageSelected(position);
                mPagerLoadManager.selectPage(position);
            }
        });
    }

    /**
     * Binds the TabLayout of getTabsId to the pager, and keeps the subclass's own tabView entries
     * selected in step with the shown page.
     */
    protected void initTabWidgets() {
        // A value of 0 or -1 skips the TabLayout, leaving the subclass to build its own tab views.
        if (getTabsId() > 0) {
            View tabs = mRootView.findViewById(getTabsId());
            // A view at that id that is not a TabLayout is left alone.
            if (tabs instanceof TabLayout) {
                ((TabLayout) tabs).setupWithViewPager(viewPager);
            }
        }
        // Tab highlight follows the pager, so a tab view only needs to switch pages itself.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabView.length; i++) {
                    if (tabView[i] != null) {
                        tabView[i].setSelected(i == position);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewPager reports no selection for its starting page, so that page is loaded here.
        // viewPager is null when inflateView has not set it up.
        if (viewPager != null && !mContentViews.isEmpty()) {
            mPagerLoadManager.selectPage(viewPager.getCurrentItem());
        }
    }

    public void setLoading(int tabPosition) {
        SingleListViews views = pageViews(tabPosition);
        if (views != null) {
            views.showLoading();
        }
    }

    /**
     * Unlike setLoading, this also hides the list while the page loads.
     */
    public void startLoad(int tabPosition) {
        SingleListViews views = pageViews(tabPosition);
        if (views != null) {
            views.showLoading();
            if (views.recyclerView != null) {
                views.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public void setLoadSuccess(int tabPosition) {
        SingleListViews views = pageViews(tabPosition);
        if (views != null) {
            views.showList();
        }
    }

    public void setLoadFailure(int tabPosition, String hint) {
        SingleListViews views = pageViews(tabPosition);
        if (views != null) {
            views.showFailure(hint);
        }
    }

    /**
     * Out-of-range positions return null, so a report for a tab that does not exist changes
     * nothing.
     */
    private SingleListViews pageViews(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= mPageViews.size()) {
            return null;
        }
        return mPageViews.get(tabPosition);
    }
}
