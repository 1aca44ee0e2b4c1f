/*
 * Lists files and folders in a RecyclerView and lets the user tick files for upload, keeping a
 * running count and total size in the shared DeviceManager. Folder rows get an arrow and no
 * checkbox; file rows get an icon chosen by extension and a checkbox restored from the entity's
 * checked flag. A row click refuses files already in the uploading list and passes folders to the
 * listener. For other files it toggles the selection, within a three-file limit and a size check.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.data.db.room.entity.UploadFileEntity;
import com.brivitor.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.DeviceManager;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class FileManagementAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null for getItemCount and binding; only the click handler tolerates null.
     */
    private List<UploadFileEntity> fileList;
    private OnItemClickListener itemClickListener;

    public FileManagementAdapter(Context context, List<UploadFileEntity> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFileItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_item_file_name, parent, false);
        return new MyViewHolder(view);
    }

    public void bindFileItem(MyViewHolder holder, int position) {
        UploadFileEntity fileEntity = fileList.get(position);
        holder.fileName.setText(fileEntity.getFileName());
        // The size text is set for folders too, but made invisible rather than gone, so the row
        // keeps that space.
        holder.fileSize.setText(FileSizeUtil.getFormatSize(fileEntity.getFileSize()));
        if (fileEntity.isFolder()) {
            holder.fileIcon.setImageResource(R.drawable.device_icon_file_folder);
            holder.iconArrow.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.INVISIBLE);
        } else {
            // The icon is chosen by a case-sensitive suffix: "a.txt" gets the text icon, while
            // "A.TXT" or "a.tar" fall through to the unknown icon.
            if (fileEntity.getFileName().endsWith(".txt")) {
                holder.fileIcon.setImageResource(R.drawable.device_icon_file_txt);
            } else if (fileEntity.getFileName().endsWith(".zip")) {
                holder.fileIcon.setImageResource(R.drawable.device_icon_file_zip);
            } else {
                holder.fileIcon.setImageResource(R.drawable.device_icon_file_unknown);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconArrow.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.VISIBLE);
        }

        // The listener captures position and fileEntity from this bind, so a click acts on the
        // entity bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uploading files are matched to this row by path before any toggle, so a file
                // already uploading cannot be ticked again.
                List<UploadingFileEntity> uploadingFiles = DeviceManager.getInstance().getUploadingFiles();

                if (fileList == null) {
                    return;
                }
                //遍历正在上传的文件列表
                if (position < fileList.size()) {
                    if (containsFilepath(uploadingFiles, fileList.get(position).getFilepath())) {
                        ToastHelper.show(
                                "该选中正在上传，请勿重复勾选");
                        return;
                    }
                }

                // Folders take this path, as does a position past the end of the current list.
                // They only notify the listener and never change the upload count or size.
                if (fileList.size() <= position || fileEntity.isFolder()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(fileEntity);
                    }
                    return;
                }

                // The checkbox view, not the entity flag, decides the direction. The entity,
                // checkbox and DeviceManager totals are changed together so they stay in step.
                if (holder.checkBox.isChecked()) {
                    //去除
                    fileEntity.setChecked(false);
                    holder.checkBox.setChecked(false);
                    // Unticking reverses the earlier addition: with count 3, size 500 and a file
                    // of 200, count becomes 2 and size becomes 300.
                    int size = DeviceManager.getInstance().getUploadCount() - 1;
                    long fileSize = DeviceManager.getInstance().getUploadSize() - fileEntity.getFileSize();
                    DeviceManager.getInstance().setUploadCount(size);
                    DeviceManager.getInstance().setUploadSize(fileSize);
                    Rlog.d("add_upFile", " file: " + fileEntity.getFileName() + " setUploadCount  去除:" + size);
                    Rlog.d("add_upFile", " file: " + fileEntity.getFileName() + "  setUploadSize  去除:" + fileSize);
                } else {
                    //小于3个且不超容量
                    long fileSize = DeviceManager.getInstance().getUploadSize() + fileEntity.getFileSize();
                    // The candidate total is computed before the check and passed with 1024 to
                    // FileSizeUtil.isLargeFile. For example, count 2, size 300 and a file of 200
                    // give 500; if that is not large, the file is accepted and the count becomes
                    // 3. A fourth file is refused whatever its size.
                    if (DeviceManager.getInstance().getUploadCount() < 3 && !FileSizeUtil.isLargeFile(fileSize, 1024)) {
                        fileEntity.setChecked(true);
                        holder.checkBox.setChecked(true);
                        int size = DeviceManager.getInstance().getUploadCount() + 1;
                        DeviceManager.getInstance().setUploadCount(size);
                        DeviceManager.getInstance().setUploadSize(fileSize);
                        Rlog.d("add_upFile", " file: " + fileEntity.getFileName() + "   setUploadCount  加入:" + size);
                        Rlog.d("add_upFile", " file: " + fileEntity.getFileName() + "   setUploadSize  加入:" + fileSize);
                    } else {
                        ToastHelper.show("上传文件数量不能超过3个或大于1G");
                    }
                }


                // Runs after both an accepted and a refused toggle, so the listener hears of every
                // file click not blocked as already uploading.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(fileEntity);
                }
            }
        });

        // The separator is hidden only on the last row. Both branches are needed because holders
        // are reused across positions.
        if (position == fileList.size() - 1) {
            holder.ivLine.setVisibility(View.GONE);
        } else {
            holder.ivLine.setVisibility(View.VISIBLE);
        }

        // A recycled holder may still show another row's tick, so file rows take the state from
        // the entity. Folder rows skip this because their checkbox is gone.
        if (fileList.size() > position) {
            if (!fileEntity.isFolder()) {
                holder.checkBox.setChecked(fileEntity.isChecked());
                Rlog.d("upFile", "适配器:  :" + fileEntity.getFileName() + " setChecked " + fileEntity.isChecked());
            }
        }

    }

    /**
     * Does not notify the adapter, so the shown rows change only once the caller refreshes.
     */
    public void setFileList(List<UploadFileEntity> fileList) {
        this.fileList = fileList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(UploadFileEntity item);
    }

    /**
     * Scans linearly for an exact path match. The list must be non-null, and an empty list gives
     * false.
     */
    private boolean containsFilepath(List<UploadingFileEntity> list, String filepath) {
        for (UploadingFileEntity item : list) {
            if (item.getFilepath().equals(filepath)) {
                return true;
            }
        }
        return false;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.icon_file_img)
        ImageView fileIcon;
        @BindView(R2.id.file_name)
        TextView fileName;
        @BindView(R2.id.file_size)
        TextView fileSize;
        @BindView(R2.id.icon_arrow)
        ImageView iconArrow;
        @BindView(R2.id.checkbox)
        CheckBox checkBox;
        @BindView(R2.id.iv_line)
        ImageView ivLine;

        MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // FileManagementAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
