/*
 * Drives an UploadingListActivity: it loads upload history for a set of ids, sends a read-state
 * update and deletes an upload record. Each method returns early when mContext is null, reads the
 * session id and user id (plus the access token for the history call) from CCSPUtil, and
 * subscribes an ObjectObserver through addSubscribe. Errors and login expiry are logged under the
 * "uploading" tag. Only the history and delete paths call back into the view, after checking mView
 * for null.
 */
package com.brivitor.device.presenter2;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.activity.UploadingListActivity;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.presenter.UploadingListPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class UploadPresenter extends UploadingListPresenter {
    @Override
    public void cancelUploads(List<String> uploadIds) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        // Builds a comma-separated id string, for example ["7","9"] gives "7,9" after the trailing
        // comma is trimmed; an empty list sends an empty string.
        StringBuilder builder = new StringBuilder();
        for (String uploadId : uploadIds) {
            builder.append(uploadId).append(",");
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        addSubscribe(DataManager.instance().getUploadList(sessionId
                , accessToken, userId, builder.toString(), "30")
                .subscribeWith(new ObjectObserver("getUploadFileList",
                UpFileHistoryBean.class) {
            @Override
            protected void onSuccess(Object data) {
                handleUpHistory((UpFileHistoryBean) data);
            }

            @Override
            protected void onErrorCode(String error) {
                Rlog.d("uploading", "getUpHistoryData      :" + error);
                if (mView != null) {
                    ((UploadingListActivity) mView).getUpHistoryDataFail(error);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                Rlog.d("uploading", "getUpHistoryData      :" + errorMsg);
                if (mView != null) {
                    ((UploadingListActivity) mView).getUpHistoryDataFail(errorMsg);
                }
            }

            protected void handleUpHistory(UpFileHistoryBean uploadListBean) {
                if (mView != null) {
                    ((UploadingListActivity) mView).getUpHistoryDataSuccess(uploadListBean);
                }
                // This log line is written even when the view is gone, after the null-checked
                // callback.
                Rlog.d("uploading", "getUpHistoryData   onSuccess   :");
            }

            @Override
            protected void onSuccessJson(JSONObject json, boolean isSuccess) {
                super.onSuccessJson(json, isSuccess);
                Rlog.d("uploading", "getUploadFileList      :" + json);
            }
        }));
    }

    @Override
    public void uploadApk(String type, String skuId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // updateReadState receives the type, then the stored session and user id, then skuId. A
        // successful response produces no callback, and failures are only logged.
        addSubscribe(DataManager.instance().updateReadState(type, sessionId, userId,skuId)
                .subscribeWith(new ObjectObserver("updateReadState") {
            @Override
            protected void onSuccess(Object result) {

            }

            @Override
            protected void onErrorCode(String error) {
                Rlog.d("uploading", "updateReadState      :" + error);
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                Rlog.d("uploading", "updateReadState      :" + errorMsg);
            }
        }));
    }

    @Override
    public void retryUpload(String time, String state) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // deleteUploadRecord is sent the time and state values along with the stored session and
        // user id. The activity is told only about success, because failures are only logged.
        addSubscribe(DataManager.instance().deleteUploadRecord(time, sessionId, userId, state)
                .subscribeWith(new ObjectObserver("deleteUploadRecord") {
            @Override
            protected void onSuccess(Object result) {
                if (mView != null) {
                    ((UploadingListActivity) mView).deleteUploadRecordSuccess();
                }
            }

            @Override
            protected void onErrorCode(String error) {
                Rlog.d("uploading", "deleteUploadRecord      :" + error);
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                Rlog.d("uploading", "deleteUploadRecord      :" + errorMsg);
            }
        }));
    }

}
