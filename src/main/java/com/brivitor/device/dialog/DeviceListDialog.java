/*
 * Lists the GroupPadDetailBean entries held in DeviceGlobalDataHolder in a vertical RecyclerView,
 * under an optional title. The list is read once in onCreate and the holder is emptied in dismiss,
 * so a caller must store fresh details before each show. With none stored, the dialog closes
 * itself. The views are wired only on the first onStart, detected by the RecyclerView still having
 * no adapter.
 */
package com.brivitor.device.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.basic.adapter.DevListAdapter;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.device.R;
import com.brivitor.device.global.DeviceGlobalDataHolder;

import java.util.List;

public class DeviceListDialog extends BaseDialogFragment {
    private String title;

    private ImageView closeIcon;
    private TextView titleView;
    private RecyclerView recyclerView;

    private List<GroupPadDetailBean> devices;

    private DevListAdapter devAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != extraArguments) {
            // Optional; when empty, the layout's own title text stays.
            title = extraArguments.getString("title");
        }
        devices = DeviceGlobalDataHolder.getInstance().getPadDetails();
        // Null or empty details mean there is nothing to list, so the dialog closes at once.
        if (null == devices || devices.size() == 0) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        RecyclerView list = rootView.findViewById(R.id.recycler_view_device_list);
        // onStart runs again after returning to the foreground; the adapter check stops a second
        // item decoration and adapter from being added.
        if (null == list.getAdapter()) {
            applyWindowParams();
        }
    }

    private void applyWindowParams() {
        closeIcon = rootView.findViewById(R.id.icon_close);
        titleView = rootView.findViewById(R.id.tv_title);
        closeIcon.setOnClickListener(this::onCloseClicked);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        recyclerView = rootView.findViewById(R.id.recycler_view_device_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // Separates rows with white spacing sized by the px_30 dimension.
        recyclerView.addItemDecoration(new LinearItemDecoration(OrientationHelper.VERTICAL, (int) getResources().getDimension(R.dimen.px_30), Color.WHITE));
        devAdapter = new DevListAdapter(getActivity(), devices);
        devAdapter.setDevListItemClickListener(DeviceListDialog::onDeviceClicked);
        recyclerView.setAdapter(devAdapter);
    }

    private static void onDeviceClicked(GroupPadDetailBean item) {

    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the shared details after closing, so the next show needs freshly stored data.
        DeviceGlobalDataHolder.getInstance().setPadDetails((List<GroupPadDetailBean>) null);
    }
}
