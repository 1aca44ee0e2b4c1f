package com.brivitor.device.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.device.DeviceManager;
import com.brivitor.device.R;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * The APKs of one group of the upload page, as a grid of icons. A tap ticks or unticks the APK
 * (at most 3 files and 1 GB together, counted in DeviceManager) and reports its path.
 */
public class ChlidGridViewApkAdapter extends BaseAdapter {
    private final Context context;
    private final List<UploadApkEntity> apks;
    private OnCheckChangeListener checkChangeListener;

    public ChlidGridViewApkAdapter(Context context, List<UploadApkEntity> apks) {
        this.context = context;
        this.apks = apks;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        checkChangeListener = listener;
    }

    @Override
    public int getCount() {
        return apks.size();
    }

    @Override
    public Object getItem(int position) {
        return apks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.device_item_upload_apk_grid, parent, false);
        UploadApkEntity apk = apks.get(position);
        SimpleDraweeView icon = view.findViewById(R.id.sdv_apk_icon);
        TextView name = view.findViewById(R.id.tv_apk_name);
        CheckBox check = view.findViewById(R.id.cb_apk_check);
        if (!TextUtils.isEmpty(apk.getIconDrawable())) {
            icon.setImageURI(Uri.fromFile(new File(apk.getIconDrawable())));
        }
        name.setText(apk.getApkName());
        check.setChecked(apk.isChecked());
        view.setOnClickListener(v -> onApkClick(apk, check));
        return view;
    }

    private void onApkClick(UploadApkEntity apk, CheckBox check) {
        DeviceManager manager = DeviceManager.getInstance();
        if (apk.isChecked()) {
            manager.setUploadCount(manager.getUploadCount() - 1);
            manager.setUploadSize(manager.getUploadSize() - apk.getSize());
        } else if (manager.getUploadCount() < 3 && !FileSizeUtil.isLargeFile(manager.getUploadSize() + apk.getSize(), 1024)) {
            manager.setUploadCount(manager.getUploadCount() + 1);
            manager.setUploadSize(manager.getUploadSize() + apk.getSize());
        } else {
            ToastHelper.show("上传文件数量不能超过3个或大于1G");
            return;
        }
        apk.setChecked(!apk.isChecked());
        check.setChecked(apk.isChecked());
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChange(apk.getApkPath(), apk.isChecked());
        }
    }

    public interface OnCheckChangeListener {
        void onCheckChange(String apkPath, boolean isSelected);
    }
}
