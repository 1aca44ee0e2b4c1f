/*
 * Binds one game row's icon view and two text views to the holder's fields by id under the row
 * view; a missing id makes the bind fail. unbind clears the fields and may run once only, throwing
 * IllegalStateException when called again.
 */
package com.brivitor.transaction.add.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.transaction.R;

public class GameListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.MyViewHolder target;

  @UiThread
  public GameListAdapter$MyViewHolder_ViewBinding(GameListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.gameImgs = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'gameImgs'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_game_content, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above detect a repeated call.
    this.target = null;

    target.gameImgs = null;
    target.name = null;
    target.desc = null;
  }
}
