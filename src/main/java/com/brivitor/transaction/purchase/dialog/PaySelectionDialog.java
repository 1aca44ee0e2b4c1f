/*
 * Shows a full-width, bottom-anchored, non-cancellable sheet that lists payment modes in a
 * vertical RecyclerView and closes itself after a choice. Callers must go through show(...), which
 * rejects an empty list, passes the list through PurchaseListUtils with the filter flag, and
 * stores it with the selection key and caller listener before the fragment is added. onStart then
 * looks up the views and builds a new PaySelectionAdapter from those stored fields. Both ways out
 * release the adapter and dismiss with state loss allowed: a selection posts a dismiss 500 ms
 * later on the shared Handler, while the close icon cancels anything pending and dismisses at
 * once.
 */
package com.brivitor.transaction.purchase.dialog;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.baseui.AbstractDialogFragment;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.adapter.processnew.PaySelectionAdapter;
import com.brivitor.transaction.purchase.helper.PurchaseListUtils;

import java.util.List;

/**
 * @Description <payment method selection dialog>
 */
public class PaySelectionDialog extends AbstractDialogFragment {
    private ImageView closeIcon;
    private TextView titleView;
    private RecyclerView recyclerView;
    private List<PayMode> payModes;
    /**
     * Holds the tag argument of show, which selects the adapter's current key; the fragment itself
     * is always added under the fixed tag "PaySelection".
     */
    private String selectedKey;
    private PaySelectionAdapter adapter;
    private PaySelectionAdapter.PaySelectionListener listener;
    private boolean filtered;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. Both
     * the delayed selection dismiss and the close click use it, and the close click sets it to
     * null.
     */
    private Handler handler = new Handler();

    @Override
    public void onStart() {
        super.onStart();
        // A dialog recreated by the system has no list or caller listener, so it is closed.
        if (payModes == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Must run before applyWindowParams, which sets a listener on closeIcon, a view looked up
        // here. Both run on every onStart, so the adapter is rebuilt each time the dialog starts.
        loadConfig();
        applyWindowParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transaction_dialog_layout_pay_selection;
    }

    private void loadConfig() {
        // The close icon and title are looked up inside the included title layout rather than
        // directly on rootView.
        ConstraintLayout dialogTitle = (ConstraintLayout) rootView.findViewById(R.id.layout_dialog_title);
        closeIcon = (ImageView) dialogTitle.findViewById(R.id.icon_close);
        titleView = (TextView) dialogTitle.findViewById(R.id.tv_dialog_title);
        titleView.setText("请选择支付方式");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_pay_selection);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new PaySelectionAdapter(getActivity(), selectedKey, payModes, new PaySelectionAdapter.PaySelectionListener() {
            @Override
            public void onPaySelected(PayMode payMode) {
                // Removing the close listener means a tap on the close icon can no longer run its
                // own release and dismiss while the delayed dismiss is pending.
                closeIcon.setOnClickListener(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears every pending post on this handler. If two quick selections
                        // posted two dismiss runnables, the first to run removes the second, so
                        // release and dismiss happen once.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (adapter != null) {
                            adapter.release();
                        }
                        // Any exception thrown while dismissing is only printed, so a dismiss that
                        // runs late cannot end the app.
                        try {
                            dismissAllowingStateLoss();
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                },500);
            }
        }, filtered);
        // The caller's listener is handed over after construction. The constructor already
        // received the internal listener, which schedules the close.
        adapter.setPaySelectionListener(listener);
        recyclerView.setAdapter(adapter);
    }

    private void applyWindowParams() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing all callbacks cancels a dismiss that an earlier selection may have
                // posted, so the adapter is released only here.
                if (handler!=null){
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                if (adapter!=null){
                    adapter.release();
                }
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }


    /**
     *
     * @param fManager: FragmentManager
     * @param tag: key passed on to the adapter
     * @param payModes: list data
     * @param listener: listener passed on to the adapter
     */
    public void show(FragmentManager fManager, String tag, List<PayMode> payModes, PaySelectionAdapter.PaySelectionListener listener) {
        // Same as the five-argument form with filtered set to false.
        show(fManager, tag, payModes, listener, false);
    }

    /**
     *
     * @param fManager: FragmentManager
     * @param tag: key passed on to the adapter
     * @param payModes: list data
     * @param listener: listener passed on to the adapter
     * @param filtered: flag passed on to the list helper and the adapter
     */
    public void show(FragmentManager fManager, String tag, List<PayMode> payModes, PaySelectionAdapter.PaySelectionListener listener, boolean filtered) {
        // A null or empty list only shows a toast. The fields are left unchanged and the fragment
        // is not added.
        if (payModes == null || payModes.size() == 0){
            ToastHelper.show("数据异常!");
            return;
        }
        this.filtered = filtered;
        this.payModes = PurchaseListUtils.moveBaiduPayFirst(payModes, filtered);
        this.selectedKey = tag;
        this.listener = listener;
        super.show(fManager, "PaySelection");
    }

    @Override
    protected void onViewInflated(View view) {

    }

    @Override
    protected boolean isCancellable() {
        // The base class is told the sheet is not cancellable, so the user leaves through the
        // close icon or by picking a mode.
        return false;
    }

    @Override
    protected int getGravity() {
        // Gravity and size together give a sheet that spans the screen width at the bottom and is
        // as tall as its list.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
