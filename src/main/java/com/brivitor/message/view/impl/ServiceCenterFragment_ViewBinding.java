/*
 * Connects ServiceCenterFragment's annotated fields to views in its inflated layout and routes
 * taps on the contact view to onViewClicked. The constructor looks up each id as required, failing
 * if a view is missing or of another type, and keeps the contact view so its listener can be
 * removed later. unbind nulls every field, which is why the fragment null-checks its views in late
 * callbacks, and it may run only once per binding.
 */
package com.brivitor.message.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.message.R;

public class ServiceCenterFragment_ViewBinding implements Unbinder {
  private ServiceCenterFragment target;

  private View contactServiceView;

  @UiThread
  public ServiceCenterFragment_ViewBinding(final ServiceCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackView'", ImageView.class);
    target.llContactService = Utils.findRequiredViewAsType(source, R.id.ll_contact_service, "field 'llContactService'", LinearLayout.class);
    target.tvClientGrade = Utils.findRequiredViewAsType(source, R.id.tv_client_grade, "field 'tvClientGrade'", TextView.class);
    target.tvQueueNum = Utils.findRequiredViewAsType(source, R.id.tv_queue_num, "field 'tvQueueNum'", TextView.class);
    target.tvQueueTime = Utils.findRequiredViewAsType(source, R.id.tv_queue_time, "field 'tvQueueTime'", TextView.class);
    target.llServiceQueueInfo = Utils.findRequiredViewAsType(source, R.id.ll_service_queue_info, "field 'llServiceQueueInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'onViewClicked'");
    target.tvContactService = Utils.castView(view, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    contactServiceView = view;
    // DebouncingOnClickListener filters rapid repeat taps before onViewClicked, which then applies
    // its own ClickUtil check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.svNotice = Utils.findRequiredViewAsType(source, R.id.sv_notice, "field 'svNotice'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCenterFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.llContactService = null;
    target.tvClientGrade = null;
    target.tvQueueNum = null;
    target.tvQueueTime = null;
    target.llServiceQueueInfo = null;
    target.tvContactService = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.svNotice = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener
    // captured through target.
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
  }
}
