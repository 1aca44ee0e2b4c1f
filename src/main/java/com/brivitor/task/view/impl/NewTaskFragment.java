/*
 * Shows a pull-to-refresh list of game tasks with a red-coin balance and one welfare advert, and
 * runs a rewarded-video flow. Becoming visible starts a refresh whose listener calls loadTaskList.
 * That asks TaskPresenter for user info, tasks, the "FLL" ad and the ad switch config. The
 * presenter answers through the AdsRewardView callbacks, which update taskList, loggedIn, userInfo
 * and adSwitchValue and push them into NewTaskAdapter. Clicking a video ad passes interval and VIP
 * checks, plays it through AdsVideoHelper and sets hasPendingVideoReward. The reward the presenter
 * returns is held in videoReward and handed to the button callback once both are present, either
 * on resume or when the video closes.
 */
package com.brivitor.task.view.impl;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.AdsVideoHelper;
import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.bean.HuoSuUserInfo;
import com.brivitor.basic.bean.ImageLinkBean;
import com.brivitor.basic.bean.TaskBean;
import com.brivitor.basic.bean.VideoRewardBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.dialog.RedCoinRechargeStatementDialog;
import com.brivitor.basic.dialog.RemindBuyVipDialog;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.listener.MainUpdateBtnInfoCallback;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.R;
import com.brivitor.task.R2;
import com.brivitor.task.adapter.NewTaskAdapter;
import com.brivitor.task.presenter.TaskPresenter;
import com.brivitor.task.view.AdsRewardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's view and as the AdsVideoHelper callback, so server replies and
 * video lifecycle events arrive on the same instance and share its fields.
 */
public class NewTaskFragment extends BaseMvpFragment implements AdsVideoHelper.AdsVideoCallback, AdsRewardView {

    @BindView(R2.id.x_refresh_container)
    XRefreshView xRefreshContainer;
    @BindView(R2.id.list)
    RecyclerView list;
    /**
     * Created once in initView and kept across view re-inflation; it receives login state, coin
     * count, load flags, the task list and the ad image through setters.
     */
    private NewTaskAdapter adapter;
    /**
     * Last user info from showHuoSuUserInfo; its remain value becomes the coin count text, and
     * showToast clears it.
     */
    private HuoSuUserInfo userInfo;
    /**
     * 记录是否登录状态
     */
    private boolean loggedIn = true;
    /**
     * showAdsData replaces this with a newly parsed list instead of refilling it, so the adapter
     * only sees the new list after setTaskList in refreshAdapter; click handlers read this field
     * and so index the current list.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    /**
     * Set by showVideoReward and cleared once its coin count has been passed on by
     * showPendingVideoReward.
     */
    private VideoRewardBean videoReward;
    /**
     * Created lazily in showAdImages for the first video ad; while it is null, a video ad click
     * stops after the interval and VIP checks.
     */
    private AdsVideoHelper adsVideoHelper;

    /**
     * 激励视频已开始播放，返回页面时需展示奖励提示
     */
    private boolean hasPendingVideoReward = false;

    /**
     * Config code for the switch that, when "1", sends users without a positive local
     * userSignInOrReward value to the VIP dialog instead of the video.
     */
    private static final String PAD_COUNT_SWITCH_KEY = "config_ad_fll_pad_count_switch";
    /**
     * Stored interval in seconds between video rewards; canWatchVideoAd multiplies it by 1000 to
     * compare with millisecond times.
     */
    private static final String INTERVAL_TIME_KEY = "config_ad_fll_user_interval_time_configValue";
    /**
     * Receives the reward coin count from showPendingVideoReward; when null the tip is dropped,
     * but the pending state is still cleared.
     */
    private MainUpdateBtnInfoCallback updateBtnCallback = null;

    /**
     * Defaults to "1" and is reset to "1" by showTip, so the VIP check stays on unless the config
     * returns another value.
     */
    private String adSwitchValue = "1";

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can override this to supply another TaskPresenter; every presenter call below
     * casts mPresenter to TaskPresenter.
     */
    protected TaskPresenter createPresenter() {
        return new TaskPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_fragment_home;
    }

