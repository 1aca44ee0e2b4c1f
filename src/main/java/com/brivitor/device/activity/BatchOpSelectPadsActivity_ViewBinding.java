package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class BatchOpSelectPadsActivity_ViewBinding implements Unbinder {
  private BatchOpSelectPadsActivity target;

  private View viewSelectAll;

  private View viewBatchOp;

  @UiThread
  public BatchOpSelectPadsActivity_ViewBinding(BatchOpSelectPadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchOpSelectPadsActivity_ViewBinding(final BatchOpSelectPadsActivity target, View source) {
    this.target = target;

    View view;
    target.llBatchBottom = Utils.findRequiredViewAsType(source, R.id.ll_batch_bottom, "field 'llBatchBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onViewClicked'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_batch_op, "field 'tvBatchOp' and method 'onViewClicked'");
    target.tvBatchOp = Utils.castView(view, R.id.tv_batch_op, "field 'tvBatchOp'", TextView.class);
    viewBatchOp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvBatchResult = Utils.findRequiredViewAsType(source, R.id.rv_batch_result, "field 'rvBatchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchOpSelectPadsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBatchBottom = null;
    target.cbSelectAll = null;
    target.tvSelectCount = null;
    target.tvBatchOp = null;
    target.rvBatchResult = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewBatchOp.setOnClickListener(null);
    viewBatchOp = null;
  }
}
