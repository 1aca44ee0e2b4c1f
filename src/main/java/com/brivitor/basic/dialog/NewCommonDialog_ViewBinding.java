/*
 * Connects a NewCommonDialog to its inflated layout. The title and message views are looked up by
 * id. The cancel and ok views are cast, stored and given debouncing click listeners that call
 * onViewClicked. unbind nulls the fields and detaches both listeners, and it throws on a second
 * call.
 */
package com.brivitor.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class NewCommonDialog_ViewBinding implements Unbinder {
  private NewCommonDialog target;

  /**
   * Held so that unbind can detach the cancel view's click listener.
   */
  private View view2131427438;

  /**
   * Held so that unbind can detach the ok view's click listener.
   */
  private View view2131427723;

  @UiThread
  public NewCommonDialog_ViewBinding(NewCommonDialog target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing from basic_dialog_new_common, or has another type, binding
    // throws.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    view2131427438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    view2131427723 = view;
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
    NewCommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails with the exception above.
    this.target = null;

    target.titleContent = null;
    target.msgContent = null;
    target.cancelView = null;
    target.okView = null;

    view2131427438.setOnClickListener(null);
    view2131427438 = null;
    view2131427723.setOnClickListener(null);
    view2131427723 = null;
  }
}
