package com.brivitor.bizlibrary.uibase.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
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

import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * Prompt dialog: a title, an optional second title, an ok button and an optional cancel button,
 * all read from the arguments built by getArgumentsBundle. REQUEST_TYPE (11) is the layout the
 * app opens; ok and cancel close the dialog before their listener runs.
 */
public class BasicDialog extends BaseDialog {

    /**
     * Only this type shows the buttons, second title and content. Other types show just the title,
     * and those views keep their layout defaults.
     */
    public static final int REQUEST_TYPE = 11;

    /**
     * Shared by every instance: set by the caller that opened a prompt, cleared when a BasicDialog
     * closes.
     */
    private static boolean DialogisShow = false;

    private static final String TITLE_TAG = "title";
    private static final String CONTENT_TAG = "content";
    private static final String TAG = "tag";
    private static final String OK_BUTTON = "OK_BUTTON";
    private static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    private static final String SECOND_TITLE = "SECOND_TITLE";
    private static final String TYPE = "type";

    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.second_title_content)
    TextView mSecondTtleContent;
    @BindView(R2.id.dialog_divider_1)
    ImageView mDivider1;
    @BindView(R2.id.check_show_text)
    TextView mCheckShowText;
    @BindView(R2.id.check_show_bar)
    LinearLayout mCheckShowBar;
    @BindView(R2.id.dialog_divider_2)
    ImageView mDivider2;
    @BindView(R2.id.button_jump)
    TextView mJumpTextView;
    @BindView(R2.id.jump_layout)
    RelativeLayout mJumpLayout;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.cancel_action_layout)
    RelativeLayout mCancelLayout;
    @BindView(R2.id.ok)
    TextView mOkView;
    @BindView(R2.id.dialog_button_layout)
    LinearLayout mButtonLayout;

    private int mType;
    private String mTitle;
    private String mSecondTitle;
    private String mContent;
    private String mTag;
    private String mOkButtonText;
    private String mCancelButtonText;
    private boolean isTitleBold = false;

    private OkClickeListener listener;
    private onCancelClickedListener cancelClickedListener;
    private onDismissListener dismisslistener;

    /**
     * These keys are the ones initOrRestoreState reads and onSaveInstanceState writes, so all
     * three must change together.
     */
    public Bundle getArgumentsBundle(int type, String title, String secondTitle, String content, String tag, String okButton, String cancelButton) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(TITLE_TAG, title);
        bundle.putString(SECOND_TITLE, secondTitle);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(TAG, tag);
        bundle.putString(OK_BUTTON, okButton);
        bundle.putString(CANCEL_BUTTON, cancelButton);
        return bundle;
    }

    /**
     * The flag is static, so this sets it for every BasicDialog at once.
     */
    public static void setDialogisShow(boolean showOrDismiss) {
        DialogisShow = showOrDismiss;
    }

    /**
     * This is read only in inflateView, so it must be set before the view is created.
     */
    public void setTitleBold(boolean titleBold) {
        isTitleBold = titleBold;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_dialog;
    }

    @Override
    public void initBefore() {
        // requestWindowFeature only works before the dialog's content is added, so it must stay
        // ahead of that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background lets only the layout's own shape show, and the width
            // wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void initOrRestoreState(Bundle bundle) {
        // With no bundle the fields stay at their defaults. mType is 0, so only the title view is
        // filled, and with null.
        if (bundle == null) {
            return;
        }
        mType = bundle.getInt(TYPE);
        mTitle = bundle.getString(TITLE_TAG);
        mSecondTitle = bundle.getString(SECOND_TITLE);
        mContent = bundle.getString(CONTENT_TAG);
        mTag = bundle.getString(TAG);
        mOkButtonText = bundle.getString(OK_BUTTON);
        mCancelButtonText = bundle.getString(CANCEL_BUTTON);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fields go in at the top level of outState, next to the base's own keys. Listeners
        // and isTitleBold are not saved and must be set again after recreation.
        outState.putAll(getArgumentsBundle(mType, mTitle, mSecondTitle, mContent, mTag, mOkButtonText, mCancelButtonText));
    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The jump row is always hidden here.
        mJumpLayout.setVisibility(View.GONE);
        if (mType == REQUEST_TYPE) {
            mButtonLayout.setVisibility(View.VISIBLE);
            // A null ok text leaves the ok button blank.
            mOkView.setText(mOkButtonText);
            // Without a cancel text only the ok button shows, over the full width.
            if (mCancelButtonText == null) {
                mCancelLayout.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
            } else {
                mCancelLayout.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.VISIBLE);
                mCancelView.setText(mCancelButtonText);
            }
            if (mSecondTitle != null) {
                mSecondTtleContent.setText(mSecondTitle);
                // Scrolling lets a long second title move within its own view.
                mSecondTtleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                mSecondTtleContent.setGravity(Gravity.CENTER);
                mSecondTtleContent.setVisibility(View.VISIBLE);
            } else {
                mSecondTtleContent.setVisibility(View.GONE);
            }
            if (mContent != null) {
                mCheckShowText.setText(mContent);
                mCheckShowBar.setVisibility(View.VISIBLE);
            } else {
                mCheckShowBar.setVisibility(View.GONE);
            }
        }
        // The title is set for every type.
        mTitleContent.setText(mTitle);
        if (isTitleBold) {
            mTitleContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped, so a listener does not run twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // The annotation needs R2 ids, while the runtime comparison uses the R ids of the same
        // views.
        if (id == R.id.cancel) {
            if (getDialog() != null) {
                // The dialog is closed before the cancel listener runs.
                getDialog().dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
        } else if (id == R.id.ok) {
            if (getDialog() != null) {
                // The dialog is closed before the ok listener runs.
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onOkClicked();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This clears the static flag on every dismiss, whichever instance closes.
        DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public void setonDismissListener(onDismissListener dismissListener) {
        this.dismisslistener = dismissListener;
    }

    public void setonCancelClickedListener(onCancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    public interface OkClickeListener {

        void onOkClicked();
    }

    public interface onDismissListener {

        void onDismiss();
    }

    public interface onCancelClickedListener {

        void onCancelClicked();
    }
}
