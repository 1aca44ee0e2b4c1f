/*
 * Connects CustomerServiceActivity to its layout: the constructor looks up each view by id under
 * the given root, casts it and stores it in the activity's fields, and gives the three clickable
 * views listeners that forward to onViewClicked. It keeps its own references to those three views
 * so that unbind can detach their listeners after the activity's fields are cleared. Binding must
 * happen after the layout exists, and unbind may run only once.
 */
package com.brivitor.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.message.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which nulls it; a null value marks the binding as already
   * cleared.
   */
  private CustomerServiceActivity target;

  private View csView;

  private View feedbackCsView;

  private View contactNumberView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // quoted field in the message, so a layout change fails at bind time rather than later through
    // a null field.
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'mTitle1'", TextView.class);
    target.mBadge1 = Utils.findRequiredViewAsType(source, R.id.badge_1, "field 'mBadge1'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_view, "field 'mCsView' and method 'onViewClicked'");
    target.mCsView = Utils.castView(view, R.id.cs_view, "field 'mCsView'", RelativeLayout.class);
    csView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, and onViewClicked
    // adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.title_3, "field 'mTitle3'", TextView.class);
    target.mBadge3 = Utils.findRequiredViewAsType(source, R.id.badge_3, "field 'mBadge3'", ImageView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_cs_view, "field 'mFeedbackCsView' and method 'onViewClicked'");
    target.mFeedbackCsView = Utils.castView(view, R.id.feedback_cs_view, "field 'mFeedbackCsView'", RelativeLayout.class);
    feedbackCsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_number, "field 'mContactNumber' and method 'onViewClicked'");
    target.mContactNumber = Utils.castView(view, R.id.contact_number, "field 'mContactNumber'", TextView.class);
    contactNumberView = view;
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
    CustomerServiceActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle1 = null;
    target.mBadge1 = null;
    target.mText1 = null;
    target.mCsView = null;
    target.mTitle3 = null;
    target.mBadge3 = null;
    target.mText3 = null;
    target.mFeedbackCsView = null;
    target.mContactNumber = null;

    // Listeners are removed so the views stop referring to the activity through the anonymous
    // listener classes.
    csView.setOnClickListener(null);
    csView = null;
    feedbackCsView.setOnClickListener(null);
    feedbackCsView = null;
    contactNumberView.setOnClickListener(null);
    contactNumberView = null;
  }
}
