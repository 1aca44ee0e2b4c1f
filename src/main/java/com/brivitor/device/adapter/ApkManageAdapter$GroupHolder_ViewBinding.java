/*
 * Looks up the title bar, title text and arrow views of the apk group row and stores them in
 * ApkManageAdapter.GroupHolder. Unbind clears them again, and may run only once per binding.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class ApkManageAdapter$GroupHolder_ViewBinding implements Unbinder {
  private ApkManageAdapter.GroupHolder target;

  @UiThread
  public ApkManageAdapter$GroupHolder_ViewBinding(ApkManageAdapter.GroupHolder target, View source
      ) {
    this.target = target;

    // A lookup fails with an exception naming the field when the layout lacks the id or holds a
    // view of another type.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.upload_group_text, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.upload_group_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkManageAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, instead of writing into a holder that
    // was already released.
    this.target = null;

    target.rlTitleBar = null;
    target.title = null;
    target.arrow = null;
  }
}
