/*
 * Shows a user's gift bags in three tabs, each a list backed by its own gift list. When a page is
 * requested, the fragment hides that tab's loading panel and asks the GiftBagPresenter to load
 * gifts with a per-tab code, and the presenter answers through the UserLevelCheckView callbacks. A
 * parsed answer refills the tab's list and switches the tab to its list or to an empty-state hint.
 * A fresh adapter is then attached and the gift bag is reloaded. Tab header views follow the
 * ViewPager so that only the current tab is drawn selected and bold.
 */
package com.brivitor.user.view.impl;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.base.BaseTabListFragment;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.user.GiftBeanParser;
import com.brivitor.user.R;
import com.brivitor.user.adapter.MyGiftBagAdapter;
import com.brivitor.user.bean.GiftBean;
import com.brivitor.user.presenter.GiftBagPresenter;
import com.brivitor.user.presenter.impl.GiftBagPresenterImpl;
import com.brivitor.user.view.UserLevelCheckView;

import java.util.ArrayList;
import java.util.List;

public class MyGiftBagFragment extends BaseTabListFragment implements UserLevelCheckView {
    /**
     * Each adapter is built over one of the lists below, so those list objects are cleared and
     * refilled in place rather than replaced.
     */
    MyGiftBagAdapter unusedAdapter, usedAdapter, expiredAdapter;
    /**
     * Gifts for tab 0, while tabs 1 and 2 use usedGifts and expiredGifts. In this class each list
     * is written only by onLevelCheckResult.
     */
    List<GiftBean> unusedGifts = new ArrayList<>();
    List<GiftBean> usedGifts = new ArrayList<>();
    List<GiftBean> expiredGifts = new ArrayList<>();

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so a subclass can supply another GiftBagPresenter. The
        // casts to GiftBagPresenter elsewhere rely on it returning one.
        return createPresenter();
    }

    @Override
    @NonNull
    protected List<String> initTabs() {
        // Titles in tab order (unused, used, expired), matching the order of unusedGifts,
        // usedGifts and expiredGifts.
        List<String> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");

        return titles;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.user_fragment_gift_bag_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    public void inflateView(View contentView) {
        super.inflateView(contentView);
        initTabViews();
    }

    protected void initTabViews() {
        // The three header views in tab order. Index i here is both the page passed to
        // setCurrentItem and the position compared in onPageSelected.
        final View[] views = {
                mRootView.findViewById(R.id.tab_available),
                mRootView.findViewById(R.id.tab_unavailable),
                mRootView.findViewById(R.id.tab_expire)
        };
        for (int i = 0; i < views.length; i++) {
            TextView indicatorText = views[i].findViewById(R.id.indicator_text);
            ImageView underLine = views[i].findViewById(R.id.tab_underline);
            indicatorText.setText(mTitles.get(i));
            // Only the first header starts selected, and its typeface stays as laid out until
            // onPageSelected first runs.
            if (i == 0) {
                indicatorText.setSelected(true);
                underLine.setSelected(true);
            }
            final int f_i = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps, as judged by ClickUtil, are dropped, so one burst of taps
                    // switches the page once.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    viewPager.setCurrentItem(f_i);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every header is reset each time: the selected page gets selected state and bold
                // text, and all others are cleared to normal. For example, selecting page 2
                // unselects headers 0 and 1.
                for (int i = 0; i < views.length; i++) {
                    TextView indicatorText = views[i].findViewById(R.id.indicator_text);
                    ImageView underLine = views[i].findViewById(R.id.tab_underline);
                    if (i == position) {
                        indicatorText.setSelected(true);
                        underLine.setSelected(true);
                        indicatorText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        indicatorText.setSelected(false);
                        underLine.setSelected(false);
                        indicatorText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getDataFromServer(int currentPage) {
        // Only pages 0 to 2 have a request, and any other index is ignored.
        switch (currentPage) {
            case 0:
            case 1:
            case 2:
                requestGifts(currentPage);
                break;
            default:
                break;
        }
    }

    private void requestGifts(int tabPosition) {
        // Hides the tab's loading panel before the request. The callbacks later show either the
        // list or the panel again.
        setLoading(tabPosition);
        // Each tab passes its own code to loadGifts: tab 0 sends 2, tab 1 sends 1 and tab 2 sends
        // 3. The tab's refresh container and its position are passed along, and the position comes
        // back in the callbacks.
        if (tabPosition == 0) {
            ((GiftBagPresenter) mPresenter).loadGifts((XRefreshView) mContentViews.get(tabPosition).findViewById(R.id.x_refresh_container), 2, tabPosition);
        } else if (tabPosition == 1) {
            ((GiftBagPresenter) mPresenter).loadGifts((XRefreshView) mContentViews.get(tabPosition).findViewById(R.id.x_refresh_container), 1, tabPosition);
        } else {
            ((GiftBagPresenter) mPresenter).loadGifts((XRefreshView) mContentViews.get(tabPosition).findViewById(R.id.x_refresh_container), 3, tabPosition);
        }
    }

    private void refreshPresenter() {
        // Skipped when no presenter exists. Otherwise it asks the presenter to reload the gift bag
        // after each parsed result.
        if (mPresenter != null) {
            ((GiftBagPresenter) mPresenter).loadGiftBag();
        }
    }

    protected void setupAdapter(int tabPosition) {
        // Returns early when the fragment has no activity, leaving the list without a new adapter.
        if (getActivity() == null)
            return;
        RecyclerView recyclerView = mContentViews.get(tabPosition).findViewById(R.id.list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // All three adapters are rebuilt on every call over the shared lists, but only the one
        // matching tabPosition is attached, and any other position attaches none. The list was
        // filled before this call, so the new adapter shows the current gifts.
        unusedAdapter = new MyGiftBagAdapter(mContext, unusedGifts);
        usedAdapter = new MyGiftBagAdapter(mContext, usedGifts);
        expiredAdapter = new MyGiftBagAdapter(mContext, expiredGifts);

        switch (tabPosition) {
            case 0:
                recyclerView.setAdapter(unusedAdapter);
                break;
            case 1:
                recyclerView.setAdapter(usedAdapter);
                break;
            case 2:
                recyclerView.setAdapter(expiredAdapter);
                break;
            default:
                break;

        }
    }

    @Override
    public void setLoading(int tabPosition) {
        if (mContentViews != null) {
            // Positions outside 0 to size minus 1 are ignored, as in the other state methods
            // below.
            if (mContentViews.size() > tabPosition && tabPosition >= 0) {
                LinearLayout loadLayout = mContentViews.get(tabPosition).findViewById(R.id.load_layout);
                if (loadLayout == null) return;
                loadLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void startLoad(int tabPosition) {
        if (mContentViews != null) {
            if (mContentViews.size() > tabPosition && tabPosition >= 0) {
                RecyclerView list = mContentViews.get(tabPosition).findViewById(R.id.list);
                if (list != null) list.setVisibility(View.GONE);
                LinearLayout loadLayout = mContentViews.get(tabPosition).findViewById(R.id.load_layout);
                if (loadLayout == null) return;
                loadLayout.setVisibility(View.VISIBLE);
                TextView textView = mContentViews.get(tabPosition).findViewById(R.id.text_hint);
                if (textView != null) textView.setText("正在加载……");
            }
        }
    }

    @Override
    public void setLoadSuccess(int tabPosition) {
        if (mContentViews != null) {
            if (mContentViews.size() > tabPosition && tabPosition >= 0) {
                LinearLayout loadLayout = mContentViews.get(tabPosition).findViewById(R.id.load_layout);
                if (loadLayout != null) {
                    loadLayout.setVisibility(View.GONE);
                    // A listener returning false lets touches pass through the hidden panel.
                    loadLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
                RecyclerView list = mContentViews.get(tabPosition).findViewById(R.id.list);
                if (list != null) list.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLoadFailure(int tabPosition, final String hint) {
        if (mContentViews != null) {
            if (mContentViews.size() > tabPosition && tabPosition >= 0) {
                RecyclerView list = mContentViews.get(tabPosition).findViewById(R.id.list);
                if (list != null) list.setVisibility(View.GONE);
                LinearLayout loadLayout = mContentViews.get(tabPosition).findViewById(R.id.load_layout);
                if (loadLayout != null) {
                    loadLayout.setVisibility(View.VISIBLE);
                    // Returning true makes the visible panel consume every touch, so nothing under
                    // it reacts while the hint is shown.
                    loadLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                TextView textView = mContentViews.get(tabPosition).findViewById(R.id.text_hint);
                if (textView != null) textView.setText(hint);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_gift_bag_tab_list;
    }

    @Override
    protected int getTabsId() {
        return 0;
    }

    /**
     * 创建Presenter
     */
    protected GiftBagPresenter createPresenter() {
        return new GiftBagPresenterImpl();
    }

    @Override
    public void onLevelCheckResult(JSONObject data, int tabPosition) {
        // Tab 0 fills unusedGifts, tab 1 fills usedGifts, and any other position fills
        // expiredGifts. Each list is cleared before parsing so old gifts never mix with the new
        // reply. An empty result shows the no-gifts hint instead of the list.
        if (tabPosition == 0) {
            unusedGifts.clear();
            GiftBeanParser.parseGiftList(data, unusedGifts);
            if (unusedGifts.size() != 0)
                setLoadSuccess(tabPosition);
            else {
                setLoadFailure(tabPosition, "暂无礼包哦");
            }
        } else if (tabPosition == 1) {
            usedGifts.clear();
            GiftBeanParser.parseGiftList(data, usedGifts);
            if (usedGifts.size() != 0)
                setLoadSuccess(tabPosition);
            else {
                setLoadFailure(tabPosition, "暂无礼包哦");
            }
        } else {
            expiredGifts.clear();
            GiftBeanParser.parseGiftList(data, expiredGifts);
            if (expiredGifts.size() != 0)
                setLoadSuccess(tabPosition);
            else {
                setLoadFailure(tabPosition, "暂无礼包哦");
            }
        }
        // The adapter is attached after the list or hint state is set, and then the gift bag is
        // reloaded.
        setupAdapter(tabPosition);
        refreshPresenter();
    }

    @Override
    public void onLevelCheckFail(String errMsg, int tabPosition) {
        setLoadFailure(tabPosition, errMsg);
    }

    @Override
    public void onLevelCheckResultWithCode(JSONObject jsonObject, int index) {
        // Shows the reply's resultInfo as the tab's failure hint before handing its resultCode to
        // UpdateApkUtil.
        setLoadFailure(index, jsonObject.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }

    @Override
    public void onLevelCheckError(JSONObject jsonObject) {
        // Sets the activity result only while LifeCycleChecker reports the fragment alive, since
        // getActivity can return null once the fragment is detached.
        if (LifeCycleChecker.isFragmentSurvival(this)) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onLevelCheckSuccess(JSONObject jsonObject) {
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }
}
