/*
 * Offers two tappable rows, account authorization and authorization code. It reports which one was
 * tapped to a Handler supplied by the host, as a Message whose what is 256 or 512. The host must
 * call setMessageHandler before taps have any effect; until then taps are ignored.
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
* 功能：授权引导
*/
public class AuthorizationGuideFragment extends BaseFragment {

  /**
   * The receiving Handler switches on these what codes. GuideActivationCodeFragment uses the same
   * two values, 256 and 512.
   */
  public static final int GO_ACCOUNT_AUTHOR_AUTHORIZATION = 256; //去账号授权
  public static final int GO_AUTHOR_AUTHORIZATION_MODE = 512;    //去授权码

  @BindView(R2.id.account_authorization)
  RelativeLayout mAccountAuthorization;
  @BindView(R2.id.authorization_code_mode)
  RelativeLayout mAuthorizationCode;
  private Handler messageHandler;

  public void setMessageHandler(Handler messageHandler) {
    this.messageHandler = messageHandler;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.transaction_fragment_guide_authorization;
  }

  @Override
  protected void inflateView(View view) {
    
  }

  @OnClick({R2.id.account_authorization, R2.id.authorization_code_mode})
  public void onViewClicked(View view) {
    // Taps that ClickUtil.isFastDoubleClick() flags return early, so no message is built for them.
    if (ClickUtil.isFastDoubleClick()) return;
    // The id is compared against R ids, the same ids the binding class uses to find and wire these
    // rows. The R2 ids appear only in the annotations.
    int id = view.getId();
    if (id == R.id.account_authorization) {
      Message message = new Message();
      message.what = GO_ACCOUNT_AUTHOR_AUTHORIZATION;
      // The Message is built before the null check, so without a handler it is simply discarded.
      if (messageHandler != null) {
        messageHandler.sendMessage(message);
      }
    } else if (id == R.id.authorization_code_mode) {
      Message message = new Message();
      message.what = GO_AUTHOR_AUTHORIZATION_MODE;
      if (messageHandler != null) {
        messageHandler.sendMessage(message);
      }
    }
  }
}
