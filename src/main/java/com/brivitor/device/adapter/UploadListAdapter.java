package com.brivitor.device.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.device.bean.UpFileHistoryBean;

import java.util.List;

/**
 * The upload records screen: group 0 lists the files still uploading (with progress, pause,
 * continue and retry), group 1 the finished upload records from the server. Each group shows its
 * rows in one child list; in edit mode both lists can be ticked for deletion.
 */
public class UploadListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> titles;
    private final ChildRecyclerViewAdapter uploadingAdapter;
    private final ChildUpHistoryAdapter historyAdapter;
    private final RecyclerView uploadingView;
    private final RecyclerView historyView;
    private final TextView historyFailView;
    private boolean editMode;
    private int checkedUploadingCount;
    private int checkedHistoryCount;
    private String historyFailMessage;
    private OnUploadActionListener uploadActionListener;
    private OnEditModeListener editModeListener;
    private OnRefreshHistoryListener refreshHistoryListener;

    public UploadListAdapter(List<UploadingFileEntity> uploadingList, List<UpFileHistoryBean.UploadListBean> historyList,
                             List<String> titles, Context context) {
        this.context = context;
        this.titles = titles;
        uploadingAdapter = new ChildRecyclerViewAdapter(context, uploadingList);
        historyAdapter = new ChildUpHistoryAdapter(context, historyList);
        uploadingView = childList(uploadingAdapter);
        historyView = childList(historyAdapter);
        historyFailView = new TextView(context);
        historyFailView.setGravity(Gravity.CENTER);
        historyFailView.setPadding(0, dp(24), 0, dp(24));
        historyFailView.setOnClickListener(this::onHistoryFailClick);
        ChildRecyclerViewAdapter.SelectionListener selection = new ChildRecyclerViewAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (editModeListener != null) {
                    editModeListener.onCheckChanged();
                }
            }

            @Override
            public void onEnterEditMode() {
                if (editModeListener != null) {
                    editModeListener.onEnterEditMode();
                }
            }
        };
        uploadingAdapter.setSelectionListener(selection);
        historyAdapter.setActionListener(new ChildUpHistoryAdapter.HistorySelectionListener() {
            @Override
            public void onSelectionChanged() {
                selection.onSelectionChanged();
            }

            @Override
            public void onEnterEditMode() {
                selection.onEnterEditMode();
            }
        });
        uploadingAdapter.setUploadListener(new ChildRecyclerViewAdapter.UploadActionListener() {
            @Override
            public void onPause(UploadingFileEntity fileBean) {
                if (uploadActionListener != null) {
                    uploadActionListener.onPause(fileBean);
                }
            }

            @Override
            public void onResume(UploadingFileEntity fileBean) {
                if (uploadActionListener != null) {
                    uploadActionListener.onContinue(fileBean);
                }
            }

            @Override
            public void onRedownload(UploadingFileEntity fileBean) {
                if (uploadActionListener != null) {
                    uploadActionListener.onRetry(fileBean);
                }
            }
        });
    }

    private RecyclerView childList(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setNestedScrollingEnabled(false);
        list.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setAdapter(adapter);
        return list;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private void onHistoryFailClick(View view) {
        if (refreshHistoryListener != null) {
            refreshHistoryListener.onRefresh();
        }
    }

    public void setOnUploadActionListener(OnUploadActionListener listener) {
        uploadActionListener = listener;
    }

    public void setOnEditModeListener(OnEditModeListener listener) {
        editModeListener = listener;
    }

    public void setOnRefreshHistoryListener(OnRefreshHistoryListener listener) {
        refreshHistoryListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        uploadingAdapter.setEditMode(editMode);
        historyAdapter.setEditMode(editMode);
        notifyDataSetChanged();
    }

    public List<UploadingFileEntity> getUploadingList() {
        return uploadingAdapter.getEntities();
    }

    public void setUploadingList(List<UploadingFileEntity> list) {
        uploadingAdapter.setEntities(list);
        notifyDataSetChanged();
    }

    public List<UpFileHistoryBean.UploadListBean> getHistoryList() {
        return historyAdapter.getUploadList();
    }

    public void setHistoryList(List<UpFileHistoryBean.UploadListBean> list) {
        historyFailMessage = null;
        historyAdapter.setUploadList(list);
        notifyDataSetChanged();
    }

    /**
     * The history could not be loaded: its group shows the message; a tap on it asks again.
     */
    public void showHistoryFail(String message) {
        historyFailMessage = message;
        historyFailView.setText(message + "，点击重试");
        notifyDataSetChanged();
    }

    public void setCheckedCount(int uploadingCount, int historyCount) {
        checkedUploadingCount = uploadingCount;
        checkedHistoryCount = historyCount;
        notifyDataSetChanged();
    }

    /**
     * Moves the progress bar of the uploading row at this position, if it is on screen.
     */
    public void updateProgress(int position, long currentByte, long totalByte) {
        RecyclerView.ViewHolder holder = uploadingView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ChildRecyclerViewAdapter.ItemHolder) {
            uploadingAdapter.updateProgress((ChildRecyclerViewAdapter.ItemHolder) holder, currentByte, totalByte);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        uploadingAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? getUploadingList() : getHistoryList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        title.setPadding(dp(16), dp(12), dp(16), dp(12));
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int count = groupPosition == 0 ? getUploadingList().size() : getHistoryList().size();
        if (editMode) {
            int checked = groupPosition == 0 ? checkedUploadingCount : checkedHistoryCount;
            title.setText(String.format("%s（已选%d）", titles.get(groupPosition), checked));
        } else {
            title.setText(String.format("%s（%d）", titles.get(groupPosition), count));
        }
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (groupPosition == 0) {
            return uploadingView;
        }
        if (historyFailMessage != null) {
            return wrap(historyFailView);
        }
        return historyView;
    }

    private View wrap(TextView view) {
        if (view.getParent() instanceof FrameLayout) {
            return (View) view.getParent();
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view);
        return frame;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public interface OnUploadActionListener {
        void onPause(UploadingFileEntity uploadFileBean);

        void onContinue(UploadingFileEntity uploadFileBean);

        void onRetry(UploadingFileEntity uploadFileBean);
    }

    public interface OnEditModeListener {
        void onCheckChanged();

        void onEnterEditMode();
    }

    public interface OnRefreshHistoryListener {
        void onRefresh();
    }
}
