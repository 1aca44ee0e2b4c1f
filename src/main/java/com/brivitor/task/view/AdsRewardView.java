/*
 * Declares the callbacks a view bound to a TaskPresenter implements: showing and hiding progress,
 * and failure, toast, error, tip and notice text. It also covers raw JSON ad data, user info, ad
 * images, config values by type, video reward data, and an ad countdown with two strings and a
 * long.
 */
package com.brivitor.task.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.bean.HuoSuUserInfo;
import com.brivitor.basic.bean.VideoRewardBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.task.presenter.TaskPresenter;

import java.util.List;

public interface AdsRewardView extends IBaseView<TaskPresenter> {
    void showProgress();

    void hideProgress();

    void showFailure(String failureStr);

    void showToast(String failureStr);

    void showError(String disable_info);

    void showAdsData(JSONObject data);

    void showHuoSuUserInfo(HuoSuUserInfo data);

    void showAdImages(List<AdvertisementImage> images);

    void showTip(String tip);

    void updateHuoSuUserInfo(HuoSuUserInfo data);

    void showConfigValue(String type, ConfigValueBean data);

    void showVideoReward(VideoRewardBean data);

    void showNotice(String notice);

    void showAdCountdown(String oprate, String resultType, long data);


}
