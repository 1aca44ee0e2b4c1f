/*
 * Shows a verification-code dialog with a code field, an obtain button that makes way for a
 * countdown, and cancel and OK views. When countdown is non-zero at inflation, the obtain button
 * is hidden and a BaseTimeCountUtil counts down in mAdTime; the button comes back when the timer
 * finishes. onViewClicked handles all clicks. Obtain hands the button, progress bar and countdown
 * view to ObtainCodeListener. Cancel dismisses the dialog and calls onCancelled. OK passes the
 * entered text to CodeSubmitListener without dismissing. Dismissal hides the soft keyboard and
 * notifies DismissListener, and destruction cancels the timer.
 */
package com.brivitor.transaction.add.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

public class TimingDialog extends BaseDialog {

    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.obtain_button)
    Button mObtainButton;
    @BindView(R2.id.progress)
    ProgressBar mProgress;
    @BindView(R2.id.ad_time)
    TextView mAdTime;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.ok)
    TextView mOkView;

    /**
     * These keys are shared by the arguments bundle and the bundle read in initOrRestoreState.
     */
    public final static String CONTENT_TAG="hint_content";
    public final static String COUNTDOWN_TAG = "countdown";

    String hintContent;
    String code;
    /**
     * The countdown in seconds; zero means the obtain button shows at once. It is set only by
     * initOrRestoreState.
     */
    private long countdown;

    private CodeSubmitListener okListener;
    private ObtainCodeListener obtainListener;
    private DismissListener dismissListener;
    private BaseTimeCountUtil countDownTimer;

    /**
     * countdown is given in seconds and is multiplied by 1000 when the timer is built.
     */
    public Bundle getArgumentsBundle(String hintContent,long countdown){
        Bundle bundle=new Bundle();
        bundle.putString(CONTENT_TAG,hintContent);
        bundle.putLong(COUNTDOWN_TAG,countdown);
        return bundle;
    }

    @Override
    public void initBefore() {
        //dialog没有title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除dialog本身的背景色
        Window window = getDialog().getWindow();
        if (null != window) window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_timing;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //显示验证码 倒计时
        if (countdown != 0) {
            mAdTime.setVisibility(View.VISIBLE);
            mObtainButton.setVisibility(View.GONE);
            // The timer runs countdown * 1000 ms with a 1000 ms tick, so a countdown of 60 gives
            // 60000 ms in 60 steps.
            countDownTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", null, mAdTime, countdown * 1000L, 1000L) {
                @Override
                protected void afFinish() {
                    mAdTime.setVisibility(View.GONE);
                    mObtainButton.setVisibility(View.VISIBLE);
                }
            };
            countDownTimer.start();
        } else {
            mAdTime.setVisibility(View.GONE);
            mObtainButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.obtain_button,
            R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Rapid repeats are dropped when ClickUtil reports them, on top of the per-view debouncing
        // set up by the binding.
        if (ClickUtil.isFastDoubleClick())
            return;

        // One handler serves three views and picks the action by id; any other id does nothing.
        int viewId=view.getId();
        if(viewId==R.id.obtain_button){
            if(null!=obtainListener){
                // The listener receives the views themselves and can change their visibility or
                // state.
                obtainListener.onObtainCode(mObtainButton, mProgress, mAdTime);
            }
        }else if(viewId==R.id.cancel){
            if(getDialog()!=null){
                getDialog().dismiss();
            }
            onCancelled();
        }else if(viewId==R.id.ok){
            // OK does not dismiss; closing after a code is entered is left to the listener or to
            // an onOkClicked override. An empty field is passed on as an empty string.
            code= mEtCode.getText().toString();
            if(null!=okListener){
                okListener.onCodeEntered(code, mOkView);
            }

            onOkClicked(mOkView);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        hintContent = savedInstanceState.getString(CONTENT_TAG);
        countdown = savedInstanceState.getLong(COUNTDOWN_TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops timer callbacks from touching views after the dialog is destroyed.
        if(null!=countDownTimer){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard is hidden on every dismissal, whichever view caused it.
        InputMethodUtil.hideActivitySoftInput(getActivity());
        if(null!=dismissListener){
            dismissListener.onDismissed();
        }
    }

    public void setOkClickeListener(CodeSubmitListener okListener) {
        this.okListener = okListener;
    }

    /**
     * button is the OK view, passed so the listener can act on it while handling the code.
     */
    public interface CodeSubmitListener {
        void onCodeEntered(String code,View button);
    }

    public void setonDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener{
        void onDismissed();
    }


    public void setonFunctionClickeListener(ObtainCodeListener obtainListener) {
        this.obtainListener = obtainListener;
    }
    public interface ObtainCodeListener {
        void onObtainCode(Button button, ProgressBar progressBar, TextView countdownView);
    }

    protected void onCancelled() {
    }

    protected void onOkClicked(View view) {
    }


}
