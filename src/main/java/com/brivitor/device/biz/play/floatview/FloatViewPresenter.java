package com.brivitor.device.biz.play.floatview;

import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * Normal mode plays full screen with only the float button; professional mode shows the key bars
 * (virtual keys on top, function bar at the bottom, side menu).
 */
public class FloatViewPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    public void showNormalMode() {
        setBarsVisibility(View.GONE);
    }

    public void showProfessionalMode() {
        setBarsVisibility(View.VISIBLE);
    }

    /**
     * Top pane, bottom pane and right bar always switch together.
     */
    private void setBarsVisibility(int visibility) {
        mHostFragment.mTopPane.setVisibility(visibility);
        mHostFragment.mBottomPane.setVisibility(visibility);
        // The right bar is looked up by id on each call.
        mHostFragment.devicePlayLayout.findViewById(R.id.right_bar).setVisibility(visibility);
    }
}
