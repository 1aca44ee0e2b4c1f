/*
 * Shows a device's groups in an expandable list and lets the user pick pads inside them, reporting
 * counts and outcomes to a host through SelectPadCallback. inflateView reads the filter flags from
 * the arguments and calls loadGroups. The presenter's answer comes back through getGroupSuccess,
 * which builds a new SelectPadAdapter, restores preselected pads and expands their groups.
 * Expanding a group, by the user or by that restore, runs loadGroupPads, whose answer arrives in
 * getPadsSuccess and is pushed into the adapter. Every request opens the shared loading dialog and
 * every reply closes it. Until the first group list arrives, the selection getters return empty
 * lists and isAllSelected returns false.
 */
package com.brivitor.device.view.impl;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.dialog.LoadingDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.SelectPadAdapter;
import com.brivitor.device.presenter.DeviceActionPresenter;
import com.brivitor.device.presenter2.GroupPresenter;
import com.brivitor.device.view.GroupPadsView;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择分组下机器的Fragment
 */

public class SelectPadListFragment extends BaseMvpFragment implements GroupPadsView {
    /**
     * Argument keys written by getArgumentsBundle and read back in inflateView and
     * getGroupSuccess.
     */
    public static final String PARAM_SELECTED_PADS = "selectedPads";
    public static final String PARAM_PAD_GRADE = "padGrade";
    public static final String PARAM_IS_INCLUDE_ABNORMAL = "isIncludeAbnormal";
    public static final String PARAM_IS_INCLUDE_MOUNT_FAULT = "isIncludeMountFault";
    public static final String PARAM_IS_INCLUDE_FAKE = "isIncludeFake";
    public static final String PARAM_IS_PAD_GRANT = "isPadGrant";
    public static final String PARAM_FUNCTION_NAME = "functionName";
    public static final String PARAM_IS_INCLUDE_IOS_PAD = "isIncludeIosPad";

    @BindView(R2.id.expandable_list_view)
    ExpandableListView mListView;
    @BindView(R2.id.text_hint)
    public TextView mTextHintView;

    @BindView(R2.id.btn_refresh)
    public TextView mBtnRefresh;
    @BindView(R2.id.load_layout)
    public FrameLayout mLoadLayout;

    /**
     * Pad lists keyed by group id, written in getPadsSuccess; a later reply for the same group
     * replaces the earlier list.
     */
    private SparseArray<List<GroupPadDetailBean>> padsByGroup = new SparseArray<>();

    private SelectPadAdapter adapter;
    private SelectPadCallback callback;
    /**
     * Sum of getPadCount over the last loaded groups, sent as the total in setTotalSelect.
     */
    private int totalPadCount;
    private String padGrade = null;
    private boolean includeAbnormal = false;
    private boolean includeMountFault = false;
    private boolean includeFake = false;
    private boolean padGrant = false;
    /**
     * Chooses the platform filter sent with every request: "ALL" when true, "ANDROID" when false.
     */
    private boolean includeIosPad = true;
    private String functionName = "";

    @Override
    protected AbsPresenter initPresenter() {
       // Delegates to createPresenter, which subclasses can override; the result must be a
       // DeviceActionPresenter, since every request casts mPresenter to that type.
       return  createPresenter();
    }

    private LoadingDialog loadingDialog = new LoadingDialog();

    /**
     * setTotalSelect gets the total pad count and the current selection count. getGroupSuccess
     * gets true when the group list is shown and false when loading it failed. showSelectFaultTips
     * runs when the adapter calls onLimitReached.
     */
    public interface SelectPadCallback {
        void setTotalSelect(int total, int selected);

        void getGroupSuccess(boolean state);

        void showSelectFaultTips();
    }

