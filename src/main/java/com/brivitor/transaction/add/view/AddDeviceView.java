/*
 * Callbacks for a view typed to GrantPadPresenter through IBaseView. They cover a verify code
 * style with a visibility flag, and success or failure for load, submit and check; refresh reports
 * success only. Each success carries the response JSONObject and each failure an error message.
 */
package com.brivitor.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.GrantPadPresenter;

public interface AddDeviceView extends IBaseView<GrantPadPresenter> {

  void showVerifyCodeStyle(VerifyCodeStyleBean styleBean, boolean isShow);

  void onLoadSuccess(JSONObject data);

  void onLoadFailed(String errorMessage);

  void onSubmitSuccess(JSONObject data);
  
  void onSubmitFailed(String errorMessage);
  
  void onCheckSuccess(JSONObject data);
  
  void onCheckFailed(String errorMessage);

  void onRefreshSuccess(JSONObject data);
}
