package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

/**
 * Binds DevRenewActivity's views and routes its tab, select-all, group, submit and retry taps to
 * target.onViewClicked.
 */
public class DevRenewActivity_ViewBinding implements Unbinder {
    private DevRenewActivity target;

    private View viewRlVipColumn;

    private View viewRlGvipColumn;

    private View viewRlKvipColumn;

    private View viewIvAllSelect;

    private View viewTvAllSelect;

    private View viewTvGroup;

    private View viewTvSubmit;

    private View viewBtnRefresh;

    /**
     * Looks views up in the window's decor view, so the content layout must already be set. Any id
     * missing from it throws IllegalStateException.
     */
    @UiThread
    public DevRenewActivity_ViewBinding(DevRenewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevRenewActivity_ViewBinding(final DevRenewActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. The per-view fields keep the reference so unbind can
        // detach the listeners later.
        View view;
        target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabLayout'", LinearLayout.class);
        target.ivIndicatorVip = Utils.findRequiredViewAsType(source, R.id.iv_indicator_vip, "field 'ivIndicatorVip'", ImageView.class);
        target.ivIndicatorGvip = Utils.findRequiredViewAsType(source, R.id.iv_indicator_gvip, "field 'ivIndicatorGvip'", ImageView.class);
        target.ivIndicatorKvip = Utils.findRequiredViewAsType(source, R.id.iv_indicator_kvip, "field 'ivIndicatorKvip'", ImageView.class);
        target.tabUnderlineVip = Utils.findRequiredViewAsType(source, R.id.tab_underline_vip, "field 'tabUnderlineVip'", ImageView.class);
        target.tabUnderlineGvip = Utils.findRequiredViewAsType(source, R.id.tab_underline_gvip, "field 'tabUnderlineGvip'", ImageView.class);
        target.tabUnderlineKvip = Utils.findRequiredViewAsType(source, R.id.tab_underline_kvip, "field 'tabUnderlineKvip'", ImageView.class);
        target.ctlContent = Utils.findRequiredViewAsType(source, R.id.ctl_content, "field 'ctlContent'", ConstraintLayout.class);
        target.rcvPadList = Utils.findRequiredViewAsType(source, R.id.rcv_pad_list, "field 'rcvPadList'", RecyclerView.class);
        target.elvList = Utils.findRequiredViewAsType(source, R.id.elv_list, "field 'elvList'", ExpandableListView.class);
        // Fetched as a plain View first because it needs both a field and a listener; castView
        // then checks the type.
        view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'ivAllSelect' and method 'onViewClicked'");
        target.ivAllSelect = Utils.castView(view, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
        viewIvAllSelect = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one is reset,
        // so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        viewTvAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onViewClicked'");
        target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
        viewTvGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", FrameLayout.class);
        target.rlPadEmpty = Utils.findRequiredViewAsType(source, R.id.rl_pad_empty, "field 'rlPadEmpty'", RelativeLayout.class);
        target.tvPadEmptyOpt = Utils.findRequiredViewAsType(source, R.id.tv_pad_empty_opt, "field 'tvPadEmptyOpt'", TextView.class);
        // The tab columns and the refresh button have handlers but no field, so only the listener
        // holder is kept.
        view = Utils.findRequiredView(source, R.id.rl_vip_column, "method 'onViewClicked'");
        viewRlVipColumn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gvip_column, "method 'onViewClicked'");
        viewRlGvipColumn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_kvip_column, "method 'onViewClicked'");
        viewRlKvipColumn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        viewBtnRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException. target is cleared first so that repeat is
     * caught.
     */
    @Override
    @CallSuper
    public void unbind() {
        DevRenewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets startLoad and endLoad skip their work after unbind.
        target.llTabLayout = null;
        target.ivIndicatorVip = null;
        target.ivIndicatorGvip = null;
        target.ivIndicatorKvip = null;
        target.tabUnderlineVip = null;
        target.tabUnderlineGvip = null;
        target.tabUnderlineKvip = null;
        target.ctlContent = null;
        target.rcvPadList = null;
        target.elvList = null;
        target.ivAllSelect = null;
        target.tvAllSelect = null;
        target.tvSelectNum = null;
        target.tvGroup = null;
        target.tvSubmit = null;
        target.llLoading = null;
        target.loadLayout = null;
        target.rlPadEmpty = null;
        target.tvPadEmptyOpt = null;

        // Detaching the listeners stops the views holding anonymous classes that reference the old
        // target.
        viewRlVipColumn.setOnClickListener(null);
        viewRlVipColumn = null;
        viewRlGvipColumn.setOnClickListener(null);
        viewRlGvipColumn = null;
        viewRlKvipColumn.setOnClickListener(null);
        viewRlKvipColumn = null;
        viewIvAllSelect.setOnClickListener(null);
        viewIvAllSelect = null;
        viewTvAllSelect.setOnClickListener(null);
        viewTvAllSelect = null;
        viewTvGroup.setOnClickListener(null);
        viewTvGroup = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewBtnRefresh.setOnClickListener(null);
        viewBtnRefresh = null;
    }
}
