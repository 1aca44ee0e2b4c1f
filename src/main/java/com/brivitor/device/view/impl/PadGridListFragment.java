package com.brivitor.device.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.listener.MainUpdateBtnInfoCallback;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.padgrid.PadItemBase;
import com.brivitor.device.biz.padgrid.controlcode.ControlCodePresenter;
import com.brivitor.device.biz.padgrid.menu.PadMenuPresenter;
import com.brivitor.device.biz.padgrid.permission.PermissionPresenter;
import com.brivitor.device.biz.padgrid.presenter.PendingPadPresenter;
import com.brivitor.device.biz.padgrid.presenter2.PadGridPresenter;
import com.brivitor.device.biz.padgrid.screenshot.ScreenshotPresenter;
import com.brivitor.device.biz.padgrid.share.ScreenSharePresenter;
import com.brivitor.device.biz.padgrid.stats.PadDataListRequestPresenter;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

import java.util.Arrays;
import java.util.List;

/**
 * The device tab in grid mode: cards of 2, 3 or 4 per row with live screenshots. The pages of the
 * pad list, the grid, the screenshots, the card menu and the share dialog are each run by one of
 * the lifecycle presenters below; the fragment switches between the grid, the no-pad, the
 * empty-group and the load-fault views and forwards the main screen's commands.
 */
