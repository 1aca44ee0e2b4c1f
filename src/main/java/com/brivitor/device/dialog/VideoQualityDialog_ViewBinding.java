/*
 * Attaches VideoQualityDialog to its layout: each of the six views is found, stored in the
 * dialog's field, and given a click listener that forwards to onViewClicked. The five option views
 * are cast to TextView while the backdrop stays a plain View. A private reference to each view is
 * kept so unbind can remove its listener after clearing the dialog's fields.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class VideoQualityDialog_ViewBinding implements Unbinder {
    private VideoQualityDialog target;
    /**
     * One private field per clickable view, kept so unbind can still reach each view after the
     * dialog's own fields are nulled.
     */
    private View bgView;
    private View fastView;
    private View autoView;
    private View exFastView;
    private View norView;
    private View hdView;

    @UiThread
    public VideoQualityDialog_ViewBinding(final VideoQualityDialog target, View source) {
        this.target = target;
        // findRequiredView throws with this description when the id is missing from source; the
        // message names both the field and the click method it serves.
        View view = Utils.findRequiredView(source, R.id.quality_bg_view, "field 'qualityBgView' and method 'onViewClicked'");
        target.qualityBgView = view;
        this.bgView = view;
        // Every listener in this class forwards to the same onViewClicked, which tells the options
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_professional_hd, "field 'tvProfessionalHd' and method 'onViewClicked'");
        // castView throws an exception naming the field when the view found under this id is not a
        // TextView.
        target.tvProfessionalHd = Utils.castView(view, R.id.tv_professional_hd, "field 'tvProfessionalHd'", TextView.class);
        this.hdView = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked, which
        // also applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_professional_nor, "field 'tvProfessionalNor' and method 'onViewClicked'");
        target.tvProfessionalNor = Utils.castView(view, R.id.tv_professional_nor, "field 'tvProfessionalNor'", TextView.class);
        this.norView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_professional_fast, "field 'tvProfessionalFast' and method 'onViewClicked'");
        target.tvProfessionalFast = Utils.castView(view, R.id.tv_professional_fast, "field 'tvProfessionalFast'", TextView.class);
        this.fastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_professional_ex_fast, "field 'tvProfessionalExFast' and method 'onViewClicked'");
        target.tvProfessionalExFast = Utils.castView(view, R.id.tv_professional_ex_fast, "field 'tvProfessionalExFast'", TextView.class);
        this.exFastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The order in which views are bound does not affect which mode index onViewClicked
        // reports; that depends only on the view id.
        view = Utils.findRequiredView(source, R.id.tv_professional_auto, "field 'tvProfessionalAuto' and method 'onViewClicked'");
        target.tvProfessionalAuto = Utils.castView(view, R.id.tv_professional_auto, "field 'tvProfessionalAuto'", TextView.class);
        this.autoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoQualityDialog target = this.target;
        // Bindings can be cleared once; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Dialog fields are nulled first, then each view loses its listener so it no longer
            // holds the dialog.
            target.qualityBgView = null;
            target.tvProfessionalHd = null;
            target.tvProfessionalNor = null;
            target.tvProfessionalFast = null;
            target.tvProfessionalExFast = null;
            target.tvProfessionalAuto = null;
            this.bgView.setOnClickListener(null);
            this.bgView = null;
            this.hdView.setOnClickListener(null);
            this.hdView = null;
            this.norView.setOnClickListener(null);
            this.norView = null;
            this.fastView.setOnClickListener(null);
            this.fastView = null;
            this.exFastView.setOnClickListener(null);
            this.exFastView = null;
            this.autoView.setOnClickListener(null);
            this.autoView = null;
        }
    }
}
