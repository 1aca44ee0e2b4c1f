/*
 * Item-level result callbacks, each taking the row View it concerns. Unlike the other view
 * interfaces here, it does not extend IBaseView, so no presenter type is attached.
 */
package com.brivitor.transaction.add.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public interface AddPadView {
    void onLoadSuccess(JSONObject data);
    
    void showItem(JSONObject data, View currentView);

    void onLoadFailed(String errorMessage);

    void showItemError(String errorInfo, View currentView);
    
    void showItemMessage(String message, View currentView, String padName);

    void onSubmitSuccess(JSONObject data);

    void showSubmitItem(JSONObject data, View currentView);

    void showCheckItem(JSONObject data, View currentView);

    void showRefreshItem(JSONObject data, View currentView);
}
