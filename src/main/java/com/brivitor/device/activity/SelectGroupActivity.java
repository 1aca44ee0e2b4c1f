/*
 * Lists the user's pad groups and lets the user either pick one group to return to the caller or
 * move a set of pads into a group. The page mode in the launch intent decides which: the
 * getStartIntent that takes pad ids opens MOVE mode, and the one that takes a group id opens
 * SELECT mode. onCreate asks the presenter to load the groups, and the presenter answers through
 * the PadGroupMoveView callbacks that fill the list. Row taps come back through
 * PadMoveGroupListener. A successful move or a selection sets RESULT_OK and closes the page.
 */
package com.brivitor.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.PadMoveGroupItem;
import com.brivitor.device.view.PadGroupMoveView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.viewanno.LaunchActivity;

import java.util.List;

/**
 * desc: 选择分组移入
 */
@LaunchActivity(activityName = "SelectGroupActivity")
public class SelectGroupActivity extends BaseMvpActivity implements PadMoveGroupItem.PadMoveGroupListener, PadGroupMoveView {
    /**
     * Intent extra key whose value is SELECT_MODEL or MOVE_MODEL; the value is also handed to each
     * row.
     */
    public static final String KEY_PAGE_MODEL = "PAGE_STATE";
    public static final String SELECT_MODEL = "SELECT";
    public static final String MOVE_MODEL = "MOVE";

    /**
     * Extra keys read in onCreate. Neither getStartIntent sets KEY_IS_LOCATION_PAD, so it stays
     * false unless the caller adds it.
     */
    public static final String KEY_USER_PAD_IDS = "USER_PAD_IDS";
    public static final String KEY_SELECT_PAD_NUM = "KEY_SELECT_PAD_NUM";
    public static final String KEY_IS_LOCATION_PAD = "IS_LOCATION_PAD";
    public static final String KEY_SELECT_GROUP_ID = "SELECT_GROUP_ID";

    /**
     * Pad ids as one string, passed unchanged to the presenter for the move and saved to
     * preferences for a location pad.
     */
    private String userPadIds;
    /**
     * onCreate replaces this default with the intent value, which is null when the extra is
     * absent.
     */
    private String pageState = SELECT_MODEL;
    private int selectPadNum = 0;
    private boolean isLocationPad = false;

    /**
     * Group id handed to each row; it is 0 when the intent carries none.
     */
    private int selectGroupId = 0;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @BindView(R2.id.list)
    RecyclerView mRecyclerView;

    private BaseRvAdapter<GroupBean> adapter;

