/*
 * Binds the fragment's seven view fields to their layout ids and clears them again. Each lookup
 * requires the view to exist with the given type, and unbind nulls every field, which lets the
 * fragment's null checks in startLoad, endLoad, showLoadError and showEmptyState detect an unbound
 * view.
 */
package com.brivitor.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class PlayDeviceListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, after which a second unbind call fails.
     */
    private PlayDeviceListFragment target;

    @UiThread
    public PlayDeviceListFragment_ViewBinding(PlayDeviceListFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", FrameLayout.class);
        target.mRlPadEmpty = Utils.findRequiredViewAsType(source, R.id.rl_pad_empty, "field 'mRlPadEmpty'", RelativeLayout.class);
    }

    /**
     * Throws when called twice; the target reference is dropped before its fields are nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayDeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mLoadingLayout = null;
        target.mLoadGifView = null;
        target.mTextHintView = null;
        target.mBtnRefresh = null;
        target.mLoadLayout = null;
        target.mRlPadEmpty = null;
    }
}
