/*
 * Declares level-check callbacks bound to GiftBagPresenter; results come as JSON, several paired
 * with an int code, and failure as a message with a code.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.presenter.GiftBagPresenter;

public interface UserLevelCheckView extends IBaseView<GiftBagPresenter> {

    void onLevelCheckResult(JSONObject json, int code);

    void onLevelCheckError(JSONObject json);

    void onLevelCheckFail(String message, int code);

    void onLevelCheckSuccess(JSONObject json);

    void onLevelCheckResultWithCode(JSONObject message, int code);
}
