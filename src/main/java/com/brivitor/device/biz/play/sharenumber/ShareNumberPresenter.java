package com.brivitor.device.biz.play.sharenumber;

import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * How many people watch the shared screen, shown in the view of the current mode while anyone
 * watches.
 */
public class ShareNumberPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    public void updateShareNumber(int shareNumber) {
        String text = shareNumber + "人观看";
        // Both views get the text, so a mode switch can show the other one without waiting for a
        // new count.
        mHostFragment.mNormalWatchNum.setText(text);
        mHostFragment.mProfessionalWatchNum.setText(text);
        boolean normal = mHostFragment.getControlMode();
        // Zero viewers hides both views; otherwise only the current mode's view shows.
        mHostFragment.mNormalWatchNum.setVisibility(shareNumber > 0 && normal ? View.VISIBLE : View.GONE);
        mHostFragment.mProfessionalWatchNum.setVisibility(shareNumber > 0 && !normal ? View.VISIBLE : View.GONE);
    }
}
