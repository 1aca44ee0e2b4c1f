/*
 * Shows an upgrade prompt with an optional title, an optional tip line, a remote image and two
 * buttons, whose texts come from the Bundle built by getArgumentsBundle. The texts are read from
 * the arguments in onActivityCreated, after the views are bound. onDestroyView writes them back to
 * the arguments, and onSaveInstanceState writes them to the saved state, so a recreated view shows
 * them again. A click on either button first dismisses the dialog, then calls the listener
 * registered through the matching setter. dismiss and onDismiss both clear the static DialogisShow
 * flag, which nothing in this class sets to true.
 */
package com.brivitor.basic.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * @Description Gvip升级弹框
 */

public class GvipUpDialog extends BaseDialog {
    private String mTitle;
    private String mMoneyLack;
    private String mUrl;
    private String mCancelContent;
    private String mOkContent;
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
     * These keys are shared by getArgumentsBundle, the saved-state Bundle and the rewrite in
     * onDestroyView, so renaming one string changes all three.
     */
    public static final String TITLE_TAG = "title";
    public static final String MONEY_LACY_TAG = "mMoneyLackView";
    public static final String OK_CONTENT = "okContent";
    public static final String CANCEL_CONTENT = "cancelContent";
    public static final String URL_TAG = "url";

    /**
     * The Bundle takes effect only once it is set as this fragment's arguments, because
     * onActivityCreated reads getArguments(). title maps to the heading, title2 to the tip line,
     * tip to the OK button text, target to the cancel button text and img to the image URL; a null
     * title or title2 hides that view.
     */
    public Bundle getArgumentsBundle(@Nullable String title, @Nullable String title2, String tip, String target, String img) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putString(MONEY_LACY_TAG, title2);
        args.putString(OK_CONTENT, tip);
        //取消按钮显示的文字
        args.putString(CANCEL_CONTENT, target);
        //内容中图片的网址
        args.putString(URL_TAG, img);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whenever arguments exist, onActivityCreated overwrites these restored values, so they
        // decide what is shown only for a dialog without arguments.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(TITLE_TAG);
            mMoneyLack = savedInstanceState.getString(MONEY_LACY_TAG);
            mCancelContent = savedInstanceState.getString(CANCEL_CONTENT);
            mOkContent = savedInstanceState.getString(OK_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(MONEY_LACY_TAG, mMoneyLack);
            outState.putString(OK_CONTENT, mOkContent);
            outState.putString(CANCEL_CONTENT, mCancelContent);
        }
    }

    @Override
    public void initBefore() {
        // Android accepts requestWindowFeature only before content is added to the window, so this
        // hook relies on running early; the transparent background lets the layout's own
        // background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        //设置content宽
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }


    @Override
    public boolean isAddContainer() {
        return true;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_gvipup;
    }

    @BindView(R2.id.title_content)//标题
    TextView mTitleContent;
    @BindView(R2.id.dialog_center_image)//图片
        SimpleDraweeView mDialogIv;
    @BindView(R2.id.money_lack)//提示语
        TextView mMoneyLackView;
    @BindView(R2.id.cancel)//弹框取消按钮
        TextView mCancelView;
    @BindView(R2.id.ok)//弹框确认按钮
        TextView mOkView;

    /**
     * Both buttons share this handler and are told apart by view id, and a fast repeat tap is
     * ignored. The dialog is dismissed before the listener runs, so a listener that reads
     * DialogisShow already sees false.
     */
    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) return;
        int i = view.getId();
        // The annotation uses R2.id but this comparison uses R.id, so both must name the same ids
        // for either branch to match.
        if (i == R.id.cancel) {
            //取消按钮
            if (getDialog() != null) {
                dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
        } else if (i == R.id.ok) {
            if (getDialog() != null) {
                dismiss();
            }
            //确定按钮
            if (listener != null) {
                listener.onOkClicked();
            }
        }
    }

    protected void onOkClicked() {

    }

    protected void onCancelClicked() {

    }

    /*消失之后的监听*/
    public interface onDismissListener {
        void onDismiss();
    }

    /**
     * This runs for every way the dialog goes away, including back press, which does not pass
     * through dismiss(), so the flag is cleared here as well before the dismiss listener fires.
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
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * The views are bound by this point, so the arguments are copied into fields and pushed to the
     * views here. Example: title null and title2 "Not enough balance" hide the title view and show
     * the tip line; the image URL and the button texts are set whatever their value.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(TITLE_TAG);
            mMoneyLack = args.getString(MONEY_LACY_TAG);
            mCancelContent = args.getString(CANCEL_CONTENT);
            mOkContent = args.getString(OK_CONTENT);
            mUrl = args.getString(URL_TAG);
        }
        if (mTitle == null) {
            mTitleContent.setVisibility(View.GONE);
        } else {
            mTitleContent.setText(mTitle);
        }
        if (mMoneyLack == null) {
            mMoneyLackView.setVisibility(View.GONE);
        } else {
            mMoneyLackView.setText(mMoneyLack);
        }
        mDialogIv.setImageURI(mUrl);
        mOkView.setText(mOkContent);
        mCancelView.setText(mCancelContent);
    }

    /**
     * The current texts go back into the arguments before the view is destroyed, so the next
     * onActivityCreated reads the same values; the URL is not rewritten but stays in the arguments
     * as first set.
     */
    @Override
    public void onDestroyView() {
        Bundle args = getArguments();
        if (args != null) {
            args.putString(TITLE_TAG, mTitle);
            args.putString(MONEY_LACY_TAG, mMoneyLack);
            args.putString(OK_CONTENT, mOkContent);
            args.putString(CANCEL_CONTENT, mCancelContent);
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


    public interface onTypeTwoButtonClickListener {
        void onButtonClick();

    }
}
