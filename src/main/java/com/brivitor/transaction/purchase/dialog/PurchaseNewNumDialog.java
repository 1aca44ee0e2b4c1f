/*
 * Dialog for entering a purchase quantity: an EditText with minus and plus buttons plus OK and
 * cancel buttons. Callers build the arguments with getArgumentsBundle, and onActivityCreated reads
 * title, starting quantity, maximum and button texts from them into the views. A text watcher caps
 * typed values at maxNum, minus stops at 1 and plus stops at maxNum. OK passes the entered
 * quantity, raised to at least 1, to NumOkListener. The fields are written back to the arguments
 * in onDestroyView and to the saved state in onSaveInstanceState. The static DialogisShow flag is
 * cleared on every dismiss.
 */
package com.brivitor.transaction.purchase.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>输入购买数量的对话框，数量限制在1和最大值之间
 */

public class PurchaseNewNumDialog extends BaseDialog {
    /**
     * Static, so all instances share it. This class only clears it; it is set to true only through
     * setDialogisShow.
     */
    public static boolean DialogisShow = false;
    private String title;
    /**
     * These keys are used both for the arguments bundle and for the saved instance state.
     */
    public static final String MAX_NUM_TAG = "maxNum";
    public static final String NUM_TAG = "num";
    public static final String TITLE_TAG = "title";
    /**
     * Starting quantity from the arguments. OK reports it when the input is empty, and typing into
     * the field does not update it.
     */
    private int num;
    private String okText;
    private String cancelText;
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String OK_BUTTON = "OK_BUTTON";

