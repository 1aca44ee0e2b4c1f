package com.brivitor.device.biz.play.quality;

import android.view.View;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.dialog.VideoQualityDialog;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Picture quality: the choice (0 HD, 1 normal, 2 fast, 3 extra fast, 4 auto) is saved per user under
 * userId + "radioGroupChecked" and sent to the cloud phone; the phone's answer is shown in the
 * professional quality label and, when the user switched, as a toast.
 */
public class QualityPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    /**
     * Indexed by the quality choice, 0 to 4.
     */
    private static final String[] QUALITY_NAMES = {"高清", "普通", "高速", "极速", "自动"};
    /**
     * Fast is used when nothing is saved for the user.
     */
    private static final int DEFAULT_QUALITY = 2;

    /**
     * The first quality answer after a (re)connect is the saved quality being applied, not a switch
     * of the user, so it is not toasted.
     */
    private boolean connecting;

    public void onInitPlayer(boolean connecting) {
        this.connecting = connecting;
    }

    public void onMountStateChanged(boolean mounted) {
        mHostFragment.mLayoutVideoQuality.setEnabled(mounted);
        mHostFragment.mLayoutVideoQuality.setAlpha(mounted ? 1f : 0.5f);
    }

    public void showQualityDialog() {
        if (!isHostSurvival()) {
            return;
        }
        VideoQualityDialog dialog = new VideoQualityDialog();
        dialog.setQualityListener(this::onQualitySelected);
        mHostFragment.openDialog(mHostFragment, dialog, null);
    }

    private void onQualitySelected(int quality) {
        // Saved per user and kept in the data holder, then sent, and the label is re-read from
        // storage.
        CCSPUtil.put(mContext, qualityKey(), quality);
        mHostFragment.dataHolder().mPlayQuality = quality;
        mHostFragment.setVideoQuality(quality);
        updateProfessionalQualityView();
    }

    public void toastQualityChanged(int level) {
        int quality = -1;
        // Maps the phone's level back to its index in ControlPresenter.videoLevels; the last match
        // wins.
        for (int i = 0; i < ControlPresenter.videoLevels.length; i++) {
            if (ControlPresenter.videoLevels[i] == level) {
                quality = i;
            }
        }
        // An unknown level changes neither the label nor the toast.
        if (quality < 0) {
            return;
        }
        mHostFragment.mTvVideoQuality.setText(QUALITY_NAMES[quality]);
        // The label is still updated for the first answer; only the toast is skipped.
        if (connecting) {
            connecting = false;
            return;
        }
        ToastHelper.show("已切换至" + QUALITY_NAMES[quality] + "画质", mHostFragment.getDirection());
    }

    public void updateProfessionalQualityView() {
        int quality = (int) CCSPUtil.get(mContext, qualityKey(), DEFAULT_QUALITY);
        // A saved value outside 0 to 4 leaves the label as it was.
        if (quality >= 0 && quality < QUALITY_NAMES.length) {
            mHostFragment.mTvVideoQuality.setText(QUALITY_NAMES[quality]);
        }
        // The quality row is visible only in professional mode.
        mHostFragment.mLayoutVideoQuality.setVisibility(mHostFragment.getControlMode() ? View.GONE : View.VISIBLE);
    }

    private String qualityKey() {
        // Keyed by user. For example, user 42 gives "42radioGroupChecked".
        return CCSPUtil.get(mContext, "userId", 0) + "radioGroupChecked";
    }
}
