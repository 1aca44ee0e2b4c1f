/*
 * Shows the sign-in reward panel on TaskSignInActivity and hides it again two seconds later. The
 * award is stored through setAwardBean and shown by showCurrentAward. onResume also shows the
 * reward again when the user comes back from the sign-in video ad and an award is stored. Each
 * display posts a delayed hide on the main looper, which hides the panel and then calls
 * completeSignIn.
 */
package com.brivitor.task.biz.tasksignin.f;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.bean.SignInAwardBean;

/**
 * 签到奖励展示
 */
public class SignInAwardPresenter extends BaseActBizPresenter<TaskSignInActivity,BaseActBizModel> {

    /**
     * Holds the award last passed to setAwardBean; showCurrentAward and onResume read it, and it
     * stays null until it is set.
     */
    private SignInAwardBean awardBean;
    /**
     * The handler is bound to the main looper, so the delayed hide runs on the UI thread where the
     * views may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResume() {
        super.onResume();
        // The video-ad flag is cleared before showing, so a later resume does not show the same
        // award again.
        if(mHostActivity.isEnteredSignVideoAd() &&awardBean != null){
            mHostActivity.setEnteredSignVideoAd(false);
            mHostActivity.showSignAwardUi();
        }
    }

    public void setAwardBean(SignInAwardBean awardBean) {
        this.awardBean = awardBean;
    }

    /**
     * 展示当前奖励
     *
     */
    public void showCurrentAward(){
        showAward(awardBean);

    }

    /**
     * 显示奖励，2秒后隐藏
     */
    public void showAward(SignInAwardBean awardBean){
        if(!LifeCycleChecker.isActivitySurvival(mHostActivity)
                || mHostActivity.mRlSignInAward == null
                || mHostActivity.mllAwardIntegral == null
                || awardBean == null){
            return;
        }
        mHostActivity.mRlSignInAward.setVisibility(View.VISIBLE);
        //有积分奖励
        if (awardBean.getScoreAward() != 0) {
            mHostActivity.mllAwardIntegral.setVisibility(View.VISIBLE);
            mHostActivity.mTvAwardIntegral.setText(String.valueOf(awardBean.getScoreAward()));
        } else {
            mHostActivity.mllAwardIntegral.setVisibility(View.GONE);
        }
        //有红豆奖励
        if (awardBean.getRbcAward() != 0) {
            mHostActivity.mllAwardRedBean.setVisibility(View.VISIBLE);
            mHostActivity.mTvAwardRedBean.setText(String.valueOf(awardBean.getRbcAward()));
        } else {
            mHostActivity.mllAwardRedBean.setVisibility(View.GONE);
        }
        Rlog.d("taskSignIn","sendEmptyMessageDelayed");
        // Each call posts its own hide 2000 ms later, and earlier posts are not removed.
        handler.postDelayed(() -> {
            hideSignInAward();
        },
        2000);

    }
    /**
     * 隐藏签到奖励弹窗
     */
    private void hideSignInAward() {
        // The hide runs after the delay, when the activity may already be gone, so its survival is
        // checked before any view is touched.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        mHostActivity.mRlSignInAward.setVisibility(View.GONE);
        // The sign-in is completed right after the panel is hidden.
        mHostActivity.completeSignIn();

    }


}
