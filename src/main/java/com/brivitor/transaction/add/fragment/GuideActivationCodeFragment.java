/*
 * Shows two rows, pad add and pad continue, and tells a Handler supplied by the host which row was
 * tapped. It does this by sending a Message with what 256 or 512. The host must call
 * setMessageHandler first; until then taps are ignored.
 */
package com.brivitor.transaction.add.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

/**
* 功能：添云机向导
*/
public class GuideActivationCodeFragment extends BaseFragment {
  /**
   * These values equal AuthorizationGuideFragment's codes (256 and 512). A Handler that receives
   * from both fragments therefore cannot tell them apart by what alone.
   */
  public static final int GO_PAD_ADD_MODE = 256;
  public static final int GO_PAD_CONTINUE_MODE= 512;
  @BindView(R2.id.pad_add_mode)
  RelativeLayout mItemPadAddMode;
  @BindView(R2.id.pad_continue_mode)
  RelativeLayout mItemPadContinueMode;
  private Handler messageHandler;

  public void setMessageHandler(Handler messageHandler) {
    this.messageHandler = messageHandler;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.transaction_fragment_guide_activation;
  }

  @Override
  protected void inflateView(View view) {
    
  }

  @OnClick({R2.id.pad_add_mode, R2.id.pad_continue_mode})
  public void onViewClicked(View view) {
    // Fast repeated taps, as judged by ClickUtil.isFastDoubleClick(), return before any message is
    // built.
    if (ClickUtil.isFastDoubleClick()) return;
    int id = view.getId();
    if (id == R.id.pad_add_mode) {
      Message message = new Message();
      message.what = GO_PAD_ADD_MODE;
      // If no handler has been set, the message is dropped silently.
      if (messageHandler != null) {
        messageHandler.sendMessage(message);
      }
    } else if (id == R.id.pad_continue_mode) {
      Message message = new Message();
      message.what = GO_PAD_CONTINUE_MODE;
      if (messageHandler != null) {
        messageHandler.sendMessage(message);
      }
    }
  }
}
