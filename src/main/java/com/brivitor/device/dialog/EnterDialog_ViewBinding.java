/*
 * Connects an EnterDialog to its inflated layout. The constructor finds each required view by id
 * in source, casts it into the dialog's fields, and sends clicks on the checkbox bar, cancel and
 * OK views to the dialog's onViewClicked. The three clickable views are also kept here so unbind
 * can detach their listeners. unbind may run once, and after it the dialog's view fields are null.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class EnterDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EnterDialog target;

  private View viewCheckShowBar;

  private View viewCancel;

  private View viewOk;

  @UiThread
  public EnterDialog_ViewBinding(final EnterDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is absent or the view has
    // another type, rather than leaving a null field.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
    target.tv_check_hint = Utils.findRequiredViewAsType(source, R.id.tv_check_hint, "field 'tv_check_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_show_bar, "field 'check_show_bar' and method 'onViewClicked'");
    target.check_show_bar = Utils.castView(view, R.id.check_show_bar, "field 'check_show_bar'", LinearLayout.class);
    viewCheckShowBar = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.tv_cancel, "field 'cancelView'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.tv_ok, "field 'okView'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_Content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_Content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterDialog target = this.target;
    // Reading and clearing target first makes a repeated unbind fail at once instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.check_box = null;
    target.tv_check_hint = null;
    target.check_show_bar = null;
    target.cancelView = null;
    target.okView = null;
    target.tv_Content = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds the dialog.
    viewCheckShowBar.setOnClickListener(null);
    viewCheckShowBar = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
