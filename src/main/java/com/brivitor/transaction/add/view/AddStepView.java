/*
 * View contract for AddNormalPadPresenter. It covers the verify code style, screen-level results
 * for load, submit, check and refresh, and per-row updates keyed by View. Only submit has a
 * failure callback.
 */
package com.brivitor.transaction.add.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.AddNormalPadPresenter;

public interface AddStepView extends IBaseView<AddNormalPadPresenter> {

  void showVerifyCodeStyle(VerifyCodeStyleBean styleBean);

  void showItem(JSONObject data, View currentView);

  void onLoadSuccess(JSONObject data);

  void showItemError(String bizErrorInfo, View currentView);
  
  /**
   * removePad and showStepMessage address an entry by padName rather than by View. showStepMessage
   * takes an error code string, not a message.
   */
  void removePad(String padName);

  void showStepMessage(String errorCode, String padName);

  void onSubmitSuccess(JSONObject data);

  void showSubmitItem(JSONObject data, View currentView);

  void onSubmitFailed(String errorMessage);
  
  void onCheckSuccess(JSONObject data);
  
  void onRefreshSuccess(JSONObject data);
}
