package com.brivitor.transaction.purchase.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.devrenew.group.GroupPadPresenter;
import com.brivitor.transaction.purchase.devrenew.tab.VipTabPresenter;
import com.brivitor.transaction.purchase.padgroup.PadGroupRenewPresenter;
import com.brivitor.transaction.purchase.padselect.PadListPresenter;
import com.brivitor.transaction.purchase.renewbar.RenewBarPresenter;
import com.viewanno.LaunchActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 设备续费：按等级（VIP/GVIP/KVIP）列出云手机，可切换列表/分组选择，选中后进入续费购买页。
 * 各块工作由生命周期 presenter 完成，本页只持有视图并在它们之间转发。
 */
@LaunchActivity(activityName = "DevRenewActivity")
public class DevRenewActivity extends BaseMvpActivity2 {

    @BindView(R2.id.ll_tab_layout)
    public LinearLayout llTabLayout;
    @BindView(R2.id.iv_indicator_vip)
    public ImageView ivIndicatorVip;
    @BindView(R2.id.iv_indicator_gvip)
    public ImageView ivIndicatorGvip;
    @BindView(R2.id.iv_indicator_kvip)
    public ImageView ivIndicatorKvip;
    @BindView(R2.id.tab_underline_vip)
    public ImageView tabUnderlineVip;
    @BindView(R2.id.tab_underline_gvip)
    public ImageView tabUnderlineGvip;
    @BindView(R2.id.tab_underline_kvip)
    public ImageView tabUnderlineKvip;
    @BindView(R2.id.ctl_content)
    public ConstraintLayout ctlContent;
    @BindView(R2.id.rcv_pad_list)
    public RecyclerView rcvPadList;
    @BindView(R2.id.elv_list)
    public ExpandableListView elvList;
    @BindView(R2.id.iv_all_select)
    public ImageView ivAllSelect;
    @BindView(R2.id.tv_all_select)
    public TextView tvAllSelect;
    @BindView(R2.id.tv_select_num)
    public TextView tvSelectNum;
    @BindView(R2.id.tv_group)
    public TextView tvGroup;
    @BindView(R2.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R2.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R2.id.load_layout)
    public FrameLayout loadLayout;
    @BindView(R2.id.rl_pad_empty)
    public RelativeLayout rlPadEmpty;
    @BindView(R2.id.tv_pad_empty_opt)
    public TextView tvPadEmptyOpt;

    private VipTabPresenter vipTabPresenter = new VipTabPresenter();
    private PadGroupRenewPresenter padGroupRenewPresenter = new PadGroupRenewPresenter();
    private GroupPadPresenter groupPadPresenter = new GroupPadPresenter();
    private PadListPresenter padListPresenter = new PadListPresenter();
    private RenewBarPresenter renewBarPresenter = new RenewBarPresenter();

    /**
     * No single main presenter; all work goes through the lifecycle presenters listed below.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_dev_renew;
    }

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // 顺序即生命周期回调顺序：等级页签先于列表，底栏最后
        return Arrays.asList(vipTabPresenter, padGroupRenewPresenter, groupPadPresenter, padListPresenter,
                renewBarPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "续费");
        setPadListData();
        setPadsCount();
    }

    /**
     * The select-all icon and its label fire the same action. Refresh reloads in whichever mode is
     * active.
     */
    @OnClick({R2.id.rl_vip_column, R2.id.rl_gvip_column, R2.id.rl_kvip_column, R2.id.iv_all_select,
            R2.id.tv_all_select, R2.id.tv_group, R2.id.tv_submit, R2.id.btn_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_vip_column) {
            vipTabPresenter.selectVip();
        } else if (id == R.id.rl_gvip_column) {
            vipTabPresenter.selectGvip();
        } else if (id == R.id.rl_kvip_column) {
            vipTabPresenter.selectKvip();
        } else if (id == R.id.iv_all_select || id == R.id.tv_all_select) {
            padListPresenter.clearSelection();
        } else if (id == R.id.tv_group) {
            padGroupRenewPresenter.toggleGroupMode();
        } else if (id == R.id.tv_submit) {
            renewBarPresenter.goToRenew();
        } else if (id == R.id.btn_refresh) {
            // Group mode refreshes the group presenter; list mode reloads the flat list from the
            // server.
            if (padGroupRenewPresenter.getGroupMode()) {
                groupPadPresenter.refreshList();
            } else {
                padListPresenter.loadPadsFromServer();
            }
        }
    }

    /**
     * 当前选中的等级："1" VIP，"5" GVIP，"6" KVIP
     */
    public String getSelectedPadGrade() {
        return vipTabPresenter.getGrade();
    }

    /**
     * Display name of the selected grade, as reported by the tab presenter.
     */
    public String getSelectedPadGradeName() {
        return vipTabPresenter.getLevelType();
    }

    /**
     * 按当前模式（分组/列表）刷新当前等级的云手机
     */
    public void setPadListData() {
        if (padGroupRenewPresenter.getGroupMode()) {
            groupPadPresenter.refreshList();
        } else {
            padListPresenter.refreshPadList();
        }
    }

    /**
     * 刷新底栏的已选数量与提交按钮
     */
    public void setPadsCount() {
        renewBarPresenter.updateSelectionViews();
    }

    /**
     * These getters read the group presenter in group mode and the list presenter otherwise, so
     * both presenters must answer for their own mode.
     */
    public int getSelectedPadCount() {
        return padGroupRenewPresenter.getGroupMode() ? groupPadPresenter.getSelectedCount()
                : padListPresenter.getSelectedCount();
    }

    public int getTotalPadCount() {
        // In group mode the total is the group presenter's default count.
        return padGroupRenewPresenter.getGroupMode() ? groupPadPresenter.getDefaultCount()
                : padListPresenter.getPadCount();
    }

    public String getSelectPadCodes() {
        return padGroupRenewPresenter.getGroupMode() ? groupPadPresenter.getPadCodes()
                : padListPresenter.getSelectedPadCodes();
    }

    /**
     * In group mode only the first pad's name is returned, even when several pads are selected.
     */
    public String getSelectPadName() {
        return padGroupRenewPresenter.getGroupMode() ? groupPadPresenter.getFirstPadName()
                : padListPresenter.getSelectedPadName();
    }

    /**
     * The null checks skip the switch once the views have been cleared by unbind. Content is made
     * INVISIBLE, not GONE, so it keeps its layout space while loading.
     */
    public void startLoad() {
        if (llLoading != null && ctlContent != null && loadLayout != null) {
            llLoading.setVisibility(View.VISIBLE);
            ctlContent.setVisibility(View.INVISIBLE);
            loadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The retry layout stays hidden here as well; neither method ever shows it.
     */
    public void endLoad() {
        if (llLoading != null && ctlContent != null && loadLayout != null) {
            llLoading.setVisibility(View.GONE);
            ctlContent.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
        }
    }
}
