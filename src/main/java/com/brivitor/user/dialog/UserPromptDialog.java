/*
 * Shows a two-button prompt whose title, message and button labels come from the fragment
 * arguments, with default labels when the button texts are empty. Callers build the arguments with
 * getArgumentsBundle and register listeners through the setters. The click handler closes the
 * dialog, then calls the matching listener, then the protected hook a subclass may override. Title
 * and content survive recreation through the saved state and through onDestroyView, which writes
 * them back into the arguments that onActivityCreated reads. A static flag shared by every
 * instance is cleared whenever a dialog closes.
 */
package com.brivitor.user.dialog;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.user.R;
import com.brivitor.user.R2;

public class UserPromptDialog extends BaseDialog {


    /**
     * Shared by all instances, not tracked per dialog. This class only sets it to false on
     * dismiss, so any true value comes from callers through setDialogisShow.
     */
    public static boolean DialogisShow;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * Empty hooks for subclasses. Each runs after the dialog is closed and after the registered
     * listener for the same button.
     */
    protected void onOkClicked() {
    }

    protected void onCancelClicked() {
    }

    /**
     * Packs the four texts under the keys that onActivityCreated reads back. A null or empty
     * button text there yields the default label, so getArgumentsBundle(t, c, null, "") shows both
     * default labels.
     */
    public Bundle getArgumentsBundle(String title, String content, String okButton, String cancelButton) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okButton);
        bundle.putString(CANCEL_BUTTON, cancelButton);
        return bundle;
    }

    public interface OkClickListener {
        void onOkClick();
    }

    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    private String titleText;
    private String contentText;
    private String okText;
    private String cancelText;
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    private boolean cancelable = true;


    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so the text fields set
        // earlier can outlive an activity recreation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only the title, the content and the cancelable flag are restored here. The button texts
        // come only from the arguments.
        if (null != savedInstanceState) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            contentText = savedInstanceState.getString(CONTENT_TAG);
            titleText= savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(TITLE_TAG,titleText);
            outState.putString(CONTENT_TAG,contentText);
        }
    }

    @Override
    public void initBefore() {

        // A window feature has to be requested before the dialog's content is added. The
        // transparent background drops the window's own background so only the layout shows, and
        // WRAP_CONTENT sizes the window width to the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }

    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.user_dialog_user_prompt;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared flag, then tells the optional dismiss listener.
        DialogisShow = false;
        if (null != dismissListener) dismissListener.onDismiss();
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        super.dismiss();
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When arguments are present, they overwrite the title and content restored in onCreate.
        // onDestroyView copies the current values back into this same bundle, so the values read
        // here are the latest ones.
        Bundle bundle = getArguments();
        if (null != bundle) {
            titleText = bundle.getString(TITLE_TAG);
            contentText = bundle.getString(CONTENT_TAG);
            okText = bundle.getString(OK_BUTTON);
            cancelText = bundle.getString(CANCEL_BUTTON);
        }

        titleContent.setText(titleText);
        msgContent.setText(contentText);
        // TextUtils.isEmpty treats null and "" alike, so a missing button text shows the built-in
        // label.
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

    }

    @Override
    public void onDestroyView() {
        // Storing the state in the arguments bundle keeps it with the fragment, so the next
        // onActivityCreated reads the current title and content rather than the originals.
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.putBoolean("isCancel", cancelable);
            bundle.putString(TITLE_TAG,titleText);
            bundle.putString(CONTENT_TAG,contentText);
        }
        super.onDestroyView();
    }

    @Override
    public void requestComplete() {
        if (null != getActivity()) {
            this.dismiss();
        }
    }

    public void setOkClickeListener(OkClickListener okClickeListener) {
        this.okClickListener = okClickeListener;
    }

    public void setonDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setonCancelClickedListener(CancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    private OkClickListener okClickListener;
    private DismissListener dismissListener;
    private CancelClickListener cancelClickListener;

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Both buttons share this handler. A fast repeat tap is dropped before anything happens.
        // Otherwise the dialog is closed, the registered listener runs, and the subclass hook runs
        // last.
        int id = view.getId();
        if (id == com.brivitor.basic.R.id.cancel) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            if (null != getDialog()) getDialog().dismiss();
            if (null != cancelClickListener) cancelClickListener.onCancelClick();
            onCancelClicked();
        } else if (id == com.brivitor.basic.R.id.ok) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            if (null != getDialog()) getDialog().dismiss();
            if (null != okClickListener) okClickListener.onOkClick();
            onOkClicked();
        }
    }

    public interface CancelClickListener {
        void onCancelClick();
    }
}
