/*
 * Shows a loading indicator that cannot be cancelled, in a window that wraps its content and has
 * no background and no dimming. The indicator is tinted in inflateView, which needs loadGifView to
 * be bound by then. The window attributes are applied in onStart, each time the dialog starts.
 */
package com.brivitor.basic.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

/**
 * @Description 通用加载框
 */

public class LoadingDialog extends BaseDialog {
  @Override
  public void initBefore() {
    // Back press and outside taps cannot close it, so the owner has to dismiss it.
    setCancelable(false);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.basic_dialog_loading;
  }

  @Override
  protected void initOrRestoreState(Bundle savedInstanceState) {

  }

  @Override
  protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
          Bundle savedInstanceState) {
    loadGifView.setIndicatorColor(getResources().getColor(R.color.base_app_common_color));
  }

  @BindView(R2.id.load_gif_view)
  AVLoadingIndicatorView loadGifView;

  /**
   * The attributes are applied once the dialog's window exists. dimAmount 0 together with
   * FLAG_DIM_BEHIND leaves the screen behind undimmed.
   */
  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setBackgroundDrawable(null);
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.WRAP_CONTENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.dimAmount = 0;
      params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      window.setAttributes(params);
    }
  }
}
