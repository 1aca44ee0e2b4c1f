/*
 * Shows a dialog with a title, a scrollable message and an OK button, and keeps both strings
 * across view and configuration changes. The caller supplies the text through the Bundle from
 * getArgumentsBundle. onActivityCreated reads the arguments and fills the views bound through
 * AnnouncementDialog_ViewBinding, then caps the scroll area's height. onDestroyView writes the
 * current strings back into the arguments, and onSaveInstanceState also stores them in the saved
 * state. Dismissing by OK or by other means reaches onDismiss, which notifies the optional
 * listener.
 */
package com.brivitor.business.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.bizlibrary.widget.LimitMaxHeightScrollView;
import com.brivitor.business.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class AnnouncementDialog extends BaseDialog {
    /**
     * These keys are used in the arguments Bundle, in the saved-state Bundle and when writing back
     * in onDestroyView, so all three stay readable with the same names.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    private String title;
    private String content;
    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.msg_content)
    TextView msgContent;
    /**
     * Optional, and may stay null; onDismiss calls it after the framework's own dismiss handling.
     */
    private NewCommonDialog.onDismissListener dismissListener;
    @BindView(R.id.sv_content)
    LimitMaxHeightScrollView scrollView;

    /**
     * Builds a fresh Bundle and does not attach it; the caller must set it as this fragment's
     * arguments so that onActivityCreated can read it back through getArguments().
     */
    public Bundle getArgumentsBundle(String mTitle, String mMsg) {
        Bundle bundle = new Bundle();
        bundle.putString(AnnouncementDialog.TITLE_TAG, mTitle);
        bundle.putString(AnnouncementDialog.CONTENT_TAG, mMsg);
        return bundle;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the fragment instance is kept across configuration
        // changes instead of being recreated.
        setRetainInstance(true);//状态保存
        super.onCreate(savedInstanceState);
        // Null on first creation; later it holds what onSaveInstanceState stored, though values in
        // the arguments override these in onActivityCreated.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
        }
    }

    /**
     * Removes the title bar, makes the window background transparent (colour 0 has zero alpha) and
     * lets the width wrap the content, so only the layout's own drawing shows.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    public void setonDismissListener(NewCommonDialog.onDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments take precedence over restored state whenever they exist; the stored values are
        // current because onDestroyView rewrites them.
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            title = argumentsBundle.getString(TITLE_TAG);
            content = argumentsBundle.getString(CONTENT_TAG);
        }
        titleContent.setText(title);
        msgContent.setText(content);
        // Long messages scroll inside a box capped at the px_810 dimension instead of stretching
        // the dialog.
        scrollView.setMaxHeight(getContext().getResources().getDimensionPixelSize(R.dimen.px_810));
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Writes the possibly restored strings back into the arguments before the view is torn
        // down, so the next onActivityCreated shows the same text.
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            argumentsBundle.putString(TITLE_TAG, title);
            argumentsBundle.putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @OnClick(R.id.ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ok) {
            // Ignores a second tap that ClickUtil reports as too fast, so one quick double tap
            // cannot trigger a second dismiss.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void requestComplete() {
        // Dismisses only while attached to an activity; when detached, getActivity() is null and
        // the call is skipped.
        if (getActivity() != null) {
            dismiss();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_dialog_announcement;
    }
}
