/*
 * Presenter for the main activity's tab pager. It asks other components through CC calls for the
 * tab fragments and lists them in a fixed order: device page (grid or list), purchase, optional
 * task, optional discover, service, then a local MeFragment. onCreate must run initState before
 * initFragments, because building the list reads the pager and the channel flags that initState
 * sets. The pager cannot be swiped, and a page listener snaps it back to the static pagerIndex.
 * Code that changes pages, mainly handleTabJump, therefore sets pagerIndex and tabIndex first and
 * then moves the pager.
 */
package com.brivitor.business.biz.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.helper.VersionUtil;
import com.brivitor.basic.listener.MainUpdateBtnInfoCallback;
import com.brivitor.bizlibrary.uibase.base.adapter.BaseFragmentPagerAdapter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainTabPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {
    /**
     * Tag used only by the error logs in removeOldFragments.
     */
    private static final String TAG = "e";

    private MainActivity activity;
    private NoTouchViewPager viewPager;
    private BaseFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Last value passed to the callback's showOrHidePadFiller, kept even while the activity is
     * gone. updateTitleVisibility reads it to decide whether the filler comes back when tab 0 is
     * shown again.
     */
    private boolean padFillerVisible = true;

    private Fragment padGridFragment;
    private Fragment padListFragment;
    private Fragment purchaseFragment;
    private Fragment taskFragment;
    private Fragment discoverFragment;
    private Fragment serviceFragment;
    private Fragment meFragment;

    private MainUpdateBtnInfoCallback callback = null;

    /**
     * Logical tab chosen by the user; it can differ from the pager page because some tabs open an
     * activity instead of a page. Read by the page listener for title visibility.
     */
    private static int tabIndex;
    /**
     * Page the pager is allowed to rest on; the page listener forces the pager back to it.
     */
    private static int pagerIndex;
    /**
     * tabIndex value from before the most recent handleTabJump.
     */
    private static int prevTabIndex;



    /**
     * All three page flags are forced to false at the end of initState, so the task and discover
     * pages are skipped unless the setters change these flags before the fragments are built.
     */
    private boolean needDeal;
    private boolean needTask;

    private boolean needDiscover;
    /**
     * Set in initState to 24 dp converted to pixels for the host activity.
     */
    private int defaultTabPadding = 0;
    private int currentTabPadding = 0;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Must come first: it sets viewPager, activity and the flags that initFragments reads.
        initState();
        initFragments();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The global flag is cleared before the check, so only the first onStart after it is
        // raised acts on it. isOneRequest additionally stops a second getNoticeLast call while one
        // is already marked.
        if (GlobalUtil.needRefreshOneRequest) {
            GlobalUtil.needRefreshOneRequest = false;
            if (!activity.isOneRequest) {
                activity.isOneRequest = true;
                activity.getNoticeLast();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only when the discover page exists and the pager is on the position checked inside.
        updateGameDownloadCount();

        // True while any of three global refresh flags is set. This presenter never clears them,
        // so every onResume repeats the refresh until something else resets them.
        if (needRefresh()) {
            refreshTaskData();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 is ignored here. Every other code goes to handleLoginResult, whose
        // parameters are in the order result code, then request code.
        if (requestCode != 10000) {
            handleLoginResult(resultCode, requestCode);
        }
    }

    private void initState() {
        activity = mHostActivity;
        // The host must have fragmentViewPager assigned before onCreate. addPageListener
        // dereferences it without a null check.
        viewPager = mHostActivity.fragmentViewPager;
        addPageListener();
        defaultTabPadding = DpToPxUtil.dip2px(activity, 24);
        currentTabPadding = defaultTabPadding;
        // Each flag is read from shared preferences with the build-config value as default. The
        // cast unboxes, so the stored value must be a Boolean. The keys must match their writers
        // exactly as spelled, including channelNeedDeaL.
        needDeal = (boolean) CCSPUtil.get(SingletonHolder.APPLICATION, "channelNeedDeaL", VersionUtil.getInstance().isBuildConfigNeedDeal());
        needDiscover = (boolean) CCSPUtil.get(SingletonHolder.APPLICATION, "channelNeedDiscover", VersionUtil.getInstance().isBuildConfigNeedDiscover());
        Rlog.d("main_tab", "HomeViewPagerPresenter isNeedDiscover:" + needDiscover);
        needTask = (boolean) CCSPUtil.get(SingletonHolder.APPLICATION, "channelNeedTask", VersionUtil.getInstance().isBuildConfigNeedTask());
        // 交易、发现、任务标签强制关闭
        needDeal = false;
        needDiscover = false;
        needTask = false;
    }

    /**
     * Re-reads the same three preference keys, using the host activity as context, and stores them
     * through the setters. The current page list is left as is until it is rebuilt.
     */
    private void restoreChannelFlags() {
        setNeedDeal((boolean) CCSPUtil.get(mHostActivity, "channelNeedDeaL", VersionUtil.getInstance().isBuildConfigNeedDeal()));

        boolean isNeedDiscover = (boolean) CCSPUtil.get(mHostActivity, "channelNeedDiscover", VersionUtil.getInstance().isBuildConfigNeedDiscover());
        Rlog.d("main_tab", "onStart isNeedDiscover:" + isNeedDiscover);
        setNeedDiscover(isNeedDiscover);
        setNeedTask((boolean) CCSPUtil.get(mHostActivity, "channelNeedTask", VersionUtil.getInstance().isBuildConfigNeedTask()));
    }

    private void addPageListener() {
        // Because the pager cannot be swiped, pages change only through setCurrentItem. This
        // listener vetoes any page that differs from pagerIndex.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Rlog.d("main_tab", "onPageSelected: " + position);
                // tabIndex and pagerIndex are static, so they are shared by every instance of this
                // presenter and outlive the activity.
                int tempPagerIndex = pagerIndex;
                Rlog.d("main_tab", "tabIndex: " + tabIndex + ", pagerIndex=" + tempPagerIndex);
                // Uses the logical tabIndex, not the selected position, so callers must update
                // tabIndex before moving the pager.
                updateTitleVisibility(tabIndex);
                // Example: pagerIndex is 0 and something selects page 2. onPageSelected(2) calls
                // setCurrentItem(0), which fires again with 0 and then matches.
                if (tempPagerIndex != position) {
                    Rlog.d("main_tab", "onPageSelected fragmentViewPager.setCurrentItem: " + tempPagerIndex);
                    viewPager.setCurrentItem(tempPagerIndex);
                }

            }
        });
    }

    /**
     * Null until initFragments has run. The cast cannot fail, since meFragment is only ever
     * assigned a new MeFragment.
     */
    public MeFragment getMeFragment() {
        return (MeFragment) meFragment;
    }

    /**
     * Unlike initFragments, this asks every component for fresh fragment instances instead of
     * reusing cached ones.
     */
    public void reloadFragments() {
        loadFragments();
    }

    public int getPrevTabIndex() {
        return prevTabIndex;
    }

    /**
     * Writes the static field, so the value is shared with every other instance of this presenter.
     */
    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    private void setNeedDeal(boolean dissent) {
        needDeal = dissent;
    }
    public boolean isNeedDeal() {
        return needDeal;
    }
    private void setNeedTask(boolean needTask) {
        this.needTask = needTask;
    }

    public boolean isNeedTask() {
        return needTask;
    }

    private void setNeedDiscover(boolean needDiscover) {
        this.needDiscover = needDiscover;
    }

    public boolean isNeedDiscover() {
        return needDiscover;
    }
    public Fragment getPadGridFragment() {
        return padGridFragment;
    }

    public Fragment getPadListFragment() {
        return padListFragment;
    }

    /**
     * Does nothing until initFragments has created the list. Fragments are re-requested in the
     * same order as in initFragments, so page indices keep their meaning, apart from entries
     * dropped when a component returns null.
     */
    private void loadFragments() {

        if (fragments == null) {
            Rlog.d("main_tab", "mFragments == null");
            return;
        }
        // Detaches the current fragments from the FragmentManager before new instances are added.
        removeOldFragments();
        // Also clears the list when removeOldFragments returned early (dead activity or empty
        // list), so old entries never mix with new ones.
        fragments.clear();

        //进入云手机界面
        if (mHostActivity.isPadListShowReviewModel()) {
            // The component returns its fragment under a result key. A null result leaves this
            // page out and shifts every later index down by one.
            padGridFragment = (Fragment) CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_grid_list_fragment")
                    .setContext(activity)
                    .addParam("purpose_name", "get_new_pad_grid_list_fragment")
                    .addParam("mainCallBack", callback)
                    .build()
                    .call()
                    .getDataItem("key_fragment_pad_grid_list_result");
            if (padGridFragment != null) {
                Rlog.d("main_tab", "云手机:" + padGridFragment.hashCode());
                fragments.add(padGridFragment);
            }
        } else {

            //打开或关闭正方形item
            setPadGridOnOff(false);
            // The grid view is switched off first, because the list variant is used here.
            padListFragment = (Fragment) CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_list_fragment")
                    .setContext(activity)
                    .addParam("purpose_name", "get_new_pad_list_fragment")
                    .addParam("mainCallBack", callback)
                    .build()
                    .call()
                    .getDataItem("key_get_pad_list_fragment_result");
            if (padListFragment != null) {
                Rlog.d("main_tab", "云手机:" + padListFragment.hashCode());
                fragments.add(padListFragment);
            }
        }

        // Unlike the device, task and discover fragments, the purchase fragment gets no main
        // callback.
        purchaseFragment = (Fragment) CC.obtainBuilder("TransactionComponent")
                .setActionName("select_purchase_pad_fragment")
                .setContext(activity)
                .addParam("purpose_name", "get_select_purchase_pad_fragment")
                .build()
                .call()
                .getDataItem("key_get_select_purchase_pad_result");
        if (purchaseFragment != null) {
            Rlog.d("main_tab", "购买云手机:" + purchaseFragment.hashCode());
            fragments.add(purchaseFragment);
        }
        if (needTask) {
            CCResult ccResult = CC.obtainBuilder("TaskComponent")
                    .setActionName("task_fragment")
                    .setContext(activity)
                    .addParam("purpose_name", "get_task_fragment")
                    .addParam("mainCallBack", callback)
                    .build()
                    .call();
            Rlog.d("main_tab", "游戏福利");
            taskFragment = (Fragment) ccResult.getDataItem("key_get_task_fragment_result");
            if (taskFragment != null) {
                Rlog.d("main_tab", "add 游戏福利");
                fragments.add(taskFragment);
            }
        }
        if (needDiscover) {
            CCResult ccResult = CC.obtainBuilder("DiscoverComponent")
                    .setActionName("discover_fragment")
                    .setContext(activity)
                    .addParam("purpose_name", "get_discover_fragment")
                    .addParam("mainCallBack", callback)
                    .build().call();
            Rlog.d("main_tab", "发现");
            discoverFragment = (Fragment) ccResult.getDataItem("key_get_game_fragment_result");
            if (discoverFragment != null) {
                Rlog.d("main_tab", "add 发现");
                fragments.add(discoverFragment);
            }
        }

        // The service page is added second to last, ahead of the MeFragment. handleTabJump relies
        // on this when it targets size minus 2.
        CCResult ccResult = CC.obtainBuilder("MessageComponent")
                .setActionName("service_fragment")
                .setContext(activity)
                .addParam("purpose_name", "get_service_fragment").build().call();
        Rlog.d("main_tab", "客服");
        serviceFragment = (Fragment) ccResult.getDataItem("key_get_service_fragment_result");
        if (serviceFragment != null) {
            fragments.add(serviceFragment);
        }
        Rlog.d("main_tab", "我的");
        meFragment = new MeFragment();

        if (meFragment != null) {
            fragments.add(meFragment);
        }
        // Tells the adapter the page set has changed so the pager rebuilds its pages from the
        // refilled list.
        if (pagerAdapter != null) {
            Rlog.d("padListFragment", "notifyDataSetChanged");
            pagerAdapter.notifyDataSetChanged();
        }
        mHostActivity.resetTabIcons();
    }

    /**
     * 初始化标签页 Fragment 和 ViewPager 适配器
     */
    private void initFragments() {
        // The list is created once and then reused. Entries added later keep the order that the
        // tab index arithmetic in handleTabJump depends on.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // A new callback is built on every call, but it reaches only the fragments requested in
        // this call. A cached fragment keeps the callback it was created with.
        callback = new MainUpdateBtnInfoCallback() {
            @Override
            public void showOrHideRenewalBtn(boolean show, String price, boolean isIdc, boolean isHuaWeiChannel) {
                // Most callback methods check that the activity is still alive before touching its
                // views, since components may call back after it is finished.
                if (LifeCycleChecker.isActivitySurvival((activity))) {
                    activity.showOrHideRenewalBtn(show, price, isIdc, isHuaWeiChannel);
                }
            }

            @Override
            public void setManageBtnCloseState(boolean show) {
                if (LifeCycleChecker.isActivitySurvival((activity))) {
                    activity.showManageView(show);
                }
            }

            @Override
            public void jump2Service() {
                // The one callback method that forwards to the host without checking whether the
                // activity is alive.
                mHostActivity.switchTab2ServiceCenter();
            }

            @Override
            public void hideGameRedDot() {
                if (LifeCycleChecker.isActivitySurvival((activity))) {
                    mHostActivity.setGameRedDotClick();
                }
            }

            @Override
            public void getFestivalIconInfo() {
                if (LifeCycleChecker.isActivitySurvival((activity))) {
                    FileLogger.log2File("获取节日图标信息");
                    activity.getFestivalIconInfo();
                }
            }

            @Override
            public void padListRefresh() {
                if (LifeCycleChecker.isActivitySurvival((activity))) {
                    FileLogger.log2File("设备列表刷新");
                    activity.padListRefresh();
                }
            }

            @Override
            public void showVideoRewardTip(int type) {
                LifeCycleChecker.isActivitySurvival((activity));
            }

            @Override
            public void showOrHidePadFiller(boolean show) {
                // Stored before the lifecycle check, so the latest request survives until
                // updateTitleVisibility next runs.
                padFillerVisible = show;
                if (LifeCycleChecker.isActivitySurvival((activity))) {
                    // Visible only when the pager is on page 0 and show is true. Example: show is
                    // true with pagerIndex 1, so the filler is GONE.
                    activity.rlPadFiller.setVisibility(pagerIndex == 0 && show ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void checkAndSetPadGridRow(int gridRow) {
                if (!LifeCycleChecker.isActivitySurvival((activity))) {
                    return;
                }
                mHostActivity.checkAndSetPadGridRow(gridRow);
            }
        };

        // The host decides between the grid variant and the list variant of the device page.
        // Exactly one of the two is requested.
        if (mHostActivity.isPadListShowReviewModel()) {
            // Reuses a fragment already obtained, so calling this again does not create a second
            // instance.
            if (padGridFragment == null) {
                padGridFragment = (Fragment) CC.obtainBuilder("DeviceComponent")
                        .setActionName("pad_grid_list_fragment")
                        .setContext(activity)
                        .addParam("purpose_name", "get_new_pad_grid_list_fragment")
                        .addParam("mainCallBack", callback)
                        .build()
                        .call()
                        .getDataItem("key_fragment_pad_grid_list_result");
            }
            if (padGridFragment != null) {
                Rlog.d("main_tab", "云手机:" + padGridFragment.hashCode());
                fragments.add(padGridFragment);
            }
        } else {

            //打开或关闭正方形item
            setPadGridOnOff(false);
            if (padListFragment == null) {
                padListFragment = (Fragment) CC.obtainBuilder("DeviceComponent")
                        .setActionName("pad_list_fragment")
                        .setContext(activity)
                        .addParam("purpose_name", "get_new_pad_list_fragment")
                        .addParam("mainCallBack", callback)
                        .build()
                        .call()
                        .getDataItem("key_get_pad_list_fragment_result");
            }
            if (padListFragment != null) {
                Rlog.d("main_tab", "云手机:" + padListFragment.hashCode());
                fragments.add(padListFragment);
            }
        }

        // Each page below is requested only if it is not cached, then added if the component
        // returned it.
        if (purchaseFragment == null) {
            purchaseFragment = (Fragment) CC.obtainBuilder("TransactionComponent")
                    .setActionName("select_purchase_pad_fragment")
                    .setContext(activity)
                    .addParam("purpose_name", "get_select_purchase_pad_fragment")
                    .build()
                    .call()
                    .getDataItem("key_get_select_purchase_pad_result");
        }

        if (purchaseFragment != null) {
            Rlog.d("main_tab", "购买云手机:" + purchaseFragment.hashCode());
            fragments.add(purchaseFragment);
        }

        if (needTask) {
            if (taskFragment == null) {
                CCResult ccResult = CC.obtainBuilder("TaskComponent")
                        .setActionName("task_fragment")
                        .setContext(activity)
                        .addParam("purpose_name", "get_task_fragment")
                        .addParam("mainCallBack", callback)
                        .build()
                        .call();
                Rlog.d("main_tab", "游戏福利");
                taskFragment = (Fragment) ccResult.getDataItem("key_get_task_fragment_result");
            }

            if (taskFragment != null) {
                Rlog.d("main_tab", "add 游戏福利");
                fragments.add(taskFragment);
            }
        }

        if (needDiscover) {

            if (discoverFragment == null) {
                CCResult ccResult = CC.obtainBuilder("DiscoverComponent")
                        .setActionName("discover_fragment")
                        .setContext(activity)
                        .addParam("purpose_name", "get_discover_fragment")
                        .addParam("mainCallBack", callback)
                        .build().call();
                Rlog.d("main_tab", "发现");
                discoverFragment = (Fragment) ccResult.getDataItem("key_get_game_fragment_result");
            }
            if (discoverFragment != null) {
                Rlog.d("main_tab", "add 发现");
                fragments.add(discoverFragment);
            }
        }

        if (serviceFragment == null) {
            CCResult ccResult = CC.obtainBuilder("MessageComponent")
                    .setActionName("service_fragment")
                    .setContext(activity)
                    .addParam("purpose_name", "get_service_fragment").build().call();
            Rlog.d("main_tab", "客服");
            serviceFragment = (Fragment) ccResult.getDataItem("key_get_service_fragment_result");
        }

        if (serviceFragment != null) {
            fragments.add(serviceFragment);
        }

        // With no task or discover page and all components answering, the list ends up as device,
        // purchase, service, me: four pages.
        if (meFragment == null) {
            meFragment = new MeFragment();
            Rlog.d("main_tab", "我的");
        }

        if (meFragment != null) {
            fragments.add(meFragment);
        }

        if (viewPager != null) {
            // Swiping is disabled so the snap-back listener and handleTabJump fully control which
            // page shows.
            viewPager.setScanScroll(false);//false 为不允许滑动
            // Keeps up to three pages on each side of the current one alive instead of destroying
            // them.
            viewPager.setOffscreenPageLimit(3);//预加载页面数
            // The adapter is built once from the FragmentManager and this list. Later calls only
            // notify it.
            if (null == pagerAdapter) {
                pagerAdapter = new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, and request code 0 is skipped.
     */
    public void handleLoginResult(int resultCode, int requestCode) {
        if (resultCode == Activity.RESULT_OK) {
            Rlog.d("LoginRefresh", "onActivityResult:requestCode:" + requestCode);
            if (requestCode != 0) {
                switch (requestCode) {
                    case 2:
                        // A device-list refresh is flagged only when one of the device fragments
                        // exists. The personal-info refresh is flagged in every case.
                        if (getPadGridFragment() != null || getPadListFragment() != null) {
                            GlobalUtil.needRefreshPadList = true;
                        }
                        GlobalUtil.needRefreshPersonalInfo = true;
                        break;
                    case 3:
                        // Casts meFragment without a null check, so this case expects
                        // initFragments to have run.
                        if (((MeFragment) meFragment).ivTagGift != null) {
                            ((MeFragment) meFragment).ivTagGift.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        GlobalUtil.needRefreshPersonalInfo = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The parameter shadows the static field, so this.tabIndex is used to reach the field. Each
     * branch assigns pagerIndex before calling setCurrentItem, so the snap-back listener accepts
     * the move.
     */
    public void handleTabJump(int tabIndex, String tabName) {
        // tabIndex is updated before any page change, so the page listener sees the new tab when
        // it sets title visibility.
        prevTabIndex = this.tabIndex;
        this.tabIndex = tabIndex;
        if ("客服".equals(tabName)) {//客服
            setPadGridOnOff(false);
            if (viewPager != null) {
                // Targets the second-to-last page. With the four default pages, size 4 gives index
                // 2, the service page.
                pagerIndex = fragments.size() - 2;
                viewPager.setCurrentItem((fragments.size() - 2), false);
            }
            activity.overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
        } else if ("交易".equals(tabName)) {//交易
            setPadGridOnOff(false);

            // Opens a separate activity; the pager page stays as it is, while tabIndex still
            // records this tab.
            cancelServiceQueue();
            GlobalJumpUtil.launchWebTaoGameActivity(activity);
            activity.overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
        } else if ("发现".equals(tabName)) {//发现

            setPadGridOnOff(false);
            cancelServiceQueue();
            // Guarded against lists of two or fewer pages. With the four default pages it targets
            // index 2, the same page as the service tab.
            if (viewPager != null && fragments.size() > 2) {
                pagerIndex = fragments.size() - 2;
                viewPager.setCurrentItem(pagerIndex, false);
            }
            activity.overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
        } else if ("云手机".equals(tabName)) {//云手机

            // The only branch that turns the grid on.
            setPadGridOnOff(true);
            cancelServiceQueue();
            if (viewPager != null) {
                pagerIndex = 0;
                viewPager.setCurrentItem(pagerIndex, false);
            }
            activity.overridePendingTransition(R.anim.basic_slide_in_from_right, R.anim.basic_slide_out_from_left);
        } else if ("购买云手机".equals(tabName)) {//购买云手机
            // When not logged in, the pager is put back on the current pagerIndex, a login screen
            // is launched, and neither the page nor the animations change. viewPager is not
            // null-checked in this branch.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {//未登录
                viewPager.setCurrentItem(pagerIndex, false);
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(activity, false, 2);
            } else {
                setPadGridOnOff(false);
                cancelServiceQueue();
                if (viewPager != null) {
                    // A fixed index of 1, the purchase page in the default order.
                    pagerIndex = 1;
                    viewPager.setCurrentItem(pagerIndex, false);
                }
                activity.overridePendingTransition(R.anim.basic_slide_in_from_right, R.anim.basic_slide_out_from_left);
            }
        } else if ("福利".equals(tabName)) {//福利
            setPadGridOnOff(false);
            cancelServiceQueue();
            if (viewPager != null) {
                // A fixed index of 1 as well, the same page as the purchase tab.
                pagerIndex = 1;
                viewPager.setCurrentItem(pagerIndex, false);
            }
            activity.overridePendingTransition(R.anim.basic_slide_in_from_right, R.anim.basic_slide_out_from_left);
        } else if ("我的".equals(tabName)) {//我的
            setPadGridOnOff(false);
            if (viewPager != null) {
                // The last page; in the built order that is always the MeFragment when it is
                // present.
                pagerIndex = fragments.size() - 1;
                viewPager.setCurrentItem((fragments.size() - 1), false);
            }
            activity.overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
        }
    }

    /**
     * Sends the on/off value to the device component's grid action. The component applies it to
     * its grid display.
     */
    private void setPadGridOnOff(boolean isOn) {
        CC.obtainBuilder("DeviceComponent")
                .setActionName("pad_grid_list_fragment")
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_pad_grid_on_off")
                .addParam("key_pad_grid_on_of", isOn)
                .build()
                .call();
    }
    /**
     * Every tab except the service page and the one filed under 我的 calls this when it is chosen.
     */
    private void cancelServiceQueue() {
        //关闭客服的排队
        CC.obtainBuilder("MessageComponent")
                .setActionName("service_fragment")
                .setContext(activity)
                .addParam("purpose_name", "service_cancel_queue")
                .build()
                .call();
    }

    /**
     * 更新游戏下载数量
     */
    private void updateGameDownloadCount() {
        // Only runs when the discover page is enabled and was obtained. The pager position it
        // checks depends on whether the task page is also enabled.
        if (needDiscover && discoverFragment != null) {
            if (needTask && viewPager.getCurrentItem() == 2) {
                updateGemeDowndloadCount();
            } else if (!needTask && viewPager.getCurrentItem() == 1) {
                updateGemeDowndloadCount();
            }
        }
    }
    private void updateGemeDowndloadCount() {
        CCSharedData.updateGemeDowndloadCount(mHostActivity);
    }

    /**
     * 共有四个标签时手动选择第三个标签
     */
    public void selectDiscoverTab() {
        // Acts only when exactly four pages exist. With the default order, index 2 is the service
        // page.
        if (viewPager != null && fragments.size() == 4) {
            pagerIndex = 2;
            viewPager.setCurrentItem(pagerIndex, false);
        }
    }

    /**
     * 共有四个标签时手动选择第二个标签
     */
    public void selectSecondTab() {
        // Also requires exactly four pages. Index 1 is the purchase page in the default order.
        if (viewPager != null && fragments.size() == 4) {
            pagerIndex = 1;
            viewPager.setCurrentItem(pagerIndex, false);
        }


    }

    private void refreshTaskData() {
        // Runs only when the task page exists and the pager is on position 1.
        if (needTask && taskFragment != null) {

            if (viewPager.getCurrentItem() == 1) {
                refreshGameTaskData();
            }
        }
    }

    /**
     * 刷新任务数据
     */
    private void refreshGameTaskData() {
        CCSharedData.refreshTaskData(mHostActivity);
    }

    /**
     * 根据标签位置切换标题栏、占位视图和广告图的显示
     */
    private void updateTitleVisibility(int tabIndex) {
        // Does nothing until the host's pager exists.
        if (mHostActivity.fragmentViewPager == null) {
            return;
        }
        Rlog.d("main_tab_index", "setMainTitleVisibility: " + tabIndex);
        if (tabIndex == 0) {
            Rlog.d("main_tab_index", "rlMainTitleLayout: VISIBLE");
            mHostActivity.rlMainTitleLayout.setVisibility(View.VISIBLE);
            // The filler comes back only if the last showOrHidePadFiller call allowed it, and the
            // ad image only if the host says ads are shown. Leaving tab 0 hides all three views
            // unconditionally.
            if (padFillerVisible) {
                mHostActivity.rlPadFiller.setVisibility(View.VISIBLE);
            }
            if (mHostActivity.isShowImageAds()) {
                mHostActivity.mSdvAdImg.setVisibility(View.VISIBLE);
            }
        } else {
            mHostActivity.rlMainTitleLayout.setVisibility(View.GONE);
            mHostActivity.rlPadFiller.setVisibility(View.GONE);
            mHostActivity.mSdvAdImg.setVisibility(View.GONE);
            Rlog.d("main_tab_index", "rlMainTitleLayout: GONE");
        }
    }


    private boolean needRefresh() {
        return GlobalUtil.needRefreshTaskList || GlobalUtil.needRefreshRedCoinBalance || GlobalUtil.needRefreshPersonalInfo;
    }

    private void removeOldFragments() {
        // Skipped when the activity is no longer alive, since a transaction on a finished activity
        // cannot be applied.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // All fragments are removed in one transaction, so the FragmentManager sees a single
            // change.
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            // commit throws IllegalStateException if the activity state has already been saved.
            // The catch logs it, and the list is still cleared below.
            fragmentTransaction.commit();
        } catch (Exception e) {
            Rlog.e(TAG, "removeOldFragments: " + e.getMessage());
        } finally {
            // Runs even when the transaction failed, so the list is always empty afterwards and
            // the adapter is told about it.
            fragments.clear();
            if (pagerAdapter != null) {
                try {
                    pagerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Rlog.e(TAG, "removeOldFragments: " + e.getMessage());
                }
            }
        }

    }

    /**
     * Moves only the page. tabIndex is unchanged, so the title visibility applied by the listener
     * follows the previous tab.
     */
    public void selectFirstTab() {
        if (viewPager != null) {
            pagerIndex = 0;
            viewPager.setCurrentItem(0, false);
        }
    }
}
