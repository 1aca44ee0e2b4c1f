/*
 * Connects ClipboardDialog to its layout: it looks up the title, clean icon and three layouts by
 * id, stores them in the dialog's fields, and makes taps on the title, background, empty image and
 * empty message call onViewClicked. The four tapped views are kept here so that unbind can remove
 * their click listeners and clear every field it set. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class ClipboardDialog_ViewBinding implements Unbinder {
    private ClipboardDialog target;
    private View titleView;
    private View emptyMessageView;
    private View emptyImageView;
    private View backgroundView;

    @UiThread
    public ClipboardDialog_ViewBinding(final ClipboardDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_title_num, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title_num, "field 'tvTitle'", TextView.class);
        titleView = view;
        // A DebouncingOnClickListener drops a click that comes while an earlier click is still
        // being debounced, before onViewClicked even runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", ImageView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_dialog, "field 'llLayout'", LinearLayout.class);
        target.llvacancy = Utils.findRequiredViewAsType(source, R.id.ll_page_vacancy, "field 'llvacancy'", LinearLayout.class);
        target.llContentList = Utils.findRequiredViewAsType(source, R.id.ll_list_content, "field 'llContentList'", LinearLayout.class);
        // clipboard_bg is bound only for its click; the dialog keeps no field for it.
        view = Utils.findRequiredView(source, R.id.clipboard_bg, "method 'onViewClicked'");
        backgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_empty, "method 'onViewClicked'");
        emptyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_empty_message, "method 'onViewClicked'");
        emptyMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because the field is cleared before the dialog's fields are reset.
        final ClipboardDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes a second unbind call fail at the null check
            // above.
            this.target = null;
            target.tvTitle = null;
            target.tvClean = null;
            target.llLayout = null;
            target.llvacancy = null;
            target.llContentList = null;
            // Click listeners are removed so that the views stop holding handlers that reference
            // the dialog.
            titleView.setOnClickListener(null);
            this.titleView = null;
            backgroundView.setOnClickListener(null);
            this.backgroundView = null;
            emptyImageView.setOnClickListener(null);
            this.emptyImageView = null;
            emptyMessageView.setOnClickListener(null);
            this.emptyMessageView = null;
        }
    }
}
