/*
 * Gates splash start-up on the privacy agreement. When the host activity is the task root, it
 * reads the saved version name and an agreement-state preference. It then either shows
 * PrivateAgreementView or calls the activity's init directly. Agreeing stores "3", runs init and
 * moves to the main screen; declining stores "2" and exits the process, so the dialog appears
 * again on the next launch.
 */
package com.brivitor.business.biz.splash.privacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.SplashActivity;
import com.brivitor.business.dialog.PrivateAgreementView;
import com.brivitor.libcommon.commonutil.Rlog;

public class SplashPresenter extends BaseActBizPresenter<SplashActivity, BaseActBizModel> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == mHostActivity) {
            return;
        }


        boolean taskRoot = mHostActivity.isTaskRoot();
        // When the activity is not the task root, for example when it is launched on top of an
        // existing task, neither the dialog nor init runs from here.
        if(!taskRoot){
            return;
        }
        checkAgreement();
    }

    /**
     * 判断隐私协议是否同意
     */
    private void checkAgreement() {
        String versionName = (String)CCSPUtil.get(mHostActivity,"versionName","");
        String showPrivAgreement = (String) CCSPUtil.get(mHostActivity, "has_show_private_agreement", "1");
        // The state defaults to "1". The dialog shows when no versionName is stored or the state
        // is "2". For example, a fresh install with an empty versionName and state "1" flips the
        // state to "2" before showing, so killing the app mid-dialog still shows it next time. A
        // state of "3", or "1" with a stored versionName, goes straight to init.
        if("".equals(versionName) || "2".equals(showPrivAgreement)){
            if ("1".equals(showPrivAgreement)) {
                CCSPUtil.put(mHostActivity, "has_show_private_agreement", "2");
            }
            final PrivateAgreementView privateAgreementView = new PrivateAgreementView(mHostActivity,
                    mHostActivity.flPrivateAgreement);
            privateAgreementView.setListener(new PrivateAgreementView.PrivateAgreementListener() {
                @Override
                public void onPrivacyPolicyClick(PrivateAgreementView privateAgreementView, View v) {
                    StatisticsHelper.statisticsStatInfo("click_agree_private_explain", null);
                    CCSPUtil.put(mHostActivity, "has_show_private_agreement", "3");
                    Rlog.d("SplashActivityLog", "check-init-before");
                    // Only the agree path also calls onSplashToMain; the direct path below calls
                    // init alone.
                    mHostActivity.init();
                    mHostActivity.onSplashToMain();
                    Rlog.d("SplashActivityLog", "check-init-after");
                    privateAgreementView.hide();
                }

                @Override
                public void onUserAgreementClick(PrivateAgreementView privateAgreementView, View v) {
                    CCSPUtil.put(mHostActivity, "has_show_private_agreement", "2");
                    privateAgreementView.hide();
                    // Exits the whole process right after hiding, leaving "2" stored so the dialog
                    // returns on the next launch.
                    System.exit(0);
                }
            });
            StatisticsHelper.statisticsStatInfo("PrivateAgreementDialog", null);
            privateAgreementView.show();
            Rlog.d("SplashActivityLog", "check-open-dialog");
        }else{
            Rlog.d("SplashActivityLog", "check-init-before");
            mHostActivity.init();
            Rlog.d("SplashActivityLog", "check-init-after");
        }
    }

}
