/*
 * View contract for PadActivationPresenter. It covers the verify code style with a visibility
 * flag, device details as a DeviceBean and the get-code countdown. It has paired success and
 * failure callbacks for load, submit, check, refresh and bind, and success only for unbind.
 * Successes carry the response JSONObject and failures a message string.
 */
package com.brivitor.transaction.add.view;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.PadActivationPresenter;

public interface AddVerifyCodeView extends IBaseView<PadActivationPresenter> {

  void showVerifyCodeStyle(VerifyCodeStyleBean styleBean, boolean isShow);

  void showDevice(DeviceBean deviceBean);

  /**
   * The countdown callbacks receive the get-code Button, ProgressBar and send-time TextView as
   * arguments. The caller therefore chooses which widgets a countdown start, reset or error
   * updates.
   */
  void resetCountdown(JSONObject data, Button getCode, ProgressBar codeProgress,
                        TextView orderSendTime);

  void onLoadSuccess(JSONObject data);

  void onLoadFailed(String errorMessage);

  void startCountdown(JSONObject data, Button getCode, ProgressBar codeProgress,
                         TextView orderSendTime);

  void showCountdownError(String bizErrorInfo, Button getCode, ProgressBar codeProgress,
                           TextView orderSendTime);

  void onSubmitSuccess(JSONObject data);

  void onSubmitFailed(String errorMessage);

  void onCheckSuccess(JSONObject data);
  
  void onCheckFailed(String errorMessage);

  void onRefreshSuccess(JSONObject data);

  void onRefreshFailed(String errorInfo);

  void onBindSuccess(JSONObject data);

  void onBindFailed(String errorMessage);

  void onUnbindSuccess(JSONObject data);
}