public class PadGridListFragment extends BaseMvpFragment2<AbsPresenter> {
    @BindView(R2.id.rv_pad_list)
    public RecyclerView rvPadList;
    @BindView(R2.id.pad_no_pad)
    public FrameLayout padNoPad;
    @BindView(R2.id.ll_group_no_pad)
    public LinearLayout llGroupNoPad;
    @BindView(R2.id.tv_get_new_pad)
    public TextView tvGetNewPad;
    @BindView(R2.id.ll_loading)
    public LinearLayout loading;
    @BindView(R2.id.load_gif_view)
    public AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint)
    public TextView mTextHintView;
    @BindView(R2.id.btn_refresh)
    public TextView mBtnRefresh;
    @BindView(R2.id.load_layout)
    public FrameLayout mLoadLayout;

    private MainUpdateBtnInfoCallback mainCallback = null;
    private boolean pendingStartLoad = false;
    /**
     * Whether the device tab is showing; screenshots are only asked for while it is.
     */
    private boolean onOff = false;

    private PadGridPresenter padGridPresenter = new PadGridPresenter();
    private PadDataListRequestPresenter padDataPresenter = new PadDataListRequestPresenter();
    private ScreenshotPresenter screenshotPresenter = new ScreenshotPresenter();
    private PendingPadPresenter pendingPadPresenter = new PendingPadPresenter();
    private PadMenuPresenter padMenuPresenter = new PadMenuPresenter();
    private ControlCodePresenter controlCodePresenter = new ControlCodePresenter();
    private PermissionPresenter permissionPresenter = new PermissionPresenter();
    private ScreenSharePresenter screenSharePresenter = new ScreenSharePresenter();

    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(new BaseFragBizPresenter[]{padGridPresenter, padDataPresenter, screenshotPresenter,
                pendingPadPresenter, padMenuPresenter, controlCodePresenter, permissionPresenter, screenSharePresenter});
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_pad_grid_list;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return null;
    }

    @Override
    protected void inflateView(View rootView) {
        if (pendingStartLoad) {
            startLoad();
        }
        // A group handed over before the page was attached (its load was skipped then) is loaded
        // now.
        if (getGroupBean() != null) {
            getDeviceData(false);
        }
    }

    public void setMainCallback(MainUpdateBtnInfoCallback mainCallback) {
        this.mainCallback = mainCallback;
    }

    public void startLoad() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        } else {
            pendingStartLoad = true;
        }
    }

    public void endLoad() {
        pendingStartLoad = false;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public void getDeviceData(boolean isCache) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        controlCodePresenter.loadControlCodes();
        permissionPresenter.loadPermissions();
        padDataPresenter.reloadPadList(isCache);
    }

    public void getUserPadGradeCount() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        padDataPresenter.resetModelData();
    }

    public void getDeviceDataByGroupBean(GroupBean groupBean) {
        padDataPresenter.setGroup(groupBean);
        getDeviceData(false);
    }

    public void getDeviceDataByPadProperty(int pageType) {
        padDataPresenter.setListType(pageType);
        getDeviceData(false);
    }

    public void setPadProperty(int pageType) {
        padDataPresenter.setListType(pageType);
    }

    public GroupBean getGroupBean() {
        return padDataPresenter.getGroup();
    }

    public void setGroupBean(GroupBean groupBean) {
        padDataPresenter.setGroup(groupBean);
    }

    /**
     * Rebuilds the grid with this many cards per row, keeping the cards shown.
     */
    public void setShowPadRow(int row) {
        if (rvPadList == null) {
            return;
        }
        padGridPresenter.rebuildGrid(row);
        onRequestPadListDone();
    }

    public void doOnOff(boolean on) {
        onOff = on;
        GlobalUtil.needScreenshots = on;
        if (on) {
            screenshotPresenter.startScreenshot();
        } else {
            screenshotPresenter.stopScreenshot();
        }
    }

    public boolean getOnOff() {
        return onOff;
    }

    public void startScreenshot() {
        if (onOff) {
            screenshotPresenter.startScreenshot();
        }
    }

    public void stopScreenshot() {
        screenshotPresenter.stopScreenshot();
    }

    public List<PadItemBase> getPadItems() {
        return padGridPresenter.getVisiblePadItems();
    }

    public void clearAdapterData() {
        padGridPresenter.release();
    }

    /**
     * The merged pages are ready: hands them to the grid (built on first use).
     */
    public void onRequestPadListDone() {
        padGridPresenter.loadGridModel();
    }

    public List<PadBean> getPadData() {
        return padDataPresenter.getPadList();
    }

    public void updatePadData(PadBean padBean, int position) {
        padDataPresenter.updatePad(padBean, position);
        onRequestPadListDone();
    }

    public void switchPadListOrNoPadLayout(boolean isShowPadList) {
        if (rvPadList == null) {
            return;
        }
        if (mainCallback != null) {
            mainCallback.showOrHidePadFiller(isShowPadList);
        }
        mLoadLayout.setVisibility(View.GONE);
        llGroupNoPad.setVisibility(View.GONE);
        if (isShowPadList) {
            rvPadList.setVisibility(View.VISIBLE);
            padNoPad.setVisibility(View.GONE);
            tvGetNewPad.setOnClickListener(null);
        } else {
            rvPadList.setVisibility(View.GONE);
            padNoPad.setVisibility(View.VISIBLE);
            tvGetNewPad.setOnClickListener(this::onBuyNewPadClick);
        }
    }

    private void onBuyNewPadClick(View view) {
        StatisticsHelper.statisticsStatInfo("click_no_device_to_by_new_one", null);
        GlobalJumpUtil.launchPurchase(mContext, "PadGridListNoPadClick");
    }

    public void switchPadListOrNoGroupPadLayout(boolean isShowPadList) {
        if (rvPadList == null) {
            return;
        }
        padNoPad.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);
        rvPadList.setVisibility(isShowPadList ? View.VISIBLE : View.GONE);
        llGroupNoPad.setVisibility(isShowPadList ? View.GONE : View.VISIBLE);
        if (mainCallback != null) {
            mainCallback.showOrHidePadFiller(true);
        }
    }

    public void showLoadFault(String errorMsg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        clearAdapterData();
        rvPadList.setVisibility(View.GONE);
        padNoPad.setVisibility(View.GONE);
        llGroupNoPad.setVisibility(View.GONE);
        mTextHintView.setText(errorMsg);
        mLoadLayout.setVisibility(View.VISIBLE);
        mBtnRefresh.setOnClickListener(this::onRefreshClick);
    }

    private void onRefreshClick(View view) {
        mLoadLayout.setVisibility(View.GONE);
        if (mainCallback != null) {
            mainCallback.padListRefresh();
        } else {
            getDeviceData(false);
        }
    }

    public void setLoadMoreStatus(int status) {
        padGridPresenter.setLoadStatus(status);
    }

    public void checkAndSetPadGrid(int count) {
        if (mainCallback != null) {
            mainCallback.checkAndSetPadGridRow(count);
        }
    }

    public void beforeShowPadLastItem(int position) {
        padDataPresenter.preloadIfNeeded(position);
    }

    public void loadNextPage() {
        padDataPresenter.loadNextPage();
    }

    public void refreshData() {
        getDeviceData(false);
    }

    /**
     * A card's settings button: remembers the pad so its card is refreshed when the user comes
     * back, and opens the card menu.
     */
    public void clickShowFManagePanel(PadItemBase item) {
        pendingPadPresenter.markPendingPad(item.getPad());
        padMenuPresenter.setAction(item);
    }

    public void padScreenShare(PadBean padBean) {
        screenSharePresenter.showScreenShareDialog(padBean);
    }

    public void padCancelTokenSuccess() {
        getDeviceData(false);
    }

    public void contactCustomerService(String message) {
        GlobalJumpUtil.launchCustomService(mContext);
    }

    public DeviceBean getDeviceBean() {
        return padDataPresenter.getDevice();
    }

    public long getRemainingTime() {
        return padDataPresenter.getRemainingTime();
    }

    public long getBindInterval() {
        return padDataPresenter.getBindInterval();
    }

    public long getRemindInterval() {
        return padDataPresenter.getRemindInterval();
    }

    public int getRemindCount() {
        return padDataPresenter.getRemindCount();
    }

    public long getSystemTime() {
        return System.currentTimeMillis();
    }

    public long getTimeStamp() {
        return padDataPresenter.getTimeStamp();
    }

    public void setTimeStamp(long timeStamp) {
        padDataPresenter.setTimeStamp(timeStamp);
    }

    public void setIdcDomainInfo(List<IdcDomainInfo> idcDomainList) {
        DeviceGlobalDataHolder.getInstance().setIdcDomains(idcDomainList);
    }
}
