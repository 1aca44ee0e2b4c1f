/*
 * Wires UpLoadFileGuideFragment's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up four required views and assigns them to the fragment. It sends
 * clicks on the two file rows to onViewClicked and keeps those two views so that unbind can detach
 * their listeners. unbind nulls every reference and works once; a second call throws
 * IllegalStateException.
 */
package com.brivitor.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class UpLoadFileGuideFragment_ViewBinding implements Unbinder {
  private UpLoadFileGuideFragment fragment;

  private View localityFileView;
  private View latelyFileView;

  @UiThread
  public UpLoadFileGuideFragment_ViewBinding(final UpLoadFileGuideFragment target, View source) {
    this.fragment = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_locality_file, "field 'rlLocalityFile' and method 'onViewClicked'");
    target.rlLocalityFile = Utils.castView(view, R.id.rl_locality_file, "field 'rlLocalityFile'", RelativeLayout.class);
    localityFileView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, on top of the fragment's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lately_file, "field 'rlLatelyFile' and method 'onViewClicked'");
    target.rlLatelyFile = Utils.castView(view, R.id.rl_lately_file, "field 'rlLatelyFile'", RelativeLayout.class);
    latelyFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only need lookup and cast, with no listener, so nothing about them is kept
    // for unbind.
    target.llLoadEmpty = Utils.findRequiredViewAsType(source, R.id.ll_load_empty, "field 'llLoadEmpty'", LinearLayout.class);
    target.llFileGuide = Utils.findRequiredViewAsType(source, R.id.ll_file_guide, "field 'llFileGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadFileGuideFragment target = this.fragment;
    // Makes unbind single-use, since the fragment reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.rlLocalityFile = null;
    target.rlLatelyFile = null;
    target.llLoadEmpty = null;
    target.llFileGuide = null;

    // Clearing the listeners drops the anonymous classes that still hold the fragment through the
    // captured target.
    localityFileView.setOnClickListener(null);
    localityFileView = null;
    latelyFileView.setOnClickListener(null);
    latelyFileView = null;
  }
}
