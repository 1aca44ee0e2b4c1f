package com.brivitor.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.BatchOpResultAdapter;
import com.brivitor.device.bean.BatchOpResultBean;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.presenter.PadBatchOpPresenter;
import com.brivitor.device.presenter2.PadBatchOpPresenterImpl;
import com.brivitor.device.view.PadBatchOpView;
import com.brivitor.device.view.impl.SelectPadListFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * Batch operations from the main screen's menu: the user picks pads across groups, then reboots
 * them (functionType 1), uploads files to them (2), gives them a new identity (3) or resets them
 * to factory state (4). Reboot and reset show the outcome per pad.
 */
public class BatchOpSelectPadsActivity extends BaseMvpActivity<PadBatchOpPresenter> implements PadBatchOpView,
        SelectPadListFragment.SelectPadCallback {
    /**
     * Values of the "functionType" extra.
     */
    public static final int TYPE_REBOOT = 1;
    public static final int TYPE_UPLOAD = 2;
    public static final int TYPE_NEW_INFO = 3;
    public static final int TYPE_RESET = 4;

    @BindView(R2.id.ll_batch_bottom)
    LinearLayout llBatchBottom;
    @BindView(R2.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R2.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R2.id.tv_batch_op)
    TextView tvBatchOp;
    @BindView(R2.id.rv_batch_result)
    RecyclerView rvBatchResult;

    private int functionType;
    private SelectPadListFragment selectFragment;

    @Override
    protected AbsPresenter initPresenter() {
        return new PadBatchOpPresenterImpl();
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.device_activity_batch_op_select_pads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the screen runs as batch reboot.
        functionType = getIntent().getIntExtra("functionType", TYPE_REBOOT);
        setUpToolBar(R.id.title, functionName());
        tvBatchOp.setText(functionName());
        // Starts at 0 of 0, so the action button stays disabled until the fragment reports a
        // selection.
        setTotalSelect(0, 0);
        selectFragment = new SelectPadListFragment();
        // The only flag that depends on the type is on just for uploads. The function name is
        // passed to the fragment as well.
        selectFragment.setArguments(selectFragment.getArgumentsBundle(null, null, false, false, false,
                false, functionType == TYPE_UPLOAD, functionName()));
        selectFragment.setSelectPadListCallback(this);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_select_pads, selectFragment).commitAllowingStateLoss();
    }

    private String functionName() {
        // An unknown type gets the reboot name here and also reboots in runBatch.
        switch (functionType) {
            case TYPE_UPLOAD:
                return "批量上传";
            case TYPE_NEW_INFO:
                return "一键新机";
            case TYPE_RESET:
                return "恢复出厂";
            default:
                return "批量重启";
        }
    }

    @Override
    public void setTotalSelect(int total, int selected) {
        tvSelectCount.setText(String.format("已选择%d/%d台", selected, total));
        // The action can only be tapped while at least one pad is selected.
        tvBatchOp.setEnabled(selected > 0);
    }

    @Override
    public void getGroupSuccess(boolean state) {
        // The bottom bar appears only once the groups have loaded.
        llBatchBottom.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectFaultTips() {
        ToastHelper.show("已达到可选择的云手机数量上限");
    }

    @OnClick({R2.id.cb_select_all, R2.id.tv_batch_op})
    public void onViewClicked(View view) {
        // Select-all is handled before the double-click check so that quick checkbox toggles are
        // never dropped.
        if (view.getId() == R.id.cb_select_all) {
            selectFragment.setAllSelected(cbSelectAll.isChecked());
            return;
        }
        // Stops one double tap from starting the batch action twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        List<GroupPadDetailBean> pads = selectFragment.getSelectedPads();
        // Still checked here even though the button is disabled without a selection.
        if (pads.isEmpty()) {
            ToastHelper.show("请选择云手机");
            return;
        }
        if (functionType == TYPE_UPLOAD) {
            // The upload screen reads the pads from DeviceGlobalDataHolder, not from the intent.
            DeviceGlobalDataHolder.getInstance().setGroupPadDetails(pads);
            launchActivity(new Intent(this, UploadManageActivity.class));
        } else if (functionType == TYPE_NEW_INFO) {
            launchActivity(PadNewInfoActivity.getStartIntent(this, pads));
        } else {
            // Reboot, reset and any unknown type need a confirmation that shows the pad count.
            NewCommonDialog dialog = new NewCommonDialog();
            dialog.isContentCenter(true);
            // Runs on the pads chosen at tap time, even if the selection changes while the dialog
            // is open.
            dialog.setOkClickeListener(() -> runBatch(pads));
            openDialog(dialog, dialog.getArgumentsBundle(functionName(),
                    String.format("确定%s这%d台云手机？", functionType == TYPE_RESET ? "恢复出厂" : "重启", pads.size()), null, null));
        }
    }

    private void runBatch(List<GroupPadDetailBean> pads) {
        if (functionType == TYPE_RESET) {
            mPresenter.batchResetPads(pads);
        } else {
            mPresenter.batchRebootPads(pads);
        }
    }

    /**
     * Replaces the pad picker with one row per pad telling whether the operation worked there.
     */
    private void showResults(List<BatchOpResultBean> results) {
        // Set so that the group and pad lists reload when they are shown again.
        GlobalUtil.needRefreshPadGroupAndPad = true;
        for (BatchOpResultBean result : results) {
            // Each result carries the type so the adapter can word its row for reboot or reset.
            result.setFunctionType(functionType);
        }
        // The picker is hidden for good, and this screen only shows the results from now on.
        findViewById(R.id.fl_select_pads).setVisibility(View.GONE);
        llBatchBottom.setVisibility(View.GONE);
        rvBatchResult.setVisibility(View.VISIBLE);
        rvBatchResult.setLayoutManager(new LinearLayoutManager(this));
        rvBatchResult.setAdapter(new BatchOpResultAdapter(this, results));
    }

    @Override
    public void batchOpRebootPadSuccess(List<BatchOpResultBean> results) {
        showResults(results);
    }

    @Override
    public void batchOpRebootPadFault(String message) {
        // Reached only when the whole request fails. The picker stays, so the user can try again.
        ToastHelper.show(message);
    }

    @Override
    public void batchOpResetPadSuccess(List<BatchOpResultBean> results) {
        showResults(results);
    }

    @Override
    public void batchOpResetPadFault(String message) {
        ToastHelper.show(message);
    }
}
