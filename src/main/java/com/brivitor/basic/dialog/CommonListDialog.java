/*
 * A single-choice list dialog. The caller sets the items with setLists and optionally a
 * highlighted row with setSelectPosition, before the view is built. inflateView then fills a
 * vertical RecyclerView through a CommonAdapter that marks the highlighted row with its select
 * icon. Tapping a row's name reports that row's position to the listener and dismisses the dialog.
 * With no context, or a null or empty list, the RecyclerView gets no adapter.
 */
package com.brivitor.basic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.bizlibrary.uibase.adapter.rvadapter.CommonAdapter;
import com.brivitor.bizlibrary.uibase.adapter.rvadapter.ViewHolder;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.List;

public class CommonListDialog extends BaseDialog {

    private List<String> lists;//列表数据源
    private Context mContext;
    /**
     * -1 matches no row, since positions start at 0, so by default no icon shows.
     */
    private int selectPosition = -1;//当前列表选中的item索引
    private CommonListItemClickListener commonListItemClickListener;
    @BindView(R2.id.rv_dialog_list)
    RecyclerView rvDialogList;

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setWindow() {
        // Sizes the window to its content in both directions.
        getDialog().getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_common_list;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach because inflateView needs a context for the layout manager and
        // adapter.
        mContext = context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns early and leaves the list without an adapter when any input is missing.
        if (mContext == null || lists == null || lists.size() == 0) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDialogList.setLayoutManager(layoutManager);
        rvDialogList.setAdapter(new CommonAdapter<String>(mContext, R.layout.basic_item_common_dialog, lists) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.tv_name, s);
                // For example, with selectPosition 2, only the third row shows iv_select; every
                // other row hides it with GONE, so recycled rows never keep a stale icon.
                if (position == selectPosition) {
                    holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_select).setVisibility(View.GONE);
                }
                // Only the name view is clickable. The listener hears about the tap before the
                // dialog closes, and the dialog closes even with no listener set.
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (commonListItemClickListener != null) {
                            commonListItemClickListener.onItemSelected(position);
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    public void setCommonListItemClickListener(CommonListItemClickListener commonListItemClickListener) {
        this.commonListItemClickListener = commonListItemClickListener;
    }

    /**
     * Read when inflateView runs, so it must be set before the dialog shows.
     */
    public void setLists(List<String> lists) {
        this.lists = lists;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public interface CommonListItemClickListener {
        void onItemSelected(int position);
    }
}
