/*
 * A dialog on the player screen that lets the user switch to another device or group. The current
 * group's pads are split into pages of eight, with one PlayDeviceListFragment per page, and a
 * horizontal strip of page-number tabs stays in sync with the ViewPager in both directions.
 * Tapping the group name swaps in a group list that is paged the same way over the groups field.
 * Callers set groups, currentGroup and selectedPadCode first, then call refresh() once the view
 * exists, because the device pages and tabs are built only there and currentGroup is dereferenced
 * unchecked. Picking a pad notifies the listener and dismisses; the quick-switch icon toggles a
 * persisted boolean.
 */
package com.brivitor.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.brivitor.baseui.WrapContentHeightViewPager;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.PlayerDeviceTabAdapter;
import com.brivitor.device.adapter.PlayerGroupTabAdapter;
import com.brivitor.device.adapter.PlayerGroupViewPagerAdapter;
import com.brivitor.device.adapter.PlayerPadViewPagerAdapter;
import com.brivitor.device.view.impl.PlayDeviceListFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 播放界面机器列表切换弹窗
 */

public class PadListDialog extends BaseDialog {
    /**
     * PAD列表点击监听回调接口
     */
    private PadSelectListener padSelectListener;
    /**
     * 分组列表点击监听回调接口
     */
    private GroupSelectListener groupSelectListener;
    /**
     * 快捷切换设置监听回调接口
     */
    private QuickSwitchListener quickSwitchListener;
    /**
     * 当前用户选中的PAD Code
     */
    private String selectedPadCode;
    /**
     * Created lazily by refreshPadList and reused across refreshes; onDestroyView cancels it and
     * nulls it so the next refresh builds a new one.
     */
    private PadListCountDownTimer countDownTimer;
    /**
     * 当前展示的Group
     */
    private GroupBean currentGroup;
    /**
     * 上一次的Group
     */
    private GroupBean lastGroup;
    /**
     * Captured in onAttach; inflateView does nothing while it is null, and the resource, inflater
     * and preference calls below all read it.
     */
    private Context context;


    /**
     * @param padSelectListener 设置PAD列表的列表点击事件监听器
     */
    public void setPadSelectListener(PadSelectListener padSelectListener) {
        this.padSelectListener = padSelectListener;
    }

    /**
     * @param groupSelectListener 设置分组列表的列表点击事件监听器
     */
    public void setGroupSelectListener(GroupSelectListener groupSelectListener) {
        this.groupSelectListener = groupSelectListener;
    }

    /**
     * @param quickSwitchListener 设置快捷切换图标点击事件监听器
     */
    public void setQuickSwitchListener(QuickSwitchListener quickSwitchListener) {
        this.quickSwitchListener = quickSwitchListener;
    }

    /**
     * 刷新对话框数据
     */
    public void refresh() {
        refreshPadList();
    }

