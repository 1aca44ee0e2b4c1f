/*
 * Fills the record row holder's title, time and price fields with views looked up by id from an
 * inflated row, and nulls them in unbind. Each lookup fails if the id is missing or the view has
 * another type.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class RedCoinRecordAdapter$TrViewHolder_ViewBinding implements Unbinder {
  private RedCoinRecordAdapter.TrViewHolder target;

  @UiThread
  public RedCoinRecordAdapter$TrViewHolder_ViewBinding(RedCoinRecordAdapter.TrViewHolder target,
      View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCoinRecordAdapter.TrViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.time_text = null;
    target.price_text = null;
  }
}
