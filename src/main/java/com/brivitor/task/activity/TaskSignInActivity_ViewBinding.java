/*
 * Binds the sign-in activity's views and click handlers with ButterKnife and releases them again.
 * The constructor looks up each view by resource id in a root view, stores it in the activity's
 * fields, and gives eleven of them a debounced listener that forwards every click to the
 * activity's single onViewClicked method. Because the activity reads these fields, the constructor
 * must run before they are used, and unbind must run once afterwards. Unbind nulls the activity's
 * fields and detaches the eleven listeners.
 */
package com.brivitor.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.task.R;
import com.brivitor.task.widget.ClickIntercepterView;

public class TaskSignInActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null from construction until unbind, and unbind uses null to
   * detect a second call.
   */
  private TaskSignInActivity target;

  /**
   * Each viewNNN field keeps one view that received a click listener, so unbind can detach that
   * listener later. The activity may not keep its own reference to these views.
   */
  private View view812;

  private View view820;

  private View view827;

  private View view836;

  private View view837;

  private View view880;

  private View view886;

  private View view887;

  private View view776;

  private View view779;

  /**
   * Holds btn_grade_remind, the only listener view with no matching field on the activity; this
   * field is the sole reference kept to it.
   */
  private View view783;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window. The content view must already be set, or the required lookups throw.
   */
  @UiThread
  public TaskSignInActivity_ViewBinding(TaskSignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required. A missing id, or a view of another class than the one named,
   * raises IllegalStateException during binding instead of leaving a null field. The final
   * modifier on target lets the anonymous listeners capture it.
   */
  @UiThread
  public TaskSignInActivity_ViewBinding(final TaskSignInActivity target, View source) {
    this.target = target;

    // A scratch variable reused by every view that needs both a field and a listener.
    View view;
    // The quoted description is used only to word the exception if the view is absent or has the
    // wrong type.
    target.mToMonth = Utils.findRequiredViewAsType(source, R.id.task_sign_up_month, "field 'mToMonth'", TextView.class);
    target.mCompleteDaysNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_days, "field 'mCompleteDaysNum'", TextView.class);
    target.mAdsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fl_ads_group, "field 'mAdsRelativeLayout'", RelativeLayout.class);
    target.mIvDefaultAds = Utils.findRequiredViewAsType(source, R.id.iv_default_ads, "field 'mIvDefaultAds'", ImageView.class);
    target.mCalendarList = Utils.findRequiredViewAsType(source, R.id.task_sign_up_recycler_view, "field 'mCalendarList'", RecyclerView.class);
    target.mEverydayTaskDescribe = Utils.findRequiredViewAsType(source, R.id.everyday_sign_content, "field 'mEverydayTaskDescribe'", TextView.class);
    // Lookup and cast are split because the untyped view is needed again for the listener and the
    // viewNNN field. The description names both the field and the method so a failure reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_title_back, "field 'mBackView'", ImageView.class);
    view812 = view;
    // The listener holds the activity and passes the clicked view, so onViewClicked must tell
    // sources apart by the view it receives. DebouncingOnClickListener drops a click that arrives
    // before its debounce resets, so fast double taps do not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_level, "field 'mMyLevel' and method 'onViewClicked'");
    target.mMyLevel = Utils.castView(view, R.id.tv_title_level, "field 'mMyLevel'", TextView.class);
    view820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sign-in button itself gets no listener here. Only the surrounding rl_sign_in layout,
    // bound next, forwards clicks.
    target.mBtnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'mBtnSignIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sign_in, "field 'mRlSignLayout' and method 'onViewClicked'");
    target.mRlSignLayout = Utils.castView(view, R.id.rl_sign_in, "field 'mRlSignLayout'", RelativeLayout.class);
    view827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVideoSignIn = Utils.findRequiredViewAsType(source, R.id.iv_video_sign_in, "field 'mIvVideoSignIn'", ImageView.class);
    target.mllCalendarGroup = Utils.findRequiredViewAsType(source, R.id.ll_calendar_group, "field 'mllCalendarGroup'", LinearLayout.class);
    target.mRlSignInAward = Utils.findRequiredViewAsType(source, R.id.rl_sign_in_award, "field 'mRlSignInAward'", RelativeLayout.class);
    target.mllAwardIntegral = Utils.findRequiredViewAsType(source, R.id.ll_award_integral, "field 'mllAwardIntegral'", LinearLayout.class);
    target.mllAwardRedBean = Utils.findRequiredViewAsType(source, R.id.ll_award_red_bean, "field 'mllAwardRedBean'", LinearLayout.class);
    target.mTvAwardIntegral = Utils.findRequiredViewAsType(source, R.id.tv_award_integral, "field 'mTvAwardIntegral'", TextView.class);
    target.mTvAwardRedBean = Utils.findRequiredViewAsType(source, R.id.tv_award_red_bean, "field 'mTvAwardRedBean'", TextView.class);
    target.mAdLl = Utils.findRequiredViewAsType(source, R.id.ad_ll, "field 'mAdLl'", ConstraintLayout.class);
    // The view must be a ClickIntercepterView. A plain layout under this id would fail the type
    // check.
    target.mClickInterceptView = Utils.findRequiredViewAsType(source, R.id.click_ads_group, "field 'mClickInterceptView'", ClickIntercepterView.class);
    target.mTaskSignInGuideLayout = Utils.findRequiredViewAsType(source, R.id.ll_task_sign_in_guide, "field 'mTaskSignInGuideLayout'", FrameLayout.class);
    // Both guide images send their clicks to the same method as every other clickable view.
    view = Utils.findRequiredView(source, R.id.task_sign_in_guide_1, "field 'mTaskSignInGuide1' and method 'onViewClicked'");
    target.mTaskSignInGuide1 = Utils.castView(view, R.id.task_sign_in_guide_1, "field 'mTaskSignInGuide1'", ImageView.class);
    view836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_sign_in_guide_2, "field 'mTaskSignInGuide2' and method 'onViewClicked'");
    target.mTaskSignInGuide2 = Utils.castView(view, R.id.task_sign_in_guide_2, "field 'mTaskSignInGuide2'", ImageView.class);
    view837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'mIvLevelImg'", ImageView.class);
    target.mTvLevelSize = Utils.findRequiredViewAsType(source, R.id.tv_level_size, "field 'mTvLevelSize'", TextView.class);
    target.mTvLevelDistance = Utils.findRequiredViewAsType(source, R.id.tv_level_distance_integral, "field 'mTvLevelDistance'", TextView.class);
    // Bound as ProgressBar, so any ProgressBar subclass in the layout passes the type check.
    target.mIntegralProgressBar = Utils.findRequiredViewAsType(source, R.id.integral_progressBar, "field 'mIntegralProgressBar'", ProgressBar.class);
    target.mIvLevelSize = Utils.findRequiredViewAsType(source, R.id.iv_level_size, "field 'mIvLevelSize'", ImageView.class);
    target.mTvLevelIntegral = Utils.findRequiredViewAsType(source, R.id.tv_level_integral, "field 'mTvLevelIntegral'", TextView.class);
    target.mLevelUpgradeSize = Utils.findRequiredViewAsType(source, R.id.level_upgrade_size, "field 'mLevelUpgradeSize'", TextView.class);
    target.mIvLevelRedBean = Utils.findRequiredViewAsType(source, R.id.iv_level_red_bean, "field 'mIvLevelRedBean'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.level_data_more, "field 'mTvLevelDataMore' and method 'onViewClicked'");
    target.mTvLevelDataMore = Utils.castView(view, R.id.level_data_more, "field 'mTvLevelDataMore'", TextView.class);
    view880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade_remind_award, "field 'mRlGradeRemindAward' and method 'onViewClicked'");
    target.mRlGradeRemindAward = Utils.castView(view, R.id.rl_grade_remind_award, "field 'mRlGradeRemindAward'", RelativeLayout.class);
    view886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGradeRemindImgSize = Utils.findRequiredViewAsType(source, R.id.iv_grade_remind_img_size, "field 'mIvGradeRemindImgSize'", ImageView.class);
    target.mTvGradeRedBeanSize = Utils.findRequiredViewAsType(source, R.id.tv_grade_red_bean_size, "field 'mTvGradeRedBeanSize'", TextView.class);
    // Requires the InnerRecyclerView subtype, unlike the calendar list above, which accepts any
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_reward_list, "field 'mRecyclerView'", InnerRecyclerView.class);
    target.mTvRedBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_user_red_bean_num, "field 'mTvRedBeanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_red_bean_exchange, "field 'mBtnRedBeanExchange' and method 'onViewClicked'");
    target.mBtnRedBeanExchange = Utils.castView(view, R.id.btn_red_bean_exchange, "field 'mBtnRedBeanExchange'", TextView.class);
    view887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_ad, "field 'mLlChooseAd' and method 'onViewClicked'");
    target.mLlChooseAd = Utils.castView(view, R.id.ll_choose_ad, "field 'mLlChooseAd'", RelativeLayout.class);
    view776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvChooseAdVideo = Utils.findRequiredViewAsType(source, R.id.iv_choose_ad_video, "field 'mIvChooseAdVideo'", ImageView.class);
    target.mTvSignAdVideoReward = Utils.findRequiredViewAsType(source, R.id.tv_sign_ad_video_reward, "field 'mTvSignAdVideoReward'", TextView.class);
    target.mTvVideoSignReward = Utils.findRequiredViewAsType(source, R.id.tv_video_sign_reward, "field 'mTvVideoSignReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_video_ad_container, "field 'mVideoAdContainer' and method 'onViewClicked'");
    target.mVideoAdContainer = Utils.castView(view, R.id.layout_video_ad_container, "field 'mVideoAdContainer'", ConstraintLayout.class);
    view779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoAdFlat = Utils.findRequiredViewAsType(source, R.id.icon_video_ad_flag, "field 'mVideoAdFlat'", ImageView.class);
    target.mVideoAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_ad_reward_desc, "field 'mVideoAdDesc'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mVideoAdTimeInterval = Utils.findRequiredViewAsType(source, R.id.layout_video_ad_time_interval, "field 'mVideoAdTimeInterval'", ConstraintLayout.class);
    target.mTvAdVideoTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_ad_video_time_interval, "field 'mTvAdVideoTimeInterval'", TextView.class);
    target.mLayoutVideoReward = Utils.findRequiredViewAsType(source, R.id.layout_video_reward, "field 'mLayoutVideoReward'", ConstraintLayout.class);
    target.mTvRewardDesc = Utils.findRequiredViewAsType(source, R.id.tvRewardDesc, "field 'mTvRewardDesc'", TextView.class);
    // Binds only a listener. The description omits a field, and the view is kept only in view783
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_grade_remind, "method 'onViewClicked'");
    view783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the field can be cleared first. Later steps still reach the
    // activity through the local.
    TaskSignInActivity target = this.target;
    // A second unbind, or one after a failed clear, throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding is marked released even if a later step
    // throws.
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer holds the views. Code
    // that reads one of these fields after unbind gets null.
    target.mToMonth = null;
    target.mCompleteDaysNum = null;
    target.mAdsRelativeLayout = null;
    target.mIvDefaultAds = null;
    target.mCalendarList = null;
    target.mEverydayTaskDescribe = null;
    target.mBackView = null;
    target.mMyLevel = null;
    target.mBtnSignIn = null;
    target.mRlSignLayout = null;
    target.mIvVideoSignIn = null;
    target.mllCalendarGroup = null;
    target.mRlSignInAward = null;
    target.mllAwardIntegral = null;
    target.mllAwardRedBean = null;
    target.mTvAwardIntegral = null;
    target.mTvAwardRedBean = null;
    target.mAdLl = null;
    target.mClickInterceptView = null;
    target.mTaskSignInGuideLayout = null;
    target.mTaskSignInGuide1 = null;
    target.mTaskSignInGuide2 = null;
    target.mIvLevelImg = null;
    target.mTvLevelSize = null;
    target.mTvLevelDistance = null;
    target.mIntegralProgressBar = null;
    target.mIvLevelSize = null;
    target.mTvLevelIntegral = null;
    target.mLevelUpgradeSize = null;
    target.mIvLevelRedBean = null;
    target.mTvLevelDataMore = null;
    target.mRlGradeRemindAward = null;
    target.mIvGradeRemindImgSize = null;
    target.mTvGradeRedBeanSize = null;
    target.mRecyclerView = null;
    target.mTvRedBeanNum = null;
    target.mBtnRedBeanExchange = null;
    target.mBottomLayout = null;
    target.mLlChooseAd = null;
    target.mIvChooseAdVideo = null;
    target.mTvSignAdVideoReward = null;
    target.mTvVideoSignReward = null;
    target.mVideoAdContainer = null;
    target.mVideoAdFlat = null;
    target.mVideoAdDesc = null;
    target.mLoadLayout = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mVideoAdTimeInterval = null;
    target.mTvAdVideoTimeInterval = null;
    target.mLayoutVideoReward = null;
    target.mTvRewardDesc = null;

    // Detaches each listener before dropping the reference. Each listener captures the activity,
    // so a view that outlives the activity would otherwise keep it reachable and could still call
    // onViewClicked. Calling setOnClickListener after the field is nulled would throw
    // NullPointerException, so the order of each pair matters.
    view812.setOnClickListener(null);
    view812 = null;
    view820.setOnClickListener(null);
    view820 = null;
    view827.setOnClickListener(null);
    view827 = null;
    view836.setOnClickListener(null);
    view836 = null;
    view837.setOnClickListener(null);
    view837 = null;
    view880.setOnClickListener(null);
    view880 = null;
    view886.setOnClickListener(null);
    view886 = null;
    view887.setOnClickListener(null);
    view887 = null;
    view776.setOnClickListener(null);
    view776 = null;
    view779.setOnClickListener(null);
    view779 = null;
    // The listener-only view is detached like the others, even though the activity never stored
    // it.
    view783.setOnClickListener(null);
    view783 = null;
  }
}
