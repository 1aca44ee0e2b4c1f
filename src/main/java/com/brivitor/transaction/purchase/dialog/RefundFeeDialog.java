/*
 * Shows a list of StandardDto entries in a RecyclerView inside a dialog that is 85% of the screen
 * width and is closed by a confirm button. createArguments puts the list in a Bundle under
 * "StandardDtoList". initOrRestoreState reads it back under the same key before inflateView hands
 * it to RefundFeeDialogAdapter.
 */
package com.brivitor.transaction.purchase.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.bean.StandardDto;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.adapter.RefundFeeDialogAdapter;

import java.util.ArrayList;

/**
 * 退款系数弹窗
 */
public class RefundFeeDialog extends BaseDialog {
    @BindView(R2.id.refund_fee_recycle)
    RecyclerView mRefundFeeRecycle;
    private ArrayList<StandardDto> mStandardDtoList;

    public Bundle createArguments(ArrayList<StandardDto> mStandardDtoList) {
        Bundle ba = new Bundle();
        ba.putSerializable("StandardDtoList", mStandardDtoList);
        return ba;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Reads the key that createArguments writes; the value comes back as a Serializable and is
        // cast to the list type.
        mStandardDtoList = (ArrayList<StandardDto>) savedInstanceState.getSerializable("StandardDtoList");
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_refund_fee;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the list read in initOrRestoreState; setHasFixedSize tells the RecyclerView that
        // changes to its items do not alter its own size.
        RefundFeeDialogAdapter mRefundFeeDialogAdapter = new RefundFeeDialogAdapter(getContext(), mStandardDtoList);
        mRefundFeeRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefundFeeRecycle.setHasFixedSize(true);
        mRefundFeeRecycle.setAdapter(mRefundFeeDialogAdapter);
    }

    @OnClick(R2.id.confirm)
    public void onViewClicked(View view) {
        // ClickUtil drops a tap that follows another too quickly, on top of the debouncing
        // listener that calls this method.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.confirm) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindow();
        // Sized in onStart because the dialog window exists by then; the background is made
        // transparent after sizing.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setWindow() {
        // 宽度取屏幕宽度的85%
        if (getActivity() == null || getDialog().getWindow() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Subtracting 15% keeps 85% of the width. On a 1080-pixel-wide display posx is 162 and the
        // window becomes 918 wide, with its current height unchanged.
        int posx = (int) ((float) width * 0.15f);
        getDialog().getWindow().setLayout(width - posx, getDialog().getWindow().getAttributes().height);
    }
}
