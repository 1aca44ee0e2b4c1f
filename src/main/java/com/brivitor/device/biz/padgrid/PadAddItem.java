/*
 * A grid cell that shows an add-pad tile sized to the current column count and opens the purchase
 * flow when tapped. The adapter calls initItemViews to keep the item view, PadAddItem_ViewBinding
 * fills flAddPad, and onSetViews then sizes the tile and attaches the click handler, so all of
 * these must run before a tap. onUpdateViews ignores the bound model.
 */
package com.brivitor.device.biz.padgrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.sys.DisplayUtil;

public class PadAddItem implements AdapterItem {

    View view;

    private int column;
    @BindView(R2.id.fl_add_pad)
    FrameLayout flAddPad;

    @Override
    public void onUpdateViews(Object model, int position) {
        // The cast throws ClassCastException if the adapter passes anything other than a PadBean.
        updatePad((PadBean) model,position);
    }

    public void updatePad(PadBean pad, int position) {}

    public PadAddItem(int column) {
        this.column = column;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_add_pad;
    }

    @Override
    public void initItemViews(View itemView) {
        this.view = itemView;
    }

    @Override
    public void onSetViews() {
        ViewGroup.LayoutParams src = flAddPad.getLayoutParams();
        // The cast requires flAddPad's layout params to be FrameLayout.LayoutParams, which a
        // FrameLayout parent provides.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) src;
        int size = 0;
        int markBottomMargin = 0;
        int margin = 0;
        if (column == 2) {
            // Width per tile is the screen width minus 24dp, split in two. For example, 1080px at
            // density 3 gives (1080 - 72) / 2 = 504px.
            size = (DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION) - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 24)) / 2;
            margin = (int) DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 6);
            markBottomMargin = (int) DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 12);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            params.bottomMargin = markBottomMargin;
        } else if (column == 3) {
            size = (DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION) - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 30)) / 3;
            margin = (int) DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 4);
            markBottomMargin = (int) DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 8);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            params.bottomMargin = markBottomMargin;
        } else if (column == 4) {
            size = (DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION) - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 36)) / 4;
            margin = (int) DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 3);
            // Four columns set all four margins, including top, to 3dp; the other branches set
            // only start, end and bottom.
            params.setMargins(margin, margin, margin, margin);
        }
        // Height is 1.78 times the computed width, truncated, so 504 gives 897px. A column count
        // other than 2, 3 or 4 leaves size at 0, so the tile collapses to height 0.
        params.height = (int) (size * 1.78);

        flAddPad.setLayoutParams(params);
        flAddPad.setOnClickListener(this::onAddPadClick);
    }

    private void onAddPadClick(View v) {
        // A tap that ClickUtil reports as a fast double click is dropped, so the purchase screen
        // is not launched twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        GlobalJumpUtil.launchPurchase(view.getContext(),"PadGridListAddPadClick");
    }
}