    /**
     * MOVE mode launcher. selectPadNum is stored as a boxed Integer through putSerializable, and
     * getIntExtra in onCreate still reads it back as an int.
     */
    public static Intent getStartIntent(Context context, String padIds, int selectPadNum) {
        Intent intent = new Intent(context, SelectGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_PAD_IDS, padIds);
        bundle.putSerializable(KEY_SELECT_PAD_NUM, selectPadNum);
        bundle.putString(KEY_PAGE_MODEL, MOVE_MODEL);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * SELECT mode launcher; the chosen group comes back in the result extra "selectGroupBean".
     */
    public static Intent getStartIntent(Context context, int selectGroupId) {
        Intent intent = new Intent(context, SelectGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SELECT_GROUP_ID, selectGroupId);
        bundle.putString(KEY_PAGE_MODEL, SELECT_MODEL);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * initPresenter returns this object, so the later casts of mPresenter to SelectGroupPresenter
     * depend on this implementation.
     */
    protected com.brivitor.device.presenter.SelectGroupPresenter createPresenter() {
        return new com.brivitor.device.presenter2.SelectGroupPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "选择分组");
        // Each extra falls back to a default when missing: null ids, group id 0, false and count
        // 0.
        if (getIntent() != null) {
            userPadIds = getIntent().getStringExtra(KEY_USER_PAD_IDS);
            selectGroupId = getIntent().getIntExtra(KEY_SELECT_GROUP_ID, 0);
            pageState = getIntent().getStringExtra(KEY_PAGE_MODEL);
            isLocationPad = getIntent().getBooleanExtra(KEY_IS_LOCATION_PAD, false);
            selectPadNum = getIntent().getIntExtra(KEY_SELECT_PAD_NUM, 0);
        }
        // MOVE mode has nothing to move without pad ids, so the page is closed.
        if (MOVE_MODEL.equals(pageState) && TextUtils.isEmpty(userPadIds)) {
            finish();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(LinearLayout.VERTICAL, 0, getResources().getColor(com.brivitor.basic.R.color.base_translucent)));
        // The result of this call arrives in getGroupListSuccess or getGroupListError.
        if (mPresenter != null) {
            ((com.brivitor.device.presenter.SelectGroupPresenter) mPresenter).loadGroups();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_pad_move_group;
    }

    /**
     * The adapter is created on the first result and reused afterwards with new data, so the
     * RecyclerView keeps a single adapter.
     */
    private void updateGroupList(List<GroupBean> mlist) {
        if (adapter == null) {
            adapter = new BaseRvAdapter<GroupBean>(mlist) {
                @Override
                public int getItemCount() {
                    return super.getItemCount();
                }

                @Override
                public int getItemViewType(int position) {
                    return super.getItemViewType(position);
                }

                @NonNull
                @Override
                public AdapterItem<GroupBean> onCreateItem(int viewType) {
                    // Each row gets this activity as its listener, plus the mode and group id read
                    // in onCreate.
                    return new PadMoveGroupItem(SelectGroupActivity.this, pageState, selectGroupId);
                }

            };
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(mlist);
        }
    }

    @Override
    public void getGroupListSuccess(List<GroupBean> mlist) {
        // The list is cached under "pad_group_list" in shared data before it is shown.
        CCSharedData.setDeviceData("pad_group_list", mlist);
        updateGroupList(mlist);
    }

    @Override
    public void getGroupListError(String message) {
        ToastHelper.show(message);
    }

    @Override
    public void movePadToGroupSuccess(GroupBean bean) {
        ToastHelper.show(String.format("已成功移入%s分组", bean.getGroupName()));
        // For a location pad, stores the target group id and the moved pad ids in preferences,
        // keyed by the stored userId (0 if none). For example, user 42 writes
        // "42_key_select_dev_group_id".
        if (isLocationPad) {
            int userId = (Integer) CCSPUtil.get(this, "userId", Integer.valueOf(0));
            CCSPUtil.put(this, userId + "_key_select_dev_group_id", Integer.valueOf(bean.getGroupId()));
            CCSPUtil.put(this, userId + "_key_refresh_end_location_pad_id", userPadIds);
        }
        // A global flag asking for pad groups and pads to be reloaded, set before this page
        // closes.
        GlobalUtil.needRefreshPadGroupAndPad = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void movePadToGroupFail(String message) {
        ToastHelper.show(message);
    }

    @Override
    public void clickMoveGroup(GroupBean bean) {
        // A move needs confirmation. OK runs moveToGroup, and the message names selectPadNum, for
        // example 3 pads into the tapped group.
        NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        dialog.setOkClickeListener(() -> moveToGroup(bean));
        openDialog(dialog, dialog.getArgumentsBundle("提示", String.format("确认将这%d台云手机移入到%s分组中？", selectPadNum, bean.getGroupName()), null, null));
    }

    /**
     * Does nothing without a presenter. Otherwise it requests the move and records a click
     * statistic; the outcome arrives in movePadToGroupSuccess or movePadToGroupFail.
     */
    private void moveToGroup(GroupBean bean) {
        if (null != mPresenter) {
            ((com.brivitor.device.presenter.SelectGroupPresenter) mPresenter).movePadToGroup(userPadIds, bean);
            StatisticsHelper.statisticsStatInfo("click_moved_group_btn", null);
        }
    }


    @Override
    public void clickGroupItem(GroupBean bean) {
        Intent intent = new Intent();
        intent.putExtra("selectGroupBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
