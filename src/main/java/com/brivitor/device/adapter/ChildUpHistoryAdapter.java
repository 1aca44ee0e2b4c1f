/*
 * Lists finished upload records (UploadListBean) with name, date, status text, pad name and an
 * unread marker. Selection works as in ChildRecyclerViewAdapter: in edit mode a tap toggles the
 * bean's checked flag, and outside it a long press checks the bean and calls onEnterEditMode. Rows
 * have no per-file actions. setUploadList redraws at once, while setEditMode only changes the
 * flag, so a notify call must follow for the mode to show.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class ChildUpHistoryAdapter extends RecyclerView.Adapter<ChildUpHistoryAdapter.ItemHolder> {


    /**
     * Optional. Each callback is skipped when this is null.
     */
    private HistorySelectionListener actionListener;
    private boolean editMode = false;
    /**
     * Stored by reference, so checked flags written here are visible to whoever passed or fetched
     * the list.
     */
    private List<UpFileHistoryBean.UploadListBean> uploadList;

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when earlier records are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildUpHistoryAdapter.ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    @NonNull
    public ChildUpHistoryAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The Context argument is not kept; only the list is stored.
     */
    public ChildUpHistoryAdapter(Context context, List<UpFileHistoryBean.UploadListBean> list) {
        this.uploadList = list;
    }

    public void setActionListener(HistorySelectionListener listener) {
        this.actionListener = listener;
    }

    @NonNull
    public ChildUpHistoryAdapter.ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildUpHistoryAdapter.ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_item_up_history_child, parent, false));
    }

    /**
     * Binds entry position from uploadList and attaches listeners for the current mode. An empty
     * list leaves the row as it was.
     */
    public void bindItem(@NonNull final ItemHolder holder, final int position) {
        if (uploadList.size() > 0) {
            final UpFileHistoryBean.UploadListBean fileBean = uploadList.get(position);
            Rlog.d("uploading", "onBindViewHolder  fileBean  :" + fileBean.getFileName() + "  mEditMode :" + editMode);
            if (editMode) {
                holder.cbEditor.setVisibility(View.VISIBLE);
                holder.cbEditor.setChecked(fileBean.isChecked());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The size test protects against a list that shrank since this row was
                        // bound. The bean and the box both take the inverse of the box's current
                        // state.
                        if (uploadList.size() > position) {
                            uploadList.get(position).setChecked(!holder.cbEditor.isChecked());
                            holder.cbEditor.setChecked(!holder.cbEditor.isChecked());
                            if (actionListener != null) {
                                actionListener.onSelectionChanged();
                            }
                        }
                    }
                });
            } else {
                holder.cbEditor.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // This check makes a long-press listener left on a recycled row do nothing
                        // once edit mode is on.
                        if (!editMode) {
                            if (uploadList.size() > position) {
                                uploadList.get(position).setChecked(true);
                                holder.cbEditor.setChecked(true);
                                if (null != actionListener) {
                                    actionListener.onEnterEditMode();
                                }
                            }
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            // A read state of 0 shows the unread marker; any other value hides it.
            if (0 == fileBean.getReadState()) {
                holder.ivUnReadTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivUnReadTag.setVisibility(View.GONE);
            }

            holder.tvFileState.setText(fileBean.getUploadStatusStr());
            holder.tvFileName.setText(fileBean.getFileName());
            holder.tvFileDate.setText(fileBean.getCreateTimeStr());
            // An empty or null pad name gives an empty label instead of the prefix with no name.
            holder.tvPadName.setText(TextUtils.isEmpty(fileBean.getUserPadName()) ? "" :String.format("云手机：%s",fileBean.getUserPadName()));
        }
    }


    @Override
    public int getItemCount() {
        return uploadList.size();
    }

    public void setEditMode(boolean mEditMode) {
        // The log runs before the assignment, so it prints the previous value.
        Rlog.d("uploading", "ChildUpHistoryAdapter set  mEditMode :" + editMode);
        this.editMode = mEditMode;
    }

    /**
     * Calls onSelectionChanged once per record, then redraws the whole list once.
     */
    public void setAllChecked(boolean bool) {
        for (UpFileHistoryBean.UploadListBean listBean : uploadList) {
            listBean.setChecked(bool);
            if (null != actionListener) {
                actionListener.onSelectionChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without copying check flags from the old one and redraws every row.
     */
    public void setUploadList(List<UpFileHistoryBean.UploadListBean> uploadList) {
        this.uploadList = uploadList;
        notifyDataSetChanged();
    }

    public List<UpFileHistoryBean.UploadListBean> getUploadList() {
        return uploadList;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.rl_item_uploading)
        RelativeLayout itemView;
        @BindView(R2.id.cb_editor)
        CheckBox cbEditor;
        @BindView(R2.id.iv_unread_tag)
        ImageView ivUnReadTag;
        @BindView(R2.id.sd_file_icon)
        SimpleDraweeView ivFileIcon;
        @BindView(R2.id.tv_file_name)
        TextView tvFileName;
        @BindView(R2.id.tv_file_date)
        TextView tvFileDate;
        @BindView(R2.id.tv_file_state_info)
        TextView tvFileState;
        @BindView(R2.id.pad_name)
        TextView tvPadName;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HistorySelectionListener {
        void onSelectionChanged();

        void onEnterEditMode();
    }

}
