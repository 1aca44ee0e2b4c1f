/*
 * Shows a two-button hint dialog. It takes message text and optional OK and cancel labels from an
 * arguments Bundle, and an empty label falls back to a built-in caption. The text is read from the
 * arguments in onActivityCreated and written back into them in onDestroyView, so a retained
 * instance shows the same message when its view is rebuilt. Button taps pass a double-click guard,
 * dismiss the dialog, then call the registered listener and a protected hook.
 */
package com.brivitor.task.dialog;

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
import com.brivitor.task.R;
import com.brivitor.task.R2;

public class SignInVideoAdsIntervalHintDialog extends BaseDialog {

    private boolean cancelable= true;
    private boolean keepOnRestore =true;
    private  String contentText;
    private String okText;
    private String cancelText;
    public static final String CONTENT_TAG="content";
    public static final String OK_BUTTON="OK_BUTTON";
    public static final String CANCEL_BUTTON="CANCEL_BUTTON";


    @BindView(R2.id.msg_content)
    TextView msgContent;
    @BindView(R2.id.cancel)
    TextView cancelView;
    @BindView(R2.id.ok)
    TextView okView;
    private OkClickListener okListener;
    private CancelClickListener cancelListener;

    private DismissListener dismissListener;
    /**
     * Shared by every instance. Within this class it is only set to false, in dismiss and
     * onDismiss, so any caller that sets it true on show relies on those resets.
     */
    public static boolean DialogisShow = false;
    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }
    /**
     *  获取视频广告间隔时间Bundle
     */
    public  Bundle getArgumentsBundle(String content, String okButtonText, String cancelButtonText) {
        // These keys match the ones read back in onActivityCreated. A null label is stored as is
        // and later replaced by the default caption.
        Bundle bundle=new Bundle();
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, okButtonText);
        bundle.putString(CANCEL_BUTTON, cancelButtonText);
        return  bundle;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the fields and registered listeners when the activity is
        // recreated, instead of rebuilding the fragment.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null){
            cancelable =  savedInstanceState.getBoolean("isCancel", true);
            contentText=savedInstanceState.getString(CONTENT_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState!=null){
            outState.putBoolean("isCheck", cancelable);
            outState.putString(CONTENT_TAG, contentText);
        }
    }

    @Override
    public void initBefore() {
        // A window feature only takes effect if it is requested before the dialog content is set.
        // The transparent background lets the layout's own shape show instead of the default
        // frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params =
                    getDialog().getWindow().getAttributes();
            //宽高可设置具体大小
            params.width =WindowManager.LayoutParams.WRAP_CONTENT;
            // The width wraps the content instead of using the window's default width; the height
            // is left unchanged.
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
        return R.layout.task_dialog_video_ads_interval_hint;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every way the dialog is dismissed, so the static flag and the dismiss callback
        // stay in step.
        setDialogisShow(false);
        if(dismissListener!=null){
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // The flag is also cleared here because dismiss is called directly, for example from
        // requestComplete.
        setDialogisShow(false);
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments override any restored text. Because onDestroyView copies contentText back
        // into them, the message survives when the retained instance recreates its view.
        Bundle bundle=getArguments();
        if(bundle!=null){
            contentText=bundle.getString(CONTENT_TAG);
            okText=bundle.getString(OK_BUTTON);
            cancelText=bundle.getString(CANCEL_BUTTON);
        }
        msgContent.setText(contentText);

        // Empty or null labels fall back to the built-in captions. For example,
        // getArgumentsBundle(msg, "", null) shows both default captions.
        if (TextUtils.isEmpty(okText)){
            okView.setText("确定");
        }else {
            okView.setText(okText);
        }

        if (TextUtils.isEmpty(cancelText)){
            cancelView.setText("取消");
        }else {
            cancelView.setText(cancelText);
        }
    }

    @Override
    public void onDestroyView() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            bundle.putBoolean("isCancel",cancelable);
            bundle.putString(CONTENT_TAG, contentText);
        }

        super.onDestroyView();

    }

    public void setOkClickeListener(OkClickListener okListener){
        this.okListener=okListener;
    }

    /**
     * dismiss 回调
     */
    public void setonDismissListener(DismissListener dismissListener) {
        this.dismissListener=dismissListener;
    }
    public void setonCancelClickedListener(CancelClickListener cancelListener) {
        this.cancelListener=cancelListener;
    }

    public interface OkClickListener{
        void onClick();
    }
    public interface CancelClickListener{
        void onClick();
    }

    public interface DismissListener{
        void onDismiss();
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == com.brivitor.basic.R.id.cancel) {
            // The guard runs before anything else, so a rapid second tap neither dismisses the
            // dialog nor fires the listeners again.
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            // The listener runs first, then the overridable onCancelClick hook. Both run even when
            // getDialog() returned null.
            if(cancelListener!=null){
                cancelListener.onClick();
            }
            onCancelClick();
        } else if (i == com.brivitor.basic.R.id.ok) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if(okListener!=null){
                okListener.onClick();
            }
            onOkClick();
        }
    }

    /**
     * 请求数据结束
     */
    @Override
    public void requestComplete() {
        // Skips dismissing once the dialog is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        dismiss();
    }

    /**
     * Empty hook for subclasses, called after okListener on each accepted OK tap.
     */
    protected void onOkClick(){

    };
    protected void onCancelClick(){

    };

}
