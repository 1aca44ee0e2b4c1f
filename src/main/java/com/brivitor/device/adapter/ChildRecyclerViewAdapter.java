/*
 * Shows queued uploads as RecyclerView rows, one per UploadingFileEntity, each with a progress
 * bar, icon, size, pad name and a function button. Binding reads the shared entities list. In edit
 * mode a tap toggles the entity's check flag; otherwise a long press checks the row and asks
 * SelectionListener to enter edit mode. The function button moves an entity between states 9, 8, 7
 * and 2, saves it through DataManager and tells UploadActionListener. setEditMode and setEntities
 * only swap fields, so rows redraw only after a notify call.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class ChildRecyclerViewAdapter extends RecyclerView.Adapter<ChildRecyclerViewAdapter.ItemHolder> {

    private UploadActionListener uploadListener;
    private SelectionListener selectionListener;
    private Context context;
    /**
     * Read on every bind. Changing it through setEditMode does not redraw rows that are already
     * bound.
     */
    private boolean editMode = false;
    /**
     * Stored by reference from the constructor and returned by getEntities, so check flags set
     * here land in objects the caller also holds.
     */
    private List<UploadingFileEntity> entities;

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so an entity's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildRecyclerViewAdapter.ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    @NonNull
    public ChildRecyclerViewAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ChildRecyclerViewAdapter(Context context, List<UploadingFileEntity> list) {
        this.context = context;
        this.entities = list;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setUploadListener(UploadActionListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @NonNull
    public ChildRecyclerViewAdapter.ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildRecyclerViewAdapter.ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_item_uploading_child, parent, false));
    }

    /**
     * Fills a row from entities.get(position), wires its listeners for the current mode, then sets
     * progress and the state views. Later clicks act on the entity found at this index.
     */
    public void bindItem(@NonNull final ItemHolder holder, final int position) {
        // An empty list leaves the row untouched. For a non-empty list, position must be inside it
        // or get throws.
        if (entities.size() > 0) {
            final UploadingFileEntity fileBean = entities.get(position);
            // A recycled row can still carry the long-press listener from an earlier non-edit
            // bind. onItemLongClick ignores it by checking editMode.
            if (editMode) {
                holder.cbEditor.setVisibility(View.VISIBLE);
                holder.ivFunction.setVisibility(View.GONE);
                holder.cbEditor.setChecked(fileBean.isCheckState());
                holder.itemView.setOnClickListener(view -> onItemClick(position, holder, view));
            } else {
                holder.cbEditor.setVisibility(View.GONE);
                holder.ivFunction.setVisibility(View.VISIBLE);
                // Clearing the tap listener keeps a recycled row from toggling selection once edit
                // mode is off.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, holder, view));
            }
            if(fileBean.getUpFile().getPath().contains(".apk")){
                holder.ivFileIcon.setImageURI("file://"+fileBean.getUpFileIcon());
            }else{
                Uri uri = Uri.parse("android.resource://"+ SingletonHolder.APPLICATION.getPackageName()+"/" + R.drawable.device_icon_upload_file);
                holder.ivFileIcon.setImageURI(uri);
            }
            holder.tvFileName.setText(fileBean.getFileName());
            holder.tvFileSize.setText(AmountUtils.convertFileSize(fileBean.getTotalSize()));
            holder.tvPadName.setText(String.format("云手机：%s",fileBean.getPadName()));
            // The bar is set from finished and total sizes before updateStateView may swap its
            // drawable or reset it to 0.
            updateProgress(holder, fileBean.getFinishedSize(), fileBean.getTotalSize());
            holder.ivFunction.setOnClickListener(view -> onFunctionClick(fileBean, holder, view));
            if (entities != null) {
                updateStateView(fileBean, holder);
            }
        }
    }

    /**
     * The entity and the checkbox both take the inverse of the checkbox's current state. For
     * example, a checked box sets the flag to false and unchecks. The listener is told after both
     * change.
     */
    private void onItemClick(int position, @NonNull ItemHolder holder, View view) {
        entities.get(position).setCheckState(!holder.cbEditor.isChecked());
        holder.cbEditor.setChecked(!holder.cbEditor.isChecked());
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * Only outside edit mode, and only when a SelectionListener is set, does a long press check
     * the entity and its box before onEnterEditMode. The size test skips the entity when position
     * is beyond the list.
     */
    private boolean onItemLongClick(int position, @NonNull ItemHolder holder, View view) {
        if (!editMode) {
            if (selectionListener != null) {
                if (position < entities.size()) {
                    entities.get(position).setCheckState(true);
                }
                holder.cbEditor.setChecked(true);
                selectionListener.onEnterEditMode();
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void onFunctionClick(UploadingFileEntity fileBean, @NonNull ItemHolder holder, View view) {
        // A press that ClickUtil reports as a fast double click is dropped before any state is
        // read.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Rlog.d("uploadLogic", "功能键 点击前状态" + fileBean.getUpLoadFileState());
        if (9 == fileBean.getUpLoadFileState()
                || 7 == fileBean.getUpLoadFileState()) {
            //正在上传或者等待上传状态的 可以点击暂停下载
            Rlog.d("uploadLogic", "暂停下载:" + fileBean.getFileName());
            // The entity is set to paused (8) in memory before the listener check. The database
            // write and onPause run only when a listener is set.
            fileBean.setUpLoadFileState(8);
            if (null != uploadListener) {
                DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, fileBean);
                uploadListener.onPause(fileBean);
            }
        } else if (8 == fileBean.getUpLoadFileState()) {//暂停状态，继续上传
            Rlog.d("uploadLogic", "继续上传:" + fileBean.getFileName());
            if (null != uploadListener) {
                // The database stores 9 (uploading), but the in-memory entity is then set to 7 so
                // the row shows the waiting label at once. onResume receives the entity in state
                // 7.
                fileBean.setUpLoadFileState(9);
                DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, fileBean);
                fileBean.setUpLoadFileState(7);
                updateStateView(fileBean, holder);
                uploadListener.onResume(fileBean);
            }
        } else if (2 == fileBean.getUpLoadFileState()) {//失败文件解析完成，需要再次上传
            Rlog.d("uploadLogic", "重新下载:" + fileBean.getFileName());
            if (null != uploadListener) {
                // A failed upload (2) follows the same steps as resume: 9 goes to the database, 7
                // stays in memory and on screen, and onRedownload receives the entity.
                fileBean.setUpLoadFileState(9);
                DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, fileBean);
                fileBean.setUpLoadFileState(7);
                updateStateView(fileBean, holder);
                uploadListener.onRedownload(fileBean);
            }
        } else {
            // Every other state, including 10 (parsing), leaves the entity unchanged and only
            // shows a toast.
            ToastHelper.show("正在解析应用,请稍后再试");
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Maps the entity's state to the label text and visibility, the progress drawable and the
     * function icon. A state outside the five cases leaves all three untouched.
     */
    public void updateStateView(UploadingFileEntity fileBean, ItemHolder holder) {
        Rlog.d("uploading", fileBean.getFileName() + "  state :" + fileBean.getUpLoadFileState());
        int state = fileBean.getUpLoadFileState();
        switch (state) {
            case 9: //上传中
                holder.tvFileState.setVisibility(View.GONE);
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.device_progress_uploading));
                holder.ivFunction.setImageResource(R.drawable.device_icon_pause);
                break;
            case 8: //暂停
                holder.tvFileState.setVisibility(View.GONE);
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.device_progress_upload_pause));
                holder.ivFunction.setImageResource(R.drawable.device_icon_play);
                break;
            case 2: //上传失败
                holder.tvFileState.setText("上传失败");
                holder.tvFileState.setVisibility(View.VISIBLE);
                // Only the failed state resets the bar, so a failed row shows 0 whatever its
                // finished size.
                holder.progressBar.setProgress(0);
                holder.ivFunction.setImageResource(R.drawable.device_icon_reset);
                break;
            case 7: //等待上传
                Rlog.d("uploadANR", "mIsParsed = false;");
                // Waiting and parsing change neither the bar's drawable nor its progress; they
                // only show a label and the pause icon.
                holder.tvFileState.setText("等待");
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.ivFunction.setImageResource(R.drawable.device_icon_pause);
                break;
            case 10: //正在解析
                Rlog.d("uploadANR", " mIsParsed = true;");
                holder.tvFileState.setText("正在解析应用");
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.ivFunction.setImageResource(R.drawable.device_icon_pause);
                break;
            default:
                break;
        }
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public List<UploadingFileEntity> getEntities() {
        return entities;
    }

    /**
     * Carries selection over to the new list. Each new entity whose file path equals an old one's
     * takes that old check flag; with duplicate old paths, the last match wins. The list is then
     * replaced without notifying the RecyclerView. The loop compares every new entity with every
     * old one.
     */
    public void setEntities(List<UploadingFileEntity> entities) {
        for (UploadingFileEntity newEntity : entities) {
            for (UploadingFileEntity oldEntity : this.entities) {
                if (newEntity.getFilepath().equals(oldEntity.getFilepath())) {
                    newEntity.setCheckState(oldEntity.isCheckState());
                }

            }
        }
        this.entities = entities;
    }

    /**
     * Sets every entity's flag and calls onSelectionChanged once per entity, so a list of 5
     * produces 5 callbacks before one full redraw.
     */
    public void setAllChecked(boolean check) {
        for (UploadingFileEntity entity : entities) {
            entity.setCheckState(check);
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The percentage uses float division. For example, 512 of 2048 gives 0.25 * 100 = 25. A value
     * above 100 leaves the bar unchanged. With totalSize 0 and some finished bytes, the result is
     * infinity, which casts to Integer.MAX_VALUE and also returns early. 0 of 0 is NaN, which
     * casts to 0.
     */
    public void updateProgress(ItemHolder holder, long fineshedSize, long totalSize) {
        int progress = (int) (fineshedSize * 1.0f / totalSize * 100);
        if (progress > 100) {
            return;
        } else {
            if (holder.progressBar != null) {
                holder.progressBar.setProgress(progress);
            }
        }
    }


    /**
     * Its itemView field hides ViewHolder.itemView, so the listeners in bindItem attach to the
     * LinearLayout with id ll_item_uploading.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_upload_function)
        ImageView ivFunction;
        @BindView(R2.id.file_icon)
        SimpleDraweeView ivFileIcon;
        @BindView(R2.id.cb_editor)
        CheckBox cbEditor;
        @BindView(R2.id.file_name)
        TextView tvFileName;
        @BindView(R2.id.file_state_info)
        TextView tvFileState;
        @BindView(R2.id.file_total_size)
        TextView tvFileSize;
        @BindView(R2.id.pad_name)
        TextView tvPadName;
        @BindView(R2.id.pb_uploading)
        ProgressBar progressBar;
        @BindView(R2.id.ll_item_uploading)
        LinearLayout itemView;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both methods are called only if set. onSelectionChanged follows each flag change, and
     * onEnterEditMode follows a long press outside edit mode.
     */
    public interface SelectionListener {
        void onSelectionChanged();

        void onEnterEditMode();
    }

    /**
     * Called from onFunctionClick after the entity's state changes and is saved. onResume and
     * onRedownload receive the entity already set to 7.
     */
    public interface UploadActionListener {
        void onPause(UploadingFileEntity fileBean);

        void onResume(UploadingFileEntity fileBean);

        void onRedownload(UploadingFileEntity fileBean);
    }

}
