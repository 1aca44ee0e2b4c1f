/*
 * Connects the upload-file screen's layout to its fields: it looks up each view by id, stores it
 * in the matching field of UploadFileManageActivity, and sends clicks on the back bar, the
 * auto-install row and the upload button to onViewClicked. The constructor fills everything at
 * once, and unbind reverses it by clearing the fields and detaching the three click listeners.
 */
package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

/**
 * Holds the target and the three clickable views so that unbind can detach their listeners later.
 */
public class UploadFileManageActivity_ViewBinding implements Unbinder {
    private UploadFileManageActivity target;

    private View viewBackBar;
    private View viewAutoInstall;
    private View viewUpload;

    @UiThread
    public UploadFileManageActivity_ViewBinding(UploadFileManageActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadFileManageActivity_ViewBinding(final UploadFileManageActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the back bar id is absent from the layout, naming
        // both the field and the click method.
        view = Utils.findRequiredView(source, R.id.ll_back_bar, "field 'llBackBar' and method 'onViewClicked'");
        target.llBackBar = Utils.castView(view, R.id.ll_back_bar, "field 'llBackBar'", LinearLayout.class);
        viewBackBar = view;
        // The debouncing listener lets only one click through per main-thread frame, which adds to
        // the activity's own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are needed only as fields, so they are looked up by type with no listener
        // attached.
        target.llLoadEmpty = Utils.findRequiredViewAsType(source, R.id.ll_load_empty, "field 'llLoadEmpty'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file_manage_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tvUpFileSize = Utils.findRequiredViewAsType(source, R.id.tv_up_file_size, "field 'tvUpFileSize'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_default_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_auto_install, "field 'llAutoInstall' and method 'onViewClicked'");
        target.llAutoInstall = Utils.castView(view, R.id.ll_auto_install, "field 'llAutoInstall'", LinearLayout.class);
        viewAutoInstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbAutoInstall = Utils.findRequiredViewAsType(source, R.id.cb_auto_install, "field 'cbAutoInstall'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.upload_apk, "field 'mBtnUpload' and method 'onViewClicked'");
        target.mBtnUpload = Utils.castView(view, R.id.upload_apk, "field 'mBtnUpload'", TextView.class);
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadFileManageActivity target = this.target;
        // A second unbind throws, because the target reference is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBackBar = null;
        target.llLoadEmpty = null;
        target.mRecyclerView = null;
        target.tvUpFileSize = null;
        target.tvHint = null;
        target.llAutoInstall = null;
        target.cbAutoInstall = null;
        target.mBtnUpload = null;
        target.mLoadGifView = null;
        target.mLoadTv = null;
        target.mLoadLayout = null;

        // Detaching the listeners means clicks after unbind no longer reach the activity, whose
        // view fields are now null.
        viewBackBar.setOnClickListener(null);
        viewBackBar = null;
        viewAutoInstall.setOnClickListener(null);
        viewAutoInstall = null;
        viewUpload.setOnClickListener(null);
        viewUpload = null;
    }
}
