/*
 * Shows a two-step instruction dialog: step titles and texts, a copy button that puts the
 * first-step text on the system clipboard, an ok view and a cancel image. The texts travel from
 * getArgumentsBundle in the bundle the caller attaches as arguments, are read into fields in
 * onActivityCreated and pushed into the views, and onDestroyView writes them back into the
 * arguments so that a rebuilt view shows the same content. Ok and cancel first dismiss, then
 * notify their optional listener, then run an overridable hook. The static DialogisShow flag is
 * cleared on every dismissal.
 */
package com.brivitor.device.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class CopyDialog extends BaseDialog {
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String FIRST_TITLE = "first_title";
    public static final String SECOND_TITLE = "second_title";
    public static final String FIRST_CONTENT = "first_content";
    public static final String SECOND_CONTENT = "second_content";
    /**
     * Static, so it is shared by all instances. The code here sets it only to false, in dismiss
     * and onDismiss; it becomes true only through setDialogisShow.
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    private View rootView;
    //是否可以取消，默认可点击取消（true）
    private boolean cancelable = true;
    private CopyOkListener okListener;
    private CopyCancelListener cancelListener;
    private CopyDismissListener dismissListener;
    @BindView(R2.id.first_step)
    TextView mFirstStepTitle;
    @BindView(R2.id.first_step_content)
    TextView mFirstStepContent;
    @BindView(R2.id.copy_btn)
    Button mCopyBtn;
    @BindView(R2.id.second_step)
    TextView mSecondStepTitle;
    @BindView(R2.id.ok)
    TextView mOkView;
    @BindView(R2.id.second_step_content)
    TextView mSecondStepContent;
    @BindView(R2.id.cancel)
    ImageView mCancelView;
    //第一步标题
    private String firstTitle;
    //第二步标题
    private String secondTitle;
    private String firstContent;
    private String secondContent;
    /**
     * Put into the ok view as it is; a null value leaves that view empty.
     */
    private String okButtonText;

    /**
     * Both are filled only when the copy button is tapped.
     */
    private ClipData clipData;
    private ClipboardManager clipboardManager;

    //为false时第一步内容靠左显示，默认true
    private boolean secondTitleCentered = true;

    /**
     * Read only in onActivityCreated, so it has to be called before then. A value of false sets
     * LEFT gravity, and true leaves the layout's own gravity in place.
     */
    public void setSecondTitleGravityCenterOrNot(boolean flag) {
        this.secondTitleCentered = flag;
    }

    //设置是否可以取消的标记，默认true
    public void setCanelEnabled(boolean flag) {
        // Records the flag for saved state and also applies it to the dialog at once.
        this.cancelable = flag;
        setCancelable(flag);
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Doesn't touch this instance. It builds a bundle under the same keys that onActivityCreated
     * reads, so it is meant to be attached as this dialog's arguments.
     */
    public Bundle getArgumentsBundle(String firstTitle, String secondTitle, String firstContent,
                                     String secondContent, String okButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString(FIRST_TITLE, firstTitle);
        bundle.putString(SECOND_TITLE, secondTitle);
        bundle.putString(FIRST_CONTENT, firstContent);
        bundle.putString(SECOND_CONTENT, secondContent);
        bundle.putString(OK_BUTTON, okButtonText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These restored values are replaced in onActivityCreated whenever arguments exist.
        if (savedInstanceState != null) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            firstTitle = savedInstanceState.getString(FIRST_TITLE);
            secondTitle = savedInstanceState.getString(SECOND_TITLE);
            firstContent = savedInstanceState.getString(FIRST_CONTENT);
            secondContent = savedInstanceState.getString(SECOND_CONTENT);
            okButtonText = savedInstanceState.getString(OK_BUTTON);
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(FIRST_TITLE, firstTitle);
            outState.putString(SECOND_TITLE, secondTitle);
            outState.putString(FIRST_CONTENT, firstContent);
            outState.putString(SECOND_CONTENT, secondContent);
            outState.putString(OK_BUTTON, okButtonText);
        }
    }

    @Override
    public void setWindow() {
        super.setWindow();
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//除去默认的title
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));//使背景透明
        }

        //指定dialog宽度
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽度
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_copy;
    }

    /**
     * Ok and cancel share one order: dismiss, then the listener, then the subclass hook. A tap
     * inside ClickUtil's double-tap window is ignored completely.
     */
    @OnClick({R2.id.ok, R2.id.cancel, R2.id.copy_btn})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ok) {
            // Dismisses through the Dialog, not through this fragment's dismiss, so DialogisShow
            // is reset by onDismiss, which the fragment gets as the dialog's dismiss listener.
            if (getDialog() != null)
                getDialog().dismiss();
            if (okListener != null)
                okListener.onOkClick();
            onOkAction();

        } else if (id == R.id.cancel) {
            if (getDialog() != null)
                getDialog().dismiss();
            if (cancelListener != null)
                cancelListener.onCancelClick();
            onCancelAction();
        } else if (id == R.id.copy_btn) {
            // Copies the text the first-step view shows now, under the label "text".
            clipData = ClipData.newPlainText("text", mFirstStepContent.getText());
            clipboardManager = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, nothing is copied and no toast appears.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                ToastHelper.show("已经复制到剪贴板");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every way of closing the dialog, so dismissListener hears about ok, cancel,
        // requestComplete and, while the dialog is cancelable, back or outside taps.
        super.onDismiss(dialog);
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // The flag is cleared before the superclass dismiss.
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // When arguments exist they win over what onCreate restored from saved state; without them
        // the fields keep their restored or null values.
        if (bundle != null) {
            firstTitle = getArguments().getString(FIRST_TITLE);
            secondTitle = getArguments().getString(SECOND_TITLE);
            firstContent = getArguments().getString(FIRST_CONTENT);
            secondContent = getArguments().getString(SECOND_CONTENT);
            okButtonText = getArguments().getString(OK_BUTTON);
        }
        if (!secondTitleCentered) {
            mFirstStepContent.setGravity(Gravity.LEFT);
        }

        mOkView.setText(okButtonText);

        // Visibility depends only on null: an empty string still shows an empty title row.
        if (firstTitle != null) {
            mFirstStepTitle.setVisibility(View.VISIBLE);
        } else {
            mFirstStepTitle.setVisibility(View.GONE);
        }
        mFirstStepTitle.setText(firstTitle);

        // A null first content hides the view and leaves whatever text the layout gave it.
        if (firstContent != null) {
            mFirstStepContent.setText(firstContent);
            mFirstStepContent.setVisibility(View.VISIBLE);
        } else {
            mFirstStepContent.setVisibility(View.GONE);
        }


        if (secondTitle != null) {
            mSecondStepTitle.setVisibility(View.VISIBLE);
        } else {
            mSecondStepTitle.setVisibility(View.GONE);
        }
        mSecondStepTitle.setText(secondTitle);

        if (secondContent != null) {
            mSecondStepContent.setVisibility(View.VISIBLE);
        } else {
            mSecondStepContent.setVisibility(View.GONE);
        }
        mSecondStepContent.setText(secondContent);
    }

    @Override
    public void onDestroyView() {
        // Writing the current fields back into the arguments before the view goes lets the next
        // onActivityCreated read the same texts.
        Bundle bundle = getArguments();
        if (bundle != null) {
            getArguments().putBoolean("isCancel", cancelable);
            getArguments().putString(FIRST_TITLE, firstTitle);
            getArguments().putString(SECOND_TITLE, secondTitle);
            getArguments().putString(FIRST_CONTENT, firstContent);
            getArguments().putString(SECOND_CONTENT, secondContent);
            getArguments().putString(OK_BUTTON, okButtonText);
        }
        super.onDestroyView();
    }

    @Override
    public void requestComplete() {
        // Closes through this class's dismiss, so DialogisShow is cleared and dismissListener
        // runs.
        dismiss();
    }

    /**
     * ok按钮点击后调用，子类可重写
     */
    protected void onOkAction() {
    }

    /**
     * cancel按钮点击后调用，子类可重写
     */
    protected void onCancelAction() {
    }

    /**
     * The three listeners live only in memory and are not saved in any bundle, so they must be set
     * again on a recreated instance.
     */
    public void setOkClickeListener(CopyOkListener listener) {
        this.okListener = listener;
    }

    public void setonDismissListener(CopyDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setonCancelClickedListener(CopyCancelListener listener) {
        this.cancelListener = listener;
    }

    //ok
    public interface CopyOkListener {
        void onOkClick();
    }


    //cancel
    public interface CopyCancelListener {
        void onCancelClick();
    }

    //dismiss
    public interface CopyDismissListener {
        void onDismiss();
    }

}
