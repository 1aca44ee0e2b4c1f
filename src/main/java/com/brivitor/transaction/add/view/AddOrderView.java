/*
 * View contract for GrantCancelPresenter. Submit and load results arrive as JSONObject, and
 * cancelGrant receives a grant code string.
 */
package com.brivitor.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.add.presenter2.GrantCancelPresenter;

public interface AddOrderView extends IBaseView<GrantCancelPresenter> {

  void onSubmitSuccess(JSONObject data);

  void onLoadSuccess(JSONObject data);

  void cancelGrant(String grantCode);
}
