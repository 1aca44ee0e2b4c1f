/*
 * Binds the activity's views by id and sends clicks on the agreement text, the apply button and
 * the hint toggle to onViewClicked through DebouncingOnClickListener. The one-argument constructor
 * looks views up from the window's decor view, so it must run after the content view is set. The
 * clicked views are kept in fields so that unbind can detach their listeners, and unbind undoes
 * every binding made here.
 */
package com.brivitor.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddAuthorizationPadActivity_ViewBinding implements Unbinder {
  private AddAuthorizationPadActivity target;

  private View agreementView;

  private View applyView;

  private View upDownShowView;

  @UiThread
  public AddAuthorizationPadActivity_ViewBinding(AddAuthorizationPadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAuthorizationPadActivity_ViewBinding(final AddAuthorizationPadActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // string names the field in that error message.
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.authorization_code, "field 'mInputCode'", EditText.class);
    // One lookup serves both the field and the click listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.brivitor_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.brivitor_agreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIsAgreeCtrl = Utils.findRequiredViewAsType(source, R.id.is_agree_ctrl, "field 'mIsAgreeCtrl'", CheckBox.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contetn, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.authorizationFragmentContainer = Utils.findRequiredViewAsType(source, R.id.authorization_fragmentContainer, "field 'authorizationFragmentContainer'", LinearLayout.class);
    target.mIvUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'mIvUpDownShow'", ImageView.class);
    target.mRlHintContent = Utils.findRequiredViewAsType(source, R.id.rl_hint_content, "field 'mRlHintContent'", RelativeLayout.class);
    // rl_up_down_show has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.rl_up_down_show, "method 'onViewClicked'");
    upDownShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAuthorizationPadActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mInputCode = null;
    target.mTvAgreement = null;
    target.mIsAgreeCtrl = null;
    target.mContent = null;
    target.mApply = null;
    target.authorizationFragmentContainer = null;
    target.mIvUpDownShow = null;
    target.mRlHintContent = null;

    // Listeners are cleared so that the views no longer keep the activity reachable through the
    // click handlers.
    agreementView.setOnClickListener(null);
    agreementView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    upDownShowView.setOnClickListener(null);
    upDownShowView = null;
  }
}
