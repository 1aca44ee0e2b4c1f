package com.brivitor.device.biz.play.disconnect;

import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * The cloud phone drops a client that has done nothing for a while: the play screen then shows the
 * drop tip, and "continue" connects again.
 */
public class DisconnectPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {

    public void onDisconnectedByNoAction() {
        // The drop tip is shown only after play stops.
        mHostFragment.stopPlay(false);
        mHostFragment.mDropPlayTip.setText("由于您长时间未操作，已断开与云手机的连接");
        mHostFragment.mDropMenuTip.setVisibility(View.VISIBLE);
        // Setting the listener replaces the previous one, so repeated drops never stack several
        // reconnects on one click.
        mHostFragment.mContinuePlayTip.setOnClickListener(v -> {
            mHostFragment.mDropMenuTip.setVisibility(View.GONE);
            mHostFragment.onContinueControl();
        });
    }
}
