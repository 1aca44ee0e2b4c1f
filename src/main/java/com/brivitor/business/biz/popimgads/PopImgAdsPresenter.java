/*
 * Decides whether a home-screen image ad appears and drives its two surfaces, a small image view
 * on the main activity and a pop-up dialog. loadImageAds hides the view and asks the model to
 * fetch only for logged-in users, and the model answers with onAdsLoaded or onAdsRequestFailed.
 * onAdsLoaded filters the first ad by blocked grades, keeps it in currentAd, shows the small image
 * and calls showAd, which limits the dialog to one show per day per user. Paths that end without
 * opening the dialog call completionImageAds on the host, and dismissing the dialog does the same.
 */
package com.brivitor.business.biz.popimgads;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.ImageLinkBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.dialog.PopImgAdsDialog;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;

import java.util.List;

public class PopImgAdsPresenter extends BaseActBizPresenter implements PopImgAdsDialog.AdActionListener {

    /**
     * Set to true only once an ad has been loaded into an existing view, even if that view stays
     * hidden because another tab is current.
     */
    private boolean adShowing = false;
    private AdvertisementImage currentAd;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected PopImgAdsModel createBizModel() {
        return new PopImgAdsModel();
    }

    public void loadImageAds() {
        // The old image is hidden before a new fetch, so a stale ad is not left on screen while
        // the request runs.
        if (((MainActivity) mHostActivity).mSdvAdImg != null) {
            ((MainActivity) mHostActivity).mSdvAdImg.setVisibility(View.GONE);
            adShowing = false;
        }
        // With no model or a logged-out user, no request is made and the host is told at once that
        // ad handling is complete.
        boolean needShowAd = mModel != null && !DataManager.instance().getSpFetcher().isUserNotLogin();
        if (needShowAd) {
            ((PopImgAdsModel) mModel).loadAds();
        } else {
            ((MainActivity) mHostActivity).completionImageAds();
        }
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Passing true applies the daily limit, while false opens the dialog regardless; the show time
     * is recorded in both cases.
     */
    public void showAd(boolean needShowOncePerDay) {
        // The dialog needs the URL from getSevenPictureUrl, so without it the flow completes with
        // no dialog, even if the small image was already set.
        if (currentAd == null || TextUtils.isEmpty(currentAd.getSevenPictureUrl())) {
            ((MainActivity) mHostActivity).completionImageAds();
            return;
        }

        int userId = (Integer) CCSPUtil.get(mHostActivity, "userId", 0);
        long currentTime = System.currentTimeMillis();

        if (needShowOncePerDay) {
            // The key is prefixed with the user id, so each account on the device keeps its own
            // last-show time, and 0 is used when none is stored.
            long lastShowTime = (Long) CCSPUtil.get(mHostActivity, userId + "_last_user_show_image_ads_day_time", 0L);
            String lastShowDay = TimeUtil.LongToDate(lastShowTime);

            // Days are compared as the strings LongToDate gives for the stored time and for now,
            // and equal strings skip the dialog.
            if (lastShowDay.equals(TimeUtil.LongToDate(currentTime))) {
                ((MainActivity) mHostActivity).completionImageAds();
                return;
            }
        }

        // The time is stored before the dialog opens, so the day counts as used even if the dialog
        // is then closed at once.
        CCSPUtil.put(mHostActivity, userId + "_last_user_show_image_ads_day_time", currentTime);
        PopImgAdsDialog dialog = new PopImgAdsDialog();
        dialog.setPopImgAdsClickListener(this);
        ((MainActivity) mHostActivity).openDialog(dialog, dialog.getArgumentsBundle(currentAd.getSevenPictureUrl()));
    }

    /**
     * Only the first ad of the list is used, and a null or empty list or a dead host ends the
     * flow.
     */
    public void onAdsLoaded(List<AdvertisementImage> data) {
        if (!isHostSurvival() || data == null || data.size() <= 0) {
            ((MainActivity) mHostActivity).completionImageAds();
            return;
        }

        AdvertisementImage ad = data.get(0);
        // An ad without a getSixSixPictureUrl value is rejected as a whole, even if it has the URL
        // the dialog needs.
        if (ad == null || TextUtils.isEmpty(ad.getSixSixPictureUrl())) {
            ((MainActivity) mHostActivity).completionImageAds();
            return;
        }

        // Example: shield grades "A,B" with stored user grades "C,B" share "B", so the ad is
        // blocked; no shield grades or an empty user-grade string never blocks.
        if (!TextUtils.isEmpty(ad.getShieldGrades())) {
            String[] adGrades = TextUtils.split(ad.getShieldGrades(), ",");
            String userGradesStr = (String) CCSPUtil.get(mHostActivity, "userGrades", "");
            if (!TextUtils.isEmpty(userGradesStr)) {
                String[] userGrades = TextUtils.split(userGradesStr.trim(), ",");
                if (hasBlockedGrade(adGrades, userGrades)) {
                    ((MainActivity) mHostActivity).completionImageAds();
                    return;
                }
            }
        }

        currentAd = ad;
        if (((MainActivity) mHostActivity).mSdvAdImg != null) {
            // The view is made visible only while tab 0 is current, but the image is loaded and
            // adShowing is set either way.
            if (((MainActivity) mHostActivity).getTabIndexForPager() == 0) {
                ((MainActivity) mHostActivity).mSdvAdImg.setVisibility(View.VISIBLE);
            }
            adShowing = true;
            ((MainActivity) mHostActivity).mSdvAdImg.setImageURI(Uri.parse(currentAd.getSixSixPictureUrl()));
        }
        // Called with true, so the pop-up dialog after a fresh load obeys the daily limit.
        showAd(true);
    }

    public void onAdsRequestFailed() {
        Rlog.d("PopImgAdsPresenter", "ad request net fail");
        if (((MainActivity) mHostActivity).mSdvAdImg != null) {
            ((MainActivity) mHostActivity).mSdvAdImg.setVisibility(View.GONE);
            adShowing = false;
        }
        ((MainActivity) mHostActivity).completionImageAds();
    }

    /**
     * Checks every pair of grades and skips null user grades. Matching is exact, so " B" with a
     * leading space does not match "B".
     */
    private boolean hasBlockedGrade(String[] adGrades, String[] userGrades) {
        for (String adGrade : adGrades) {
            for (String userGrade : userGrades) {
                if (userGrade != null && adGrade.equals(userGrade)) {
                    Rlog.d("SplashLogic", "上次登录的用户有需要屏蔽的设备等级：" + adGrade);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAdClick() {
        // With no loaded ad the click is ignored, and the click statistic is only sent for a
        // loaded ad.
        if (currentAd == null) {
            return;
        }
        StatisticsHelper.statisticsStatInfo("check_home_dialog_img_ads", null);
        // 点击广告图片跳转
        if (currentAd == null || currentAd.getImageLinkBean() == null) {
            return;
        }
        ImageLinkBean imageLinkBean = currentAd.getImageLinkBean();
        // Link type "1" opens a game detail page and "2" a web page; any other type only records
        // the click.
        if ("1".equals(imageLinkBean.getLinkType())) {
            // 1：游戏
            if (TextUtils.isEmpty(imageLinkBean.getApkId())) {
                return;
            }
            int apkId = Integer.valueOf(imageLinkBean.getApkId());
            // The task id is sent as -1 when the link carries 0.
            int taskId = -1;
            if (imageLinkBean.getTaskId() != 0) {
                taskId = imageLinkBean.getTaskId();
            }
            GlobalJumpUtil.launchGameDetail(mHostActivity, imageLinkBean.getApkName(), apkId, taskId, "HomeImgAd");
        } else if ("2".equals(imageLinkBean.getLinkType())) {
            // 2：链接
            if (TextUtils.isEmpty(imageLinkBean.getWebLink().trim())) {
                return;
            }
            // The web page is not launched from an activity that is finishing or destroyed;
            // isDestroyed only exists from API 17, hence the version check.
            if (((MainActivity) mHostActivity).isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((MainActivity) mHostActivity).isDestroyed()) {
                    return;
                }
            }
            // The last launchWeb argument is false when getUseGoback is "1" and true otherwise;
            // the title and link are the same in both branches.
            if ("1".equals(currentAd.getUseGoback())) {
                Rlog.d("web_jump", "PadFragmentUrl:" + imageLinkBean.getWebLink());
                Rlog.d("web_jump", "PadFragmentTitle:" + currentAd.getPictureName());
                GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", currentAd.getPictureName(), imageLinkBean.getWebLink(), false);
            } else {
                GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", currentAd.getPictureName(), imageLinkBean.getWebLink(), true);
            }
        }
    }

    @Override
    public void onAdDismiss() {
        ((MainActivity) mHostActivity).completionImageAds();
    }
}
