/*
 * Connects a CommonDialog to its inflated layout. The constructor finds each required view by id,
 * casts it, and assigns it to the dialog's fields. The Cancel and OK views get debouncing
 * listeners that call onViewClicked. unbind clears every field and detaches both listeners, and it
 * throws if called twice.
 */
package com.brivitor.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  /**
   * Kept so unbind can remove the click listeners from the same views.
   */
  private View cancelView;
  private View okView;

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.divider1 = Utils.findRequiredViewAsType(source, R.id.dialog_divider_1, "field 'divider1'", ImageView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    // Missing ids or wrong view types throw here, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelView = view;
    // Close repeated taps are filtered here before the dialog's own double-click check.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cancelActionLayout = Utils.findRequiredViewAsType(source, R.id.cancel_action_layout, "field 'cancelActionLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    okView = view;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialogButtonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_button_layout, "field 'dialogButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    // The target is cleared first, so a repeat unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.divider1 = null;
    target.msgContent = null;
    target.cancelView = null;
    target.cancelActionLayout = null;
    target.okView = null;
    target.dialogButtonLayout = null;

    // Detaching listeners prevents clicks from reaching a dialog whose view fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
