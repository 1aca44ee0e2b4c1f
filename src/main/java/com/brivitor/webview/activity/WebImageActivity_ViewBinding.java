package com.brivitor.webview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.webview.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class WebImageActivity_ViewBinding implements Unbinder {
  private WebImageActivity target;

  @UiThread
  public WebImageActivity_ViewBinding(WebImageActivity target) {
    // Without a source view, the decor view of the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebImageActivity_ViewBinding(WebImageActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is of another type.
    target.mWebImage = Utils.findRequiredViewAsType(source, R.id.photo_drawee_view, "field 'mWebImage'", PhotoDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebImageActivity target = this.target;
    // Unbind works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebImage = null;
  }
}
