/*
 * Binds a floating vertical menu dialog to its inflated layout: the constructor looks up views by
 * id under a root view, writes them into the dialog's fields and attaches click listeners to
 * twelve of them. All twelve listeners forward to the dialog's one onViewClicked method, so that
 * method must tell the clicks apart by the clicked view. unbind undoes all of this and may be
 * called only once after construction; a second call throws.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

/**
 * FloatMenuVertical页面的Dialog实现 viewBinding
 */

public class FloatMenuVerticalDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; it stays set from the constructor until unbind, and null afterwards
     * is how unbind detects that the bindings were already cleared.
     */
    private FloatMenuVerticalDialog target;
    /**
     * Each of these private fields holds a view that received a click listener, so unbind can
     * detach it later. Four of them (exit, quality button, professional mode, background) have no
     * field on the dialog, so this binding holds their only reference.
     */
    private View rlDialogContainerView;
    private View rlCustomServiceItemView;
    private View layoutMenuVerticalView;
    private View layoutHomeVerticalView;
    private View layoutBackVerticalView;
    private View tvLineView;
    private View llMoreView;
    private View tvCurrentPadNameView;
    private View llExitVerticalView;
    private View llQualityBtnVerticalView;
    private View tvModeProfessionalVerticalView;
    private View floatMenuDialogBgView;

    /**
     * Must run on the UI thread, since it touches views and sets listeners. The source argument is
     * the root to search; each required lookup fails with an exception carrying its description
     * string when the id is absent from the layout, so a layout change that drops an id breaks
     * binding at once.
     */
    @UiThread
    public FloatMenuVerticalDialog_ViewBinding(final FloatMenuVerticalDialog target, View source) {
        this.target = target;

        // One local is reused for every clickable lookup; each value is copied into the dialog
        // field and the private field before it is overwritten.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_dialog_container, "field 'rlDialogContainer' and method 'onViewClicked'");
        target.rlDialogContainer = view;
        this.rlDialogContainerView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The anonymous listener captures the dialog, which is why unbind must remove it
                // and not only clear the fields.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_custom_service, "field 'rlCustomServiceItem' and method 'onViewClicked'");
        target.rlCustomServiceItem = view;
        this.rlCustomServiceItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //操作模式
        target.rlControlModeItem = Utils.findRequiredView(source, R.id.rl_control_mode, "field 'rlControlModeItem'");
        //常用设置和挂断
        target.rlMoreAndExitItem = Utils.findRequiredView(source, R.id.ll_more_and_exit, "field 'rlMoreAndExitItem'");
        //竖屏底部部分一
        target.llBottomFunc1 = Utils.findRequiredView(source, R.id.ll_bottom_func_1, "field 'llBottomFunc1'");
        //竖屏底部部分二
        target.llBottomFunc2 = Utils.findRequiredView(source, R.id.ll_bottom_func_2, "field 'llBottomFunc2'");
        //网络图标
        target.iconNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.icon_network_speed_vertical, "field 'iconNetWorkSpeedVertical'", ImageView.class);
        //网络速度
        target.tvNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_speed_vertical, "field 'tvNetWorkSpeedVertical'", TextView.class);
        //网络帧率
        target.tvNetWorkFpsVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_fps_vertical, "field 'tvNetWorkFpsVertical'", TextView.class);
        //解码类型
        target.tvQualityVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_vertical, "field 'tvQualityVertical'", TextView.class);
        //画质
        target.tvQualityTitleVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_title_vertical, "field 'tvQualityTitleVertical'", TextView.class);
        //部分二--“设置功能按钮”
        view = Utils.findRequiredView(source, R.id.layout_menu_vertical, "field 'layoutMenuVertical' and method 'onViewClicked'");
        target.layoutMenuVertical = view;
        this.layoutMenuVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Icon and label views are bound as typed fields without listeners, so they are not
        // tracked here and unbind only nulls them on the dialog.
        target.ivFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_task_vertical, "field 'ivFloatMenuTaskVertical'", ImageView.class);
        target.tvFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_task_vertical, "field 'tvFloatMenuTaskVertical'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_home_vertical, "field 'layoutHomeVertical' and method 'onViewClicked'");
        target.layoutHomeVertical = view;
        this.layoutHomeVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.ivFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_home_vertical, "field 'ivFloatMenuHomeVertical'", ImageView.class);
        target.tvFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_home_vertical, "field 'tvFloatMenuHomeVertical'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_back_vertical, "field 'layoutBackVertical' and method 'onViewClicked'");
        target.layoutBackVertical = view;
        this.layoutBackVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.ivFloatMenuBackVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_back_vertical, "field 'ivFloatMenuBackVertical'", ImageView.class);
        target.tvFloatMenuBackVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_back_vertical, "field 'tvFloatMenuBackVertical'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine' and method 'onViewClicked'");
        // The raw view is found first and then cast to TextView for the dialog field; the uncast
        // view is what keeps the listener and is stored for unbind.
        target.tvLine = Utils.castView(view, R.id.tv_line, "field 'tvLine'", TextView.class);
        this.tvLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });
        //常用设置
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        target.llMore = view;
        this.llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });

        // These two are plain View fields with no click handling.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.vOther = Utils.findRequiredView(source, R.id.tv_other, "field 'vOther'");
        //当前云机
        view = Utils.findRequiredView(source, R.id.tv_current_pad_name, "field 'tvCurrentPadName' and method 'onViewClicked'");
        // Same pattern as the line view: cast for the dialog field, raw view kept for listener
        // removal.
        target.tvCurrentPadName = Utils.castView(view, R.id.tv_current_pad_name, "field 'tvCurrentPadName'", TextView.class);
        this.tvCurrentPadNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });

        // The typed lookup also checks the class, so the layout element must be a RelativeLayout
        // or binding fails.
        target.llSwitchPad = Utils.findRequiredViewAsType(source, R.id.ll_switch_pad, "field 'llSwitchPad'", RelativeLayout.class);
        // The description names only the method, because the dialog keeps no field for this view;
        // clicks still arrive at onViewClicked with this view as the argument.
        view = Utils.findRequiredView(source, R.id.ll_exit_vertical, "method 'onViewClicked'");
        this.llExitVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });
        //画质
        view = Utils.findRequiredView(source, R.id.ll_quality_btn_vertical, "method 'onViewClicked'");
        this.llQualityBtnVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });
        //操作模式
        view = Utils.findRequiredView(source, R.id.tv_mode_professional_vertical, "method 'onViewClicked'");
        this.tvModeProfessionalVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });
        //关闭冒泡
        view = Utils.findRequiredView(source, R.id.float_menu_dialog_bg, "method 'onViewClicked'");
        // Clicks on the dialog background also reach onViewClicked, so that handler receives
        // background taps as well as button taps.
        this.floatMenuDialogBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Releases every view reference and listener set up by the constructor; subclasses that
     * override it must call this version too.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first, so the field can be nulled before the dialog's
        // fields are cleared.
        FloatMenuVerticalDialog target = this.target;
        if(target == null) {
            // Reached on any second call, because the first call sets the target to null below.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first is what makes a repeated unbind fail here and not
            // null-dereference the listener fields further down.
            this.target = null;
            // Every dialog field set in the constructor is nulled, so the dialog no longer refers
            // to its layout once it is unbound; code in the dialog that runs after unbind will
            // find these null.
            target.rlDialogContainer = null;
            target.rlCustomServiceItem = null;
            target.rlControlModeItem = null;
            target.rlMoreAndExitItem = null;
            target.llBottomFunc1 = null;
            target.llBottomFunc2 = null;
            target.iconNetWorkSpeedVertical = null;
            target.tvNetWorkSpeedVertical = null;
            target.tvNetWorkFpsVertical = null;
            target.tvQualityVertical = null;
            target.tvQualityTitleVertical = null;
            target.layoutMenuVertical = null;
            target.ivFloatMenuTaskVertical = null;
            target.tvFloatMenuTaskVertical = null;
            target.layoutHomeVertical = null;
            target.ivFloatMenuHomeVertical = null;
            target.tvFloatMenuHomeVertical = null;
            target.layoutBackVertical = null;
            target.ivFloatMenuBackVertical = null;
            target.tvFloatMenuBackVertical = null;
            target.tvLine = null;
            target.llMore = null;
            target.vDivider = null;
            target.vOther = null;
            target.tvCurrentPadName = null;
            target.llSwitchPad = null;
            // Each listener is removed before its reference is dropped. The listener holds the
            // dialog, so removing it stops a view that outlives this binding from keeping the
            // dialog reachable.
            this.rlDialogContainerView.setOnClickListener(null);
            this.rlDialogContainerView = null;
            this.rlCustomServiceItemView.setOnClickListener(null);
            this.rlCustomServiceItemView = null;
            this.layoutMenuVerticalView.setOnClickListener(null);
            this.layoutMenuVerticalView = null;
            this.layoutHomeVerticalView.setOnClickListener(null);
            this.layoutHomeVerticalView = null;
            this.layoutBackVerticalView.setOnClickListener(null);
            this.layoutBackVerticalView = null;
            this.tvLineView.setOnClickListener(null);
            this.tvLineView = null;
            this.llMoreView.setOnClickListener(null);
            this.llMoreView = null;
            this.tvCurrentPadNameView.setOnClickListener(null);
            this.tvCurrentPadNameView = null;
            // The four method-only views are released here the same way; the dialog has no fields
            // for them to clear.
            this.llExitVerticalView.setOnClickListener(null);
            this.llExitVerticalView = null;
            this.llQualityBtnVerticalView.setOnClickListener(null);
            this.llQualityBtnVerticalView = null;
            this.tvModeProfessionalVerticalView.setOnClickListener(null);
            this.tvModeProfessionalVerticalView = null;
            // The background view is released last, which completes the twelve listener removals
            // that match the twelve set in the constructor.
            this.floatMenuDialogBgView.setOnClickListener(null);
            this.floatMenuDialogBgView = null;
        }
    }
}
