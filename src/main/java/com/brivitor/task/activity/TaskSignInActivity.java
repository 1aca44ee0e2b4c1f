/*
 * Runs the daily sign-in screen by splitting its logic across nine sub-presenters, each driving
 * part of the screen. The activity holds public ButterKnife-bound views and public methods that
 * forward to those presenters, so callers reach the presenters through it. getLifeCyclePresenters
 * hands the presenters to BaseMvpActivity2. onCreate starts the first loads: user info, the
 * no-device-user flag, the ad model state and the sign-in switch. onViewClicked dispatches taps by
 * view id to the matching presenter or screen. State such as today's sign-in and video-ad flags
 * lives in the presenters, not in the activity.
 */
package com.brivitor.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.task.R;
import com.brivitor.task.presenter.TaskSignInPresenter;
import com.brivitor.task.bean.SignInAwardBean;
import com.brivitor.task.bean.SignInTaskBean;
import com.brivitor.task.biz.tasksignin.e.SignInAdsPresenter;
import com.brivitor.task.biz.tasksignin.f.SignInAwardPresenter;
import com.brivitor.task.biz.tasksignin.g.LevelPresenter;
import com.brivitor.task.biz.tasksignin.growth.LevelGrowthPresenter;
import com.brivitor.task.biz.tasksignin.h.VideoRewardPresenter;
import com.brivitor.task.biz.tasksignin.no_device_user.NoDeviceUserPresenter;
import com.brivitor.task.biz.tasksignin.presenter.SignInPresenter;
import com.brivitor.task.biz.tasksignin.signin.SignInTaskPresenter;
import com.brivitor.task.biz.tasksignin.userinfo.UserInfoPresenter;
import com.brivitor.task.presenter.TaskSecondaryPresenter;
import com.brivitor.task.view.TaskBaseView;
import com.brivitor.task.widget.ClickIntercepterView;
import com.viewanno.LaunchActivity;

import java.util.Arrays;
import java.util.List;

@LaunchActivity(activityName = "TaskSignInActivity")
public class TaskSignInActivity extends BaseMvpActivity2 implements TaskBaseView {

