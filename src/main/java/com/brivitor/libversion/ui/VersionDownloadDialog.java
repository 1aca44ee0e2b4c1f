/*
 * Shows the download-progress dialog: a bottom-anchored, non-cancelable window with a title,
 * network and size tips, a progress bar and size text the caller updates, an optional close button
 * and a continue button. Arguments from getArgumentsBundle are read by initOrRestoreState, and
 * inflateView fills the views and then tells DialogLifeCycleListener the view is ready;
 * onDestroyView reports its removal. Close dismisses the dialog and reports onClose, while
 * continue only reports onContinue and leaves the dialog open, so the caller decides what happens
 * next.
 */
package com.brivitor.libversion.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libversion.R;
import com.brivitor.libversion.R2;

/**
 * desc: 进入下载界面
 */

public class VersionDownloadDialog extends BaseDialog {
    public static final String TITLE_TAG = "title";
    public static final String CANCELABLE = "CALCELABLE";
    public static final String NET_TIP = "NET_TIP";
    public static final String APK_SIZE_TIP = "API_SIZE_TIP";
    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.progress)
    ProgressBar mPrgressBar;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.fl_close)
    FrameLayout mFlClose;
    @BindView(R2.id.tv_tip_1)
    TextView mTvTip1;

    private boolean closeVisible = true;
    @BindView(R2.id.tv_tip_2)
    TextView mTvTip2;
    private ActionClickListener actionClickListener;
    private String titleText;
    @BindView(R2.id.tv_size_progress)
    TextView mTvProgress;
    @BindView(R2.id.btn_continue)
    Button btnContinue;

    private DialogLifeCycleListener lifeCycleListener;

    private String netTipText;
    private String apkSizeTip;

    /**
     * args1 is the title, args2 the network tip and args3 the package size; isCancel controls
     * whether the close button shows, not whether back or an outside tap dismisses.
     */
    public Bundle getArgumentsBundle(String args1, String args2, String args3, boolean isCancel) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, args1);
        bundle.putString(NET_TIP, args2);
        bundle.putString(APK_SIZE_TIP, args3);
        bundle.putBoolean(CANCELABLE, isCancel);
        return bundle;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
        // With a null bundle the fields are left as they are; closeVisible falls back to true when
        // the key is missing.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString(TITLE_TAG);
            netTipText = savedInstanceState.getString(NET_TIP);
            apkSizeTip = savedInstanceState.getString(APK_SIZE_TIP);
            closeVisible = savedInstanceState.getBoolean(CANCELABLE, true);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Anchors the window to the bottom edge at its content's width with the bottom dialog
        // animation style.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.comp_version_style_anim_dialog_bottom);
        // Back presses and outside taps are ignored whatever the CANCELABLE argument says, so the
        // close button or the caller must end the dialog.
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_ver_download;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        if (null != netTipText) {
            // Same rewrite as setNetTip: "4G" is shown as "4G/5G", and the stored field keeps the
            // rewritten value.
            if ("4G".equals(netTipText)) {
                netTipText = "4G/5G";
            }
            mTvTip1.setText(String.format("您现在处于%s网络模式下", netTipText));
            mTvTip1.setVisibility(View.VISIBLE);
        } else {
            mTvTip1.setVisibility(View.GONE);
        }

        // The icon and its frame share one visibility, driven by closeVisible.
        if(null != mIvClose) {
            mIvClose.setVisibility(closeVisible?View.VISIBLE:View.GONE);
            mFlClose.setVisibility(closeVisible?View.VISIBLE:View.GONE);
        }
        if (null != apkSizeTip) {
            mTvTip2.setText(String.format("本次将下载约%s的程序包", apkSizeTip));
            mTvTip2.setVisibility(View.VISIBLE);
        } else {
            mTvTip2.setVisibility(View.GONE);
        }
        if (null != mTitleContent) {
            mTitleContent.setText(titleText);
        }
        // Called last, after all views are filled, so the listener finds the progress views bound
        // and can start updating them.
        if(null != lifeCycleListener) {
            lifeCycleListener.onViewInflated();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lifecycle listener hears about the teardown only after the base class has handled
        // it.
        if(null != lifeCycleListener) {
            lifeCycleListener.onViewDestroyed();
        }
    }

    @OnClick({R2.id.fl_close, R2.id.btn_continue})
    public void onViewClicked(View view) {
        // The id is read before the double-click check, which then drops fast repeat taps on
        // either button.
        int id = view.getId();
        if (ClickUtil.isFastDoubleClick())
            return;
        // Close path dismisses first, then notifies onClose and the onCloseClicked hook; the
        // return keeps the continue branch from running.
        if (id == R.id.fl_close) {
            if (null != getDialog())
                getDialog().dismiss();
            if (null != actionClickListener) {
                actionClickListener.onClose();
            }
            onCloseClicked();
            return;
        }
        // Continue does not dismiss; the caller reacts through onContinue.
        if(id == R.id.btn_continue) {
            if (null != actionClickListener) {
                actionClickListener.onContinue();
            }
        }

    }

    protected void onCloseClicked() {
    }

    public ProgressBar getProgressBar() {
        return mPrgressBar;
    }

    /**
     * Returns the size-progress text view so the caller can write download amounts; null when the
     * view is not bound.
     */
    public TextView getProgressText() {
        return mTvProgress;
    }

    /**
     * Stores the tip and, if the view is bound, redraws it at once; otherwise inflateView shows
     * the stored value later, and null hides the tip. Example: setNetTip("4G") shows
     * "您现在处于4G/5G网络模式下".
     */
    public void setNetTip(String netTip){
        this.netTipText = netTip;
        if(null != mTvTip1) {
            if (null != netTipText) {
                if ("4G".equals(netTipText)) {
                    netTipText = "4G/5G";
                }
                mTvTip1.setText(String.format("您现在处于%s网络模式下", netTipText));
                mTvTip1.setVisibility(View.VISIBLE);
            } else {
                mTvTip1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * False both when the button is hidden and when the view is not bound.
     */
    public boolean btnContinueVisiable() {
        return null != btnContinue && btnContinue.getVisibility() == View.VISIBLE;
    }

    /**
     * Ignored when the view is not bound, so a call made before inflation has no effect and the
     * layout's default visibility applies.
     */
    public void setBtnContinueVisiable(boolean visible) {
        if(null != btnContinue)  btnContinue.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Listeners live only in fields and are not saved, so they must be set again if the dialog is
     * recreated.
     */
    public void setActionClickListener(ActionClickListener listener) {
        this.actionClickListener = listener;
    }

    public void setDialogLifeCycleListener(DialogLifeCycleListener listener) {
        this.lifeCycleListener = listener;
    }

    public interface ActionClickListener {
        void onClose();

        void onContinue();
    }

    public interface DialogLifeCycleListener {
        void onViewInflated();

        void onViewDestroyed();
    }
}
