package com.brivitor.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

/**
 * Binds the fragment's view fields from its inflated layout and clears them again in unbind.
 */
public class PadGridListFragment_ViewBinding implements Unbinder {
  private PadGridListFragment target;

  @UiThread
  public PadGridListFragment_ViewBinding(PadGridListFragment target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has another
    // type; the quoted field name is only for that message.
    target.rvPadList = Utils.findRequiredViewAsType(source, R.id.rv_pad_list, "field 'rvPadList'", RecyclerView.class);
    target.padNoPad = Utils.findRequiredViewAsType(source, R.id.pad_no_pad, "field 'padNoPad'", FrameLayout.class);
    target.llGroupNoPad = Utils.findRequiredViewAsType(source, R.id.ll_group_no_pad, "field 'llGroupNoPad'", LinearLayout.class);
    target.tvGetNewPad = Utils.findRequiredViewAsType(source, R.id.tv_get_new_pad, "field 'tvGetNewPad'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'loading'", LinearLayout.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PadGridListFragment target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    target.rvPadList = null;
    target.padNoPad = null;
    target.llGroupNoPad = null;
    target.tvGetNewPad = null;
    target.loading = null;
    target.mLoadGifView = null;
    target.mTextHintView = null;
    target.mBtnRefresh = null;
    target.mLoadLayout = null;
  }
}
