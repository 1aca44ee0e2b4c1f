/*
 * Hosts the device pad list: nine business presenters do the loading, rendering, control checks,
 * renewal, sharing and update checks, and this fragment forwards calls to them and switches
 * between the list, empty, no-group and load-error layouts. Data requests pass through
 * getDeviceData, which loads control codes and permissions before the pad list, and the list
 * presenter is then asked to refresh. A group or page type can be stored before the view exists,
 * and inflateView loads it once the views are bound. The host activity supplies a
 * MainUpdateBtnInfoCallback that receives filler visibility, grid row and refresh requests.
 */
package com.brivitor.device.view.impl;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.listener.MainUpdateBtnInfoCallback;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.padgrid.controlcode.ControlCodePresenter;
import com.brivitor.device.biz.padgrid.permission.PermissionPresenter;
import com.brivitor.device.biz.padgrid.share.ScreenSharePresenter;
import com.brivitor.device.biz.padlist.PadListPresenter;
import com.brivitor.device.biz.appupdate.UpdateAppPresenter;
import com.brivitor.device.biz.padlist2.PadListDataRequestPresenter;
import com.brivitor.device.biz.padlist.entercontrol.PadEnterControlPresenter;
import com.brivitor.device.biz.padupdate.PadUpdatePresenter;
import com.brivitor.device.biz.renewal.PadRenewalPresenter;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

public class PadListFragment extends BaseMvpFragment2<AbsPresenter> implements IBaseView<AbsPresenter>, PadCallback {
    @BindView(R2.id.rcv_pad_list)
    public RecyclerView mRcvPadList;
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

    /**
     * Host callback; each use is null-checked, so without it the filler, grid and refresh requests
     * are silently dropped.
     */
    private MainUpdateBtnInfoCallback mainCallback = null;

    // startLoad() was called before the views were bound; replayed in inflateView
    private boolean pendingStartLoad = false;

    /**
     * Every presenter is created with the fragment and kept for its whole life, so state such as
     * the group bean, page type and time stamp in padDataPresenter survives view re-creation.
     */
    private PadListPresenter padListPresenter = new PadListPresenter();
    private PadListDataRequestPresenter padDataPresenter = new PadListDataRequestPresenter();
    private ControlCodePresenter padGridPresenter = new ControlCodePresenter();
    private PadEnterControlPresenter enterControlPresenter = new PadEnterControlPresenter();
    private PadUpdatePresenter padInfoPresenter = new PadUpdatePresenter();
    private PadRenewalPresenter renewalPresenter = new PadRenewalPresenter();
    private ScreenSharePresenter screenSharePresenter = new ScreenSharePresenter();
    private PermissionPresenter gridLoadPresenter = new PermissionPresenter();
    private UpdateAppPresenter appUpdatePresenter = new UpdateAppPresenter();
    private static final String TAG = "PadListFragment";

