/*
 * Binds the three TextViews of one row in the authorization management list to the holder's
 * fields, looking each up by id under the row view; binding fails if any id is absent. unbind
 * clears the fields and may be called once; a second call throws IllegalStateException.
 */
package com.brivitor.transaction.add.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AuthorizationManageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AuthorizationManageAdapter.MyViewHolder target;

  @UiThread
  public AuthorizationManageAdapter$MyViewHolder_ViewBinding(
      AuthorizationManageAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.padCode = Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'padCode'", TextView.class);
    target.authorizationMode = Utils.findRequiredViewAsType(source, R.id.authorization_mode, "field 'authorizationMode'", TextView.class);
    target.authorizationState = Utils.findRequiredViewAsType(source, R.id.authorization_state, "field 'authorizationState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationManageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches a repeated unbind.
    this.target = null;

    target.padCode = null;
    target.authorizationMode = null;
    target.authorizationState = null;
  }
}
