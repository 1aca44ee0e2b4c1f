/*
 * Lists coupons in a dialog with no title bar and a transparent background, and reports when it
 * closes. Callers pass coupons through setCoupons. inflateView then gives that same list to a
 * multi-type adapter with three coupon delegates registered. The OK button and the close icon both
 * dismiss, and every dismissal calls CouponDialogListener.onDismiss.
 */
package com.brivitor.business.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.uibase.adapter.rvadapter.MultiItemTypeAdapter;
import com.brivitor.business.R;
import com.brivitor.business.bean.CouponBean;
import com.brivitor.business.coupon.CashCouponDelegate;
import com.brivitor.business.coupon.DiscountCouponDelegate;
import com.brivitor.business.coupon.GiftCouponDelegate;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ReceiveCouponDialog extends BaseDialog {
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;
    /**
     * The adapter receives this exact list object, so setCoupons refills it in place and never
     * replaces it.
     */
    private List<CouponBean> coupons = new ArrayList<>();
    private CouponDialogListener listener;

    /**
     * Copies the entries rather than keeping the caller's list; null just clears. For example,
     * passing three coupons and then null leaves it empty.
     */
    public void setCoupons(List<CouponBean> coupons) {
        this.coupons.clear();
        if (null != coupons) {
            this.coupons.addAll(coupons);
        }
    }

    public void setDismissListener(CouponDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void initBefore() {
        // Requested before content is set, as window features must be.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_receive_coupon_dialog;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The rows shown are whatever coupons holds at this moment; nothing here notifies the
        // adapter if setCoupons runs later.
        MultiItemTypeAdapter adapterProxy = new MultiItemTypeAdapter(getContext().getApplicationContext(),
                coupons);
        adapterProxy.addItemViewDelegate(new DiscountCouponDelegate());
        adapterProxy.addItemViewDelegate(new CashCouponDelegate());
        adapterProxy.addItemViewDelegate(new GiftCouponDelegate());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvCoupon.setLayoutManager(layoutManager);
        rvCoupon.setAdapter(adapterProxy);

    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires for the OK button, the close icon and any other way the dialog is dismissed.
        if (null != listener) {
            listener.onDismiss();
        }
    }

    @OnClick({R.id.btn_ok, R.id.iv_dialog_close})
    public void onViewClicked(View view) {
        // Both bound ids just dismiss; the caller hears about it only through onDismiss.
        int id = view.getId();
        if (id == R.id.btn_ok) {
            dismiss();
        } else if (id == R.id.iv_dialog_close) {
            dismiss();
        }
    }

    public interface CouponDialogListener {
        public void onDismiss();
    }
}