    /**
     * Returns the same nine instances held in the fields, in a fixed order, each time it is
     * called; a new presenter must be added both as a field and here.
     */
    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(new BaseFragBizPresenter[]{padListPresenter, padDataPresenter, padGridPresenter, enterControlPresenter,
                padInfoPresenter, renewalPresenter, screenSharePresenter, gridLoadPresenter, appUpdatePresenter});
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_pad_list;
    }

    @Override
    protected void inflateView(View rootView) {
        // Replays a startLoad that arrived while loading was still null, so the indicator shows
        // once the views exist; likewise a group handed over before the page was attached (its
        // load was skipped then) is loaded now.
        if (pendingStartLoad) {
            startLoad();
        }
        if (getGroupBean() != null) {
            getDeviceData(false);
        }
    }

    /**
     * Shows the loading layout, or records the request when the views are not bound yet, so
     * inflateView can replay it.
     */
    @Override
    public void startLoad() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        } else {
            pendingStartLoad = true;
        }
    }

    /**
     * Clears the pending flag first, so a startLoad followed by endLoad before binding does not
     * show the indicator later with nothing loading.
     */
    @Override
    public void endLoad() {
        pendingStartLoad = false;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * No single MVP presenter is used; the work goes through the presenters listed in
     * getLifeCyclePresenters.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return null;
    }

    public void setMainCallback(MainUpdateBtnInfoCallback mainCallback) {
        this.mainCallback = mainCallback;
    }

    /**
     * Does nothing once the fragment is no longer alive; isCache reaches only the pad list reload,
     * while control codes and permissions are always requested.
     */
    public void getDeviceData(boolean isCache) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        padGridPresenter.loadControlCodes();
        gridLoadPresenter.loadPermissions();
        padDataPresenter.reloadPadList(isCache);
    }

    public void clearAdapterData() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        padListPresenter.clearData();
    }

    /**
     * A null mRcvPadList means the views are unbound, and since all views are bound and cleared
     * together, the others are null as well.
     */
    public void switchPadListOrNoPadLayout(boolean isShowPadList) {
        if (mRcvPadList == null) {
            return;
        }
        if (isShowPadList) {
            if (mainCallback != null) {
                mainCallback.showOrHidePadFiller(true);
            }
            mRcvPadList.setVisibility(View.VISIBLE);
            padNoPad.setVisibility(View.GONE);
            llGroupNoPad.setVisibility(View.GONE);
            mLoadLayout.setVisibility(View.GONE);
            // Drops the purchase listener while the list is shown, so it is only active on the
            // empty layout that sets it.
            tvGetNewPad.setOnClickListener(null);
            if (mainCallback != null) {
                mainCallback.showOrHidePadFiller(true);
            }
        } else {
            // Only the no-pad branch hides the host filler; the list branch and
            // switchPadListOrNoGroupPadLayout show it.
            if (mainCallback != null) {
                mainCallback.showOrHidePadFiller(false);
            }
            mRcvPadList.setVisibility(View.GONE);
            llGroupNoPad.setVisibility(View.GONE);
            mLoadLayout.setVisibility(View.GONE);
            padNoPad.setVisibility(View.VISIBLE);
            tvGetNewPad.setOnClickListener(this::onBuyNewPadClick);
        }
    }

    private void onBuyNewPadClick(View view) {
        StatisticsHelper.statisticsStatInfo("click_no_device_to_by_new_one", null);
        GlobalJumpUtil.launchPurchase(mContext, "PadGridListNoPadClick");
    }

    /**
     * Unlike the no-pad layout, the empty-group layout has no purchase action and keeps the host
     * filler visible in both branches.
     */
    public void switchPadListOrNoGroupPadLayout(boolean isShowPadList) {
        if (mRcvPadList == null) {
            return;
        }
        if (isShowPadList) {
            mRcvPadList.setVisibility(View.VISIBLE);
            padNoPad.setVisibility(View.GONE);
            llGroupNoPad.setVisibility(View.GONE);
            mLoadLayout.setVisibility(View.GONE);
        } else {
            mRcvPadList.setVisibility(View.GONE);
            padNoPad.setVisibility(View.GONE);
            mLoadLayout.setVisibility(View.GONE);
            llGroupNoPad.setVisibility(View.VISIBLE);
        }
        if (mainCallback != null) {
            mainCallback.showOrHidePadFiller(true);
        }
    }

    /**
     * Empties the adapter before showing the error layout, so stale pads are not left behind it;
     * the refresh button is wired here each time the fault is shown.
     */
    public void showLoadFault(String errorMsg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        clearAdapterData();
        mRcvPadList.setVisibility(View.GONE);
        padNoPad.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
        llGroupNoPad.setVisibility(View.GONE);
        mBtnRefresh.setOnClickListener(this::onRefreshClick);
    }

    /**
     * Hides the error layout and leaves reloading to the host; with no host callback set, nothing
     * is requested again.
     */
    private void onRefreshClick(View view) {
        mLoadLayout.setVisibility(View.GONE);
        if (mainCallback != null) {
            mainCallback.padListRefresh();
        }
    }

    public void onRequestPadListDone() {
        padListPresenter.requestRefresh();
    }

    @NonNull
    public List<PadBean> getPadData() {
        return padDataPresenter.getPadList();
    }

    /**
     * Changes the pad in the data presenter first, then has the list presenter redraw from that
     * data.
     */
    public void updatePadData(PadBean padBean, int position) {
        padDataPresenter.updatePad(padBean, position);
        onRequestPadListDone();
    }

    /**
     * Removal goes through a full list refresh requested from the host.
     */
    public void removePadData(int position) {
        if (mainCallback != null) {
            mainCallback.padListRefresh();
        }
    }

    public void renewalPad(String padCode) {
        renewalPresenter.renewPad(padCode);
    }

    public long getRemainingTime() {
        return padDataPresenter.getRemainingTime();
    }

    public long getTimeStamp() {
        return padDataPresenter.getTimeStamp();
    }

    public void setTimeStamp(long timeStamp) {
        padDataPresenter.setTimeStamp(timeStamp);
    }

    public void checkAndSetPadGrid(int dfColumn) {
        if (mainCallback != null) {
            mainCallback.checkAndSetPadGridRow(dfColumn);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    public void getUserPadGradeCount() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        padDataPresenter.reloadModelData();
    }

    /**
     * Stores the group and loads immediately, while setGroupBean only stores it, so the load
     * happens in inflateView or a later refresh.
     */
    public void getDeviceDataByGroupBean(GroupBean groupBean) {
        padDataPresenter.setGroupBean(groupBean);
        getDeviceData(false);
    }

    public void setPadProperty(int pageType) {
        padDataPresenter.setPageType(pageType);
    }

    /**
     * Same pairing as setPadProperty: this variant also reloads, the other only stores the page
     * type.
     */
    public void getDeviceDataByPadProperty(int pageType) {
        padDataPresenter.setPageType(pageType);
        getDeviceData(false);
    }

    public GroupBean getGroupBean() {
        return padDataPresenter.getGroupBean();
    }

    public void setGroupBean(GroupBean groupBean) {
        padDataPresenter.setGroupBean(groupBean);
    }

    public PadCallback getPadManageListener() {
        return this;
    }


    public boolean isLoadingPadListData() {
        return padDataPresenter.isLoading();
    }

    @Override
    public boolean isHostSurvival() {
        return LifeCycleChecker.isFragmentSurvival(this);
    }

    @Override
    public void getPadInfoByUserPadId(String userPadId) {
        padInfoPresenter.requestUpdateByPadId(userPadId, false);
    }

    public void processPadUpdateInfo(int dfStatus, String userPadId, boolean isShowToast) {
        padInfoPresenter.requestPadUpdate(dfStatus, userPadId, isShowToast);
    }

    /**
     * Without a connection a toast is shown and no request is made, but only when the fragment is
     * added, since getResources needs it; otherwise getDeviceData's own survival check decides.
     */
    @Override
    public void padRefresh() {
        if (!AbstractNetworkHelper.isConnected(getActivity()) && isAdded()) {
            ToastHelper.show(getResources().getString(R.string.device_no_available_network));
            return;
        }
        padRefresh(false);
    }

    public void padRefresh(boolean isCache) {
        getDeviceData(isCache);
    }

    @Override
    public void padScreenShare(PadBean padBean) {
        screenSharePresenter.showScreenShareDialog(padBean);
    }

    public void setIdcDomainInfo(List<IdcDomainInfo> idcDomainList) {
        DeviceGlobalDataHolder.getInstance().setIdcDomains(idcDomainList);
    }

    public void onEnterControlClick(int dfPosition) {
        enterControlPresenter.onEnterControlClick(dfPosition);
    }

    public void onUpdatePadInfoResult(long dfReqId, int dfStatus, boolean isShowToast) {
        enterControlPresenter.onUpdatePadInfoResult(dfReqId, dfStatus, isShowToast);
    }

    public void needUpdateApp(String targetVersion, int safeVersion, long remindMinute) {
        appUpdatePresenter.startUpdateCheck(targetVersion, safeVersion, remindMinute);
    }

    public void onEnterControlCheckSuccess(long dfPadId, int dfPosition) {
        enterControlPresenter.onEnterControlCheckSuccess((int) dfPadId, dfPosition);
    }

    /**
     * Passes the position about to be shown so the data presenter can decide whether to fetch the
     * next page early.
     */
    public void beforeShowPadLastItem(int position) {
        padDataPresenter.checkPreLoad(position);
    }

    public void loadNextPage() {
        padDataPresenter.loadNextPage();
    }

    public void setLoadMoreStatus(int status) {
        padListPresenter.updateLoadMoreStatus(status);
    }
}
