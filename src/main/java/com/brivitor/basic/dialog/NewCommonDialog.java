/*
 * Shows a confirm dialog with a title, a message and OK and cancel buttons; the texts come from
 * getArgumentsBundle, and the buttons fall back to 确定 and 取消 when empty. Layout options (centered
 * message, hidden title, hidden cancel button) are stored in fields. Each is applied at once if
 * its view exists and applied again in onActivityCreated, so it works whether set before or after
 * showing. A button tap dismisses the dialog, calls the registered listener, then calls the
 * overridable hook. setRetainInstance keeps the instance, with its listeners and options, across
 * configuration changes.
 */
package com.brivitor.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class NewCommonDialog extends BaseDialog {
    private String mTitle;
    private String mContent;
    private String mOkButtonText;
    private String mCancelButtonText;
    private boolean mCheckEnabled = true;
    /**
     * 弹框显示状态，弹框消失时置为false
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    /**
     * 提供给弹框外部调用，设置显示状态
     */
    public static void setDialogisShow(boolean isDialogisShow) {
        DialogisShow = isDialogisShow;
    }

    /**
     * These keys are shared by getArgumentsBundle, onSaveInstanceState and onDestroyView.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";

    /**
     * onActivityCreated reads this Bundle through getArguments(); null or empty button texts fall
     * back to 确定 and 取消, while title and content are shown as given.
     */
    public Bundle getArgumentsBundle(String title, String content, String okButtonText, String cancelButtonText) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putString(CONTENT_TAG, content);
        args.putString(OK_BUTTON, okButtonText);
        args.putString(CANCEL_BUTTON, cancelButtonText);
        return args;
    }

    /**
     * 确定按钮点击回调
     */
    protected void onOkClicked() {

    }

    /**
     * 取消按钮点击回调
     */
    protected void onCancelClicked() {

    }


    private boolean isContentCenter = false;
    private boolean isNeedCancel = true;
    private boolean isNeedTitle = true;

    /**
     * 内容是否居中对齐
     */
    public void isContentCenter(boolean isContentCenter) {
        this.isContentCenter = isContentCenter;
        if (isContentCenter && msgContent != null) {
            msgContent.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 是否显示标题
     */
    public void isNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
        if (!isNeedTitle) {
            if (titleContent != null) {
                titleContent.setVisibility(View.GONE);
            }
            if (msgContent != null) {
                msgContent.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_top));
            }
        }
    }

    /***
     * 是否显示取消按钮
     */
    public void isNeedCancel(boolean isNeedCancel) {
        this.isNeedCancel = isNeedCancel;
        if (!isNeedCancel) {
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
            if (okView != null) {
                okView.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_bottom));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This is called before super.onCreate so the fragment is marked as retained, letting the
        // fields, including listeners that cannot go into a Bundle, survive rotation.
        setRetainInstance(true); //配置变化时保留实例
        super.onCreate(savedInstanceState);
        // Only the title and the content are restored here; the button texts come back from the
        // arguments in onActivityCreated.
        if (savedInstanceState != null) {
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
        // requestWindowFeature is accepted only before content is added to the window; the
        // transparent background and WRAP_CONTENT width let the layout decide the dialog's look
        // and size.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置content宽
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_new_common;
    }

    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;

    /**
     * Each branch ignores a fast repeat tap before acting. The order is: dismiss through
     * getDialog(), which reaches onDismiss and clears the flag, then the listener, then the
     * subclass hook. A subclass that overrides onOkClicked and also has a listener set gets both
     * calls, listener first.
     */
    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cancel) {
            if (ClickUtil.isFastDoubleClick()) return;
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            onCancelClicked();
        } else if (i == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) return;
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            //确定按钮
            if (listener != null) {
                listener.onOkClicked();
            }
            onOkClicked();
        }
    }


    @Override
    public void requestComplete() {
        if (getActivity() != null) {
            dismiss();
        }
    }

    /*消失之后的监听*/
    public interface onDismissListener {
        void onDismiss();
    }

    /**
     * This runs on every dismissal, including back press, so the flag is cleared here as well
     * before the dismiss listener fires.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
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

    /**
     * Argument values override any restored title and content. Example: OK_BUTTON "" and
     * CANCEL_BUTTON null show 确定 and 取消. Options set earlier through isNeedTitle, isContentCenter
     * and isNeedCancel, while the views were still null, take effect here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(TITLE_TAG);
            mContent = args.getString(CONTENT_TAG);
            mOkButtonText = args.getString(OK_BUTTON);
            mCancelButtonText = args.getString(CANCEL_BUTTON);
        }
        // The title text is set even when it is hidden just below.
        titleContent.setText(mTitle);
        if (!isNeedTitle) {
            if (titleContent != null) {
                titleContent.setVisibility(View.GONE);
            }
            if (msgContent != null) {
                msgContent.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_top));
            }
        }
        msgContent.setText(mContent);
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
        if (isContentCenter) {
            msgContent.setGravity(Gravity.CENTER);
        }
        if (!isNeedCancel) {
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
            if (okView != null) {
                okView.setBackground(mActivity.getResources().getDrawable(R.drawable.basic_bg_fillet_new_common_dialog_bottom));
            }
        }
    }

    /**
     * The flag, title and content go back into the arguments so a recreated view shows the same
     * texts.
     */
    @Override
    public void onDestroyView() {
        Bundle args = getArguments();
        if (args != null) {
            args.putBoolean("isCancel", mCheckEnabled);
            args.putString(TITLE_TAG, mTitle);
            args.putString(CONTENT_TAG, mContent);
        }
        super.onDestroyView();
    }

    private OkClickeListener listener; //确定按钮点击监听
    private onDismissListener dismisslistener; //弹框消失监听
    private onCancelClickedListener cancelClickedListener; //取消按钮点击监听

    /*点击确定按钮*/
    public interface OkClickeListener {
        void onOkClicked();
    }

    /*点击取消按钮*/
    public interface onCancelClickedListener {
        void onCancelClicked();
    }

    /*提供点击确定按钮监听接口*/
    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    /*提供设置消失监听*/
    public void setonDismissListener(onDismissListener param) {
        this.dismisslistener = param;
    }

    /*提供点击取消按钮监听接口*/
    public void setonCancelClickedListener(onCancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }


}
