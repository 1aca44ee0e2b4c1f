/*
 * View contract for AuthorizationPresenter. It has JSONObject success callbacks for load, submit,
 * check and refresh. String failures exist only for load and submit.
 */
package com.brivitor.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.AuthorizationPresenter;

public interface AddPayView extends IBaseView<AuthorizationPresenter> {

  void onLoadSuccess(JSONObject data);

  void onLoadFailed(String errorMessage);
  
  void onSubmitSuccess(JSONObject data);

  void onSubmitFailed(String errorMessage);
  
  void onCheckSuccess(JSONObject data);
  
  void onRefreshSuccess(JSONObject data);
}
