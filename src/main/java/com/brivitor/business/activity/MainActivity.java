package com.brivitor.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.R;
import com.brivitor.business.biz.abnormal.DevicePopupPresenter;
import com.brivitor.business.biz.config.ConfigCodePresenter;
import com.brivitor.business.biz.coupon.CouponPresenter;
import com.brivitor.business.biz.customicon.CustomIconPresenter;
import com.brivitor.business.biz.devicegroup.DeviceGroupPresenter;
import com.brivitor.business.biz.iospurchase.IosPurchasePresenter;
import com.brivitor.business.biz.netdelay.NetworkDelayPresenter;
import com.brivitor.business.biz.notice.NoticePresenter;
import com.brivitor.business.biz.padfragment.PadFragmentPresenter;
import com.brivitor.business.biz.padstatistic.PadStatisticPresenter;
import com.brivitor.business.biz.popimgads.PopImgAdsPresenter;
import com.brivitor.business.biz.presenter.BatchOpPopupPresenter;
import com.brivitor.business.biz.presenter.DefaultPadPresenter;
import com.brivitor.business.biz.presenter.DevListManagePresenter;
import com.brivitor.business.biz.presenter.GridModePresenter;
import com.brivitor.business.biz.presenter.MainTabPresenter;
import com.brivitor.business.biz.receiveredbean.ReceiveRedBeanPresenter;
import com.brivitor.business.biz.taskaward.TaskAwardPresenter;
import com.brivitor.business.presenter.MainPresenter;
import com.brivitor.business.presenter.impl.MainPresenterImpl;
import com.brivitor.business.view.HomeView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;
import com.viewanno.LaunchActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Main screen: the tab pages (cloud phones, purchase, service, me) in a pager under the tab bar,
 * the pad title bar with its group drawer and filter popups, and the popups shown once after
 * login. The popups run one after the other: notice, image ad, unread coupons.
 */
@LaunchActivity(activityName = "MainActivity")
public class MainActivity extends BaseMvpActivity2 implements HomeView {
    private static final String TAG = "MainActivity";

