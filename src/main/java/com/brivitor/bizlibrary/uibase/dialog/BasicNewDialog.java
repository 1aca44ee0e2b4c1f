/*
 * Shows a modal message dialog whose layout is picked by an integer type read from its arguments.
 * Type 10 gives a tips layout with a jump button and a bar that saves a per-tag flag. REQUEST_TYPE
 * gives a one- or two-button layout, and REQUEST_WITH_COPY_TYPE a two-button layout whose second
 * title copies itself to the clipboard when tapped. Callers build the arguments with
 * getArgumentsBundle and register listeners; once the bound views exist, onActivityCreated fills
 * in the text and visibility. Ok and cancel clicks dismiss the dialog, then notify the registered
 * listener, then call the overridable hook, and the static DialogisShow flag is cleared on every
 * dismissal.
 */
package com.brivitor.bizlibrary.uibase.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

@Deprecated
public class BasicNewDialog extends BaseDialog {

    /**
     * Type values that onActivityCreated switches on; any other type leaves the layout as inflated
     * and only sets the title text.
     */
    public static final int REQUEST_TYPE = 11;
    public static final int REQUEST_WITH_COPY_TYPE = 12;

    @BindView(R2.id.second_title_content)
    TextView mSecondTtleContent;
    @BindView(R2.id.check_show_text)
    TextView mCheckShowText;
    @BindView(R2.id.check_show_bar)
    LinearLayout mCheckShowBar;

    @BindView(R2.id.jump_layout)
    RelativeLayout mJumpLayout; //跳转板块

    @BindView(R2.id.button_jump)
    TextView mJumpTextView; //按钮文案

    @BindView(R2.id.tv_cancel)
    TextView mCancelView;

    @BindView(R2.id.tv_ok)
    TextView mOkView;

    @BindView(R2.id.ll_button_layout)
    LinearLayout mButtonLayout; //对话框底部两个按钮


    @BindView(R2.id.title_content)
    TextView mTitleContent;

    /**
     * Notified only for the cancel button, after the dialog is dismissed and before the
     * onCancelClicked hook.
     */
    private onCancelClickedListener cancelClickedListener;



    /**
     * Subclass hook, empty here, run after dismissal and after any OkClickeListener, for both the
     * ok button and the jump area.
     */
    protected void onOkClicked() {
    }

    protected void onCancelClicked() {
    }

    private String mCancelButtonText;
    private String mTitle;
    private String mContent;
    private String mOkButtonText;
    private String mSecondTitle;
    private String mTag;

    private ClipboardManager myClipboard;

    private ClipData myClip;


    /**
     * Keys shared by getArgumentsBundle, onActivityCreated, onSaveInstanceState and onDestroyView;
     * renaming one stops values written under it from being read back.
     */
    private final String TITLE_TAG = "title";
    private final String CONTENT_TAG = "content";
    private final String TAG = "tag";
    private final String OK_BUTTON = "OK_BUTTON";
    private final String CANCEL_BUTTON = "CANCEL_BUTTON";
    private final String SECOND_TITLE = "SECOND_TITLE";
    private final String IS_CANCELABLE = "IS_CANCELABLE";
    private final String TYPE = "type";
    /**
     * Type value for the tips layout with the jump button and the check bar.
     */
    private final int PAD_PLAY_TYPE = 10;
    /**
     * Static, so one flag is shared by every instance; the shown code clears it in dismiss and
     * onDismiss and sets it only through setDialogisShow.
     */
    public static boolean DialogisShow = false;


    /**
     * Instance accessor for the static flag, so it reports what the last instance that changed the
     * flag left there.
     */
    public boolean isDialogisShow() {
        return DialogisShow;
    }


    public static void setDialogisShow(boolean showOrdis) {
        DialogisShow = showOrdis;
    }

    private int mType;
    private boolean mCheckEnabled = true;
    /**
     * When false, the second title is left-aligned, and in REQUEST_TYPE it is also made
     * scrollable; read only in onActivityCreated, so it must be set before that runs.
     */
    private boolean isCenter = true;
    /**
     * Applied once in onActivityCreated, so changing it after the views are filled has no effect.
     */
    private boolean isTitleBold = false;


    public void setCanelEnabled(boolean isEnabled) {
        this.mCheckEnabled = isEnabled;
    }

