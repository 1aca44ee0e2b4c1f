/*
 * Shows a management sheet for one cloud phone (a PadBean from the arguments), with header views
 * for icon, name, grant state and remaining time, and a DeviceRelativeLayout holding a menu list.
 * onCreate pulls the PadBean out of extraArguments, and onStart looks up the views and then fills
 * them in. A menu tap looks the item text up in an ActionRegistry that holds the PadCallback
 * supplied by getObject(). Each close path in the class calls dismiss(), which clears the registry
 * and releases the layout before closing.
 */
package com.brivitor.device.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.R;
import com.brivitor.device.adapter.PadManageAdapter;
import com.brivitor.device.biz.PadNameTruncator;
import com.brivitor.device.biz.padgrid.handler.base.ActionRegistry;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.device.helper.PadResourceHelper;
import com.brivitor.device.helper.PadStatusHelper;
import com.brivitor.device.widget.DeviceRelativeLayout;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevManageDialog extends BaseDialogFragment {
    /**
     * Assigned only in onCreate; while it is null, onStart dismisses instead of filling the views.
     */
    private PadBean padBean;
    private TextView padNameView;
    private TextView authStateView;
    private TextView remainTimeView;
    private ImageView stateIcon;
    private DeviceRelativeLayout deviceLayout;
    @NonNull
    private List<String> padNames = new ArrayList<>();
    private PadManageAdapter padAdapter;
    /**
     * Maps a menu item's text to the handler that acts on the pad.
     */
    private ActionRegistry optionHandler = new ActionRegistry();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a stored value of another type leave padBean null and close the
        // dialog at once.
        if (extraArguments != null) {
            Serializable serializable = extraArguments.getSerializable("key_dev_manage_dialog_pad_bean_value");
            if (serializable != null && serializable instanceof PadBean) {
                padBean = (PadBean) serializable;
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate may already have requested dismissal; this guard keeps the update methods below
        // from dereferencing a null padBean.
        if (padBean == null) {
            dismiss();
            return;
        }
        // The views must be looked up first, because each update method returns early when its
        // view is still null.
        applyWindowParams();
        bindClickListeners();
    }

    @Override
    public void dismiss() {
        // Clearing the registry here drops the registered callback on every close path.
        if (optionHandler != null) {
            optionHandler.clear();
        }
        if (deviceLayout != null) {
            deviceLayout.release();
        }
        // dismissAllowingStateLoss still closes the dialog when the host's state has already been
        // saved, where a plain dismiss would throw.
        super.dismissAllowingStateLoss();
    }

    private void applyWindowParams() {
        stateIcon = rootView.findViewById(R.id.icon_pad_state);
        padNameView = rootView.findViewById(R.id.tv_pad_name);
        authStateView = rootView.findViewById(R.id.tv_pad_auth_state);
        remainTimeView = rootView.findViewById(R.id.tv_pad_remain_time);
        deviceLayout = rootView.findViewById(R.id.drl_manage);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void bindClickListeners() {
        updateIcon();
        updateNameText();
        updateAuthState();
        updateRemainTime();
        setupList();
    }

    private void setupList() {
        // Created only once, so later onStart calls reuse the same adapter and list.
        if (padAdapter == null) {
            padAdapter = new PadManageAdapter(getActivity(), padNames);
        }
        Object object = getObject();
        // Only a PadCallback gets registered; otherwise the registry stays empty and a menu tap
        // just closes the dialog.
        if (object != null && object instanceof PadCallback) {
            PadCallback padCallback = (PadCallback) object;
            optionHandler.register(padCallback);
        }
        padAdapter.setOnItemClickListener(this::onItemClicked);
        if (deviceLayout != null) {
            deviceLayout.setAdapter(padAdapter);
        }
        // Shows the pad code; its copy button hands that text to copyToClipboard.
        deviceLayout.setDeviceNo(padBean.getPadCode());
        deviceLayout.setOnCopyClickListener(DevManageDialog::copyToClipboard);
        updatePadData(padBean);
    }

    private void onItemClicked(View view, int position) {
        String menuitem = padNames.get(position);
        BaseHandler optionAction = optionHandler.get(menuitem);
        if (optionAction != null) {
            // An empty user name is filled from the system pad name before the handler runs, e.g.
            // userPadName "" and padName "P1" give the handler a bean whose userPadName is "P1".
            // This changes the shared bean itself.
            if (padBean != null && TextUtils.isEmpty(padBean.getUserPadName())) {
                padBean.setUserPadName(padBean.getPadName());
            }
            optionAction.handlePad(padBean);
        }
        // Runs whether or not a handler was found, so every menu tap closes the dialog.
        dismiss();
    }

    private static void copyToClipboard(String content) {
        // A second tap in quick succession is ignored, so one press gives one toast.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(content);
        // The "---" placeholder counts as empty: it shows the "nothing to copy" toast instead of
        // writing to the clipboard.
        if (isEmpty || String.valueOf("---").equals(content)) {
            ToastHelper.show("复制内容为空");
        } else {
            ClipboardUtil.copy2Board(SingletonHolder.APPLICATION, content);
            ToastHelper.show("云号复制成功");
        }
    }


    /**
     * 更新云机类型布局
     */
    private void updatePadData(PadBean item) {
        // Clearing and refilling keeps the same list object, so the adapter and onItemClicked go
        // on reading current entries.
        padNames.clear();
        padNames.addAll(PadResourceHelper.getPadMenuItems(item));
        int state = PadStatusHelper.getPadState(item);
        // The numeric pad state is used directly as the adapter's selected position.
        padAdapter.setSelectedPosition(state);
        padAdapter.setScreenShareEnabled(hasControlCode(item));
        padAdapter.notifyDataSetChanged();
    }

    private boolean hasControlCode(PadBean item) {
        List<String> controlCodeList = DeviceGlobalDataHolder.getInstance().getPendingKeys();
        // Returns false for a null pad, or for a pending-key list that is null or empty.
        if (item == null || controlCodeList == null || controlCodeList.size() <= 0) {
            return false;
        }
        for (String controlCode : controlCodeList) {
            // Null keys are skipped; because equals is called on the key, a pad whose control code
            // is null never matches.
            if (controlCode == null) {
                continue;
            }
            if (controlCode.equals(item.getControlCode())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 更新昵称布局
     */
    private void updateNameText() {
        if (padNameView == null) return;
        padNameView.setText(PadNameTruncator.truncatePadName(padBean));
    }


    /**
     * 更新类型时的图标布局
     */
    private void updateIcon() {
        if (stateIcon != null) {
            stateIcon.setImageResource(PadResourceHelper.getPadIconRes(padBean));
        }
    }


    /**
     * 更新是否授权状态布局
     */
    private void updateAuthState() {
        if (authStateView == null) return;
        String padGrantStatus = padBean.getPadGrantStatus();
        // A null padGrantStatus is treated as empty, so the label is hidden.
        switch (padGrantStatus == null ? "" : padGrantStatus) {
            // "1" shows the granted label and "2" the received-grant label; any other value hides
            // the view.
            case "1":
                authStateView.setText("已授权");
                authStateView.setVisibility(View.VISIBLE);
                break;
            case "2":
                authStateView.setText("被授权");
                authStateView.setVisibility(View.VISIBLE);
                break;
            default:
                authStateView.setVisibility(View.GONE);
                break;
        }
    }
    private void updateRemainTime() {
        // Color and text are set independently, so an expired pad still gets the color picked from
        // its online time.
        updateRemainTimeColor();
        updateRemainTimeText();
    }
    /**
     * 云机到期剩余时间颜色
     */
    private void updateRemainTimeColor() {
        if (remainTimeView == null) return;
        // More than 3 gives the grey color; 3 or less gives yellow, e.g. 4 is grey and 3 is
        // yellow.
        if (padBean.getLeftOnlineTime() > 3) {
            remainTimeView.setTextColor(getContext().getResources().
                    getColor(R.color.basic_color_67686e));
        } else {
            remainTimeView.setTextColor(getContext().getResources().
                    getColor(R.color.basic_brivitor_gradual_yellow_r));
        }
    }
    /**
     * 更新剩余天数
     */
    private void updateRemainTimeText() {
        if (remainTimeView == null) return;
        String leftTime = padBean.getLeftTime();
        String recoveryStatus = padBean.getRecoveryStatus();
        // A recovery status of "0" replaces the remaining-time text with the expired message.
        if (!TextUtils.isEmpty(recoveryStatus) && "0".equals(recoveryStatus)) {
            remainTimeView.setText("云手机已过期");
        } else {
            remainTimeView.setText(leftTime);
        }
    }
}
