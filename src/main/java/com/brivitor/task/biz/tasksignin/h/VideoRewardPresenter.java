/*
 * Drives the video-reward UI on the sign-in activity. requestVideoReward goes to VideoRewardModel,
 * whose callbacks land in onVideoRewardReceived, onVideoAdError or onRewardError. A received
 * reward is held in rewardBean until showRewardTip displays it for two seconds through a handler
 * message and clears it. Every outcome refreshes the activity's video-ad and sign-in state. The
 * host is cast to TaskSignInActivity throughout, so this presenter has to be attached to that
 * activity.
 */
package com.brivitor.task.biz.tasksignin.h;

import android.os.Message;
import android.view.View;

import com.brivitor.basic.bean.VideoRewardBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.activity.TaskSignInActivity;

public class VideoRewardPresenter extends BaseActBizPresenter implements BaseOuterHandler.IMsgCallback{


    /**
     * Delivers delayed messages back to handleMessage through IMsgCallback, and only
     * MSG_HIDE_REWARD is sent.
     */
    private BaseOuterHandler<VideoRewardPresenter> handler = new BaseOuterHandler(this);
    private static final int MSG_HIDE_REWARD = 0x7f;
    private VideoRewardBean rewardBean;


    @Override
    protected BaseActBizModel getBizModel() {
        return newBizModel();
    }

    protected VideoRewardModel newBizModel() {
        return new VideoRewardModel();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Both conditions are needed: the activity flag marks a return from the video ad, and a
        // stored reward means the server already granted it. The flag is reset so the tip is
        // requested once per return.
        if (((TaskSignInActivity)mHostActivity).isEnteredVideoAd() && rewardBean != null){
            ((TaskSignInActivity)mHostActivity).setEnteredVideoAd(false);
            ((TaskSignInActivity)mHostActivity).showRewardTip();
        }
    }

    public void requestVideoReward(String pad_code,long time){
        ((VideoRewardModel) this.mModel).requestVideoReward(pad_code,time);
    }

    public void updateRewardText(int reward){
        // Both text views are checked because either may be null, and the reward number is
        // formatted into each with %s, so 20 gives "+20红豆".
        if (((TaskSignInActivity)mHostActivity).mTvSignAdVideoReward != null && ((TaskSignInActivity)mHostActivity).mTvVideoSignReward != null){
            ((TaskSignInActivity)mHostActivity).mTvSignAdVideoReward.setText(String.format("观看视频额外领取%s红豆", reward));
            ((TaskSignInActivity)mHostActivity).mTvVideoSignReward.setText(String.format("+%s红豆", reward));
        }
    }

    public void showRewardTip(){
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        VideoRewardBean bean = rewardBean;
        if (bean != null && ((TaskSignInActivity)mHostActivity).mLayoutVideoReward != null){
            Rlog.d("TaskSignInActivity","看到这个log，说明可以弹出红豆奖励提醒");
            ((TaskSignInActivity)mHostActivity).mLayoutVideoReward.setVisibility(View.VISIBLE);
            ((TaskSignInActivity)mHostActivity).mTvRewardDesc.setText(String.format("恭喜您已获得%s红豆", bean.getRbcCount()));
            // Removing any pending hide first restarts the two-second timer, so a second tip is
            // not hidden early by the first tip's message.
            handler.removeMessages(MSG_HIDE_REWARD);
            handler.sendEmptyMessageDelayed(MSG_HIDE_REWARD, 2000);
            // Clearing the bean makes each reward show its tip only once.
            rewardBean = null;
        }else {
            Rlog.d("TaskSignInActivity","糟糕，弹不出红豆奖励提醒了！");
            Rlog.d("TaskSignInActivity",bean == null ? " rewardBean = null" : "mLayoutVideoReward = null");
        }
    }


    public void onVideoRewardReceived(VideoRewardBean rewardBean) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        // The reward is only stored here; the tip is shown later by onResume or showRewardTip, so
        // it is kept until then.
        this.rewardBean = rewardBean;
        GlobalUtil.needRefreshDevTopAdsList = true;
        Rlog.d("TaskSignInActivity","领到红豆奖励了，美滋滋~");
        ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
    }

    public void onVideoAdError(String message) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        ToastHelper.show(message);
        ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
    }

    public void onRewardError(String message) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        // Runs two seconds after showRewardTip, and the survival check above keeps it from
        // touching the views of a finished activity.
        if (msg.what == MSG_HIDE_REWARD){
            ((TaskSignInActivity)mHostActivity).mLayoutVideoReward.setVisibility(View.GONE);
        }
    }
}