    @BindView(R.id.drawer_layout_main)
    public DrawerLayout drawerLayout;
    @BindView(R.id.rv_device_group)
    public RecyclerView rvDevGroup;
    @BindView(R.id.txl_main_tab)
    public XTabLayout mTlMainTab;
    @BindView(R.id.iv_pad_refresh)
    public ImageView ivPadRefresh;
    @BindView(R.id.view_pager)
    public NoTouchViewPager fragmentViewPager;
    @BindView(R.id.rl_title)
    public RelativeLayout rlMainTitleLayout;
    @BindView(R.id.view_popup_hind)
    public View popupHindView;
    @BindView(R.id.sdv_ad_small_img)
    public SimpleDraweeView mSdvAdImg;
    @BindView(R.id.layout_video_reward)
    public ConstraintLayout mLayoutVideoReward;
    @BindView(R.id.tvRewardDesc)
    public TextView mTvRewardDesc;
    @BindView(R.id.tv_reward)
    public TextView mTvReward;
    @BindView(R.id.tv_pad_group_op)
    public TextView tvPadGroupOp;
    @BindView(R.id.iv_pad_more)
    public ImageView ivPadMore;
    @BindView(R.id.rl_pad_title)
    public RelativeLayout rlPadTitle;
    @BindView(R.id.tv_pad_group)
    public TextView tvPadGroup;
    @BindView(R.id.tv_pad_status)
    public TextView tvPadStatus;
    @BindView(R.id.tv_pad_grid_mode)
    public TextView tvPadGridMode;
    @BindView(R.id.rl_pad_filler)
    public RelativeLayout rlPadFiller;
    @BindView(R.id.tab_layout)
    public LinearLayout tabLayout;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_new_pad_tip)
    public ImageView ivNewPadTip;
    @BindView(R.id.iv_status_tip)
    public ImageView ivStatusTip;

    /**
     * True once the one-time popups after login (notice, image ad, coupons) have been asked for.
     */
    public boolean isOneRequest = false;

    private MainTabPresenter pagerPresenter = new MainTabPresenter();
    /**
     * Two presenter classes share this simple name. pagerPresenter drives the page pager and
     * tabPresenter the tab bar.
     */
    private com.brivitor.business.biz.maintab.MainTabPresenter tabPresenter = new com.brivitor.business.biz.maintab.MainTabPresenter();
    private CustomIconPresenter customIconPresenter = new CustomIconPresenter();
    private DeviceGroupPresenter deviceGroupPresenter = new DeviceGroupPresenter();
    private DevicePopupPresenter devicePopupPresenter = new DevicePopupPresenter();
    private PadStatisticPresenter padStatisticPresenter = new PadStatisticPresenter();
    private GridModePresenter gridModePresenter = new GridModePresenter();
    private DevListManagePresenter devListManagePresenter = new DevListManagePresenter();
    private BatchOpPopupPresenter batchOpPopupPresenter = new BatchOpPopupPresenter();
    private DefaultPadPresenter defaultPadPresenter = new DefaultPadPresenter();
    private PadFragmentPresenter padFragmentPresenter = new PadFragmentPresenter();
    private NoticePresenter noticePresenter = new NoticePresenter();
    private PopImgAdsPresenter popImgAdsPresenter = new PopImgAdsPresenter();
    private CouponPresenter couponPresenter = new CouponPresenter();
    private ReceiveRedBeanPresenter receiveRedBeanPresenter = new ReceiveRedBeanPresenter();
    private TaskAwardPresenter taskAwardPresenter = new TaskAwardPresenter();
    private NetworkDelayPresenter networkDelayPresenter = new NetworkDelayPresenter();
    private ConfigCodePresenter configCodePresenter = new ConfigCodePresenter();
    private IosPurchasePresenter iosPurchasePresenter = new IosPurchasePresenter();

    @Override
    protected AbsPresenter initPresenter() {
        // initPresenter goes through createPresenter so a subclass can supply another presenter.
        // onCreate casts mPresenter to MainPresenter, so an override must return one.
        return createPresenter();
    }

    protected MainPresenter createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_activity_main;
    }

    /**
     * The pager presenter comes first: the tab presenter selects the first tab while it is created,
     * and that switches pages of the pager built before it.
     */
    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(new BaseActBizPresenter[]{pagerPresenter, tabPresenter, customIconPresenter,
                deviceGroupPresenter, devicePopupPresenter, padStatisticPresenter, gridModePresenter,
                devListManagePresenter, batchOpPopupPresenter, defaultPadPresenter, padFragmentPresenter,
                noticePresenter, popImgAdsPresenter, couponPresenter, receiveRedBeanPresenter,
                taskAwardPresenter, networkDelayPresenter, configCodePresenter, iosPurchasePresenter});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A user who is signed in when the screen opens gets the one-time popups right away
        // (NoticePresenter reads this flag while it is created); otherwise they wait for a login.
        isOneRequest = !DataManager.instance().getSpFetcher().isUserNotLogin();
        // Presenters are created in here, so isOneRequest has to be assigned before this call.
        super.onCreate(savedInstanceState);
        // The size check and the notch screen list are requested only when a presenter exists; the
        // config values load either way.
        if (mPresenter != null) {
            ((MainPresenter) mPresenter).fetchNetCheckPackageSize();
            ((MainPresenter) mPresenter).fetchLiuHaiScreenList();
        }
        configCodePresenter.loadConfigValues();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still see the intent that first started
        // the activity.
        setIntent(intent);
        if (intent != null && intent.getBooleanExtra("isNeedRefreshPadList", false)) {
            // The flag is only ever set here. A false or missing extra leaves an earlier true in
            // place.
            GlobalUtil.needRefreshPadList = true;
        }
    }

    /**
     * Home pressed: remembered so that a return after a long time reloads the pad statistics.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        CCSPUtil.put(this, "user_down_home_key_time", System.currentTimeMillis());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open group drawer and consumes the event; only otherwise does
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_pad_refresh, R.id.view_popup_hind, R.id.sdv_ad_small_img, R.id.layout_video_reward,
            R.id.tv_pad_group_op, R.id.iv_pad_more, R.id.tv_pad_group, R.id.tv_pad_status, R.id.tv_pad_grid_mode})
    public void onViewClicked(View view) {
        // Fast repeat taps are dropped for every button below.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_pad_refresh) {
            StatisticsHelper.statisticsStatInfo("click_main_pad_refresh", null);
            padListRefresh();
        } else if (id == R.id.view_popup_hind) {
            popupHindView.setVisibility(View.GONE);
        } else if (id == R.id.sdv_ad_small_img) {
            popImgAdsPresenter.onAdClick();
        } else if (id == R.id.layout_video_reward) {
            mLayoutVideoReward.setVisibility(View.GONE);
        } else if (id == R.id.tv_pad_group_op) {
            batchOpPopupPresenter.showPopup();
        } else if (id == R.id.iv_pad_more) {
            devListManagePresenter.showPopup();
        } else if (id == R.id.tv_pad_group) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.tv_pad_status) {
            devicePopupPresenter.showPopup();
        } else if (id == R.id.tv_pad_grid_mode) {
            gridModePresenter.showPopup();
        }
    }

    // ---- tabs and pages ----

    public void onTabSelected(int position, String tabText) {
        Rlog.d(TAG, "onTabSelected " + position + " " + tabText);
        pagerPresenter.handleTabJump(position, tabText);
    }

    public void setPagerPosition(int position) {
        pagerPresenter.setPagerIndex(position);
    }

    public int getTabIndexForPager() {
        // This returns 0 while the pager is not bound.
        return fragmentViewPager == null ? 0 : fragmentViewPager.getCurrentItem();
    }

    public void switchPager2Pad() {
        pagerPresenter.selectFirstTab();
    }

    public void switchPager2PurchaseCenter() {
        pagerPresenter.selectSecondTab();
    }

    public void switchPager2ServiceCenter() {
        pagerPresenter.selectDiscoverTab();
    }

    public void switchTab2ServiceCenter() {
        // This moves both the tab bar and the pager. switchPager2ServiceCenter alone moves only
        // the pager.
        tabPresenter.selectServiceCenterTab();
        switchPager2ServiceCenter();
    }

    public void resetTabIcons() {
        tabPresenter.resetTabs();
    }

    public void resetCustomIcons() {
        customIconPresenter.clearIcons();
    }

    public void setCustomIcon(List<Bitmap> normalBitmaps, List<Bitmap> selectedBitmaps) {
        tabPresenter.setTabBitmaps(normalBitmaps, selectedBitmaps);
    }

    public void getFestivalIconInfo() {
        customIconPresenter.init();
    }

    public void setGameRedDotClick() {
        tabPresenter.dismissGameRedDot();
    }

    public void showCustomerServiceMsgBadge(int messageCount) {
        tabPresenter.updateServiceRedDot(messageCount);
    }

    public boolean isShowTask() {
        return pagerPresenter.isNeedTask();
    }

    public boolean isShowDiscover() {
        return pagerPresenter.isNeedDiscover();
    }

    public boolean isShowDeal() {
        return pagerPresenter.isNeedDeal();
    }

    // ---- pad page ----

    /**
     * Preview (grid) mode is list model 0; 1 is the plain list.
     */
    public boolean isPadListShowReviewModel() {
        // The stored value must be an Integer, or the cast throws. An unset key counts as preview
        // mode.
        return (int) CCSPUtil.get(SingletonHolder.APPLICATION, "key_dev_list_model", 0) == 0;
    }

    /**
     * The DeviceComponent action of the pad page now shown.
     */
    public String getPadFragmentActionName() {
        // The preference is read on every call, so the name follows the list model as soon as it
        // is saved.
        return isPadListShowReviewModel() ? "pad_grid_list_fragment" : "pad_list_fragment";
    }

    public int getPadStatusMode() {
        return devicePopupPresenter.getSelectedType();
    }

    public int getCountByStatusMode() {
        return devicePopupPresenter.getSelectedCount();
    }

    /**
     * The list model changed: the pages are built again so the pad page matches it.
     */
    public void checkDevViewModel() {
        pagerPresenter.reloadFragments();
    }

    public void checkAndSetPadGridRow(int count) {
        gridModePresenter.applyGridMode(count);
    }

    public void resetAllPadMode() {
        devicePopupPresenter.applyRenewStatus();
    }

    public int getCurrentGroupId() {
        return deviceGroupPresenter.getCurrentGroupId();
    }

    /**
     * A group was picked in the drawer: it becomes the shown group and its pads are loaded.
     */
    public void clickGroupSelectConfirm() {
        // Only a confirmed selection resets the status filter, reloads the pads and refreshes the
        // statistics. The drawer closes in every case.
        if (deviceGroupPresenter.confirmSelectedGroup()) {
            resetAllPadMode();
            notifyDeviceRequest();
            upDataStatistic();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void notifyDeviceRequest() {
        deviceGroupPresenter.notifyDeviceRequest();
    }

    public void padListRefresh() {
        deviceGroupPresenter.loadGroupList();
    }

    public void upDataStatistic() {
        devicePopupPresenter.refreshDevices();
    }

    public void showOrHideRenewalBtn(boolean show, String price, boolean isIdc, boolean isHuaWeiChannel) {
        Rlog.d(TAG, "showOrHideRenewalBtn show:" + show + " price:" + price + " idc:" + isIdc + " huawei:" + isHuaWeiChannel);
    }

    public void showManageView(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button leaves no empty space in the title bar.
        tvPadGroupOp.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- one-time popups after login: notice, then image ad, then coupons ----

    public void getNoticeLast() {
        // This is the first step of the chain. Each completion call below starts the next request,
        // and nothing here restarts an earlier step.
        noticePresenter.requestNotice();
    }

    public void completionNoticeLogic() {
        // The notice step has finished, so the image ad loads next.
        popImgAdsPresenter.loadImageAds();
    }

    public boolean isShowImageAds() {
        return popImgAdsPresenter.isAdShowing();
    }

    public void completionImageAds() {
        // The image ad step has finished, so unread coupons load next.
        couponPresenter.loadUnreadCoupons();
    }

    public void completionReadCoupon() {
        // This is the last step: nothing further is chained.
        Rlog.d(TAG, "one-time popups done");
    }
}
