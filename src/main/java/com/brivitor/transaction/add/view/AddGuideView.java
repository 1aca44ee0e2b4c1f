/*
 * View contract for ApplyTryPlayPresenter. It pairs screen-level callbacks for load, submit, check
 * and refresh with per-item ones that take the View a result or error concerns. Failures arrive as
 * strings. showItemMessage also carries a padName identifying the entry.
 */
package com.brivitor.transaction.add.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.ApplyTryPlayPresenter;

public interface AddGuideView extends IBaseView<ApplyTryPlayPresenter> {

  void showVerifyCodeStyle(VerifyCodeStyleBean styleBean);

  void onLoadSuccess(JSONObject data);

  /**
   * The View argument names the row to update, so one response can be shown against a single item
   * instead of the whole screen.
   */
  void showItem(JSONObject data, View currentView);

  void onLoadFailed(String errorMessage);

  void showItemError(String errorInfo, View currentView);
  
  void showItemMessage(String message, View currentView, String padName);

  void onSubmitSuccess(JSONObject data);

  void showSubmitItem(JSONObject data, View currentView);

  void onSubmitFailed(String errorMessage);
  
  void onCheckSuccess(JSONObject data);

  void showCheckItem(JSONObject data, View currentView);

  void onCheckFailed(String errorMessage);

  void onRefreshSuccess(JSONObject data);

  void showRefreshItem(JSONObject data, View currentView);
}
