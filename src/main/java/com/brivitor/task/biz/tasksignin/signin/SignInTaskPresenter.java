/*
 * Holds the sign-in task state for TaskSignInActivity and reacts to SignInTaskModel replies. The
 * flow is requestSignInSwitch, then onSwitchLoaded, which fetches the task. onSignInTaskLoaded
 * keeps the task code that completeTask later sends. The fields taskCode, signedToday and
 * vipRestricted decide what onSignInClick does. After an award the task is fetched again and the
 * activity updates the calendar and button.
 */
package com.brivitor.task.biz.tasksignin.signin;

import android.text.TextUtils;

import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.R;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.bean.SignInAwardBean;
import com.brivitor.task.bean.SignInTaskBean;

public class SignInTaskPresenter extends BaseActBizPresenter {

    /**
     * Stays null until a task with a sign-in entry loads. onSignInClick refuses to proceed while
     * it is empty.
     */
    private String taskCode;
    /**
     * Allows only one switch request in flight at a time. It is reset in both the success and the
     * error reply.
     */
    private boolean canRequest = true;
    /**
     * Only set through setSignedToday from outside this class. onSignInClick checks it first.
     */
    private boolean signedToday = false;
    private boolean vipRestricted = false;

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    protected SignInTaskModel createModel() {
        return new SignInTaskModel();
    }

    /**
     * A second call while a request is pending is ignored.
     */
    public void requestSignInSwitch() {
        if (!canRequest) return;
        canRequest = false;
        ((SignInTaskModel) mModel).fetchSignInSwitch();
    }

    public void completeTask(String adInfo, int awardType, long tracer) {
        ((SignInTaskModel) mModel).completeSignInTask(taskCode, adInfo, awardType, tracer);
    }

    public void onSwitchLoaded(ConfigValueBean bean) {
        // The gate is reopened before the null check, so even an empty reply allows a new request.
        canRequest = true;
        if (bean == null) return;
        try {
            // For example, config value "1" with a stored userSignInOrReward of 0 (or below) marks
            // the user restricted. Value "0", or any stored value above 0, leaves them
            // unrestricted. A non-numeric value ends in the catch block, so neither the flag nor
            // the task fetch happens.
            int switchValue = Integer.parseInt(bean.getConfigValue());
            vipRestricted = switchValue == 1 && (int) SPUtils.get(mHostActivity, "userSignInOrReward", 0) <= 0;
            ((SignInTaskModel) mModel).fetchSignInTask(true);
        } catch (NumberFormatException ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
    }

    public void onSwitchError(String msg) {
        canRequest = true;
        Rlog.d("getTaskSignInSwitch", "Error:" + msg);
        ToastHelper.show("人气太旺了，待会再来试试吧~");
    }

    public void onSignInAward(SignInAwardBean data, int awardType) {
        // After the activity dies nothing is refreshed. This includes the task re-fetch and the
        // global refresh flag.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) return;
        ((SignInTaskModel) mModel).fetchSignInTask(false);
        GlobalUtil.needRefreshSignInInfo = true;
        Rlog.d("taskSignIn", "完成签到");
        // Award type 1 stores the award and reloads ad info and the switch. Any other type shows
        // the award UI at once.
        if (awardType == 1) {
            ((TaskSignInActivity) mHostActivity).setSignAward(data);
            ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
        } else {
            ((TaskSignInActivity) mHostActivity).showSignAwardUi(data);
        }
    }

    public void onCompleteTaskError(String msg) {
        Rlog.d("taskSignIn", "签到toCompleteTaskFail");
        ToastHelper.show(msg);
    }

    public void onSignInTaskLoaded(SignInTaskBean bean) {
        // If the reply has no sign-in task, the calendar is hidden and the previous taskCode is
        // kept.
        if (bean == null || bean.getSigninTask() == null) {
            ((TaskSignInActivity) mHostActivity).hideCalendar();
            return;
        }
        taskCode = bean.getSigninTask().getTaskCode();
        ((TaskSignInActivity) mHostActivity).showCalendarData(bean);
    }

    public void onSignInTaskError() {
        ((TaskSignInActivity) mHostActivity).hideCalendar();
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    public void setSignedToday(boolean signedToday) {
        this.signedToday = signedToday;
    }

    /**
     * Checked sets the copy colour background and the done state (2). Unchecked sets the button
     * drawable and the not-done state (1), and also requests video ad info with "3". Both views
     * must exist, otherwise nothing changes.
     */
    public void updateSignButton(boolean isTodayChecked) {
        Rlog.d("signTask", "setBtnSignState:" + isTodayChecked);
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (((TaskSignInActivity)mHostActivity).mBtnSignIn != null && ((TaskSignInActivity)mHostActivity).mRlSignLayout != null) {
            if (isTodayChecked) {
                ((TaskSignInActivity)mHostActivity).mRlSignLayout.setBackgroundColor(((TaskSignInActivity)mHostActivity).getResources().getColor(R.color.basic_brivitor_text_copy));
                ((TaskSignInActivity)mHostActivity).mBtnSignIn.setText("已签到");
                Rlog.d("signTask", "   mBtnSignIn.setText(\"已签到\");");
                ((TaskSignInActivity)mHostActivity).showVideoSignView(2); //2 完成
            } else {
                ((TaskSignInActivity)mHostActivity).mRlSignLayout.setBackgroundResource(R.drawable.basic_detail_download_btn_bg);
                ((TaskSignInActivity)mHostActivity).mBtnSignIn.setText("点击签到");
                Rlog.d("signTask", "   mBtnSignIn.setText(\"点击签到\");");
                ((TaskSignInActivity)mHostActivity).showVideoSignView(1); //1未完成
                ((TaskSignInActivity)mHostActivity).getVideoAdInfo("3");
            }

            // If the activity was opened with a signInStatus extra that differs from the state now
            // shown, the global refresh flag is set.
            if (((TaskSignInActivity)mHostActivity).getIntent().hasExtra("signInStatus")) {
                if (isTodayChecked != ((TaskSignInActivity)mHostActivity).getIntent().getBooleanExtra("signInStatus", true)) {
                    GlobalUtil.needRefreshSignInInfo = true;
                }
            }
        }
    }

    /**
     * The checks run in order: already signed, then VIP restriction, then a missing task code.
     * Only when all three pass does the activity report and complete the task.
     */
    public void onSignInClick() {
        if (signedToday) {
            ToastHelper.show("您今日已完成该任务");
            return;
        }
        if (vipRestricted) {
            showVipOnlyToast();
            return;
        }
        if (!TextUtils.isEmpty(taskCode)) { //不为空可以点击签到
            ((TaskSignInActivity)mHostActivity).reportAdsSignAndCompleteTask();
        } else {
            ToastHelper.show("此任务不存在或已失效");
        }
    }

    /**
     * Runs three activity refreshes in sequence, only while the activity is alive.
     */
    public void refreshAll() {
        if(!LifeCycleChecker.isActivitySurvival(mHostActivity)) return;
        ((TaskSignInActivity)mHostActivity).checkGradeRemind();
        ((TaskSignInActivity)mHostActivity).getUserAndRedBeanInfo();
        ((TaskSignInActivity)mHostActivity).refreshUserLevelGrowthRecord();
    }

    private void showVipOnlyToast() {
        ToastHelper.show("VIP、GVIP、SVIP、KVIP、iPhone云手机用户才可以签到哦~快去领取一台云手机吧~");
    }
}