    @BindView(R.id.ok)
    TextView okView;
    @BindView(R.id.cancel)
    TextView cancelView;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.tv_need_red_bean)
    TextView tvNeedRedBean;
    /**
     * Upper bound for the watcher and the plus button. It is 0 when the arguments are missing.
     */
    private int maxNum;//不超过这个最大值
    private NumDismissListener dismissListener;
    private NumOkListener okListener;
    private NumCancelListener cancleListener;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * The returned bundle only has an effect once it is set as the fragment's arguments, because
     * onActivityCreated reads nothing but getArguments.
     */
    public Bundle getArgumentsBundle(String title, int num, int maxNum, String okText, String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putInt(NUM_TAG, num);
        bundle.putInt(MAX_NUM_TAG, maxNum);
        bundle.putString(OK_BUTTON, okText);
        bundle.putString(CANCEL_BUTTON, cancelText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeping the instance across configuration changes also keeps the listener fields, which
        // are never saved to a bundle.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only the title is restored from saved state. The other fields are re-read from the
        // arguments in onActivityCreated, and onDestroyView keeps those arguments current.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, title);
            outState.putInt(NUM_TAG, num);
            outState.putInt(MAX_NUM_TAG, maxNum);
            outState.putString(OK_BUTTON, okText);
            outState.putString(CANCEL_BUTTON, cancelText);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            // A fully transparent window background, with the width wrapped to the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_purchase_new_num;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so the field may be cleared. Example with maxNum 10:
                // typing "15" replaces the text with "10" and moves the cursor to the end. That
                // setText fires this watcher again with "10", which is not above the limit, so the
                // change stops there.
                if (s.length()!=0) {
                    int i = Integer.valueOf(s.toString());
                    if (i > maxNum) {
                        etInput.setText(String.valueOf(maxNum));
                        etInput.setSelection(etInput.getText().length());
                    }
                }
            }
        });
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared flag before telling the caller, so a listener that reads
        // isDialogisShow sees false.
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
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
        // Values from the arguments override the title restored in onCreate whenever arguments
        // exist.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_TAG);
            num = args.getInt(NUM_TAG);
            maxNum = args.getInt(MAX_NUM_TAG);
            okText = args.getString(OK_BUTTON);
            cancelText = args.getString(CANCEL_BUTTON);
        }
        titleContent.setText(title);
        if (TextUtils.isEmpty(okText)) {
            okView.setText("确认");
        } else {
            okView.setText(okText);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelText);
        }
        // Example: a starting num of 0 or below shows "1", and the num field itself stays
        // unchanged. A num of 3 shows "3" with the cursor after it.
        if (num < 1) {
            etInput.setText("1");
        } else {
            etInput.setText(num + "");
            etInput.setSelection(etInput.getText().length());
        }
    }

    @Override
    public void onDestroyView() {
        // Writes the fields back so the next onActivityCreated for a recreated view reads the same
        // values. num here is the stored value, not the edited text.
        Bundle args = getArguments();
        if (args != null) {
            args.putString(TITLE_TAG, title);
            args.putInt(NUM_TAG, num);
            args.putInt(MAX_NUM_TAG, maxNum);
            args.putString(OK_BUTTON, okText);
            args.putString(CANCEL_BUTTON, cancelText);
        }
        super.onDestroyView();
    }

    @Override
    public void requestComplete() {
        // Dismisses only while attached to an activity.
        if (getActivity() != null) {
            dismiss();
        }
    }

    public void showSoftInput() {
        if (etInput == null){
            return;
        }
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        // The Timer runs its task on its own thread 1100 ms later. The second null check covers
        // the view field being cleared by unbind during that wait.
        Timer inputDelayTimer = new Timer();
        inputDelayTimer.schedule(new TimerTask() {
            public void run() {
                if (etInput == null){
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager)
                        etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(etInput, 0);
            }
        }, 1100);
    }

    /**
     * <p>设置确认按钮点击事件
     */
    public void setOkClickeListener(NumOkListener listener) {
        this.okListener = listener;
    }

    public void setOnDismissListener(NumDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnCancelClickedListener(NumCancelListener cancelClickedListener) {
        this.cancleListener = cancelClickedListener;
    }

    @OnClick({R.id.cancel, R.id.ok, R.id.iv_plus, R.id.iv_minus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Ignores a click that follows another too quickly.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The dialog is dismissed first, and the cancel listener is called afterwards.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                if (cancleListener != null) {
                    cancleListener.onCancel();
                }
                break;
            case R.id.ok:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // Empty input reports the stored num. Otherwise the parsed text is raised to 1 if
                // lower: "0" reports 1, "4" reports 4. Values above maxNum are already replaced by
                // the watcher.
                if (okListener != null && etInput != null) {
                    if (etInput.getText().toString().equals("")) {
                        okListener.onOkClick(num);
                    } else {
                        int num;
                        num = Integer.valueOf(etInput.getText().toString());
                        if (num < 1) {
                            num = 1;
                        }
                        okListener.onOkClick(num);
                    }
                }
                break;
            case R.id.iv_minus:
                if (etInput == null){
                    return;
                }
                // Focus is cleared before the text changes.
                etInput.clearFocus();
                // Empty text becomes "1". "3" becomes "2". "1" stays "1" because the result is
                // raised back to 1.
                int i = 1;
                if (!etInput.getText().toString().equals("")) {
                    i = Integer.valueOf(etInput.getText().toString());
                    i = i - 1;
                    if (i < 1) {
                        i = 1;
                    }
                }
                etInput.setText(i + "");
                etInput.setSelection(etInput.getText().length());
                break;
            case R.id.iv_plus:
                if (etInput == null){
                    return;
                }
                etInput.clearFocus();
                // Empty text becomes "1", not "2". With maxNum 5, "4" becomes "5" and "5" stays
                // "5".
                int num = 1;
                if (!etInput.getText().toString().equals("")) {
                    num = Integer.valueOf(etInput.getText().toString());
                    num = num + 1;
                    if (num > maxNum) {
                        num = maxNum;
                    }
                }
                etInput.setText(num + "");
                etInput.setSelection(etInput.getText().length());
                break;
        }
    }

    /**
     * Receives the confirmed quantity, which is always at least 1 when it comes from the input
     * field.
     */
    public interface NumOkListener {
        void onOkClick(int num);
    }

    public interface NumDismissListener {
        void onDismiss();
    }

    public interface NumCancelListener {
        void onCancel();
    }

}
