/*
 * Shows the infos of a CommodityTypeBean in a ListView through GridFuntionsAdapter, with one
 * confirm button that closes the dialog and calls the cancel listener. The bean arrives in the
 * arguments built by getArgumentsBundle. Saved state and the write-back in onDestroyView keep it
 * available when the view or fragment is recreated. The static DialogisShow flag is set after show
 * and cleared by both dismiss and onDismiss. Dismissal always allows state loss, and any failure
 * is printed rather than thrown.
 */
package com.brivitor.transaction.purchase.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.adapter.GridFuntionsAdapter;
import com.brivitor.transaction.purchase.bean.CommodityTypeBean;

/**
 * <p>列出商品类型功能信息的对话框
 */

public class PurchasePadListDialog extends BaseDialog {
    /**
     * Becomes true when the confirm button closes the dialog, and is read through isCancelClick.
     */
    private boolean cancelClicked = false;
    public static final String TYPE_BEAN_TAG = "type_bean";
    private CommodityTypeBean commodityType;
    @BindView(R.id.list_funtions)
    ListView mFuntionsListView;
    @BindView(R.id.btn_roger)
    TextView mBtnRoger;
    private View contentView;
    private GridFuntionsAdapter adapter;
    /**
     * Static, so every instance shares it. It is true after show and false after dismiss or
     * onDismiss.
     */
    public static boolean DialogisShow = false;

    public boolean isCancelClick() {
        return cancelClicked;
    }

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * The bean must be non-null by the time onActivityCreated calls getInfos on it.
     */
    public Bundle getArgumentsBundle(@Nullable CommodityTypeBean commodityType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_BEAN_TAG, commodityType);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the bean from saved state. onActivityCreated replaces it with the argument
        // value whenever arguments exist.
        if (savedInstanceState != null) {
            commodityType = (CommodityTypeBean) savedInstanceState.getSerializable(TYPE_BEAN_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable(TYPE_BEAN_TAG, commodityType);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = getDialog().getWindow();
        if (w != null) {
            // Makes the window background fully transparent.
            w.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_grid_list;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    protected void onBeforeInit() {
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    }

    @OnClick(R.id.btn_roger)
    public void onViewClicked() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The flag is set only when a dialog exists, but the cancel listener is called in either
        // case.
        if (getDialog() != null) {
            cancelClicked = true;
            this.dismiss();
        }

        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    protected void onAfterInit() {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Marks the flag only after the base class has handled the show.
        super.show(manager, tag);
        DialogisShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        try {
            // Dismissing with state loss allowed does not throw when state is already saved. Any
            // other exception is printed and swallowed.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The argument value takes precedence over the bean restored from saved state.
            commodityType = (CommodityTypeBean) args.getSerializable(TYPE_BEAN_TAG);
        }
        assert commodityType != null;
        adapter = new GridFuntionsAdapter(commodityType.getInfos());
        mFuntionsListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Puts the bean back into the arguments so a recreated view finds it in onActivityCreated.
        Bundle args = getArguments();
        if (args != null) {
            args.putSerializable(TYPE_BEAN_TAG, commodityType);
        }
        super.onDestroyView();
    }

    private PadOkListener okListener;
    private PadDismissListener dismissListener;
    private PadCancelListener cancelListener;
    /**
     * An instance flag, separate from the static DialogisShow. It changes only through setShow.
     */
    private boolean shown = false;

    /**
     * <p>设置确认按钮点击事件
     */
    public void setOkClickeListener(PadOkListener listener) {
        this.okListener = listener;
    }

    public void setonDismissListener(PadDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setonCancelClickedListener(PadCancelListener cancelClickedListener) {
        this.cancelListener = cancelClickedListener;
    }

    /**
     * Asks the list to redraw from the adapter's current data. The area name argument is not read.
     */
    public void refreshView(String selectedAreaName) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface PadOkListener {
        void onOkClick(int imasgeId);
    }

    public interface PadDismissListener {
        void onDismiss();
    }

    public interface PadCancelListener {
        void onCancel();
    }

    public boolean isShow() {
        return shown;
    }

    public void setShow(boolean shown) {
        this.shown = shown;
    }
}
