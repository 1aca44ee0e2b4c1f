/*
 * Shows a bottom-docked rename dialog whose text field starts with the current name and whose OK
 * button hands back a new one. Title, current name, hints and button labels arrive in an argument
 * bundle built by getArgumentsBundle and read in onActivityCreated, after inflateView has found
 * the views. A text watcher caps input by a weighted length, and OK rejects empty or unchanged
 * input with a message in the tips view. Callers react through three listener interfaces, and a
 * static flag shared by all instances is cleared on every dismissal.
 */
package com.brivitor.device.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.R;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class ModifyNameDialog extends BaseDialog {
    /**
     * Static, so one value covers every instance; only setDialogShow sets it true, while dismiss
     * and onDismiss set it false.
     */
    public static boolean isDialogShow = false;

    public static boolean IsDialogShow() {
        return isDialogShow;
    }

    public static void setDialogShow(boolean show) {
        isDialogShow = show;
    }

    /**
     * 标题文本
     */
    private TextView titleView;
    /**
     * 确定按钮
     */
    private TextView okView;
    /**
     * 取消按钮
     */
    private TextView cancelView;
    /**
     * 输入内容
     */
    private EditText editText;
    /**
     * 提示信息
     */
    private TextView tipsView;

    private ImageView clearView;

    /**
     * The original name: shown as the starting input and compared with the trimmed input when OK
     * is pressed.
     */
    private String content;
    private String title;
    private String editHint;
    private String emptyHint;
    private String okButtonText;
    private String cancelButtonText;

    /**
     * These keys are shared by the argument bundle, the saved instance state and the write-back in
     * onDestroyView.
     */
    public static final String CONTENT_TAG = "content";
    public static final String TITLE_TAG = "title";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String EDIT_HINT_TAG = "EDIT_HINT_TAG";
    public static final String IS_EMPTY_HINT = "IS_EMPTY_HINT";

    private OkClickListener okClickListener;

    private CancelClickedListener cancelClickedListener;

    private DismissListener dismissListener;

    private int maxLength = 16;

    /**
     * Builds the bundle whose keys onActivityCreated reads; it does not attach it to the dialog.
     * Null entries later fall back to built-in labels or to no hint.
     */
    public Bundle getArgumentsBundle(String title, String content, String editHit,String isEmptyHint, String okButtonText, String cancelButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(EDIT_HINT_TAG, editHit);
        bundle.putString(IS_EMPTY_HINT, isEmptyHint);
        bundle.putString(OK_BUTTON, okButtonText);
        bundle.putString(CANCEL_BUTTON, cancelButtonText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps its fields and listeners across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only four strings are restored here; the button labels come back through the arguments.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
            editHint = savedInstanceState.getString(EDIT_HINT_TAG);
            emptyHint = savedInstanceState.getString(IS_EMPTY_HINT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
            outState.putString(EDIT_HINT_TAG, editHint);
            outState.putString(IS_EMPTY_HINT, emptyHint);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Docks the window at the bottom at full width and content height, with a fully transparent
     * background and the bottom dialog animation style.
     */
    @Override
    public void setWindow() {

        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
        setCancelable(true);
    }

    @Override
    public void initBefore() {
        // The no-title feature must be requested before the dialog's content view is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getDialog().getWindow()!=null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_modify_name;
    }


    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        okView = (TextView) mRootView.findViewById(R.id.tv_ok);
        cancelView = (TextView) mRootView.findViewById(R.id.tv_cancel);
        titleView = (TextView) mRootView.findViewById(R.id.title_content);
        editText = (EditText) mRootView.findViewById(R.id.msg_content);
        tipsView = (TextView) mRootView.findViewById(R.id.tips);
        clearView = (ImageView) mRootView.findViewById(R.id.clear_content);
        clearView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                editText.setText(null);
            }
        });
        // Validation runs only when an OK listener is set, and onConfirmed runs afterwards in
        // every case, even when a tip was shown. Example: with content "Pad1", typing " Pad1 "
        // trims to "Pad1", matches, and shows the same-name tip instead of calling the listener.
        okView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (null != okClickListener) {
                    String inputText = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputText)) {
                        if (inputText.equals(content)) {
                            tipsView.setText("不能与原名称相同");
                            tipsView.setVisibility(View.VISIBLE);
                        } else {
                            // The dialog stays open here; closing it after a successful rename is
                            // left to the listener, for example through requestComplete.
                            okClickListener.onOkClicked(inputText);
                        }
                    } else {
                        if (TextUtils.isEmpty(emptyHint)) {
                            tipsView.setText("名称不能为空");
                            tipsView.setVisibility(View.VISIBLE);
                        } else {
                            tipsView.setText(emptyHint);
                            tipsView.setVisibility(View.VISIBLE);
                        }

                    }
                }
                onConfirmed();
            }
        });
        // Dismisses first, then notifies the listener and the onCancelled hook.
        cancelView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                if (null != cancelClickedListener) {
                    cancelClickedListener.onCancel();
                }

                onCancelled();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a previous tip; INVISIBLE, unlike GONE, keeps the tip's space
                // reserved.
                tipsView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 编辑框的格式化操作
                 */
                String editable = s.toString();
                // Weighted count: characters below 32 or above 122 (every Chinese character among
                // them) and punctuation flagged by StringHelper count 2, others 1. With maxLength
                // 16, eight Chinese characters total 16 and pass; a ninth reaches 18, so the text
                // is cut back to the first eight.
                int length = 0;
                for (int i = 0; i < editable.length(); i++) {
                    char c = editable.charAt(i);
                    if (c < 32 || c > 122) {
                        length += 2;
                    } else {
                        boolean punctuation = StringHelper.punctuationFormat(String.valueOf(c));
                        if (punctuation) {
                            length += 2;
                        } else {
                            length += 1;
                        }
                    }
                    if (length > maxLength) {
                        // Keeps only the characters before the one that crossed the limit. setText
                        // fires this watcher again, but the shortened text is within the limit, so
                        // that pass ends without another change.
                        String newStr = s.subSequence(0, i).toString();
                        editText.setText(newStr);
                        editText.setSelection(newStr.length());
                        break;
                    }
                }
            }
        });

    }

    /**
     * Keyboard hiding is wrapped so that a failure there is only printed and cannot stop the base
     * dismissal, the flag reset or the listener call.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            hideSoftKeyboard();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.onDismiss(dialog);
        isDialogShow = false;
        if (null != dismissListener) {
            dismissListener.onDismissed();
        }
    }

    /**
     * Empty hooks for subclasses; onConfirmed runs after every OK tap and onCancelled after every
     * cancel tap.
     */
    protected void onConfirmed() {

    }

    protected void onCancelled() {

    }

    @Override
    public void dismiss() {
        ModifyNameDialog.isDialogShow = false;
        super.dismiss();
    }

    /**
     * Runs after inflateView, so the views exist; arguments, when present, overwrite values
     * restored in onCreate, and absent keys become null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            title = data.getString(TITLE_TAG);
            content = data.getString(CONTENT_TAG);
            okButtonText = data.getString(OK_BUTTON);
            cancelButtonText = data.getString(CANCEL_BUTTON);
            editHint = data.getString(EDIT_HINT_TAG);
            emptyHint = data.getString(IS_EMPTY_HINT);
        }
        titleView.setText(title);
        if (content != null) {
            // The field shows the trimmed name with the cursor at its end, while content keeps the
            // value as passed for the OK comparison.
            editText.setText(content.trim());
            editText.setSelection(editText.getText().toString().trim().length());
        }
        // Empty or missing labels fall back to built-in confirm and cancel text.
        if (TextUtils.isEmpty(okButtonText)) {
            okView.setText("确认");
        } else {
            okView.setText(okButtonText);
        }
        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelButtonText);
        }
        if(!TextUtils.isEmpty(editHint)){
            editText.setHint(editHint);
        }
    }

    @Override
    public void onDestroyView() {
        // Writes title and name back into the arguments, so a rebuilt view reads the same values
        // in onActivityCreated.
        Bundle args = getArguments();
        if (args != null) {
            args.putString(TITLE_TAG, title);
            args.putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }

    /**
     * Sets both the field's maximum width in ems and the weighted limit the watcher checks; before
     * inflation only the limit is stored.
     */
    public void setEtMaxLength(int maxLength) {
        if (editText != null) {
            editText.setMaxEms(maxLength);
        }
        this.maxLength = maxLength;
    }

    @Override
    public void requestComplete() {
        this.dismiss();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Uses the focused view's window token; with no focus it falls back to a new, unattached
        // view.
        Activity activity = getActivity();
        if (null != activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            IBinder windowToken = view.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public void setFailText(String text) {
        if (tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(text);
        }
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCancelClickedListener(CancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    /**
     * Receives the trimmed, non-empty name that differs from the original.
     */
    public interface OkClickListener {
        public void onOkClicked(String str);
    }

    public interface DismissListener {
        public void onDismissed();
    }

    public interface CancelClickedListener {
        public void onCancel();
    }
}
