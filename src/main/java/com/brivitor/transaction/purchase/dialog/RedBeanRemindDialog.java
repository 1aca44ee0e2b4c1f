/*
 * Shows a one-button reminder dialog whose title, message and button text come from an arguments
 * Bundle built by getArgumentsBundle and are put on the views in onActivityCreated. Pressing
 * confirm dismisses the dialog, then calls the registered OkClickListener, then the overridable
 * onConfirmClick hook. Dismissal clears the static DialogisShow flag and notifies the
 * DismissListener. Title and content survive recreation through saved instance state and by being
 * written back into the arguments when the view is destroyed.
 */
package com.brivitor.transaction.purchase.dialog;

import android.content.DialogInterface;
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
import android.widget.TextView;

import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;

public class RedBeanRemindDialog extends BaseDialog {

    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";

    /**
     * Static, so one flag is shared by every instance; dismiss and onDismiss both clear it.
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    public RedBeanRemindDialog() {
    }

    public interface OkClickListener {
        void onOkClicked();
    }

    public interface DismissListener {
        void onDismissed();
    }

    public interface ActionListener {
        void onAction();
    }

    private String mTitle;
    private String mContent;
    private String mOkButtonText;

    private TextView mTitleView;
    private TextView mMsgView;
    private TextView mConfirmView;

    private OkClickListener mOkClickListener;

    private DismissListener mDismissListener;

    private ImageView mDividerView;

    /**
     * Uses the same keys that onActivityCreated reads, so the result is meant to become the
     * fragment's arguments; a null string is stored as-is and later treated as empty.
     */
    public Bundle getArgumentsBundle(String title, String content, String okButtonText) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putString(CONTENT_TAG, content);
        args.putString(OK_BUTTON, okButtonText);
        return args;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the instance is retained across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only title and content are restored here; onActivityCreated re-reads all three values
        // from the arguments and overwrites these when arguments exist.
        if (savedInstanceState != null) {
            mContent = savedInstanceState.getString(CONTENT_TAG);
            mTitle = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(CONTENT_TAG, mContent);
        }
    }

    @Override
    public void initBefore() {
        // The window feature has to be requested before the dialog content is shown, which is why
        // this runs in the pre-init hook. The transparent background lets the layout's own shape
        // show, and WRAP_CONTENT sizes the window to the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_auto_renewal_statement;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mConfirmView = (TextView) mRootView.findViewById(R.id.confirm);
        mTitleView = (TextView) mRootView.findViewById(R.id.title_content);
        mMsgView = (TextView) mRootView.findViewById(R.id.msg_content);
        mDividerView = (ImageView) mRootView.findViewById(R.id.dialog_divider_1);

        // OnNotDoubleClickListener filters rapid repeat taps, so the callbacks below run once per
        // press.
        mConfirmView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // Dismissing first means onDismiss and the DismissListener fire before the OK
                // callbacks; getDialog can be null once the dialog is gone.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }

                if (mOkClickListener != null) {
                    mOkClickListener.onOkClicked();
                }
                onConfirmClick();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared here as well as in dismiss because a back press or outside touch closes the
        // dialog without going through dismiss.
        DialogisShow = false;
        if (mDismissListener != null) {
            mDismissListener.onDismissed();
        }
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(TITLE_TAG);
            mContent = arguments.getString(CONTENT_TAG);
            mOkButtonText = arguments.getString(OK_BUTTON);
            // An empty or null title hides both the title and its divider. For example,
            // getArgumentsBundle(null, "msg", null) shows only the message, and the button keeps
            // the layout's own text.
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleView.setText(mTitle);
            } else {
                mTitleView.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mContent)) {
                mMsgView.setText(mContent);
            }
            if (!TextUtils.isEmpty(mOkButtonText)) {
                mConfirmView.setText(mOkButtonText);
            }
        }
    }

    protected void onConfirmClick() {
    }

    protected void onExtraAction() {
    }

    @Override
    public void onDestroyView() {
        // Writing the current values back into the arguments lets a view rebuilt for the retained
        // instance read them again in onActivityCreated.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString(TITLE_TAG, mTitle);
            arguments.putString(CONTENT_TAG, mContent);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickListener okClick) {
        this.mOkClickListener = okClick;
    }

    public void setonDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    /**
     * A finished request closes the dialog through dismiss, which also clears DialogisShow.
     */
    @Override
    public void requestComplete() {
        dismiss();
    }
}
