package com.brivitor.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.GroupManageAdapter;
import com.brivitor.device.dialog.ModifyNameDialog;
import com.brivitor.device.presenter.GroupManagePresenter;
import com.brivitor.device.presenter2.GroupManagePresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Group management: the user's groups, each opening to its pads; add, rename and delete a group,
 * and pick pads to move them into another group (SelectGroupActivity).
 */
public class GroupManageActivity extends BaseMvpActivity<GroupManagePresenter> implements GroupManageAdapter.GroupActionListener {
    private static final int REQUEST_MOVE_PADS = 1;

    @BindView(R2.id.elv_group)
    ExpandableListView elvGroup;
    @BindView(R2.id.ll_move_bar)
    LinearLayout llMoveBar;
    @BindView(R2.id.tv_selected_count)
    TextView tvSelectedCount;

    private final List<GroupBean> groups = new ArrayList<>();
    private GroupManageAdapter adapter;
    private int selectedCount;

    @Override
    protected AbsPresenter initPresenter() {
        return new GroupManagePresenterImpl();
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.device_activity_group_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.device_group_manage));
        adapter = new GroupManageAdapter(this, groups);
        adapter.setOnGroupActionListener(this);
        elvGroup.setAdapter(adapter);
        elvGroup.setOnGroupExpandListener(this::onGroupExpand);
        mPresenter.loadGroups();
    }

    private void onGroupExpand(int groupPosition) {
        mPresenter.loadPadsByGroup(groups.get(groupPosition).getGroupId());
    }

    private void reload() {
        adapter.clearAll();
        llMoveBar.setVisibility(View.GONE);
        mPresenter.loadGroups();
        GlobalUtil.needRefreshPadGroupAndPad = true;
    }

    public void showGroups(List<GroupBean> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        adapter.setGroups(groups);
    }

    public void showError(String message) {
        ToastHelper.show(message);
    }

    public void showGroupPads(List<GroupPadDetailBean> pads, int groupId) {
        adapter.setPadsForGroup(pads, groupId);
        adapter.notifyDataSetChanged();
    }

    public void showErrorCode(String message, int groupId) {
        ToastHelper.show(message);
    }

    public void onGroupAdded(String groupName) {
        ToastHelper.show(String.format("已新建%s分组", groupName));
        reload();
    }

    public void onAddGroupError(String message) {
        ToastHelper.show(message);
    }

    public void onGroupRenamed(String groupName) {
        ToastHelper.show(String.format("已修改为%s", groupName));
        reload();
    }

    public void showRenameFault(String message) {
        ToastHelper.show(message);
    }

    public void onGroupDeleted(String groupName) {
        ToastHelper.show(String.format("已删除%s分组", groupName));
        reload();
    }

    public void showDeleteFault(String message) {
        ToastHelper.show(message);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        selectedCount = count;
        llMoveBar.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvSelectedCount.setText(String.format("已选择%d台", count));
    }

    @Override
    public void onChangeGroup(GroupBean group) {
        ModifyNameDialog dialog = new ModifyNameDialog();
        dialog.setOkClickListener(name -> {
            dialog.dismiss();
            mPresenter.renameGroup(group.getGroupId(), name);
        });
        openDialog(dialog, dialog.getArgumentsBundle("修改分组名称", group.getGroupName(), "请输入分组名称",
                "分组名称不能为空", null, null));
    }

    @Override
    public void onDeleteGroup(GroupBean group) {
        NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        dialog.setOkClickeListener(() -> mPresenter.deleteGroup(group.getGroupId(), group.getGroupName()));
        openDialog(dialog, dialog.getArgumentsBundle("删除分组",
                String.format("删除后%s分组内的云手机将移入默认分组，确定删除？", group.getGroupName()), null, null));
    }

    @OnClick({R2.id.tv_add_group, R2.id.tv_move_group})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_add_group) {
            ModifyNameDialog dialog = new ModifyNameDialog();
            dialog.setOkClickListener(name -> {
                dialog.dismiss();
                mPresenter.addGroup(name);
            });
            openDialog(dialog, dialog.getArgumentsBundle("新建分组", "", "请输入分组名称", "分组名称不能为空", null, null));
        } else if (view.getId() == R.id.tv_move_group) {
            List<String> userPadIds = new ArrayList<>();
            for (GroupPadDetailBean pad : adapter.getSelectedPads()) {
                userPadIds.add(String.valueOf(pad.getPadId()));
            }
            startActivityForResult(SelectGroupActivity.getStartIntent(this, TextUtils.join(",", userPadIds), selectedCount),
                    REQUEST_MOVE_PADS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MOVE_PADS && resultCode == RESULT_OK) {
            reload();
        }
    }
}
