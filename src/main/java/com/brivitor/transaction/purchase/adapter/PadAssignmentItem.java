/*
 * Renders one pad row of a dispatch record: the pad's name and a processing status, colored by
 * status and striped by position. The list code passes each model to onUpdateViews, which casts it
 * to OrderBean.PadInfoBean and hands it to bindPadInfo. The two @BindView text views must already
 * be bound before any update runs.
 */
package com.brivitor.transaction.purchase.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.bean.OrderBean;

/**
 * desc:派发记录
 */

public class PadAssignmentItem implements AdapterItem {

    @BindView(R2.id.tv_pad_name)
    TextView mTvPadName;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;

    @Override
    public int getLayoutResId() {
        return R.layout.transaction_item_pad_assignment;
    }

    @Override
    public void initItemViews(View itemView) {
    }


    @Override
    public void onUpdateViews(Object model, int position) {
        // A model of any other type makes this cast throw ClassCastException.
        OrderBean.PadInfoBean padInfo = (OrderBean.PadInfoBean) model;
        bindPadInfo(padInfo, position);
    }

    public void bindPadInfo(OrderBean.PadInfoBean padInfo, int position) {
        mTvPadName.setText(padInfo.getPadName());

        // Statuses 0, 1 and 2 each set a label and one color shared by both texts. Any other value
        // blanks the status text and leaves both text colors as they were.
        switch (padInfo.getOrderStatus()) {
            case 0:
                mTvStatus.setText("待处理");
                mTvStatus.setTextColor(0xFF979797);
                mTvPadName.setTextColor(0xFF979797);
                break;
            case 1:
                mTvStatus.setText("成功");
                mTvStatus.setTextColor(0xFF4A4A4A);
                mTvPadName.setTextColor(0xFF4A4A4A);
                break;
            case 2:
                mTvStatus.setText("失败");
                mTvStatus.setTextColor(0xFFF96D6F);
                mTvPadName.setTextColor(0xFFF96D6F);
                break;
            default:
                mTvStatus.setText("");
                break;
        }

        //隔行变色
        int color = position % 2 == 0 ? 0xFFEEF7F9 : 0xFFffffff;
        mTvPadName.setBackgroundColor(color);
        mTvStatus.setBackgroundColor(color);
    }

    @Override
    public void onSetViews() {
    }
}
