/*
 * Requests the video-ad reward for a pad code and time from the server and routes each outcome
 * back to VideoRewardPresenter. Success delivers the parsed VideoRewardBean, error codes and
 * logout both report onRewardError, and the abnormal-account case reports onVideoAdError. Every
 * callback first checks that a presenter is attached and that its host is still alive, and drops
 * the result otherwise.
 */
package com.brivitor.task.biz.tasksignin.h;

import com.brivitor.basic.bean.VideoRewardBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class VideoRewardModel extends BaseActBizModel<VideoRewardPresenter> {

    public void requestVideoReward(String pad_code, long time) {
        // Credentials come from stored preferences with defaults of 0 and empty strings, and the
        // user id is sent as its decimal string, so a missing id goes out as "0".
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().receiveVideoReward(String.valueOf(userId), session_id, access_token, pad_code, time).subscribeWith(new ObjectObserver("receiveVideoReward", VideoRewardBean.class) {


            @Override
            protected void onSuccess(Object value) {
                handleReward((VideoRewardBean) value);
            }

            @Override
            protected void onErrorCode(String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onRewardError(message);
                }
            }

            @Override
            protected void onLoginOut(String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onRewardError(message);
                }
            }

            @Override
            protected void onAdVideoReceiveAbnormalAccount(String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onVideoAdError(message);
                }
            }

            protected void handleReward(VideoRewardBean value) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onVideoRewardReceived(value);
                }
            }
        }));
    }
}
