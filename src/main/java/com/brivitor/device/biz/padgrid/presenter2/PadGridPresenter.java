/*
 * Drives a RecyclerView grid of pads inside its host fragment and implements the PadGridView
 * callbacks that the pad items call back into. loadGridModel builds the grid the first time it
 * runs, using a per-user column count read from preferences, and then asks for the host's pad list
 * to be copied into the adapter. A copy requested while the list is scrolling is held in
 * dataPending and applied by the scroll listener once scrolling stops. Attached pad items and the
 * shared PadAnimator are paused and resumed together as scrolling, fragment lifecycle and
 * refreshEnabled change. release drops the adapter, so the next loadGridModel rebuilds the grid
 * from scratch.
 */
package com.brivitor.device.biz.padgrid.presenter2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.UMeng_Util;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.manager.XnSdkManger;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.biz.padgrid.Pad2Item;
import com.brivitor.device.biz.padgrid.Pad3Item;
import com.brivitor.device.biz.padgrid.Pad4Item;
import com.brivitor.device.biz.padgrid.PadAddItem;
import com.brivitor.device.biz.padgrid.PadAnimator;
import com.brivitor.device.biz.padgrid.PadGridView;
import com.brivitor.device.biz.padgrid.PadItemBase;
import com.brivitor.device.biz.padgrid.PadLoadingItem;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SystemPrint;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;
import java.util.List;

