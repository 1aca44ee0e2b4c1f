/*
 * The footer row of the pad list, which shows a spinner or a hint text depending on an integer
 * status. setLoadStatus, initItemViews and onSetViews all redraw through updateFooter, which does
 * nothing until the three bound views are set.
 */
package com.brivitor.device.biz.padgrid;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

public class PadLoadingItem implements AdapterItem<PadBean> {
    private int loadStatus;
    @BindView(R2.id.footer_content)
    public RelativeLayout mFooterContentLayout;
    @BindView(R2.id.loading_Bar)
    public ProgressBar mLoadingBar;
    @BindView(R2.id.tv_load_hint)
    public TextView mTvLoadHint;
    private PadGridView listener;

    public PadLoadingItem(int loadStatus, PadGridView listener) {
        this.loadStatus = loadStatus;
        this.listener = listener;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        updateFooter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.basic_footer_refresh;
    }

    @Override
    public void initItemViews(View itemView) {
        updateFooter();
    }

    private void updateFooter() {
        // Returns early before the views are bound, so a status set that early is shown only at
        // the next initItemViews or onSetViews.
        if (mLoadingBar == null || mTvLoadHint == null || mFooterContentLayout == null) {
            return;
        }
        // 1001 shows the spinner with the text "working hard to load" and removes any click
        // handler. A status other than 1001, 1003 or 1004 changes nothing, so the footer keeps its
        // last state.
        if (loadStatus == 1001) {//加载更多
            mLoadingBar.setVisibility(View.VISIBLE);
            mTvLoadHint.setText("正在努力加载");
            mFooterContentLayout.setOnClickListener(null);
        } else if (loadStatus == 1003) {
            mLoadingBar.setVisibility(View.GONE);
            mTvLoadHint.setText("点击加载更多");
            mFooterContentLayout.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    if (listener != null) {
                        listener.dismissAll();
                    }
                }
            });
        } else if (loadStatus == 1004) {//没有更多数据
            mLoadingBar.setVisibility(View.GONE);
            mTvLoadHint.setText("我是有底线的");
            mFooterContentLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onSetViews() {
        updateFooter();

    }

    @Override
    public void onUpdateViews(PadBean model, int position) {

    }
}