    public void setSelectPadListCallback(SelectPadCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds arguments for this fragment under the PARAM_ keys. selectedPads is cast to
     * Serializable, so a list of a non-serializable type makes the cast throw ClassCastException;
     * isPadGrand is stored under PARAM_IS_PAD_GRANT.
     */
    public Bundle getArgumentsBundle(List<PadBean> selectedPads, String padGrade, boolean includeAbnormal,
                                     boolean includeMountFault, boolean includeFake, boolean isPadGrand,
                                     boolean includeIosPad, String functionName) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_SELECTED_PADS, (Serializable) selectedPads);
        args.putString(PARAM_PAD_GRADE, padGrade);
        args.putBoolean(PARAM_IS_INCLUDE_ABNORMAL, includeAbnormal);
        args.putBoolean(PARAM_IS_INCLUDE_MOUNT_FAULT, includeMountFault);
        args.putBoolean(PARAM_IS_INCLUDE_FAKE, includeFake);
        args.putBoolean(PARAM_IS_PAD_GRANT, isPadGrand);
        args.putBoolean(PARAM_IS_INCLUDE_IOS_PAD, includeIosPad);
        args.putString(PARAM_FUNCTION_NAME, functionName);
        return args;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_select_pad_list;
    }

    @Override
    protected void inflateView(View view) {
        mListView.setDivider(null);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);
        // Any expansion, including programmatic expandGroup calls, runs loadGroupPads for that
        // group.
        mListView.setOnGroupExpandListener(this::loadGroupPads);
        mBtnRefresh.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                loadGroups();
            }
        });
        // Without arguments padGrade is empty; with arguments but no grade key, getString gives
        // null.
        padGrade = getArguments() != null ? getArguments().getString(PARAM_PAD_GRADE) : "";
        includeAbnormal = getArguments() != null && getArguments().getBoolean(PARAM_IS_INCLUDE_ABNORMAL, false);
        includeMountFault = getArguments() != null && getArguments().getBoolean(PARAM_IS_INCLUDE_MOUNT_FAULT, false);
        includeFake = getArguments() != null && getArguments().getBoolean(PARAM_IS_INCLUDE_FAKE, false);
        padGrant = getArguments() != null && getArguments().getBoolean(PARAM_IS_PAD_GRANT, false);
        functionName = getArguments() != null ? getArguments().getString(PARAM_FUNCTION_NAME, "") : "";
        // includeIosPad defaults to true only when a bundle exists but lacks the key; with no
        // bundle at all it is false.
        includeIosPad = getArguments() != null && getArguments().getBoolean(PARAM_IS_INCLUDE_IOS_PAD, true);
        loadGroups();
    }

    private void loadGroupPads(int groupPosition) {
        Rlog.d("select_pad", "setOnGroupExpandListener");
        // A null group at this position ends the method without a request.
        GroupBean group = (GroupBean) adapter.getGroup(groupPosition);
        if (group == null) {
            return;
        }
        GroupPadDetailBean[] pads = adapter.getGroupPads(group.getGroupId());
        // Fetches only when the group reports pads but the adapter holds none for it. For example,
        // padCount 5 with no pads loaded sends a request, while a group with padCount 0 or one
        // already filled does nothing, so collapsing and re-expanding does not refetch.
        if (group.getPadCount() > 0 && (pads == null || pads.length == 0) && mPresenter != null) {
            showLoading();
            ((DeviceActionPresenter) mPresenter).operateDevice(group.getGroupId(), includeIosPad ? "ALL" : "ANDROID", padGrade);
        }
    }

    /**
     * true shows the list and hides the error panel with its refresh button; false does the
     * reverse. Either way the host is told the outcome.
     */
    private void showContent(boolean state) {
        if (state) {
            mLoadLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mLoadLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        if (null != callback)
            callback.getGroupSuccess(state);
    }

    protected DeviceActionPresenter createPresenter() {
        return new GroupPresenter();
    }

    /**
     * 获取分组列表成功
     */
    @Override
    public void getGroupSuccess(List<GroupBean> list) {
        dismissLoading();
        countPads(list);
        showContent(true);
        Bundle arguments = getArguments();
        List<PadBean> selected = null;
        if (arguments != null) {
            selected = (List<PadBean>) arguments.getSerializable(PARAM_SELECTED_PADS);
        }
        // A new adapter is built on every successful load, so selections made in an earlier
        // adapter are dropped and rebuilt only from the PARAM_SELECTED_PADS argument.
        adapter = new SelectPadAdapter(getContext(), list);
        adapter.setAllowUnavailable(includeAbnormal);
        adapter.setAllowUnmounted(includeMountFault);
        adapter.setAllowFaked(includeFake);
        adapter.setAllowGranted(padGrant);
        adapter.setUnsupportedTypeName(functionName);
        adapter.setCallback(new SelectPadAdapter.SelectCallback() {
            @Override
            public void onLoadGroupPads(int groupId) {
                // Same request as loadGroupPads but without its checks, made when the adapter
                // itself asks for a group's pads.
                showLoading();
                ((DeviceActionPresenter) mPresenter).operateDevice(groupId, includeIosPad ? "ALL" : "ANDROID", padGrade);
            }

            @Override
            public void onSelectedCountChanged(int counter) {
                if (null != callback) {
                    callback.setTotalSelect(totalPadCount, counter);
                }
            }

            @Override
            public void onLimitReached() {
                if (callback != null) {
                    callback.showSelectFaultTips();
                }
            }
        });
        // Attached before the restore below, because expandGroup works on the list's adapter.
        mListView.setAdapter(adapter);
        if (selected != null) {
            // Each group id returned by addSelectedPads is expanded, which fires loadGroupPads
            // through the expand listener; the fetched pads then reach applyPendingGroupChecks in
            // getPadsSuccess.
            List<Integer> checkedGroups = adapter.addSelectedPads(selected);
            for (Integer groupId : checkedGroups) {
                int groupIndex = adapter.indexOfGroup(groupId);
                mListView.expandGroup(groupIndex);
            }
        }
    }

    /**
     * 获取分组列表出错
     */
    @Override
    public void getGroupFault(String message) {
        dismissLoading();
        // Shows the error panel so the refresh button can retry loadGroups.
        showContent(false);
        ToastHelper.show(message);
    }

    /**
     * 获取分组下面的机器成功
     */
    @Override
    public void getPadsSuccess(List<GroupPadDetailBean> list, int groupId) {
        dismissLoading();
        // Stored even when no adapter exists yet; the adapter is updated only if one has been
        // built.
        padsByGroup.put(groupId, list);
        if (adapter != null) {
            adapter.setGroupPads(list, groupId);
            // Runs after setGroupPads, so the adapter already holds this group's pads when pending
            // checks are applied; notifyDataSetChanged then redraws the list.
            adapter.applyPendingGroupChecks();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取分组下面的机器失败
     */
    @Override
    public void getPadsFault(String message) {
        // Loading is closed but nothing is stored for the group, so expanding it again retries the
        // request.
        dismissLoading();
        ToastHelper.show(message);
    }

    /**
     * 获取已选中的机器列表
     */
    public List<GroupPadDetailBean> getSelectedPads() {
        // Empty before the first group list arrives.
        return adapter != null ? adapter.getSelectedPads() : new ArrayList<>();
    }

    public List<Integer> getSelectedGroupIds() {
        return adapter != null ? adapter.getSelectedGroupIds() : new ArrayList<>();
    }

    public List<GroupPadDetailBean> getSelectDevice() {
        return getSelectedPads();
    }

    /**
     * ids are pad codes; nothing happens before the adapter exists.
     */
    public void removeSelectedPads(List<String> ids) {
        if (adapter != null) {
            adapter.removePadsByCode(ids);
        }
    }

    /**
     * false until an adapter exists.
     */
    public boolean isAllSelected() {
        return adapter != null && adapter.isAllSelected();
    }

    public void setAllSelected(boolean selected) {
        if (adapter != null) {
            adapter.setAllChecked(selected);
        }
    }

    private void countPads(List<GroupBean> groups) {
        // Reset first so reloads do not add to the previous sum; for example, groups with 3 and 4
        // pads give 7.
        totalPadCount = 0;
        for (GroupBean group : groups) {
            totalPadCount += group.getPadCount();
        }
    }

    private void loadGroups() {
        showLoading();
        // Hides the error panel while a request runs; showContent sets visibility again once the
        // reply arrives.
        mLoadLayout.setVisibility(View.GONE);
        ((DeviceActionPresenter) mPresenter).operateDeviceByCode(includeIosPad ? "ALL" : "ANDROID", padGrade);
    }

    private void showLoading() {
        // Skips opening when the dialog is already added, so overlapping requests show a single
        // dialog; the add is carried out at once, or a second request in the same pass would add
        // it again.
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            openDialog(this, loadingDialog, null);
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Called on every reply, so overlapping requests share one dialog that is closed by whichever
     * reply comes first.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