public class PadGridPresenter extends BaseFragBizPresenter<PadGridListFragment, BaseFragBizModel> implements PadGridView {
    /**
     * Shared with every pad item through getController. It is switched on and off with pause and
     * resume, and cleared whenever the grid is reset or destroyed.
     */
    private PadAnimator screenshotController = new PadAnimator();
    private boolean refreshEnabled = true;
    /**
     * Set by loadGridModel and cleared by refreshPadData, so a refresh asked for during a scroll
     * is kept until the scroll becomes idle.
     */
    private boolean dataPending = false;
    /**
     * True only while the RecyclerView scroll state is 0, the idle state.
     */
    private boolean scrollIdle = true;
    /**
     * Remembered here so that an adapter created later by rebuildGrid starts with the most recent
     * footer status.
     */
    private int loadStatus = 1001;
    private PadGridAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only state changes matter here; onScrolled adds no behaviour beyond the superclass.
        mHostFragment.rvPadList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every state change, including the start of a drag, so the host learns
                // the last valid pad before items are paused.
                reportLastVisibleItem();
                // Dragging and settling both pause. Going back to idle first applies any deferred
                // data and then restarts the visible items.
                if (newState != 0) {
                    scrollIdle = false;
                    pauseVisibleItems();
                } else {
                    scrollIdle = true;
                    refreshPadData();
                    resumeVisibleItems();
                }
            }
        });
    }

    /**
     * Combined with refreshEnabled in isEnabled, so items see the grid as enabled only while the
     * fragment is resumed.
     */
    private boolean resumed = true;

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    public void onResume() {
        resumed = true;
        // Items restart on resume only when refreshing is enabled; onPause pauses them regardless
        // of that flag.
        if (refreshEnabled) {
            resumeVisibleItems();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        pauseVisibleItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is cleared before the item views are released, so no item is left running
        // against a cleared controller.
        screenshotController.clearAll();
        releaseItemViews();
    }


    /**
     * The argument is used as the GridLayoutManager span count. Screenshots are stopped and the
     * old items torn down before the new manager and adapter are attached, and screenshots restart
     * only after that.
     */
    public void rebuildGrid(int layoutRes) {
        mHostFragment.stopScreenshot();
        resetGrid();
        layoutManager = new GridLayoutManager(mContext, layoutRes) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An exception thrown during child layout is printed and swallowed instead of
                // propagating out of the layout pass.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        };
        mHostFragment.rvPadList.setLayoutManager(layoutManager);
        // Carries the existing data into the new adapter, so switching from 2 to 3 columns keeps
        // the loaded pads; the first build passes null.
        List<PadBean> padBeans = adapter != null ? adapter.getData() : null;
        adapter = new PadGridAdapter(padBeans, layoutRes, loadStatus, this);
        mHostFragment.rvPadList.setAdapter(adapter);
        mHostFragment.startScreenshot();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        // Returning early when the value is unchanged means pause or resume runs only on a real
        // transition.
        if (this.refreshEnabled == refreshEnabled)
            return;
        this.refreshEnabled = refreshEnabled;
        if (refreshEnabled) {
            resumeVisibleItems();
        } else {
            pauseVisibleItems();
        }
    }

    /**
     * 将最后一个有效PAD（即当前最后一个可见item的前一个item）的位置告知宿主
     */
    private void reportLastVisibleItem() {
        if (layoutManager == null || mHostFragment == null)
            return;
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        //减一跳过末尾项，最小为0
        lastIndex = lastIndex > 0 ? lastIndex - 1 : 0;
        // For example, a last visible position of 7 is reported as 6, and a position of 0 or -1
        // (nothing laid out) is reported as 0.
        mHostFragment.beforeShowPadLastItem(lastIndex);
    }


    /**
     * 设置底部Loading布局的加载状态
     *
     * @param status 状态码
     */
    public void setLoadStatus(int status) {
        // The status is stored even when no adapter exists yet, so the next rebuildGrid picks it
        // up.
        loadStatus = status;
        if (adapter != null)
            adapter.setLoadStatus(loadStatus);
    }


    public void loadGridModel() {
        if (adapter == null) {
            // Reads the user id, defaulting to 0, to form a per-user preference key whose default
            // column count is 2.
            int userId = (int) CCSPUtil.get(mContext, "userId", 0);
            int layoutRes = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "key_dev_grid_model_" + userId, 2);
            rebuildGrid(layoutRes);
        }
        // Marked pending after any rebuild, so refreshPadData below either applies the data now or
        // leaves it for the idle scroll callback.
        dataPending = true;
        refreshPadData();
    }


    /**
     * 滚动停止且有待刷新的数据时，将宿主的PAD数据设置到适配器
     */
    public synchronized void refreshPadData() {
        // The scroll check comes before the flag is cleared, so a call made during scrolling
        // leaves dataPending true for the idle callback.
        if (!scrollIdle)
            return;
        if (!dataPending)
            return;
        // Cleared before the host checks run, so if the fragment is gone or its data is null the
        // request is dropped, not retried.
        dataPending = false;
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) ||
                adapter == null
                || mHostFragment.rvPadList == null
                || mHostFragment.getPadData() == null)
            return;
        // Loading indicators on attached items are hidden before the data is swapped in.
        refreshVisibleItems();
        // Gives the adapter a fresh list instead of the host's own list object.
        List<PadBean> padBeans = new ArrayList<>();
        padBeans.addAll(mHostFragment.getPadData());
        adapter.setData(padBeans);
    }

    public void release() {
        // Resetting scrollIdle means a scroll state from before release cannot block the first
        // refresh after a rebuild; the layout manager is kept.
        scrollIdle = true;
        resetGrid();
        if (adapter != null) {
            adapter.itemsClear();
            adapter = null;
        }

    }

    /**
     * Walks positions 0 to data size minus one, which leaves out the two footer rows.
     * findViewByPosition returns null for positions not attached, so only laid-out pad items are
     * touched.
     */
    public void refreshVisibleItems() {
        if (layoutManager == null || adapter == null)
            return;
        int firstIndex = 0;
        int lastIndex = adapter.getData().size();
        for (int i = firstIndex; i < lastIndex; i++) {
            View item = layoutManager.findViewByPosition(i);
            if (item != null && item.getTag() instanceof PadItemBase) {
                PadItemBase padItemBase = (PadItemBase) item.getTag();
                padItemBase.hideLoading();
            }
        }
    }


    public List<PadItemBase> getVisiblePadItems() {
        // Covers only the visible range, inclusive at both ends. Any exception is printed and the
        // items collected up to that point are returned.
        List<PadItemBase> items = new ArrayList<>();
        try {
            if (layoutManager == null) {
                return items;
            }
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            int lastIndex = layoutManager.findLastVisibleItemPosition();
            for (int i = firstIndex; i <= lastIndex; i++) {
                View item = layoutManager.findViewByPosition(i);
                if (item != null && item.getTag() instanceof PadItemBase) {
                    items.add((PadItemBase) item.getTag());
                }
            }
        } catch (Exception e) {
            SystemPrint.out(e.getMessage());
        }
        return items;
    }

    private void pauseVisibleItems() {
        // The shared animator is stopped first, then each attached item, and the host's
        // screenshots last.
        screenshotController.setAllRunning(false);
        if (layoutManager != null && adapter != null) {
            int firstIndex = 0;
            int lastIndex = adapter.getData().size();
            for (int i = firstIndex; i < lastIndex; i++) {
                View item = layoutManager.findViewByPosition(i);
                if (item != null && item.getTag() instanceof PadItemBase) {
                    PadItemBase padItemBase = (PadItemBase) item.getTag();
                    padItemBase.resumeComponents();
                }
            }
        }
        mHostFragment.stopScreenshot();
    }

    private void resumeVisibleItems() {
        // Unlike the pause path, this touches only the first to last visible positions and not
        // every data position.
        screenshotController.setAllRunning(true);
        if (layoutManager != null) {
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            int lastIndex = layoutManager.findLastVisibleItemPosition();
            for (int i = firstIndex; i <= lastIndex; i++) {
                View item = layoutManager.findViewByPosition(i);
                if (item != null && item.getTag() instanceof PadItemBase) {
                    PadItemBase padItemBase = (PadItemBase) item.getTag();
                    padItemBase.startComponents();
                }
            }
        }
        mHostFragment.startScreenshot();
    }

    @Override
    public PadAnimator getController() {
        return screenshotController;
    }

    @Override
    public long getLastClickTime() {
        return mHostFragment.getRemainingTime();
    }

    @Override
    public long getEnterTime() {
        return mHostFragment.getBindInterval();
    }

    @Override
    public long getStartTime() {
        return mHostFragment.getRemindInterval();
    }

    @Override
    public long getEndTime() {
        return mHostFragment.getSystemTime();
    }

    @Override
    public int getPadCount() {
        return mHostFragment.getRemindCount();
    }

    @Override
    public void setRefreshTime(long time) {
        mHostFragment.setTimeStamp(time);
    }

    @Override
    public long getRefreshTime() {
        return mHostFragment.getTimeStamp();
    }

    @Override
    public boolean isLoading() {
        return isHostSurvival();
    }

    @Override
    public DeviceBean getDevice() {
        return mHostFragment.getDeviceBean();
    }

    @Override
    public void enterPadAt(PadBean padBean, long createTime) {
        // Requires a live host, an adapter with at least one pad, and a non-null bean. Otherwise
        // it only writes a log line to file.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        if (adapter == null) {
            return;
        }
        List<PadBean> list = adapter.getData();
        if (list != null && list.size() > 0 && padBean != null) {
            reportPlayStat(padBean.getPadCode(), "");
            String code = padBean.getPadCode();
            // Writes "0" under a preference key built from the pad code, so the value is kept per
            // pad.
            CCSPUtil.put(SingletonHolder.APPLICATION, "DIDNTPLAYED" + code, "0");
            Rlog.d("DeviceGroupPresenter", "realJump2Play mHostFragment.getGroupBean():" + mHostFragment.getGroupBean().getGroupName());
            Rlog.d("DeviceGroupPresenter", "realJump2Play getGroupBeanList:" + DeviceGlobalDataHolder.getInstance().getGroupBeans());
            // Group data and pending keys come from the global DeviceGlobalDataHolder, not from
            // this presenter.
            mHostFragment.launchActivity(PlayActivity.getStartIntent(mContext, padBean, 0, DeviceGlobalDataHolder.getInstance().getGroupBeans(), mHostFragment.getGroupBean(), createTime, DeviceGlobalDataHolder.getInstance().getPendingKeys()));
            FileLogger.log2File("TO PLAY: LAUNCH PLAY ACTIVITY");
        } else {
            FileLogger.log2File("TO PLAY: error to onEnterControlClick padDate null");
        }

    }

    @Override
    public void onPadClick(PadBean padBean, int position) {

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        if (padBean == null)
            return;

        // The bounds check and the userPadId comparison guard against a stale position. With 5
        // pads, position 5 is ignored, and a different pad at position 2 is left untouched.
        if (adapter != null && adapter.getData().size() > position) {
            List<PadBean> padBeans = adapter.getData();
            if (TextUtils.equals(padBeans.get(position).getUserPadId(), padBean.getUserPadId())) {
                // Replaces the adapter's entry in place and mirrors the change to the host.
                padBeans.set(position, padBean);
                mHostFragment.updatePadData(padBean, position);
            }
        }
    }

    @Override
    public void onPadLongClick(PadBean padBean, int position) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        if (padBean == null)
            return;
        // The same position and id guard as onPadClick applies; on a match the host reloads its
        // data instead of patching one entry.
        if (adapter != null && adapter.getData().size() > position && TextUtils.equals(adapter.getData().get(position).getUserPadId(), padBean.getUserPadId())) {
            mHostFragment.refreshData();
        }
    }

    @Override
    public void refreshPads() {
        mHostFragment.refreshData();
    }

    @Override
    public void showDialog(final DialogFragment activity, Bundle bundle, final String tag) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        // BaseDialog instances are opened through DialogUtil. Any other DialogFragment gets the
        // bundle as arguments and is shown on the child fragment manager under the tag.
        if (activity instanceof BaseDialog) {
            DialogUtil.openDialog(mHostFragment, (BaseDialog) activity, bundle);
        } else {
            activity.setArguments(bundle);
            activity.show(mHostFragment.getChildFragmentManager(), tag);
        }
    }

    @Override
    public void rechargePad(PadBean padBean, boolean hasPadRecharge, boolean isLimitPad, String rechargeSource) {
        // A limited pad takes precedence over hasPadRecharge. The hasPadRecharge branch also
        // passes the pad grade to the purchase screen.
        if (isLimitPad) {
            GlobalJumpUtil.openDevRenewDialog(mContext, mHostFragment.getFragmentManager(), padBean, rechargeSource);
        } else if (hasPadRecharge) {
            GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(), padBean.getPadGrade(), rechargeSource);
        } else {
            GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(), rechargeSource);
        }

    }


    @Override
    public void showWebPage(String url, String title, boolean showTitle) {
        GlobalJumpUtil.launchWeb(mContext, "red_finger_web", title, url, showTitle);
    }

    @Override
    public void setPendingPad(PadItemBase padItemBase) {
        mHostFragment.clickShowFManagePanel(padItemBase);
    }

    @Override
    public boolean isEnabled() {
        // True only when the fragment is resumed and refreshing is enabled at the same time.
        return resumed && refreshEnabled;
    }

    @Override
    public void dismissAll() {
        mHostFragment.loadNextPage();
    }

    @Override
    public void showEmpty() {
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            XnSdkManger.getInstance().login(mContext);
        } else {
            XnSdkManger.getInstance().loginOut();
        }
        mHostFragment.contactCustomerService("");
    }

    private void reportPlayStat(String code, String type) {
        // Collects device metrics and SIM operator information together with the pad code and play
        // type into one JSON object for the statistics helper.
        String metrics = UMeng_Util.getMetrics(mHostFragment.getActivity());
        String simOperatorInfo = PhoneMessageUtil.getPhoneSimOperator(mContext);

        JSONObject object = new JSONObject();
        object.put("metrics", metrics);
        object.put("simOperatorInfo", simOperatorInfo);
        object.put("", code);
        object.put("playType", type);
        StatisticsHelper.statisticsStatInfo("", object);
    }


    /**
     * Used by rebuildGrid and release. Item components are destroyed before the animator is
     * stopped and cleared.
     */
    private void resetGrid() {
        releaseItemViews();
        screenshotController.setAllRunning(false);
        screenshotController.clearAll();
    }

    private void releaseItemViews() {
        // Needs both the manager and the adapter, because positions are bounded by the adapter's
        // data size and views are looked up through the manager.
        if (layoutManager == null || adapter == null) {
            return;
        }
        int firstIndex = 0;
        int lastIndex = adapter.getData().size();
        for (int i = firstIndex; i < lastIndex; i++) {
            View item = layoutManager.findViewByPosition(i);
            if (item != null && item.getTag() instanceof PadItemBase) {
                PadItemBase padItemBase = (PadItemBase) item.getTag();
                padItemBase.destroyComponents();
            }
        }
    }

    /**
     * Whenever data exists, adds two extra rows after the pads: an add item and a loading footer.
     * With 6 pads there are 8 rows: position 6 is type 1002 and position 7 is type 1001.
     */
    private static class PadGridAdapter extends BaseRvAdapter<PadBean> {
        private int layoutRes;
        private int loadStatus;
        private PadGridView presenter;
        private PadLoadingItem loadingItem;
        /**
         * layoutRes is both the column count and the switch that picks the pad item class.
         */
        public PadGridAdapter(List<PadBean> data, int layoutRes, int loadStatus, PadGridView presenter) {
            super(data);
            this.layoutRes = layoutRes;
            this.loadStatus = loadStatus;
            this.presenter = presenter;
        }

        public void setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
            // Only the most recently created footer item receives live status updates.
            if (loadingItem != null)
                this.loadingItem.setLoadStatus(loadStatus);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Assumes the RecyclerView already has a GridLayoutManager, which rebuildGrid sets
            // before attaching the adapter.
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The final row fills the whole width. With 3 columns and 6 pads, position 7
                    // spans 3 columns and every other row, the add item included, spans 1.
                    if (position == getItemCount() - 1) {
                        return layoutRes;
                    } else {
                        return 1;
                    }
                }
            });
        }

        // 有数据时末尾追加添加项和加载项
        @Override
        public int getItemCount() {
            int itemCount = super.getItemCount() > 0 ? super.getItemCount() + 2 : super.getItemCount();
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // With no data getItemCount is 0, so these footer types are never produced for an
            // empty list.
            if (position == getItemCount() - 2) {
                return 1002;
            } else if (position == getItemCount() - 1) {
                return 1001;
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public AdapterItem<PadBean> onCreateItem(int layoutId) {
            // Receives the view type returned by getItemViewType.
            if (layoutId == 1002) {
                return new PadAddItem(layoutRes);
            } else if (layoutId == 1001) {
                // Kept so that setLoadStatus can update the footer after it has been created.
                loadingItem = new PadLoadingItem(loadStatus, presenter);
                return loadingItem;
            } else {
                PadItemBase padItemBase;
                // 2 and 3 map to their own item classes; any other value falls through to
                // Pad4Item.
                if (layoutRes == 2) {
                    padItemBase = new Pad2Item(presenter);
                } else if (layoutRes == 3) {
                    padItemBase = new Pad3Item(presenter);
                } else {
                    padItemBase = new Pad4Item(presenter);
                }
                Rlog.d("PadGridAdapter", "onCreateItem");
                return padItemBase;
            }
        }
    }
}
