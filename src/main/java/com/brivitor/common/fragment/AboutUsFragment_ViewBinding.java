/*
 * Connects AboutUsFragment to its inflated layout: the constructor looks up five required views
 * and stores them in the fragment's fields. It also attaches debouncing listeners on three of them
 * that forward to onViewClicked. unbind reverses this and may be called only once per binding.
 */
package com.brivitor.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.common.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View statementView;
  private View agreementView;
  private View contactView;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.layout_statement, "field 'mLayoutStatement' and method 'onViewClicked'");
    target.mLayoutStatement = Utils.castView(view, R.id.layout_statement, "field 'mLayoutStatement'", LinearLayout.class);
    statementView = view;
    // The debouncing listener drops clicks that arrive in quick succession, on top of the
    // fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_agreement, "field 'mLayoutAgreement' and method 'onViewClicked'");
    target.mLayoutAgreement = Utils.castView(view, R.id.layout_agreement, "field 'mLayoutAgreement'", LinearLayout.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVersions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'mVersions'", TextView.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'mChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_number, "field 'contact_number' and method 'onViewClicked'");
    target.contact_number = Utils.castView(view, R.id.contact_number, "field 'contact_number'", TextView.class);
    contactView = view;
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
    AboutUsFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks the binding as released, so any later call
    // throws even if a step below fails.
    this.target = null;

    target.mLayoutStatement = null;
    target.mLayoutAgreement = null;
    target.mVersions = null;
    target.mChannelName = null;
    target.contact_number = null;

    statementView.setOnClickListener(null);
    statementView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
