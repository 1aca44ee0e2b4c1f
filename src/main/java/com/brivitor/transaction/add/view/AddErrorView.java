/*
 * Callbacks for a view typed to AuthorizationManagePresenter. Every method takes a requestId, so a
 * single implementation can tell which request a load result, submit result or ErrorBean belongs
 * to.
 */
package com.brivitor.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.AuthorizationManagePresenter;

public interface AddErrorView extends IBaseView<AuthorizationManagePresenter> {

  void onLoadSuccess(JSONObject data, int requestId);

  void showError(ErrorBean errorBean, int requestId);

  void onSubmitSuccess(JSONObject data, int requestId);
}