    @Override
    protected void inflateView(View contentView) {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showPendingVideoReward();
    }

    /**
     * Must be set before a reward arrives, or the tip for that reward is lost.
     */
    public void setUpdateBtnInfoCallback(MainUpdateBtnInfoCallback updateBtnCallback) {
        this.updateBtnCallback = updateBtnCallback;
    }

    private void initView() {
        CustomGifHeader headerView = new CustomGifHeader(mContext);
        headerView.setBackgroundColor(mContext.getResources().getColor(R.color.base_color_f6f8fb));
        xRefreshContainer.setCustomHeaderView(headerView);
        xRefreshContainer.setAutoRefresh(true);
        xRefreshContainer.setMoveForHorizontal(true);
        // Every refresh, whether pulled or started by startRefreshIfVisible, reloads tasks, user
        // info and the ad in one pass.
        xRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadTaskList();
            }
        });
        if (list != null) {
            list.setHasFixedSize(true);
            list.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            list.setItemAnimator(new DefaultItemAnimator());
        }
        // Guarded so a re-inflated view reuses the same adapter and listener; the adapter still
        // has to be attached to the new list further down.
        if (adapter == null) {
            adapter = new NewTaskAdapter(mContext, taskList);
            adapter.setAdapterListener(new NewTaskAdapter.AdapterListener() {

                @Override
                public void onTaskItemClick(View v, int position, View v1) {
                    // Taps in quick succession are ignored, so one tap opens one detail page.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The position comes from the adapter and is checked against the current
                    // taskList, which can shrink after a reload.
                    if (taskList == null || position < 0 || position >= taskList.size()) {
                        return;
                    }
                    GlobalJumpUtil.launchGameDetail(mContext, taskList.get(position).getGameName(), taskList.get(position).getGameId(), taskList.get(position).getTaskId(), "task");
                }

                @Override
                public void onRetryClick(View v, int position) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    loadTaskList();
                }

                @Override
                public void onRechargeStatementClick() {
                    RedCoinRechargeStatementDialog dialog = new RedCoinRechargeStatementDialog();
                    openDialog(NewTaskFragment.this, dialog, null);
                }

                @Override
                public void onRechargeClick() {
                    GlobalJumpUtil.launchRedCoinRecharge(mContext);
                }

                @Override
                public void onAdClick(AdvertisementImage advertisementImage) {
                    if (advertisementImage == null) {
                        return;
                    }
                    onAdClicked(advertisementImage);
                }
            });
        }
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    /**
     * loggedIn is only cleared here; updateHuoSuUserInfo sets it back to true when the presenter
     * reports a non-zero memId. Tasks and ads are requested in both states.
     */
    private void loadTaskList() {
        if (mPresenter == null) {
            return;
        }
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            loggedIn = false;
        } else {
            ((TaskPresenter) mPresenter).loadHuoSuUserInfo();
        }
        ((TaskPresenter) mPresenter).loadGameTask(xRefreshContainer);
        loadVideoAd();
    }

    /**
     * Logged-in users get the FLL ad and the switch config, while logged-out users have the ad
     * slot cleared. It also runs after each reward outcome so a fresh ad is requested.
     */
    private void loadVideoAd() {
        // 加载分别请求广告和红豆配置
        if (mPresenter != null) {
            if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
                ((TaskPresenter) mPresenter).loadPostAd("FLL");
                ((TaskPresenter) mPresenter).loadConfigValue(PAD_COUNT_SWITCH_KEY);
            } else {
                if (adapter != null) {
                    adapter.setAdImage(null);
                }
            }
        }
    }

    /**
     * Pushes all state into the adapter and redraws every row. It runs only after a successful
     * task parse, so it also clears the loading and failure flags; a missing remain value shows
     * "0".
     */
    private void refreshAdapter() {
        adapter.setLoggedIn(loggedIn);
        if (userInfo != null && userInfo.getRemain() != null) {
            adapter.setRedCoinCount(userInfo.getRemain().toString());
        } else {
            adapter.setRedCoinCount("0");
        }
        adapter.setLoadFailed(false);
        adapter.setLoading(false);
        adapter.setTaskList(taskList);
        adapter.notifyDataSetChanged();
    }

    /**
     * A non-empty adPlatformId marks a rewarded video ad, which goes through interval, VIP and
     * playback checks; any other ad is an image whose link type picks the destination.
     */
    public void onAdClicked(AdvertisementImage advertisementImage) {
        StatisticsHelper.statisticsStatInfo("clickWelfareAd", null);
        String videoSwitchValue = adSwitchValue;
        if (advertisementImage != null && !TextUtils.isEmpty(advertisementImage.getAdPlatformId())) {
            if (!canWatchVideoAd()) {
                return;
            }
            StatisticsHelper.statisticsStatInfo("clickWelfareVideoAd", null);
            int platformId = advertisementImage.getPlatformId();
            boolean isCatchAd = false;
            // 开关打开且本地记录值不大于0时提示用户购买VIP
            if ("1".equals(videoSwitchValue)) {
                // Example: with the switch at "1" and nothing stored, the default 0 is not above
                // 0, so the user gets the VIP dialog instead of the video.
                isCatchAd = (Integer) SPUtils.get(mContext, "userSignInOrReward", 0) <= 0;
            }
            if (isCatchAd) {
                //统计
                StatisticsHelper.statisticsStatInfo("catchWelfareAd", new JSONObject().fluentPut("platformName", platformId));

                //提醒VIP用户
                String content = "暂不可观看，成为VIP用户才能领取视频福利喲~";
                RemindBuyVipDialog dialog = new RemindBuyVipDialog();
                dialog.setOnOkClickListener(new RemindBuyVipDialog.OnOkClickListener() {
                    @Override
                    public void onOkClicked() {
                        GlobalJumpUtil.launchPurchase(mContext, "successfulPayCatchWelfareAd");
                    }
                });
                Bundle dialogBundle = dialog.getArgumentsBundle("红姐提醒", content, "成为VIP");
                openDialog(this, dialog, dialogBundle);
                return;
            }

            if (adsVideoHelper != null) {
                // A return of 0 means playback started; any other value shows the expired toast
                // and leaves no reward pending.
                int platformForVideo = adsVideoHelper.showVideoAd(advertisementImage);
                if (platformForVideo != 0) {
                    ToastHelper.show("此广告已失效");
                } else {
                    // 标记返回页面时需展示奖励提示
                    hasPendingVideoReward = true;
                }

            }
        } else {
            if (advertisementImage != null && advertisementImage.getImageLinkBean() != null) {
                ImageLinkBean linkBean = advertisementImage.getImageLinkBean();
                if ("1".equals(linkBean.getLinkType())) {
                    if (TextUtils.isEmpty(linkBean.getApkId())) {
                        return;
                    }
                    // Link type 1 opens a game detail page, and a taskId of 0 is passed on as -1.
                    int gameId = Integer.valueOf(linkBean.getApkId());
                    int taskId = linkBean.getTaskId() != 0 ? linkBean.getTaskId() : -1;
                    GlobalJumpUtil.launchGameDetail(mContext, linkBean.getApkName(), gameId, taskId, "task");
                } else if ("2".equals(linkBean.getLinkType())) {
                    if (!TextUtils.isEmpty(linkBean.getWebLink().trim())) {
                        // A useGoback of "1" passes false as the last launchWeb argument; any
                        // other value passes true.
                        if ("1".equals(advertisementImage.getUseGoback())) {
                            Rlog.d("web_jump", "PadFragmentUrl:" + linkBean.getWebLink());
                            Rlog.d("web_jump", "PadFragmentTitle:" + advertisementImage.getPictureName());
                            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", advertisementImage.getPictureName(), linkBean.getWebLink(), false);
                        } else {
                            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", advertisementImage.getPictureName(), linkBean.getWebLink(), true);
                        }
                    }
                } else if ("3".equals(linkBean.getLinkType())) {
                    // Type 3 with page type 1 leads to purchase, or to login first when logged
                    // out; other page types do nothing.
                    if ("1".equals(linkBean.getAppPageType())) {
                        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                        } else {
                            GlobalJumpUtil.launchPurchase(mContext, "successfulPayWelfareAd");
                        }
                    }

                }
            }
        }
    }

    /**
     * 激励视频广告上次领取时间和设置时间进行比较，判断当前时间可否看视频
     *
     * @return 是否可以看视频
     */
    private boolean canWatchVideoAd() {

        long currentTime = System.currentTimeMillis();
        Integer intervalTimeConfigValue = (Integer) CCSPUtil.get(getActivity(), INTERVAL_TIME_KEY, 0);
        Long newTaskLimitTime = (Long) CCSPUtil.get(getActivity(), "gameVideoAdRewardTime", 0L);
        Log.d("NewTaskFragment", "服务端配置视频广告间隔时间 + " + intervalTimeConfigValue * 1000 + " 发现栏目领取视频奖励时间 " + newTaskLimitTime);
        // Example: an interval of 60 s and a last reward 50,000 ms ago gives 50000 > 60000, which
        // is false, so the notice dialog opens and the click stops. The time read here is the one
        // showAdImages resets to 0, in which case the difference is the whole current time.
        boolean canDo = (currentTime - newTaskLimitTime) > intervalTimeConfigValue * 1000;
        if (!canDo) {
            NewCommonDialog dialog = new NewCommonDialog();
            dialog.isNeedTitle(false);
            dialog.isContentCenter(true);
            dialog.isNeedCancel(false);
            Bundle dialogBundle = dialog.getArgumentsBundle("", "距离上次观看视频领取红豆时间较短，本次观看视频将无法获得红豆奖励", "确认", "");
            openDialog(this, dialog, dialogBundle);
        }
        return canDo;
    }

    /**
     * 准备展示激励视频页面的奖励提示
     */
    private void showPendingVideoReward() {

        // 设置尚未领取激励视频奖励的按钮
        if (!hasPendingVideoReward || videoReward == null)
            return;

        // Both values are cleared so the tip appears once, whichever of onResume or
        // onVideoADClosed gets here first; if the reward has not arrived yet, the flag stays set
        // for a later call.
        hasPendingVideoReward = false;
        if (updateBtnCallback != null)
            updateBtnCallback.showVideoRewardTip(videoReward.getRbcCount());
        videoReward = null;
    }

    @Override
    public void showAdsData(JSONObject taskListBean) {
        // The old size is taken before clearing so the removal notice covers exactly the old rows;
        // it starts at position 1 when logged in and at 0 otherwise.
        int count = taskList.size();
        taskList.clear();
        if (adapter != null) {
            if (loggedIn) {
                adapter.notifyItemRangeRemoved(1, count);
            } else {
                adapter.notifyItemRangeRemoved(0, count);
            }
        }
        if (taskListBean != null && taskListBean.containsKey("response")) {
            // A reply without a response key leaves the list empty and skips refreshAdapter, so
            // the adapter's loading flag is left as it was.
            taskList = JSONObject.parseArray(taskListBean.getString("response"), TaskBean.class);
            refreshAdapter();
        }
    }

    @Override
    public void showError(String msg) {
        // Clears the tasks and marks the adapter failed and not loading; the listener's
        // onRetryClick reloads through loadTaskList.
        ToastHelper.show(msg);
        taskList.clear();
        if (adapter != null) {
            adapter.setLoggedIn(loggedIn);
            adapter.setLoadFailed(true);
            adapter.setLoading(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHuoSuUserInfo(HuoSuUserInfo info) {
        if (info != null) {
            userInfo = info;
            if (adapter != null) {
                if (userInfo != null && userInfo.getRemain() != null) {
                    adapter.setRedCoinCount(userInfo.getRemain().toString());
                } else {
                    adapter.setRedCoinCount("0");
                }
                // Only position 0 is rebound, with a payload, so a balance change does not redraw
                // the task rows.
                adapter.notifyItemChanged(0, 1);
            }
        }
    }

    @Override
    public void showToast(String message) {
        // Drops the cached user info and resets the shown balance to "0" before the message;
        // adapter is used directly, so it must already exist.
        userInfo = null;
        adapter.setRedCoinCount("0");
        adapter.notifyItemChanged(0, 1);
        ToastHelper.show(message);
    }

    @Override
    public void updateHuoSuUserInfo(HuoSuUserInfo huoSuUserInfo) {
        // A non-zero memId counts as logged in and triggers a balance reload; otherwise the
        // adapter is switched to its logged-out state.
        if (huoSuUserInfo != null && huoSuUserInfo.getMemId() != 0) {
            loggedIn = true;
            //更新红豆数量
            if (mPresenter != null) {
                ((TaskPresenter) mPresenter).loadRedCoinBalance();
            }
        } else {
            loggedIn = false;
            if (adapter != null) {
                adapter.setLoggedIn(loggedIn);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideProgress() {
        // This callback marks the user logged out and redraws the adapter in that state.
        loggedIn = false;
        if (adapter != null) {
            adapter.setLoggedIn(loggedIn);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showConfigValue(String key, ConfigValueBean bean) {
        // Replies that arrive after the fragment is gone, or that carry no bean, are ignored.
        if (!LifeCycleChecker.isFragmentSurvival(this)
                || bean == null) {
            return;
        }
        // Only the ad switch config is kept; other codes are ignored.
        if (PAD_COUNT_SWITCH_KEY.equals(bean.getConfigCode())) {
            adSwitchValue = bean.getConfigValue();
        }

    }

    @Override
    public void showTip(String key) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (PAD_COUNT_SWITCH_KEY.equals(key)) {
            // Falls back to the default "1" for the ad switch key.
            adSwitchValue = "1";
        }

    }

    @Override
    public void showAdImages(List<AdvertisementImage> imageList) {
        // Resets the last video reward time that canWatchVideoAd compares against, each time ads
        // are delivered.
        CCSPUtil.put(getActivity(), "gameVideoAdRewardTime", 0);

        AdvertisementImage image;
        if (imageList == null || imageList.size() == 0) {
            Rlog.d("NewTaskFragment", "getVideoAd is null");
            if (adapter != null) {
                adapter.setAdImage(null);
            }
            return;
        } else {
            image = imageList.get(0);
        }

        String adPlatformId = image.getAdPlatformId();
        // An image ad goes straight to the adapter; a video ad only reaches the adapter later, in
        // onVideoAdLoaded.
        if (TextUtils.isEmpty(adPlatformId)) {
            if (adapter != null) {
                adapter.setAdImage(image);
            }
        } else {
            List<AdvertisementImage> advertisementImages = new ArrayList<>();
            advertisementImages.add(imageList.get(0));
            if (imageList != null && imageList.size() > 0 && LifeCycleChecker.isFragmentSurvival(this)) {
                // The helper is built once and reused; each delivery replaces its list with just
                // the first image.
                if (adsVideoHelper == null) {
                    adsVideoHelper = new AdsVideoHelper(getActivity());
                    adsVideoHelper.setCallback(this);
                }
                adsVideoHelper.setAdsVideoList(advertisementImages);
            }
        }
    }

    @Override
    public void showAdCountdown(String url, String posId, long timeInterval) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // Passes the url and interval to the presenter to claim the reward for the FLL position.
        if (mPresenter != null) {
            ((TaskPresenter) mPresenter).receiveVideoReward(url, "FLL", timeInterval);
        }
    }

    @Override
    public void showProgress() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        ToastHelper.show("网络异常，请稍后重试");
    }

    @Override
    public void showVideoReward(VideoRewardBean videoRewardBean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // Kept for showPendingVideoReward and followed by an ad reload; the claim time is saved
        // with SPUtils under newTaskVideoAdRewardTime.
        videoReward = videoRewardBean;
        StatisticsHelper.statisticsStatInfo("successfulReceiveWelfareAd", null);
        long currentTimeMillis = System.currentTimeMillis();
        SPUtils.put(getActivity(), "newTaskVideoAdRewardTime", currentTimeMillis);
        if (mPresenter != null) {
            loadVideoAd();
        }
    }

    @Override
    public void showNotice(String message) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        ToastHelper.show(message);
        // A notice or a failure reloads the ad just as a successful reward does.
        if (mPresenter != null) {
            loadVideoAd();
        }
    }

    @Override
    public void showFailure(String message) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (mPresenter != null) {
            loadVideoAd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh reaches loadTaskList through the container's listener.
        if (isVisibleToUser) {
            startRefreshIfVisible();
        }
    }

    private void startRefreshIfVisible() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // Both are checked because setUserVisibleHint can run before the view exists.
        if (xRefreshContainer != null && mContext != null) {
            xRefreshContainer.startRefresh();
        }
    }

    /**
     * Consumes the GlobalUtil refresh flags. The balance flag is only cleared when logged in, and
     * needRefreshPersonalInfo is not cleared here, so it triggers a refresh on every call while it
     * stays set.
     */
    public void refreshOnResume() {
        if (GlobalUtil.needRefreshRedCoinBalance && loggedIn) {
            ((TaskPresenter) mPresenter).loadRedCoinBalance();
            GlobalUtil.needRefreshRedCoinBalance = false;
        }
        if (GlobalUtil.needRefreshTaskList || GlobalUtil.needRefreshPersonalInfo) {
            GlobalUtil.needRefreshTaskList = false;
            startRefreshIfVisible();
        }
    }

    @Override
    public void cancelRequests() {
        // Removing both listeners stops pulls and row clicks from starting new loads once requests
        // are cancelled.
        super.cancelRequests();
        if (xRefreshContainer != null) {
            xRefreshContainer.setXRefreshViewListener(null);
        }
        if (adapter != null) {
            adapter.setAdapterListener((NewTaskAdapter.AdapterListener) null);
        }
    }

    @Override
    public void onVideoAdLoaded(AdvertisementImage advertisementImage) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (advertisementImage == null) {
            if (adapter != null) {
                adapter.setAdImage(null);
            }
            return;
        }
        String adPlatformId = advertisementImage.getAdPlatformId();
        if (!TextUtils.isEmpty(adPlatformId)) {
            if (adapter != null) {
                adapter.setAdImage(advertisementImage);
            }

        } else {
            if (adapter != null) {
                adapter.setAdImage(null);
            }
            return;
        }

        JSONObject videoJsonObject = new JSONObject();
        videoJsonObject.put("platformId", advertisementImage.getPlatformId());
        videoJsonObject.put("adId", advertisementImage.getAdId());
        videoJsonObject.put("appId", advertisementImage.getAppId());
        videoJsonObject.put("adPlatformId", advertisementImage.getAdPlatformId());
        StatisticsHelper.statisticsStatInfo("WelfareVideoAdsLoaded", videoJsonObject);
    }

    @Override
    public void onVideoADError(AdvertisementImage advertisementImage, String msg) {
        // Reports the failing ad's ids with the message, then hides the slot.
        JSONObject videoJsonObject = new JSONObject();
        videoJsonObject.put("platformId", advertisementImage.getPlatformId());
        videoJsonObject.put("adId", advertisementImage.getAdId());
        videoJsonObject.put("appId", advertisementImage.getAppId());
        videoJsonObject.put("adPlatformId", advertisementImage.getAdPlatformId());
        videoJsonObject.put("errorMsg", msg);
        StatisticsHelper.statisticsStatInfo("WelfareVideoAdsError", videoJsonObject);
        if (adapter != null) {
            adapter.setAdImage(null);
        }
    }

    @Override
    public void onVideoADInterruptError(AdvertisementImage advertisementImage) {
        ToastHelper.show("视频播放被中断，无法获得奖励");
    }

    @Override
    public void onVideoReward(AdvertisementImage advertisementImage) {
        // When playback earns a reward, the claim continues in the presenter through
        // loadSystemTimes, with the ad's platform id and the FLL position.
        if (mPresenter != null) {
            ((TaskPresenter) mPresenter).loadSystemTimes(advertisementImage.getAdPlatformId(), "FLL");
        }
    }

    @Override
    public void onVideoADClosed(AdvertisementImage advertisementImage) {
        // Closing the video shows the tip if the reward already arrived, then requests a fresh ad.
        showPendingVideoReward();
        if (mPresenter != null) {
            loadVideoAd();
        }
    }
}
