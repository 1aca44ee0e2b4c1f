/*
 * Drives the level section of TaskSignInActivity. It creates a GradeRemindModel as its model,
 * requests the upgrade reminder as soon as it is created, and loads level info when loadUserLevel
 * is called. Results come back from the model into showGradeRemind, showUserLevel and
 * promptApkUpdate, which cast the host to TaskSignInActivity and fill its views. Images are set by
 * building drawable names from the grade or level and resolving them through getResourceDrawable.
 */
package com.brivitor.task.biz.tasksignin.g;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.task.TaskResponseParser;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.bean.CheckGradeRemindBean;
import com.brivitor.task.bean.UserLevelBean;

public class LevelPresenter extends BaseActBizPresenter {

    /**
     * Starts as an empty bean and is replaced by each parsed response, which may be null.
     */
    private UserLevelBean levelBean = new UserLevelBean();
    @Override
    protected BaseActBizModel getBizModel() {
        // The model is built through newGradeModel, which a subclass can override; loadGradeRemind
        // and loadUserLevel cast mModel back to GradeRemindModel.
        return newGradeModel();
    }

    protected GradeRemindModel newGradeModel(){
        return new GradeRemindModel();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reminder request is made after super.onCreate, so the base setup has already run.
        loadGradeRemind();
    }

    /**
     * 拉取升级提示弹窗
     */
    public void loadGradeRemind(){
        ((GradeRemindModel) mModel).loadGradeRemind();
    }


    /**
     * 拉取用户等级信息
     */
    public void loadUserLevel(){
        ((GradeRemindModel) mModel).loadUserLevelInfo();
    }

    /**
     * 展示升级弹窗
     *
     * @param data 弹窗数据
     */
    public void showGradeRemind(CheckGradeRemindBean data){
        if(!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        TaskSignInActivity activity = (TaskSignInActivity) mHostActivity;
        try {
            // A grade or red-bean reward of 0 means no popup; grade 3 with 50 red beans loads
            // task_icon_level_img_3 and shows the 50 award.
            if (data.getGrade() == 0 || data.getAwardRbc() == 0) {
                return;
            }
            Rlog.d("TaskSignInActivity","有升级提醒");
            String resIdString = "task_icon_level_img_" + data.getGrade();
            activity.mIvGradeRemindImgSize.setImageDrawable(activity.getResourceDrawable(resIdString));
            activity.mTvGradeRedBeanSize.setText(String.format("获得+%s的红豆奖励", data.getAwardRbc()));
            activity.mRlGradeRemindAward.setVisibility(View.VISIBLE);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }

    }

    public void showUserLevel(JSONObject jsonObject) {
        // The parsed bean is assigned before the null check, so a failed parse leaves levelBean
        // null.
        levelBean = TaskResponseParser.parseUserLevel(jsonObject);
        try {
            if(levelBean == null){
                return;
            }
            TaskSignInActivity activity = (TaskSignInActivity) mHostActivity;
            int nowGradeScore = levelBean.getNowGradeScore();
            int progress = 0;
            // Progress is the current score as a truncated percent of the next grade's score: 30
            // of 120 gives (int)(0.25*100) = 25. A null next score gives 100, and a current score
            // of 0 stays 0 with no division.
            if (nowGradeScore != 0) {
                if(levelBean.getNextGradeScore() == null){
                    progress = 100;
                }else {
                    progress = (int) ((float) nowGradeScore / levelBean.getNextGradeScore() * 100);
                }
            }
            activity.mIntegralProgressBar.setProgress(progress);
            activity.mTvLevelSize.setText(String.format("当前会员等级LV%s", levelBean.getNowLevel()));
            activity.mTvLevelIntegral.setText(String.format("当前积分%s", levelBean.getNowGradeScore()));
            activity.mLevelUpgradeSize.setText(String.format("+%s", levelBean.getAwardRbc_1() == null ? "0" : levelBean.getAwardRbc_1().toString()));
            // Without a next score the distance reads 0; otherwise it is next minus current, for
            // example 120 - 30 = 90.
            activity.mTvLevelDistance.setText(String.format("距离下一等级还差%s积分", (levelBean.getNextGradeScore() == null ? 0 : levelBean.getNextGradeScore() - levelBean.getNowGradeScore())));
            String levelSizeResIdString = "task_icon_level_img_" + levelBean.getNowLevel();
            // The next-level badge and red-bean image names use nowLevel + 1, while the large
            // level image uses the current level.
            String levelResIdString = "task_icon_level_lv" + (levelBean.getNowLevel() + 1);
            String redBeanResIdString = "task_icon_red_bean_" + (levelBean.getNowLevel() + 1);
            activity.mIvLevelImg.setImageDrawable(activity.getResourceDrawable(levelSizeResIdString));
            // At level 20 the upgrade and distance texts set above are overwritten, the red-bean
            // icon is hidden, and the badge uses the current level instead of nowLevel + 1.
            if (levelBean.getNowLevel() == 20) {
                activity.mLevelUpgradeSize.setText("敬请期待");
                activity.mTvLevelDistance.setText("大神，恭喜您已到达最高等级");
                activity.mIvLevelRedBean.setVisibility(View.INVISIBLE);
                activity.mIvLevelSize.setImageDrawable(activity.getResourceDrawable("task_icon_level_lv" + levelBean.getNowLevel()));
            } else {
                activity.mIvLevelSize.setImageDrawable(activity.getResourceDrawable(levelResIdString));
                activity.mIvLevelRedBean.setImageDrawable(activity.getResourceDrawable(redBeanResIdString));
            }
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }


    public void promptApkUpdate(JSONObject json) {
        // The resultCode from the error JSON is given to UpdateApkUtil.isNeedUpdata, built with
        // the activity's fragment manager.
        UpdateApkUtil.getInstance(((TaskSignInActivity) mHostActivity).getSupportFragmentManager()).isNeedUpdata(json.getInteger("resultCode"));
    }


    /**
     * Level errors arrive here from the model's onFail and cause no UI change.
     */
    public void showLevelError(String errorMsg) {
    }
}
