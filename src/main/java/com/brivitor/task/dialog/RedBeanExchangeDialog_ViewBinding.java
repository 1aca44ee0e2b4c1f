/*
 * Binds RedBeanExchangeDialog's views with ButterKnife. The constructor finds each required view
 * in the inflated layout, assigns the dialog's fields and routes taps on cancel, OK, minus and
 * plus to onViewClicked through DebouncingOnClickListener. unbind clears those fields and
 * listeners so the dialog no longer holds the views, and it may run only once per binding.
 */
package com.brivitor.task.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.task.R;

public class RedBeanExchangeDialog_ViewBinding implements Unbinder {
  private RedBeanExchangeDialog target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View cancelButtonView;
  private View okButtonView;
  private View minusButtonView;
  private View plusButtonView;

  @UiThread
  public RedBeanExchangeDialog_ViewBinding(final RedBeanExchangeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.tvNeedRedBean = Utils.findRequiredViewAsType(source, R.id.tv_need_red_bean, "field 'tvNeedRedBean'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, on top
    // of the dialog's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // Minus and plus have no fields on the dialog, so only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClicked'");
    minusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "method 'onViewClicked'");
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBeanExchangeDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.tvNeedRedBean = null;
    target.cancelView = null;
    target.okView = null;
    target.etInput = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
  }
}
