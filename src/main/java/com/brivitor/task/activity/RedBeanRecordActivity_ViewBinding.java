package com.brivitor.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.task.R;

/**
 * Binds the views of a RedBeanRecordActivity to its fields and sends the clicks of its five
 * clickable views to target.onViewClicked.
 */
public class RedBeanRecordActivity_ViewBinding implements Unbinder {
  private RedBeanRecordActivity target;

  /**
   * view7f0 to view7f4 keep each clicked view so unbind can remove its listener. Their numbering
   * does not follow the order in which they are bound.
   */
  private View view7f0;

  private View view7f1;

  private View view7f2;

  private View view7f3;

  private View view7f4;

  @UiThread
  public RedBeanRecordActivity_ViewBinding(RedBeanRecordActivity target) {
    // The decor view is the root, so ids are looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread, after the layout is set, since every lookup below is required.
   */
  @UiThread
  public RedBeanRecordActivity_ViewBinding(final RedBeanRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its text, when the
    // id is missing or the view has another type.
    target.mTvRedBeanTip = Utils.findRequiredViewAsType(source, R.id.mTvRedBeanTip, "field 'mTvRedBeanTip'", TextView.class);
    target.mTipTitle = Utils.findRequiredViewAsType(source, R.id.rlayout_mTipTitle_title, "field 'mTipTitle'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", InnerRecyclerView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.swipey_mXRefreshView_layout, "field 'mXRefreshView'", XRefreshView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_mLoadLayout_msg, "field 'mLoadLayout'", RelativeLayout.class);
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.rlayout_mLoadLayout_show_hint, "field 'mIvHint'", ImageView.class);
    target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.rlayout_mLoadLayout_textview, "field 'mTextHintView'", TextView.class);
    target.scContent = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'scContent'", XScrollView.class);
    target.tvRealityRedBean = Utils.findRequiredViewAsType(source, R.id.text_mRedbean, "field 'tvRealityRedBean'", TextView.class);
    // to_pay is both a field and a click source, so one lookup serves both and the description
    // names both.
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'toPay' and method 'onViewClicked'");
    target.toPay = Utils.castView(view, R.id.to_pay, "field 'toPay'", Button.class);
    view7f3 = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread has
    // run once after the first one. All five views send their clicks to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textDes = Utils.findRequiredViewAsType(source, R.id.text_expired_at, "field 'textDes'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.layout_status_message, "field 'llPay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore' and method 'onViewClicked'");
    target.tvLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    view7f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_pad, "field 'llSelectPad' and method 'onViewClicked'");
    target.llSelectPad = Utils.castView(view, R.id.ll_select_pad, "field 'llSelectPad'", LinearLayout.class);
    view7f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPadLevel = Utils.findRequiredViewAsType(source, R.id.iv_pad, "field 'ivPadLevel'", ImageView.class);
    target.tvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'tvPadName'", TextView.class);
    target.tvPadLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_pad_left_time, "field 'tvPadLeftTime'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llBuyPad = Utils.findRequiredViewAsType(source, R.id.ll_buy_pad, "field 'llBuyPad'", LinearLayout.class);
    target.llRedBeanExchange = Utils.findRequiredViewAsType(source, R.id.ll_red_bean_exchange, "field 'llRedBeanExchange'", LinearLayout.class);
    target.listPackages = Utils.findRequiredViewAsType(source, R.id.list_packages, "field 'listPackages'", MeasuredGridView.class);
    target.llRedBeanRecord = Utils.findRequiredViewAsType(source, R.id.rlayout_mLoadLayout_record, "field 'llRedBeanRecord'", LinearLayout.class);
    target.tvRedBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_red_bean_num, "field 'tvRedBeanNum'", TextView.class);
    // tv_buy_pad and btn_refresh have no field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_buy_pad, "method 'onViewClicked'");
    view7f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    view7f4 = view;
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
    RedBeanRecordActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mTvRedBeanTip = null;
    target.mTipTitle = null;
    target.mRecyclerView = null;
    target.mXRefreshView = null;
    target.mLoadLayout = null;
    target.mIvHint = null;
    target.mTextHintView = null;
    target.scContent = null;
    target.tvRealityRedBean = null;
    target.toPay = null;
    target.textDes = null;
    target.llPay = null;
    target.tvLoadMore = null;
    target.llSelectPad = null;
    target.ivPadLevel = null;
    target.tvPadName = null;
    target.tvPadLeftTime = null;
    target.ivArrow = null;
    target.llBuyPad = null;
    target.llRedBeanExchange = null;
    target.listPackages = null;
    target.llRedBeanRecord = null;
    target.tvRedBeanNum = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view7f0.setOnClickListener(null);
    view7f0 = null;
    view7f1.setOnClickListener(null);
    view7f1 = null;
    view7f2.setOnClickListener(null);
    view7f2 = null;
    view7f3.setOnClickListener(null);
    view7f3 = null;
    view7f4.setOnClickListener(null);
    view7f4 = null;
  }
}
