/*
 * Dialog fragment that lets the user pick a number of days and shows the red-bean cost as days
 * times a ratio. Title, ratio, starting day and button labels arrive in an arguments bundle built
 * by getArgumentsBundle and are applied in onActivityCreated. The minus and plus buttons and
 * typing update the cost line, and OK reports the chosen days and cost to ConfirmListener. A
 * static DialogisShow flag is shared across instances and cleared on dismiss.
 */
package com.brivitor.task.dialog;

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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.task.R;
import com.brivitor.task.R2;

public class RedBeanExchangeDialog extends BaseDialog {


    private boolean enableInput = true;

    private boolean enableOk = true;



    /**
     * 是否显示了对话框
     */
    public static boolean DialogisShow = false;


    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    private DismissListener dismissListener;
    public static final String TITLE_TAG = "title";
    public static final String RATIO_TAG = "ratio";//换算率
    public static final String DAY_TAG = "day";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    /**
     * 确定按钮监听
     */
    private ConfirmListener confirmListener;
    /**
     * 取消按钮监听
     */
    private CancelListener cancelListener;
    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.tv_need_red_bean)
    TextView tvNeedRedBean;
    private String rewardTitle;
    /**
     * Red beans per day, and every cost shown or reported is the day count multiplied by this
     * value.
     */
    private int ratio;

    /**
     * Starting day count taken from the arguments, where -1 means the input starts empty.
     */
    private int day;

    private String okText;
    private String cancelText;

    /**
     * Builds the arguments that onActivityCreated reads back. Pass -1 as day for an empty input,
     * and pass null or empty labels to get the default OK and cancel texts.
     */
    public Bundle getArgumentsBundle(String content, int ratio, int day, String okText, String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, content);
        bundle.putInt(RATIO_TAG, ratio);
        bundle.putInt(DAY_TAG, day);
        bundle.putString(OK_BUTTON, okText);
        bundle.putString(CANCEL_BUTTON, cancelText);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as ratio across configuration changes, and the
        // saved title and ratio are also restored when the fragment is recreated.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ratio = savedInstanceState.getInt(RATIO_TAG);
            rewardTitle = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(
                Window.FEATURE_NO_TITLE);

        if (getDialog().getWindow() != null) {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows, and the width wraps the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }


    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.task_dialog_exchange_red_bean;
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
                // The view may already be unbound when text changes late, so the watcher returns
                // quietly.
                if (tvNeedRedBean == null) {
                    return;
                }

                // An empty field leaves the cost line unchanged and zero hides it. Any other
                // number shows the cost, so 3 days at ratio 10 reads 消耗30颗红豆.
                if (s.length() != 0) {
                    int i = Integer.valueOf(s.toString());
                    if (i == 0) {
                        tvNeedRedBean.setVisibility(View.INVISIBLE);

                    } else {
                        tvNeedRedBean.setVisibility(View.VISIBLE);
                        tvNeedRedBean.setText("消耗" + i * ratio + "颗红豆");
                    }

                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the shared flag and notifies the dismiss listener after the base class has
        // handled the dismissal.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments override the state restored in onCreate, so title and ratio come from the
        // bundle whenever one is set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rewardTitle = bundle.getString(TITLE_TAG);
            ratio = bundle.getInt(RATIO_TAG);
            day = bundle.getInt(DAY_TAG);
            okText = bundle.getString(OK_BUTTON);
            cancelText = bundle.getString(CANCEL_BUTTON);
        }
        titleContent.setText(rewardTitle);
        if (TextUtils.isEmpty(okText)) {
            okView.setText("确定");
        } else {
            okView.setText(okText);
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelText);
        }

        // The -1 sentinel leaves the input empty. Otherwise the day is written in and the cursor
        // is moved to its end.
        if (this.day == -1) {
            this.etInput.setText("");
        } else {
            this.etInput.setText(day + "");
            this.etInput.setSelection(this.etInput.getText().length());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only title and ratio are saved, because day and button labels are read again from the
        // arguments.
        if (outState != null) {
            outState.putString(TITLE_TAG, rewardTitle);
            outState.putInt(RATIO_TAG, ratio);

        }
    }

    @Override
    public void onDestroyView() {
        Bundle args = getArguments();
        if (args != null) {
            // Writes the current title back into the arguments so a recreated view reads the same
            // title in onActivityCreated.
            args.putString(TITLE_TAG, rewardTitle);
        }
        super.onDestroyView();
    }

    /**
     * 确定按钮的监听
     *
     * @param confirmListener
     */
    public void setOkClickeListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnCancelClickedListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void requestComplete() {
        // Dismissing needs an attached activity, so a request that completes after detachment does
        // nothing.
        if (getActivity() != null) {
            dismiss();
        }
    }

    /**
     * 点击确定
     */
    protected void onConfirmed() {
    }

    /**
     * 点击取消
     */
    protected void onCancelled() {
    }

    @OnClick({R2.id.cancel, R2.id.ok, R2.id.iv_minus, R2.id.iv_plus})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // Taps that ClickUtil treats as a fast repeat are ignored, so the cancel listener
            // fires once.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelListener != null) {
                cancelListener.onCancel();
            }

            onCancelled();

        } else if (id == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            // The dialog closes before the listener runs, and onConfirmed runs even when no
            // listener is set.
            if (getDialog() != null) {
                getDialog().dismiss();
            }

            if (confirmListener != null) {
                if (etInput != null) {
                    //为空或为0时回调(-1, -1)
                    if (etInput.getText().toString().equals("")) {
                        confirmListener.onConfirm(-1, -1);
                    } else {
                        int num = Integer.valueOf(etInput.getText().toString());
                        if (num == 0) {
                            confirmListener.onConfirm(-1, -1);
                        } else {
                            // Reports the day count and the total cost, so 5 days at ratio 20
                            // gives onConfirm(5, 100).
                            confirmListener.onConfirm(num, num * ratio);
                        }

                    }
                }
            }

            onConfirmed();

        } else if (id == R.id.iv_minus) {
            if (etInput != null && tvNeedRedBean != null) {
                etInput.clearFocus();
                if (etInput.getText().toString().equals("")) {
                    //空字符串不能转换成int。
                } else {
                    if (Integer.valueOf(etInput.getText().toString()) == 0) {
                        //已到下限0，不再减少
                    } else {
                        int i = Integer.valueOf(etInput.getText().toString());
                        int j = i - 1;
                        etInput.setText("" + j);
                        etInput.setSelection(etInput.getText().length());
                        // At ratio 10, stepping down from 4 to 3 writes 消耗30颗红豆.
                        tvNeedRedBean.setText("消耗" + j * ratio + "颗红豆");
                    }

                }

            }
        } else if (id == R.id.iv_plus) {
            if (etInput != null && tvNeedRedBean != null) {
                etInput.clearFocus();
                if (etInput.getText().toString().equals("")) {
                    //空字符串不能转换成int。
                } else {
                    // The upper bound of 9999 applies only to the plus button, and typed values
                    // are not capped here.
                    if (Integer.valueOf(etInput.getText().toString()) == 9999) {
                        //已到上限9999，不再增加
                    } else {
                        int i = Integer.valueOf(etInput.getText().toString());
                        int j = i + 1;
                        etInput.setText("" + j);
                        etInput.setSelection(etInput.getText().length());
                        tvNeedRedBean.setText("消耗" + j * ratio + "颗红豆");
                    }
                }
            }
        }
    }

    /**
     * 取消按钮的回调
     */
    public interface CancelListener {

        void onCancel();
    }

    /**
     * 确定按钮的回调
     */
    public interface ConfirmListener {
        /**
         * day is the chosen count and redBeanCount is day times ratio, and both are -1 when the
         * input is empty or zero.
         */
        void onConfirm(int day, int redBeanCount);
    }

    public interface DismissListener {
        /**
         * Called from onDismiss after the shared flag is reset.
         */
        void onDismiss();
    }
}