    /**
     * 刷新PAD列表
     */
    private void refreshPadList() {
        // Tabs are set up before the pager because setupDeviceTabs resets devicePageIndex to 0,
        // and setupDevicePager then uses that index for setCurrentItem.
        setupDeviceTabs();
        setupDevicePager();
        // groupNameView is null until bindViews has run, so a refresh before inflation skips the
        // label.
        if (groupNameView != null) {
            groupNameView.setText(currentGroup.getGroupName());
        }
        // A running timer is cancelled and restarted from the full 6000 ms, so each refresh
        // restarts the countdown rather than adding a second timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        } else {
            //6秒倒计时，剩余时间记录到GlobalUtil
            countDownTimer = new PadListCountDownTimer(6000, 1000);
        }
        countDownTimer.start();
    }

    /**
     * Pads shown per device page; setupDeviceTabs and setupDevicePager both derive their page
     * count from it and must agree.
     */
    private int devicePageSize = 8;

    /**
     * Builds one fragment per page of eight pads, each told its 1-based page number and the
     * selected pad code, then swaps in a new pager adapter.
     */
    private void setupDevicePager() {
        //云手机分页Tab Count
        int pageCount = (int) Math.ceil(currentGroup.getPadCount()*1.0 / devicePageSize);
        List<PlayDeviceListFragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            PlayDeviceListFragment deviceListFragment = new PlayDeviceListFragment();
            deviceListFragment.setGroupBean(currentGroup);
            deviceListFragment.setPageNum(i + 1);
            deviceListFragment.setSelectPadCode(selectedPadCode);
            deviceListFragment.setPadSelectListener((pad, device) -> onPadSelected(pad, device));
            fragments.add(deviceListFragment);
        }
        // The previous adapter is asked to clear its fragments from the child fragment manager
        // before the new set replaces it.
        if (devicePagerAdapter != null) {
            devicePagerAdapter.clearFragments(getChildFragmentManager());
        }
        devicePagerAdapter = new PlayerPadViewPagerAdapter(getChildFragmentManager(), fragments);
        // Before the view is inflated the adapter is built but not attached.
        if (devicePager != null) {
            devicePager.setAdapter(devicePagerAdapter);
            devicePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps the tab strip following swipes; the position check skips the redraw
                    // when the tab already marks this page.
                    if (deviceTabRecycler != null && deviceTabAdapter != null) {
                        if (deviceTabAdapter.getSelectedPosition() != position) {
                            deviceTabAdapter.setSelectedPosition(position);
                            deviceTabRecycler.scrollToPosition(position);
                            deviceTabAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            devicePager.setCurrentItem(devicePageIndex);
        }
    }

    /**
     * lastGroup is set to the group the chosen pad came from, so a caller can read it through
     * getLastGroup after the dialog closes.
     */
    private void onPadSelected(PadBean pad, DeviceBean device) {
        selectedPadCode = pad.getPadCode();
        lastGroup = currentGroup;
        if (padSelectListener != null) {
            padSelectListener.onPadSelected(pad, device);
        }
        // Dismisses after the listener runs, whether or not a listener was set.
        dismiss();
    }

    private int devicePageIndex = 0;
    /**
     * Handed to PlayerDeviceTabAdapter as the same list instance, so clearing and refilling it
     * here changes what that adapter shows.
     */
    private List<String> devicePageLabels = new ArrayList<>();

    /**
     * 设置机器List Table
     */
    private void setupDeviceTabs() {
        //云手机分页Tab Count
        int pageCount = (int) Math.ceil(currentGroup.getPadCount() * 1.0 / devicePageSize);
        // Labels are rebuilt as "1", "2", "3" for three pages; they are filled even when the
        // adapter does not exist yet, so an adapter created later sees them.
        devicePageLabels.clear();
        for (int i = 0; i < pageCount; i++) {
            devicePageLabels.add((i + 1) + "");
        }
        // Without an adapter the selected page index is left unchanged.
        if (deviceTabAdapter == null) {
            return;
        }
        //默认选中第一页
        devicePageIndex = 0;
        if (deviceTabAdapter != null) {
            deviceTabAdapter.setSelectedPosition(devicePageIndex);
            deviceTabAdapter.notifyDataSetChanged();
        }
        if (deviceTabRecycler != null) {
            deviceTabRecycler.scrollToPosition(devicePageIndex);
        }
    }

    private int groupPageSize = 8;
    private List<String> groupPageLabels = new ArrayList<>();
    /**
     * Replaced wholesale by setGroups; the paging code below reads it at the time the group list
     * is opened.
     */
    private List<GroupBean> groups = new ArrayList<>();

    /**
     * 设置分组List Table
     */
    public void setupGroupTabs() {
        //分组分页Tab Count
        int pageCount = (int) Math.ceil(groups.size() *1.0/ groupPageSize);
        // Same rounding as the device pages, e.g. 10 groups gives ceil(1.25) = 2 tabs.
        groupPageLabels.clear();
        for (int i = 0; i < pageCount; i++) {
            groupPageLabels.add((i + 1) + "");
        }
        //默认选中第一页
        groupPageIndex = 0;

        // Finds the current group's position to start the tab strip on the page holding it, e.g.
        // index 19 gives floor(19 / 8) = 2, the third page; if no group matches, the index stays
        // 0.
        for (int i = 0; i < groups.size(); i++) {
            if (currentGroup.getGroupId() == groups.get(i).getGroupId()) {
                if (i != 0) {
                    groupPageIndex = (int) Math.floor(i * 1.0 / groupPageSize);
                }
                break;
            }
        }
        // Only the selected position is set here; the labels reach the adapter through the shared
        // groupPageLabels list.
        if (groupTabAdapter != null) {
            groupTabAdapter.setSelectedPosition(groupPageIndex);
        }
        if (groupTabRecycler != null) {
            groupTabRecycler.scrollToPosition(groupPageIndex);
        }

    }

    private int groupPageIndex = 0;
    private PlayerGroupViewPagerAdapter groupPagerAdapter;

    /**
     * Inflates one RecyclerView page per tab and slices groups into consecutive runs of eight for
     * PlayerGroupViewPagerAdapter, which also receives the current group id.
     */
    private void setupGroupPager() {
        //分组分页Tab Count
        int pageCount = (int) Math.ceil(groups.size()*1.0/ groupPageSize);
        List<View> rvViewList = new ArrayList<>();
        List<List<GroupBean>> groupsList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            View rvView = getLayoutInflater().inflate(R.layout.device_player_rv_list, null, false);
            rvViewList.add(rvView);
            List<GroupBean> groupBeans = new ArrayList<>();
            //从每页的开始组至结束组
            for (int j = groupPageSize * i; j < groupPageSize * (i + 1); j++) {
                // Clips the last page, e.g. with 10 groups page 1 covers j = 8 to 15 but holds
                // only indexes 8 and 9.
                if (groups != null && j < groups.size()) {
                    groupBeans.add(groups.get(j));
                }
            }
            groupsList.add(groupBeans);
        }

        // A fresh adapter is built on every call, so the group list reflects the current groups
        // field and currentGroup each time it is opened.
        groupPagerAdapter = new PlayerGroupViewPagerAdapter(context, rvViewList, groupsList, currentGroup.getGroupId());
        groupPagerAdapter.setOnGroupClickListener((group) -> onGroupSelected(group));
        if (groupPager != null) {
            groupPager.setAdapter(groupPagerAdapter);
            groupPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (groupTabRecycler != null && groupTabAdapter != null) {
                        if (groupTabAdapter.getSelectedPosition() != position) {
                            groupTabAdapter.setSelectedPosition(position);
                            groupTabRecycler.scrollToPosition(position);
                            groupTabAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Opens on the page computed by setupGroupTabs, which must run first.
            groupPager.setCurrentItem(groupPageIndex);

        }
    }

    /**
     * Replaces currentGroup and returns to the device view without dismissing; the log line is
     * written only when a listener is set.
     */
    private void onGroupSelected(GroupBean group) {
        currentGroup = group;
        if (groupSelectListener != null) {
            Rlog.d("PadListDialog", "onDialogClickSelectGroup :" + group.getGroupName());
            groupSelectListener.onGroupSelected(group);
        }
        showDeviceList();
    }


    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    public void setSelectedPadCode(String selectedPadCode) {
        this.selectedPadCode = selectedPadCode;
    }

    public void setCurrentGroup(GroupBean currentGroup) {
        this.currentGroup = currentGroup;
    }

    public void setLastGroup(GroupBean lastGroup) {
        this.lastGroup = lastGroup;
    }

    /**
     * Updated when a pad is picked, to the group that was showing at that moment.
     */
    public GroupBean getLastGroup() {
        return lastGroup;
    }


    @Override
    public void setWindow() {
        // The dialog window can be null; the layout is then left as it is.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        // Stretches the dialog to full screen so the tappable background view covers everything
        // outside the lists.
        getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_padlist_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void initBefore() {
        // Drops the title bar; this must happen before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Rlog.d("PadListDialog", "inflateView");
        if (context == null) {
            return;
        }
        bindViews();
        showDeviceList();
        updateQuickSwitchIcon();
        setupDeviceTabRecycler();
        setupGroupTabRecycler();
        // The label is set only when a group was supplied before inflation.
        if (currentGroup != null) {
            groupNameView.setText(currentGroup.getGroupName());
        }
    }

    View bgView;
    RelativeLayout deviceListLayout;
    RelativeLayout groupListLayout;
    ImageView quickSwitchView;
    TextView groupNameView;
    WrapContentHeightViewPager groupPager;
    RecyclerView groupTabRecycler;

    private PlayerGroupTabAdapter groupTabAdapter;

    WrapContentHeightViewPager devicePager;
    RecyclerView deviceTabRecycler;

    private PlayerPadViewPagerAdapter devicePagerAdapter;
    private PlayerDeviceTabAdapter deviceTabAdapter;

    /**
     * Plain lookups against mRootView; every caller null-checks these fields before use.
     */
    private void bindViews() {
        bgView = mRootView.findViewById(R.id.padlist_bg_view);
        deviceListLayout = mRootView.findViewById(R.id.rl_device_list);
        groupListLayout = mRootView.findViewById(R.id.rl_group_list);
        quickSwitchView = mRootView.findViewById(R.id.iv_device_quick_switch);
        groupNameView = mRootView.findViewById(R.id.tv_group_name);
        groupPager = mRootView.findViewById(R.id.view_pager_group);
        groupTabRecycler = mRootView.findViewById(R.id.rv_group_tab_page);

        devicePager = mRootView.findViewById(R.id.view_pager);
        deviceTabRecycler = mRootView.findViewById(R.id.rv_device_tab_page);

    }

    /**
     * 更新快捷切换切换图标
     */
    private void updateQuickSwitchIcon() {
        if (quickSwitchView == null) {
            return;
        }
        // The preference defaults to true, so the icon shows "on" until the user turns it off.
        boolean isOn = (boolean) CCSPUtil.get(context, "key_dev_quick_switch", true);
        if (isOn) {
            quickSwitchView.setImageResource(R.drawable.basic_switch_small_on);
        } else {
            quickSwitchView.setImageResource(R.drawable.basic_switch_small_off);
        }
    }


    /**
     * 设置机器列表Table
     */
    private void setupDeviceTabRecycler(){
        if (deviceTabRecycler == null) {
            return;
        }
        // A horizontal strip of page-number tabs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deviceTabRecycler.setLayoutManager(layoutManager);
        if (deviceTabAdapter == null) {
            deviceTabAdapter = new PlayerDeviceTabAdapter(context, devicePageLabels);
            deviceTabAdapter.setOnTabSelectListener((position) -> selectDevicePage(position));
        }
        deviceTabRecycler.setAdapter(deviceTabAdapter);
    }

    /**
     * Tab taps drive the pager; the pager's page-change listener then feeds the position back to
     * the tabs.
     */
    private void selectDevicePage(int position) {
        if (devicePager != null) {
            devicePager.setCurrentItem(position);
        }
    }

    /**
     * 设置分组列表Table
     */
    private void setupGroupTabRecycler(){
        if (groupTabRecycler == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupTabRecycler.setLayoutManager(layoutManager);
        if (groupTabAdapter == null) {
            groupTabAdapter = new PlayerGroupTabAdapter(context, groupPageLabels);
            groupTabAdapter.setOnTabSelectListener((position) -> selectGroupPage(position));
        }
        groupTabRecycler.setAdapter(groupTabAdapter);
    }
    private void selectGroupPage(int position) {
        if (groupPager != null) {
            groupPager.setCurrentItem(position);
        }
    }

    /**
     * Bound through the generated PadListDialog_ViewBinding; ClickUtil drops a second tap that
     * comes too soon after the first, on top of the binding's own debouncing.
     */
    @OnClick({R2.id.padlist_bg_view, R2.id.iv_device_quick_switch, R2.id.tv_group_name})
    public void onViewClicked(View view) {
        //过滤快速重复点击
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.padlist_bg_view
        ) {
            //点击背景关闭弹窗
            dismiss();
        } else if (id == R.id.iv_device_quick_switch) {
                //点击切换开关
                toggleQuickSwitch();
        } else if (id == R.id.tv_group_name) {
            //点击切换分组
            StatisticsHelper.statisticsStatInfo("click_device_switch_group_btn", null);
            // Tabs before pager, because setupGroupTabs computes the groupPageIndex that
            // setupGroupPager opens on.
            setupGroupTabs();
            setupGroupPager();
            showGroupList();
        }
    }

    /**
     * The device list and group list share the same space, so exactly one of them is made visible.
     */
    private void showGroupList() {
        if (deviceListLayout != null) {
            deviceListLayout.setVisibility(View.GONE);
        }
        if (groupListLayout != null) {
            groupListLayout.setVisibility(View.VISIBLE);
        }
    }



    private void showDeviceList() {
        if (deviceListLayout != null) {
            deviceListLayout.setVisibility(View.VISIBLE);
        }
        if (groupListLayout != null) {
            groupListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击快捷切换图标
     */
    private void toggleQuickSwitch() {
        if (quickSwitchView == null) {
            return;
        }
        // Reads the stored value with the same default of true as updateQuickSwitchIcon, then
        // writes its inverse and sets the matching icon.
        boolean isOn = (boolean) CCSPUtil.get(context, "key_dev_quick_switch", true);
        if (isOn) {
            quickSwitchView.setImageResource(R.drawable.basic_switch_small_off);
            CCSPUtil.put(context, "key_dev_quick_switch", false);
            Rlog.d("DeviceListSwitchPresenter", "KEY_DEV_QUICK_SWITCH  put false");
        } else {
            quickSwitchView.setImageResource(R.drawable.basic_switch_small_on);
            CCSPUtil.put(context, "key_dev_quick_switch", true);
            Rlog.d("DeviceListSwitchPresenter", "KEY_DEV_QUICK_SWITCH  put true");
        }
        if (quickSwitchListener != null) {
            // Passes the new state: true when the switch was just turned on.
            quickSwitchListener.onQuickSwitchChanged(!isOn);
        }
    }

    /**
     * Dialog销毁时销毁计时器
     */
    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick from writing to the global after the view is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
    /*------------------------------------------------------------------------------*/
    /*------------------------------交互监听接口------------------------------------*/
    /*------------------------------------------------------------------------------*/
    /**
     * PAD列表点击监听
     */
    public interface PadSelectListener {
        void onPadSelected(PadBean pad, DeviceBean device);
    }

    /**
     * 分组列表点击监听
     */
    public interface GroupSelectListener {
        void onGroupSelected(GroupBean group);
    }

    /**
     * 快捷切换图标点击監聽
     */
    public interface QuickSwitchListener {
        void onQuickSwitchChanged(boolean isOn);
    }

    /**
     * Inner (non-static) timer whose only effect is publishing the remaining milliseconds.
     */
    public class PadListCountDownTimer extends CountDownTimer {
        public PadListCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Written each tick at 1000 ms intervals; because onFinish is empty, the static field
            // keeps the last ticked value instead of dropping to zero.
            GlobalUtil.PadListCountTimer = millisUntilFinished;
        }

        @Override
        public void onFinish() {
        }
    }
}
