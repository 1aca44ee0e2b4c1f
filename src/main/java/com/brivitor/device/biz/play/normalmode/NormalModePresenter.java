package com.brivitor.device.biz.play.normalmode;

import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * Shows the views of the current mode: in professional mode the button back to normal mode and the
 * professional viewer count, in normal mode the normal viewer count.
 */
public class NormalModePresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    public void refreshModeView() {
        boolean normal = mHostFragment.getControlMode();
        // This view shows only in professional mode.
        mHostFragment.mPlayContainer.getRootView().findViewById(R.id.mode_normal_llt).setVisibility(normal ? View.GONE : View.VISIBLE);
        // No count is kept here. Whether anyone watches is read from either view's visibility, and
        // the switch moves it to the view of the current mode.
        boolean watched = mHostFragment.mNormalWatchNum.getVisibility() == View.VISIBLE
                || mHostFragment.mProfessionalWatchNum.getVisibility() == View.VISIBLE;
        mHostFragment.mNormalWatchNum.setVisibility(normal && watched ? View.VISIBLE : View.GONE);
        mHostFragment.mProfessionalWatchNum.setVisibility(!normal && watched ? View.VISIBLE : View.GONE);
    }
}
