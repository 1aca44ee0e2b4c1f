/*
 * Confirmation dialog with a title, optional content, OK and Cancel buttons, and a "do not show
 * again" check box. When that box is ticked and OK is pressed, the choice is stored through
 * CCSPUtil under "dialog" plus the tag. Texts arrive in the arguments built by getArgumentsBundle
 * and are restored from saved state in onCreate. onDestroyView writes them back into the
 * arguments, so a recreated view of this retained instance shows the same texts. The static
 * DialogisShow flag is set by callers through setDialogisShow and reset in onDismiss.
 */
package com.brivitor.device.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class EnterDialog extends BaseDialog {
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_TEXT = "ok_text";
    public static final String TAG = "tag";
    /**
     * Shared by all instances; onDismiss is where it returns to false.
     */
    public static boolean DialogisShow = false;
    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(2131427499)
    TextView tv_Content;
    @BindView(R2.id.tv_ok)
    TextView okView;
    @BindView(R2.id.tv_cancel)
    TextView cancelView;
    @BindView(R2.id.check_box)
    CheckBox check_box;
    @BindView(R2.id.check_show_bar)
    LinearLayout check_show_bar;
    @BindView(R2.id.tv_check_hint)
    TextView tv_check_hint;
    private String title, content, okText, tag;
    /**
     * Starts true; when false, onActivityCreated hides the check-box row.
     */
    private boolean isCancel = true;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        Rlog.d("enterDialog", "setDialogisShow():" + dialogisShow);
        DialogisShow = dialogisShow;
    }

    /**
     * The tag picks the check-box hint and forms the stored preference key; a null title leaves
     * the title view empty.
     */
    public Bundle getArgumentsBundle(@Nullable String title, String content, String okText, String tag) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_TEXT, okText);
        bundle.putString(TAG, tag);
        Rlog.d("enterDialog", "getArgumentsBundle1");
        return bundle;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Rlog.d("enterDialog", "onCreate");
        // Keeps this fragment instance, with its fields and listeners, across configuration
        // changes; it is requested before super.onCreate runs.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Restores the texts; isCancel falls back to true when the saved key is absent.
        if (savedInstanceState != null) {
            isCancel = savedInstanceState.getBoolean("isCancel", true);
            content = savedInstanceState.getString(CONTENT_TAG);
            okText = savedInstanceState.getString(OK_TEXT);
            title = savedInstanceState.getString(TITLE_TAG);
            tag = savedInstanceState.getString(TAG);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", isCancel);
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
            outState.putString(OK_TEXT, okText);
            outState.putString(TAG, tag);
        }
    }


    @Override
    public void setWindow() {
        super.setWindow();
        Rlog.d("enterDialog", "setWindow");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Rlog.d("enterDialog", "setWindow1");
        }
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // The width is the display width less dip2px of 64, with the current height kept; e.g.
            // if that gives 192 px on a 1080 px wide display, the dialog is 888 px wide.
            dialogWindow.setLayout(displayMetrics.widthPixels - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 64.0F), getDialog().getWindow().getAttributes().height);
            Rlog.d("enterDialog", "setWindow2");
        }
        Rlog.d("enterDialog", "setWindow3");
    }

    @Override
    public void initBefore() {
        Rlog.d("enterDialog", "inflateView");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_enter_pad;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Blocks cancelling for the first 300 ms, so a back press or outside touch just after
        // showing does not close it; only a cancelable dialog gets the lock.
        if (isCancelable()) {
            setCancelable(false);
            titleContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCancelable(true);
                }
            }, 300);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The shared flag is reset before the listener runs, so the listener already sees the
        // dialog as not shown.
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Rlog.d("enterDialog", "onAttachFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Argument values, when present, override those restored in onCreate.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(TITLE_TAG);
            content = bundle.getString(CONTENT_TAG);
            okText = bundle.getString(OK_TEXT);
            tag = bundle.getString(TAG);
        }
        titleContent.setText(title);
        tv_Content.setText(content);
        // Empty or null content hides the content view, so the title and buttons close up.
        if (TextUtils.isEmpty(content)) {
            tv_Content.setVisibility(View.GONE);
        } else {
            tv_Content.setVisibility(View.VISIBLE);
            tv_Content.setText(content);
        }
        // The NO_WIFI tag gets the three-day hint, matching the start time stored on OK.
        if ("NO_WIFI".equals(tag)) {
            tv_check_hint.setText("3天内，不再显示该提示");
            cancelView.setText("取消");
        } else {
            tv_check_hint.setText("不再显示该提示");
            cancelView.setText("取消");
        }
        if (!isCancel) {
            check_show_bar.setVisibility(View.GONE);
        }
        okView.setText(okText);
        Rlog.d("enterDialog", "onActivityCreated");
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Copies the current texts into the arguments bundle before the view goes, so
        // onActivityCreated for the next view reads the same values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", isCancel);
            bundle.putString(TITLE_TAG, title);
            bundle.putString(CONTENT_TAG, content);
            bundle.putString(OK_TEXT, okText);
            bundle.putString(TAG, tag);
        }
        super.onDestroyView();
    }

    private OkClickListener okClickListener;
    private DismissListener dismissListener;
    private CancelClickListener cancelClickListener;

    public void setOkClickeListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setonDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setonCancelClickedListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @OnClick({R2.id.check_show_bar, R2.id.tv_cancel, R2.id.tv_ok})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // A tap anywhere on the row toggles the box.
        if (viewId == R.id.check_show_bar) {
            if (check_box.isChecked()) {
                check_box.setChecked(false);
            } else {
                check_box.setChecked(true);
            }
        } else if (viewId == R.id.tv_cancel) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // Cancel closes first, then reports the box state; nothing is stored on this path.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickListener != null) {
                cancelClickListener.onCancelClicked(check_box.isChecked());
            }
        } else if (viewId == R.id.tv_ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // OK reports first, then stores the choice, then closes.
            if (okClickListener != null) {
                okClickListener.onOkClicked();
            }
            if (check_box.isChecked()) {
                // For example, the tag "NO_WIFI" stores true under "dialogNO_WIFI"; a null tag
                // gives "dialognull".
                CCSPUtil.put(SingletonHolder.APPLICATION, "dialog" + tag, true);
                if ("NO_WIFI".equals(tag)) {
                    // Stores config value 1 and the current time in milliseconds as the start of
                    // the three-day window.
                    CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 1);
                    CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_start_time", System.currentTimeMillis());

                }
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Receives whether the check box was ticked when Cancel was pressed.
     */
    public interface CancelClickListener {
        void onCancelClicked(boolean isChecked);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface OkClickListener {
        void onOkClicked();
    }


}
