/*
 * Shows an image-captcha dialog with an optional message, a captcha image, a text field for the
 * code, and Cancel and OK buttons. The captcha is loaded through
 * RetrofitLoadCaptchaImage.dialogLoadImage. Every load (on inflate, on tapping the image, on
 * "obtain again", or via setImageCode) first shows the progress bar, hides the image and retry
 * views, and passes those same three views along. OK hands the typed code to an OkClickeListener
 * without dismissing. The caller reports a wrong code through verifyError, which turns on the
 * error look and sets isverifyError. The text watcher clears both once the user types something
 * non-empty.
 */
package com.brivitor.basic.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.basic.data.http.helper.RetrofitLoadCaptchaImage;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

public class CommValidCodeDialog extends BaseDialog {
    /**
     * Bundle keys shared by getArgumentsBundle and initOrRestoreState, so the two must stay in
     * step.
     */
    public static final String CONTENT_TAG = "content";
    public static final String TYPE_TAG = "type";
    @BindView(R2.id.valid_code)
    ImageView mImageCode;
    @BindView(R2.id.obtain_again)
    TextView mObtainAgain;
    @BindView(R2.id.progress)
    ProgressBar mProgress;
    /**
     * May be null; OK then only reads the text and nothing else happens.
     */
    private OkClickeListener listener;
    @BindView(R2.id.et_image_code)
    EditText mEtImageCode;
    @BindView(R2.id.content)
    TextView mContentView;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.ok)
    TextView mOkView;
    @BindView(R2.id.tv_error_hint)
    TextView mTvErrorHint;
    private String imageCode;
    private String content;
    /**
     * Passed unchanged to every dialogLoadImage call; Bundle.getInt yields 0 when the key is
     * absent.
     */
    private int type;
    private onDismissListener dismisslistener;

    /**
     * Set by verifyError and cleared by the text watcher, so the error look is undone only once
     * per reported error.
     */
    private boolean isverifyError = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_valid_code;
    }

    @Override
    public void initBefore() {
        // requestWindowFeature only takes effect before the dialog content is set, so it belongs
        // in this early hook.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // getString returns null for a missing key, which inflateView treats like an empty
        // message.
        content = savedInstanceState.getString(CONTENT_TAG);
        type = savedInstanceState.getInt(TYPE_TAG);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift when
        // verifyError swaps it with the error hint.
        if (content == null || "".equals(content)) {
            mContentView.setVisibility(View.INVISIBLE);
        } else {
            mContentView.setText(content);
        }

        mEtImageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text clears the error. For example, after verifyError, typing "a"
                // restores the hint, message and white background, while deleting back to ""
                // changes nothing.
                if (mEtImageCode != null && !TextUtils.isEmpty(mEtImageCode.getText().toString())) {
                    if (isverifyError) {
                        mTvErrorHint.setVisibility(View.INVISIBLE);
                        mContentView.setVisibility(View.VISIBLE);
                        mEtImageCode.setBackground(getContext().getResources().getDrawable(R.drawable.basic_bg_fillet_edittext_white));
                        isverifyError = false;
                    }
                }
            }
        });
        // The first captcha load starts as soon as the views exist, with no tap needed.
        RetrofitLoadCaptchaImage.dialogLoadImage(type, mImageCode, mProgress, mObtainAgain);
    }


    @OnClick({R2.id.valid_code, R2.id.obtain_again, R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // An extra guard on top of the debouncing listener in the binding; rapid repeat taps are
        // ignored here too.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.valid_code) {
            // Shows the loading state before reloading; the image-tap branch and the "obtain
            // again" branch do the same thing.
            mProgress.setVisibility(View.VISIBLE);
            mImageCode.setVisibility(View.GONE);
            mObtainAgain.setVisibility(View.GONE);
            RetrofitLoadCaptchaImage.dialogLoadImage(type, mImageCode, mProgress, mObtainAgain);

        } else if (i == R.id.obtain_again) {
            mProgress.setVisibility(View.VISIBLE);
            mImageCode.setVisibility(View.GONE);
            mObtainAgain.setVisibility(View.GONE);
            RetrofitLoadCaptchaImage.dialogLoadImage(type, mImageCode, mProgress, mObtainAgain);
        } else if (i == R.id.cancel) {
            // Cancel dismisses first and then runs the subclass hook; no listener is called for
            // cancel.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            onCancelClicked();
        } else if (i == R.id.ok) {
            // Reads the text at click time, so an empty field passes "". The dialog stays open and
            // the listener decides what happens next, for example calling verifyError or dismiss.
            imageCode = mEtImageCode.getText().toString();
            if (listener != null) {
                listener.onOkClicked(imageCode, mOkView);
            }
        }
    }

    /**
     * Lets callers force a fresh captcha. The null checks cover calls made after the binding has
     * cleared the views.
     */
    public void setImageCode() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
        if (mObtainAgain != null) {
            mObtainAgain.setVisibility(View.GONE);
        }
        if (mImageCode != null) {
            mImageCode.setVisibility(View.GONE);
        }
        RetrofitLoadCaptchaImage.dialogLoadImage(type, mImageCode, mProgress, mObtainAgain);
    }

    /**
     * Setting "" fires afterTextChanged, but empty text takes no branch there, so any error state
     * stays in place.
     */
    public void emptyImageCode() {
        if (mEtImageCode != null) {
            mEtImageCode.setText("");
        }
    }

    /**
     * The views change only when all three are bound, but the flag is set regardless, so the next
     * non-empty edit still runs the restore path.
     */
    public void verifyError() {
        if (mTvErrorHint != null && mContentView != null && mEtImageCode != null) {
            mTvErrorHint.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.INVISIBLE);
            mEtImageCode.setBackground(getContext().getResources().getDrawable(R.drawable.basic_bg_fillet_edittext_red));
        }

        isverifyError = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    /**
     * Focuses the field now and asks for the keyboard after 1998 ms through a one-shot Timer task.
     * The task checks the field again because the views may have been cleared by then.
     */
    public void showSoftInput() {
        if (mEtImageCode == null) {
            return;
        }
        mEtImageCode.setFocusable(true);
        mEtImageCode.setFocusableInTouchMode(true);
        mEtImageCode.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mEtImageCode == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) mEtImageCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtImageCode, 0);
            }
        }, 1998L);
    }

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public interface OkClickeListener {
        /**
         * Receives the entered code and the OK view that was tapped.
         */
        void onOkClicked(String imageCode, View clickedView);
    }

    /**
     * Empty hook for subclasses, called after the cancel dismissal.
     */
    protected void onCancelClicked() {

    }

    public void setonDismissListener(onDismissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public interface onDismissListener {
        void onDismiss();
    }

    /**
     * Builds the argument bundle under the same keys initOrRestoreState reads.
     */
    public Bundle getArgumentsBundle(String content, int type) {
        Bundle args = new Bundle();
        args.putString(CONTENT_TAG, content);
        args.putInt(TYPE_TAG, type);
        return args;
    }
}
