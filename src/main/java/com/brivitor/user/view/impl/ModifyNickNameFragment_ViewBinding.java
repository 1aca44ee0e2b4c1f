/*
 * Connects the nickname fragment's seven view fields to the inflated layout by id, casting each to
 * its declared type, and clears them again on unbind. No listener is attached here; the fragment
 * adds its own. Unbind works once: the first call nulls the target, and every later call throws.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.user.R;

public class ModifyNickNameFragment_ViewBinding implements Unbinder {
  private ModifyNickNameFragment target;

  @UiThread
  public ModifyNickNameFragment_ViewBinding(ModifyNickNameFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mEtNickName'", EditText.class);
    target.mNickNameNum = Utils.findRequiredViewAsType(source, R.id.nick_name_num, "field 'mNickNameNum'", TextView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.clear_nickname, "field 'mClear'", ImageView.class);
    target.mFirstPrompt = Utils.findRequiredViewAsType(source, R.id.first_prompt, "field 'mFirstPrompt'", TextView.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the bindings as released, so a repeated unbind hits the
    // check above.
    this.target = null;

    target.mEtNickName = null;
    target.mNickNameNum = null;
    target.mClear = null;
    target.mFirstPrompt = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;
  }
}
