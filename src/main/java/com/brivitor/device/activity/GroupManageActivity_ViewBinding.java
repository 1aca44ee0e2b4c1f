package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
  private GroupManageActivity target;

  private View viewAddGroup;

  private View viewMoveGroup;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    target.elvGroup = Utils.findRequiredViewAsType(source, R.id.elv_group, "field 'elvGroup'", ExpandableListView.class);
    target.llMoveBar = Utils.findRequiredViewAsType(source, R.id.ll_move_bar, "field 'llMoveBar'", LinearLayout.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'onViewClicked'");
    viewAddGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_group, "method 'onViewClicked'");
    viewMoveGroup = view;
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
    GroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvGroup = null;
    target.llMoveBar = null;
    target.tvSelectedCount = null;

    viewAddGroup.setOnClickListener(null);
    viewAddGroup = null;
    viewMoveGroup.setOnClickListener(null);
    viewMoveGroup = null;
  }
}