    public void setSecondTitleGravityCenterOrNot(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public void setTitleBold(boolean titleBold) {
        isTitleBold = titleBold;
    }

    /**
     * onActivityCreated reads these keys through getArguments, so the result only takes effect
     * once it is installed as this fragment's arguments. A null cancelButton hides the cancel view
     * in REQUEST_TYPE, and a null secondTitle hides the second title.
     */
    public Bundle getArgumentsBundle(int type, String title, String secondTitle, String content, String tag, String okButton, String cancelButton) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putInt(TYPE, type);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(TAG, tag);
        bundle.putString(OK_BUTTON, okButton);
        bundle.putString(CANCEL_BUTTON, cancelButton);
        bundle.putString(SECOND_TITLE, secondTitle);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps listener fields and flags across activity recreation, which
        // a Bundle cannot carry.
        setRetainInstance(true);//对于复杂页，使用setRetainInstance(true)设置fragment被destroy时child成员变量的缓存
        super.onCreate(savedInstanceState);
        // Only the flag, content, title and tag come back from saved state; type, button texts and
        // second title are re-read from the arguments in onActivityCreated.
        if (savedInstanceState != null) { //在页面销毁时的数据恢复
            mCheckEnabled = savedInstanceState.getBoolean("isCancel", true);
            mContent = savedInstanceState.getString(CONTENT_TAG);
            mTitle = savedInstanceState.getString(TITLE_TAG);
            mTag = savedInstanceState.getString(TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", mCheckEnabled);
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(CONTENT_TAG, mContent);
            outState.putString(TAG, mTag);
        }
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initBefore() {
        // Drops the platform title area so only the custom layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();

        // Width follows the content instead of the platform's default dialog width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;


        getDialog().getWindow().setAttributes(lp);


    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_dialog_new;
    }

    @Override
    public void initOrRestoreState(final Bundle savedInstanceState) {


    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_ok})
    public void onViewClicked(View view) {
        // ClickUtil rejects a click that comes too soon after an earlier one; this runs on top of
        // the debouncing done by the view binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Both buttons use the same order: dismiss, then the registered listener, then the
        // subclass hook, so callbacks run after the dialog has begun closing.
        if (id == R.id.tv_cancel) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            BasicNewDialog.this.onCancelClicked();
        } else if (id == R.id.tv_ok) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onOkClicked();
            }
            BasicNewDialog.this.onOkClicked();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here as well as in dismiss covers dismissals that bypass dismiss(),
        // such as the back key.
        DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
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
        // Argument values replace any restored title, content and tag. If there are no arguments,
        // mType keeps its current value, 0 on a fresh instance, and falls to the default branch.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mContent = bundle.getString(CONTENT_TAG);
            mTag = bundle.getString(TAG);
            mOkButtonText = bundle.getString(OK_BUTTON);
            mCancelButtonText = bundle.getString(CANCEL_BUTTON);
            mType = bundle.getInt(TYPE);
            mSecondTitle = bundle.getString(SECOND_TITLE);
        }

        // Example: type 11 with a null cancel text shows only the ok button with mOkButtonText;
        // type 11 with both texts shows both buttons.
        switch (mType) {
            case PAD_PLAY_TYPE:
                // In the tips layout the content goes into the check bar, the ok text labels the
                // jump button, and the two-button row is hidden.
                mCheckShowText.setText(mContent);
                mCheckShowBar.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.GONE);
                mJumpLayout.setVisibility(View.VISIBLE);
                mJumpTextView.setText(mOkButtonText);
                if (!isCenter) {
                    mSecondTtleContent.setGravity(Gravity.LEFT);
                }
                mSecondTtleContent.setVisibility(View.GONE);


                // The jump area acts like ok: debounced, it dismisses, notifies the ok listener,
                // then calls the onOkClicked hook.
                mJumpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        if (listener != null) {
                            listener.onOkClicked();
                        }
                        BasicNewDialog.this.onOkClicked();

                    }
                });
                mCheckShowBar.setOnClickListener(new View.OnClickListener() {  //如果是tips类型，增加不再推荐
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        // Stores true under "dialog" plus the tag, so tag "a" gives key "dialoga"
                        // and a null tag gives "dialognull"; no listener is notified for this bar.
                        SPUtils.put(getActivity(), "dialog" + mTag, true);
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }


                    }
                });
                break;
            case REQUEST_TYPE:
                mCheckShowBar.setVisibility(View.GONE);
                mButtonLayout.setVisibility(View.VISIBLE);
                mJumpLayout.setVisibility(View.GONE);

                // Only null hides the cancel view; an empty string keeps it visible with an empty
                // label.
                if (mCancelButtonText == null) {
                    mOkView.setText(mOkButtonText);
                    mCancelView.setVisibility(View.GONE);
                } else {
                    mOkView.setText(mOkButtonText);
                    mCancelView.setVisibility(View.VISIBLE);
                    mCancelView.setText(mCancelButtonText);
                }

                if (mSecondTitle != null) {
                    if (!isCenter) {
                        mSecondTtleContent.setGravity(Gravity.LEFT);
                        // Left alignment here also lets long second-title text scroll inside the
                        // view.
                        mSecondTtleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                    mSecondTtleContent.setText(mSecondTitle);
                    mSecondTtleContent.setVisibility(View.VISIBLE);
                } else {
                    mSecondTtleContent.setVisibility(View.GONE);
                }
                // In this layout the title is shown at 15 sp in a fixed opaque color.
                mTitleContent.setTextSize(15);
                mTitleContent.setTextColor(0xff7e8086);
                break;
            case REQUEST_WITH_COPY_TYPE:
                // The cancel view's visibility is not touched here, so it stays as inflated while
                // its text is set, even when that text is null.
                mButtonLayout.setVisibility(View.VISIBLE);
                mJumpLayout.setVisibility(View.GONE);

                if (!isCenter) {
                    mSecondTtleContent.setGravity(Gravity.LEFT);
                }

                mOkView.setText(mOkButtonText);
                mCancelView.setText(mCancelButtonText);
                if (mSecondTitle != null) {
                    mSecondTtleContent.setText(mSecondTitle);
                    mSecondTtleContent.setVisibility(View.VISIBLE);
                    mSecondTtleContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            // Copies the text currently shown in the second title, with the label
                            // "text", then confirms with a toast; if no clipboard service is
                            // returned, nothing is copied, but the toast still shows.
                            myClip = ClipData.newPlainText("text", mSecondTtleContent.getText());
                            myClipboard = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (myClipboard != null) {
                                myClipboard.setPrimaryClip(myClip);
                            }
                            ToastHelper.show("已复制到剪贴板");


                        }
                    });
                } else {
                    mSecondTtleContent.setVisibility(View.GONE);
                }

                // The content bar and the title are shown only when their text is non-null.
                if (mContent != null) {
                    mCheckShowText.setText(mContent);
                    mCheckShowBar.setVisibility(View.VISIBLE);
                } else {
                    mCheckShowBar.setVisibility(View.GONE);
                }

                if (mTitle != null) {
                    mTitleContent.setVisibility(View.VISIBLE);
                } else {
                    mTitleContent.setVisibility(View.GONE);
                }


                break;
            default:
                break;
        }
        // Runs after the switch for every type, including the default; a null title leaves the
        // title view empty.
        mTitleContent.setText(mTitle);

        if (isTitleBold) {
            mTitleContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    @Override
    public void onDestroyView() {
        // Writes the current values back into the arguments, so a recreated view reads them again
        // in onActivityCreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", mCheckEnabled);
            bundle.putString(TITLE_TAG, mTitle);
            bundle.putString(CONTENT_TAG, mContent);
            bundle.putString(TAG, mTag);
        }
        super.onDestroyView();

    }


    private OkClickeListener listener;
    private onDismissListener dismisslistener;

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public void setonDismissListener(onDismissListener dismissListener) {
        this.dismisslistener = dismissListener;
    }

    public void setonCancelClickedListener(onCancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    /**
     * Finishing a request closes the dialog through dismiss, which also clears the static flag.
     */
    @Override
    public void requestComplete() {
        dismiss();
    }

    /**
     * Called for the ok button and the jump area, after dismissal and before the onOkClicked hook.
     */
    public interface OkClickeListener {

        void onOkClicked();
    }


    /**
     * Called from onDismiss after the static flag is cleared, so it fires on every dismissal path
     * that reaches onDismiss.
     */
    public interface onDismissListener {

        void onDismiss();
    }

    public interface onCancelClickedListener {

        void onCancelClicked();
    }


}