    @BindView(2131427698)
    public ImageView mBackView;
    @BindView(2131428342)
    public TextView mMyLevel;
    @BindView(2131427933)
    public RelativeLayout mRlSignLayout;
    @BindView(2131427476)
    public ClickIntercepterView mClickInterceptView;
    @BindView(2131427438)
    public TextView mBtnSignIn;
    @BindView(2131427558)
    public RelativeLayout mAdsRelativeLayout;
    @BindView(2131427663)
    public ImageView mIvDefaultAds;
    @BindView(2131427634)
    public ProgressBar mIntegralProgressBar;
    @BindView(2131428057)
    public RecyclerView mCalendarList;
    @BindView(2131428056)
    public TextView mToMonth;
    @BindView(2131428054)
    public ImageView mTaskSignInGuide1;
    @BindView(2131428055)
    public ImageView mTaskSignInGuide2;
    @BindView(2131427753)
    public LinearLayout mllCalendarGroup;
    @BindView(2131427772)
    public RelativeLayout mLoadLayout;
    @BindView(2131428070)
    public TextView mLoadTv;
    @BindView(2131427771)
    public AVLoadingIndicatorView mLoadGifView;
    @BindView(2131427417)
    public RelativeLayout mBottomLayout;
    @BindView(2131427770)
    public FrameLayout mTaskSignInGuideLayout;
    @BindView(2131427542)
    public TextView mEverydayTaskDescribe;
    @BindView(2131428262)
    public TextView mTvAwardRedBean;
    @BindView(2131428261)
    public TextView mTvAwardIntegral;
    @BindView(2131427749)
    public LinearLayout mllAwardRedBean;
    @BindView(2131427748)
    public LinearLayout mllAwardIntegral;
    @BindView(2131427934)
    public RelativeLayout mRlSignInAward;
    @BindView(2131428285)
    public TextView mTvGradeRedBeanSize;
    @BindView(2131428328)
    public TextView mCompleteDaysNum;
    @BindView(2131428299)
    public TextView mTvLevelSize;
    @BindView(2131428297)
    public TextView mTvLevelDistance;
    @BindView(2131428298)
    public TextView mTvLevelIntegral;
    @BindView(2131427677)
    public ImageView mIvLevelImg;
    @BindView(2131427679)
    public ImageView mIvLevelSize;
    @BindView(2131427678)
    public ImageView mIvLevelRedBean;
    @BindView(2131428346)
    public TextView mTvRedBeanNum;
    @BindView(2131427435)
    public TextView mBtnRedBeanExchange;
    @BindView(2131427754)
    public RelativeLayout mLlChooseAd;
    @BindView(2131427660)
    public ImageView mIvChooseAdVideo;
    @BindView(2131427920)
    public RelativeLayout mRlGradeRemindAward;
    @BindView(2131427672)
    public ImageView mIvGradeRemindImgSize;
    @BindView(2131427735)
    public TextView mLevelUpgradeSize;
    @BindView(2131427730)
    public TextView mTvLevelDataMore;
    @BindView(2131427734)
    public InnerRecyclerView mRecyclerView;
    @BindView(2131427386)
    public ConstraintLayout mAdLl;
    @BindView(2131427720)
    public ConstraintLayout mLayoutVideoReward;
    @BindView(2131428255)
    public TextView mTvRewardDesc;
    @BindView(2131427718)
    public ConstraintLayout mVideoAdContainer;
    @BindView(2131427719)
    public ConstraintLayout mVideoAdTimeInterval;
    @BindView(2131428259)
    public TextView mTvAdVideoTimeInterval;
    @BindView(2131427701)
    public ImageView mIvVideoSignIn;
    @BindView(2131428348)
    public TextView mTvVideoSignReward;
    @BindView(2131427625)
    public ImageView mVideoAdFlat;
    @BindView(2131428347)
    public TextView mVideoAdDesc;
    @BindView(2131428327)
    public TextView mTvSignAdVideoReward;
    /**
     * Toggled by the choose-ad row. true maps to flow style 3 and false to flow style 1 in
     * showVideoSignView.
     */
    private boolean chooseAdVideo = true;



	@Override
	protected AbsPresenter initPresenter() {
		return createPresenter();
	}

