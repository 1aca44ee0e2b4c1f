/*
 * A confirmation dialog with a title, a message and two buttons. Texts arrive in an argument
 * bundle built by getArgumentsBundle and are applied in onActivityCreated, with fixed default
 * labels when a button text is empty. Each button dismisses the dialog, then calls its registered
 * listener if set, then an overridable hook. The static DialogisShow flag is shared by all
 * instances. This class only ever sets it to false, on dismiss and in onDismiss; setting it to
 * true is left to callers through setDialogisShow. With retained instance on, onDestroyView writes
 * the texts back into the arguments so the next onActivityCreated reads them again.
 */
package com.brivitor.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class CommonDialog extends BaseDialog {
    /**
     * Keys shared by getArgumentsBundle, onActivityCreated, onSaveInstanceState and onDestroyView.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";

    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.dialog_divider_1)
    ImageView divider1;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.cancel_action_layout)
    RelativeLayout cancelActionLayout;
    @BindView(R2.id.ok)
    TextView okView;
    @BindView(R2.id.dialog_button_layout)
    LinearLayout dialogButtonLayout;
    private OkClickeListener listener;
    private boolean mCheckEnabled = true;
    private boolean isCenter = true;
    private onDismissListener dismisslistener;
    private onCancelClickedListener cancelClickedListener;
    private String mTitle;
    private String mContent;
    private String mOkButtonText;
    private String mCancelButtonText;
    /**
     * One flag for every CommonDialog in the process, not one per instance.
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    public Bundle getArgumentsBundle(String title, String content, String okbuttonText, String cancelbuttonText) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putString(CONTENT_TAG, content);
        args.putString(OK_BUTTON, okbuttonText);
        args.putString(CANCEL_BUTTON, cancelbuttonText);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the fragment instance, with its listeners and fields,
        // survives activity recreation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved-state values apply first; onActivityCreated later replaces title and content
            // with the argument values whenever arguments exist.
            mCheckEnabled = savedInstanceState.getBoolean("isCancel", true);
            mContent = savedInstanceState.getString(CONTENT_TAG);
            mTitle = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", mCheckEnabled);
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(CONTENT_TAG, mContent);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window can be null before the dialog is attached, so the background and width are
        // set only when it exists.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            // WRAP_CONTENT width sizes the dialog to its layout rather than a default width.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void requestComplete() {
        // Dismisses only while attached to an activity.
        if (getActivity() != null) {
            dismiss();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_common;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs for every dismissal, including back press and touches outside, so the
        // flag is cleared on every path.
        DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so the flag is already false when dismissal starts.
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mContent = bundle.getString(CONTENT_TAG);
            mOkButtonText = bundle.getString(OK_BUTTON);
            mCancelButtonText = bundle.getString(CANCEL_BUTTON);
        }

        // A missing key gives null, which leaves the text view empty.
        titleContent.setText(mTitle);
        msgContent.setText(mContent);

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default label.
        if (TextUtils.isEmpty(mOkButtonText)) {
            okView.setText("确定");
        } else {
            okView.setText(mOkButtonText);
        }
        if (TextUtils.isEmpty(mCancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(mCancelButtonText);
        }
    }

    @Override
    public void onDestroyView() {
        // Writes the current texts back into the arguments bundle itself, so a retained fragment
        // that rebuilds its view shows the same title and message.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", mCheckEnabled);
            bundle.putString(TITLE_TAG, mTitle);
            bundle.putString(CONTENT_TAG, mContent);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public interface OkClickeListener {
        void onOkClicked();
    }

    /**
     * Empty hooks for subclasses; each runs after the matching listener.
     */
    protected void onCancelClicked() {

    }
    protected void onOkClicked(){

    }

    public interface onDismissListener {
        void onDismiss();
    }

    public void setonDismissListener(onDismissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public void setonCancelClickedListener(onCancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    public interface onCancelClickedListener{
        void onCancelClicked();
    }
    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Each branch checks for a fast double tap on its own, then dismisses and notifies.
        int i = view.getId();
        if (i == R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null){
                cancelClickedListener.onCancelClicked();
            }
            onCancelClicked();

        } else if (i == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            // Optional; a null listener still lets the dismissal and the onOkClicked hook run.
            if (listener != null) {
                listener.onOkClicked();
            }
            onOkClicked();
        }
    }
}
