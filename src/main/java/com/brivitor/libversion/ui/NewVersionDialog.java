/*
 * Shows the new-version prompt as a bottom-anchored dialog with a title, scrollable release notes,
 * network and package-size tips, an update button and an optional close button. Texts arrive in a
 * bundle built by getArgumentsBundle and are read into fields by initOrRestoreState; inflateView
 * then fills the views, hiding each tip whose text is null. Tapping update checks connectivity
 * first and stays open with a toast when offline; otherwise it dismisses, notifies OkClickListener
 * and calls onUpdateClicked. Closing dismisses, notifies CancelClickedListener and calls
 * onCloseClicked, and every dismissal reaches DismissListener through onDismiss.
 */
package com.brivitor.libversion.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.utils.NetworkUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.R;
import com.brivitor.libversion.R2;

/**
 * desc: 版本更新弹框
 */

public class NewVersionDialog extends BaseDialog {
    public static final String TAG = "tag";
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "mContentView";
    public static final String OK_BUTTON = "OK_BUTTON";
    /**
     * The boolean stored under this key decides whether the close button is shown (closeVisible),
     * not whether the dialog can be cancelled.
     */
    public static final String CANCELABLE = "CALCELABLE";
    public static final String NET_TIP = "NET_TIP";
    public static final String APK_SIZE_TIP = "API_SIZE_TIP";
    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.content_updateInfo)
    TextView mUpdateInfoContent;
    @BindView(R2.id.tv_tip_1)
    TextView mTvTip1;
    @BindView(R2.id.tv_tip_2)
    TextView mTvTip2;
    @BindView(R2.id.btn_update)
    Button mBtnUpdate;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.fl_close)
    FrameLayout mFlClose;

    /**
     * Defaults to true, so the close button appears when the CANCELABLE key is missing from the
     * bundle.
     */
    private boolean closeVisible = true;
    private OkClickListener okClickListener;
    private DismissListener dismissListener;
    private CancelClickedListener cancelClickedListener;
    private String titleText;
    private String contentText;
    private String okButtonText;
    private boolean cancelEnabled = true;
    private boolean secondTitleCenter = true;//让文字居中，默认是居中

    public void setCanelEnabled(boolean check){
        this.cancelEnabled = check;
    }

    public void setSecondTitleGravityCenterOrNot(boolean secondTitleCenter){
        this.secondTitleCenter = secondTitleCenter;
    }

    private String netTipText;
    private String apkSizeTip;

    /**
     * A null content, netTip or apkSizeTip hides its view in inflateView; a null title or okButton
     * is simply shown as empty text.
     */
    public Bundle getArgumentsBundle(String title, String netTip, String apkSizeTip, String content, String tag,
                                     String okButton, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(NET_TIP, netTip);
        bundle.putString(APK_SIZE_TIP, apkSizeTip);
        bundle.putString(TAG, tag);
        bundle.putString(OK_BUTTON, okButton);
        bundle.putBoolean(CANCELABLE, cancelable);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores texts when the fragment is recreated; cancelEnabled falls back to true if
        // "isCancel" is absent, and that key is the one onDestroyView writes into the arguments.
        if(savedInstanceState != null) {
            cancelEnabled = savedInstanceState.getBoolean("isCancel", true);
            contentText = savedInstanceState.getString(CONTENT_TAG);
            titleText = savedInstanceState.getString(TITLE_TAG);
            netTipText = savedInstanceState.getString(NET_TIP);
            apkSizeTip = savedInstanceState.getString(APK_SIZE_TIP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Rlog.e("NewVersionDialog", "onCreateView");
        logScreenSize(view);
        return view;
    }

    /**
     * Logs the display width and height in pixels, or nothing when there is no context or view.
     */
    private void logScreenSize(View view) {
        final Context context = getContext();
        if (context == null || view == null) {
            return;
        }
        Rlog.e("NewVersionDialog", "screenWidth=" + context.getResources().getDisplayMetrics().widthPixels + ", screenHeight=" + context.getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current texts so onCreate can read them back after recreation.
        if (outState != null) {
            outState.putBoolean("isCheck", cancelEnabled);
            outState.putString(TITLE_TAG, titleText);
            outState.putString(CONTENT_TAG, contentText);
            outState.putString(NET_TIP, netTipText);
            outState.putString(APK_SIZE_TIP, apkSizeTip);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Anchors the window to the bottom edge at its content's width and takes its enter and
        // exit animations from the bottom dialog style.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.comp_version_style_anim_dialog_bottom);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_up_client;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        // Makes long release notes scrollable within their text view.
        mUpdateInfoContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBtnUpdate.setText(okButtonText);
        mIvClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        mFlClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        if (null != contentText) {
            mUpdateInfoContent.setText(contentText);
            mUpdateInfoContent.setVisibility(View.VISIBLE);
        } else {
            mUpdateInfoContent.setVisibility(View.GONE);
        }
        if (null != netTipText) {
            // Example: "4G" becomes "4G/5G", so the tip reads "您现在处于4G/5G网络模式下"; the field itself
            // is rewritten, and a later redraw finds "4G/5G" and leaves it unchanged. Any other
            // value, such as "WiFi", is inserted as is.
            if ("4G".equals(netTipText)) {
                netTipText = "4G/5G";
            }
            mTvTip1.setText(String.format("您现在处于%s网络模式下", netTipText));
            mTvTip1.setVisibility(View.VISIBLE);
        } else {
            mTvTip1.setVisibility(View.GONE);
        }
        if (null != apkSizeTip) {
            // Example: apkSizeTip "15.2M" yields "本次将下载约15.2M的程序包".
            mTvTip2.setText(String.format("本次将下载约%s的程序包", apkSizeTip));
            mTvTip2.setVisibility(View.VISIBLE);
        } else {
            mTvTip2.setVisibility(View.GONE);
        }

        if (mTitleContent != null) {
            mTitleContent.setText(titleText);
        }
    }


    @OnClick({R2.id.btn_update, R2.id.fl_close})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a fast double click are ignored before either button is
        // handled.
        if (ClickUtil.isFastDoubleClick())
            return;
        int id = view.getId();
        // Close path: the dialog is dismissed before the listener and hook run, and the return
        // keeps the update branch from running.
        if (id == R.id.fl_close) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }

            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            onCloseClicked();
            return;
        }
        if (id == R.id.btn_update) {

            // Without a network the dialog stays open and only a toast is shown, so neither
            // OkClickListener nor onUpdateClicked runs; when getContext() is null the check is
            // skipped and the update proceeds.
            if (getContext() != null && !NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                ToastHelper.show("网络异常，请您检查网络后再重试。");
                return;
            }
            if (null != getDialog())
                getDialog().dismiss();
            if (null != okClickListener) {
                okClickListener.onOkClicked();
            }
            onUpdateClicked();
        }
    }

    /**
     * Hook for subclasses, called after the dismiss and after OkClickListener has run; empty here.
     */
    protected void onUpdateClicked() {
    }

    /**
     * Hook for subclasses, called on close after the dismiss and CancelClickedListener; empty
     * here.
     */
    protected void onCloseClicked() {
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString(TITLE_TAG);
            contentText = savedInstanceState.getString(CONTENT_TAG);
            okButtonText = savedInstanceState.getString(OK_BUTTON);
            netTipText = savedInstanceState.getString(NET_TIP);
            apkSizeTip = savedInstanceState.getString(APK_SIZE_TIP);
            closeVisible = savedInstanceState.getBoolean(CANCELABLE,true);
        }
    }

    @Override
    public boolean isAddContainer() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Copies the current state into the argument bundle before the view goes away, so the
        // arguments hold what was last shown; OK_BUTTON and CANCELABLE keep the values originally
        // passed.
        Bundle args = getArguments();
        if (args != null) {
            args.putBoolean("isCancel", cancelEnabled);
            args.putString(TITLE_TAG, titleText);
            args.putString(CONTENT_TAG, contentText);
            args.putString(NET_TIP, netTipText);
            args.putString(APK_SIZE_TIP, apkSizeTip);
        }
        super.onDestroyView();
    }

    /**
     * Listeners live only in fields and are not saved, so they must be set again if the dialog is
     * recreated.
     */
    public void setOkClickeListener(OkClickListener listener) {
        this.okClickListener = listener;
    }


    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnCancelClickedListener(CancelClickedListener listener){
        this.cancelClickedListener = listener;
    }

    public interface DismissListener {
        void onDismissed();
    }

    public interface OkClickListener {
        void onOkClicked();
    }

    public interface CancelClickedListener {
        void onCancelClicked();
    }
}