    /**
     * Instance field initializers run during construction, so all nine presenters below already
     * exist when the base class asks for this list, even though they are declared later.
     */
    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(signInHeaderPresenter,
                calendarPresenter,
                noDeviceUserPresenter,
                userInfoPresenter,
                signInStatePresenter,
                videoAdPresenter,
                gradeRemindPresenter,
                videoRewardPresenter,
                signAwardPresenter
        );
    }

    /**
     * Returns a TaskSecondaryPresenter, typed as TaskSignInPresenter, as the main presenter; the
     * nine sub-presenters are separate.
     */
    protected TaskSignInPresenter createPresenter() {
        return new TaskSecondaryPresenter();
    }

    /**
     * Field names do not always match their types. calendarPresenter handles the level growth
     * record (refresh, loadMoreIfIdle), and calendar data goes through signInHeaderPresenter.
     */
    private SignInPresenter signInHeaderPresenter = new SignInPresenter();
    private LevelGrowthPresenter calendarPresenter = new LevelGrowthPresenter();
    private NoDeviceUserPresenter noDeviceUserPresenter = new NoDeviceUserPresenter();
    private UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
    private SignInTaskPresenter signInStatePresenter = new SignInTaskPresenter();
    private SignInAdsPresenter videoAdPresenter = new SignInAdsPresenter();
    private LevelPresenter gradeRemindPresenter = new LevelPresenter();
    private VideoRewardPresenter videoRewardPresenter = new VideoRewardPresenter();
    private SignInAwardPresenter signAwardPresenter = new SignInAwardPresenter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the four first requests before the statistics event is logged.
        getVideoAdInfoAndSignInTaskSwitch();

        StatisticsHelper.statisticsStatInfo("TaskSignInActivity", null);
    }

    /**
     * Ids are listed as raw integers here, while the body compares R.id constants. A tap only
     * reaches a branch if its id is in this list and matches one of those constants. Fast repeat
     * taps are dropped.
     */
    @OnClick({2131427698, 2131428342,
            2131427933, 2131428054,
            2131428055, 2131427431, 2131427920, 2131427730, 2131427718, 2131427754, 2131427435})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_title_back) {
            //关闭
            onBackPressed();

        } else if (i == R.id.tv_title_level) {
            //跳转到我的等级页面
            GlobalJumpUtil.launchMyLevel(this);

        } else if (i == R.id.rl_sign_in) {
            //点击签到
			signInStatePresenter.onSignInClick();

        } else if (i == R.id.task_sign_in_guide_1) {
            // First guide tap: keeps the guide layer visible and swaps guide 1 for guide 2.
            mTaskSignInGuideLayout.setVisibility(View.VISIBLE);
            mTaskSignInGuide1.setVisibility(View.GONE);
            mTaskSignInGuide2.setVisibility(View.VISIBLE);

        } else if (i == R.id.task_sign_in_guide_2) {
            // Second guide tap hides the whole guide and only then loads the grade remind, so on
            // this path the reminder waits until the guide is dismissed.
            mTaskSignInGuideLayout.setVisibility(View.GONE);
            mTaskSignInGuide1.setVisibility(View.GONE);
            mTaskSignInGuide2.setVisibility(View.GONE);
            gradeRemindPresenter.loadGradeRemind();

        } else if (i == R.id.btn_grade_remind) {
            //关闭等级提升弹窗
            mRlGradeRemindAward.setVisibility(View.GONE);

        } else if (i == R.id.rl_grade_remind_award) {
            // 点击弹窗内容区域不做处理

        } else if (i == R.id.level_data_more) {
            calendarPresenter.loadMoreIfIdle();

        } else if (i == R.id.layout_video_ad_container) {
            //点击广告布局，进行观看广告
			videoAdPresenter.onSignInClick();

        } else if (i == R.id.ll_choose_ad) {
            //选择观看视频广告/video
            chooseAdVideo = !chooseAdVideo;
            // chooseAdVideo starts true, so the first tap flips it to false and sends 1, and the
            // second tap sends 3.
            int flowStyle = 1;
            if(chooseAdVideo) {
                flowStyle = 3;
            }
            showVideoSignView(flowStyle);

        } else if (i == R.id.btn_red_bean_exchange) {
            startActivity(new Intent(this, RedBeanRecordActivity.class));
        }
    }

    /**
     * 根据名称获取drawable图片
     */
    public Drawable getResourceDrawable(String imageName) {
        Context ctx = getBaseContext();
        //获取资源图片的id
        int resId = getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        return getResources().getDrawable(resId);
    }

    /**
     * 获取观看广告配置信息和签到任务配置信息
     */
    public void getVideoAdInfoAndSignInTaskSwitch(){
        //更新用户信息
        userInfoPresenter.refreshUserInfo();
        //获得无端用户广告配置
        noDeviceUserPresenter.getNoDevUserWatchFlag("config_ad_video_has_pad_switch");
        videoAdPresenter.updateModelState("1");

        signInStatePresenter.requestSignInSwitch();
    }

    /**
     * 签到完成后刷新签到界面
     */
    public void completeSignIn(){
        //刷新
        signInStatePresenter.refreshAll();
    }

    /**
     * 获取签到开关
     */
    public void getTaskSignInSwitch(){
        signInStatePresenter.requestSignInSwitch();
    }

    /**
     * 完成任务上报
     */
    public void toCompleteTask(String taskId, int taskCode, long startTime){
        // Forwards the task id, code and start time unchanged to signInStatePresenter.
        signInStatePresenter.completeTask(taskId, taskCode, startTime);
    }

    /**
     * Today's sign-in state lives only in signInStatePresenter; this getter and the setter below
     * keep no copy in the activity.
     */
    public boolean isSignState() {
        return signInStatePresenter.isSignedToday();
    }

    public void setSignState(boolean isSignState) {
        signInStatePresenter.setSignedToday(isSignState);
    }

    public void setBtnSignState(boolean isSign){
        signInStatePresenter.updateSignButton(isSign);
    }

    /**
     * 显示奖励提示
     */
    public void showRewardTip(){
        videoRewardPresenter.showRewardTip();
    }

    /**
     * Forwards the reward value and start time to videoRewardPresenter, which makes the claim.
     */
    public void receiveVideoReward(String rewardValue, long startTime){
        //领取奖励
        videoRewardPresenter.requestVideoReward(rewardValue, startTime);
    }

    /**
     * Only stores the award. showSignAwardUi() displays the stored one, and the overload below
     * displays the one passed in.
     */
    public void setSignAward(SignInAwardBean signAward){
        signAwardPresenter.setAwardBean(signAward);
    }

    public void showSignAwardUi(){
        signAwardPresenter.showCurrentAward();
    }

    public void showSignAwardUi(SignInAwardBean signAward){
        signAwardPresenter.showAward(signAward);
    }

    /**
     * Calendar data goes to signInHeaderPresenter, not calendarPresenter.
     */
    public void showCalendarData(SignInTaskBean signInTask){
        signInHeaderPresenter.loadSignIn(signInTask);
    }

    public void hideCalendar(){
        signInHeaderPresenter.hideCalendar();
    }

    /**
     * Same call as the startup request in getVideoAdInfoAndSignInTaskSwitch, but with a
     * caller-chosen flow id.
     */
    public void getVideoAdInfo(String flowId){
        videoAdPresenter.updateModelState(flowId);
    }

    /**
     * flowState代表观看卡片或者观看视频
     */
    public void showVideoSignView(int  flowState){
        videoAdPresenter.updateSignInButton(flowState);
    }

    /**
     * The watched, pending and availability flags below are all read from and written to
     * videoAdPresenter.
     */
    public boolean isEnteredVideoAd(){
        return videoAdPresenter.isVideoAdWatched();
    }

    public void setEnteredVideoAd(boolean isEnteredVideoAd) {
        videoAdPresenter.setVideoAdWatched(isEnteredVideoAd);
    }

    public boolean isEnteredSignVideoAd(){
        return videoAdPresenter.isSignAwardPending();
    }

    public void setEnteredSignVideoAd(boolean isEnteredVideoAd) {
        videoAdPresenter.setSignAwardPending(isEnteredVideoAd);
    }

    public boolean isAdsShow(){
        return videoAdPresenter.isAdAvailable();
    }

    public void reportAdsSignAndCompleteTask(){
        videoAdPresenter.onVideoSignInClick();
    }

    public void getUserLevelInfo(){
        gradeRemindPresenter.loadUserLevel();
    }

    public void checkGradeRemind(){
        gradeRemindPresenter.loadGradeRemind();
    }

    public void getUserAndRedBeanInfo(){
        userInfoPresenter.refreshUserInfo();
    }

    public void refreshUserLevelGrowthRecord(){
        calendarPresenter.refresh();
    }

    /**
     * Returns the flag requested at startup under "config_ad_video_has_pad_switch".
     */
    public String getNoDevWatchFlag() {
        return noDeviceUserPresenter.getNoDevWatchFlag();
    }

    /**
     * The amount is passed as-is to videoRewardPresenter for its reward text.
     */
    public void showSignAdVideoReward(int amount){
        videoRewardPresenter.updateRewardText(amount);
    }

}
