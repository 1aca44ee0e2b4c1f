/*
 * Fetches two lists for an UploadApkManageFragment. The first is a string list from getLikeApkList
 * keyed by a state value. The second is upload history from getUploadList for a comma-joined set
 * of items. Each method returns early when mContext is null, reads credentials from CCSPUtil and
 * subscribes its observer through addSubscribe. View callbacks are guarded by a null check on
 * mView, and several paths also log under the "uploading" tag.
 */
package com.brivitor.device.presenter2;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.bean.UpFileHistoryBean;
import com.brivitor.device.presenter.UploadApkManagePresenter;
import com.brivitor.device.view.impl.UploadApkManageFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class UploadApkPresenter extends UploadApkManagePresenter {
    @Override
    public void installApk(String state) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getLikeApkList(state, sessionId
                , userId)
                .subscribeWith(new ListObserver<String>("getLikeList",String.class) {
            @Override
            protected void onSuccess(List<String> data) {
                if (mView != null) {
                    ((UploadApkManageFragment) mView).getLikeListSuccess(data);
                }
            }

            @Override
            protected void onErrorCode(String error) {
                if (mView != null) {
                    ((UploadApkManageFragment) mView).getLikeListFail(error);
                }
                Rlog.d("uploading", "getUploadFileList      :" + error);
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                Rlog.d("uploading", "getUploadFileList      :" + errorMsg);
            }

            @Override
            protected void onSuccessJson(JSONObject json, boolean isSuccess) {
                // The parent's onSuccessJson runs before the raw JSON is logged, so the logging
                // adds to its processing rather than replacing it.
                super.onSuccessJson(json, isSuccess);
                Rlog.d("uploading", "getUploadFileList      :" + json);
            }
        }));
    }

    @Override
    public void deleteApks(List<String> apkItems) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();

        // Joins the items with commas. For example, ["a","b"] becomes "a,b," and then "a,b" once
        // the trailing comma is removed.
        StringBuilder builder = new StringBuilder();
        for (String item : apkItems) {
            builder.append(item).append(",");
        }
        // The length check skips the trim for an empty list, which leaves an empty string. A
        // single one-character item gives "x," with length 2, which is trimmed to "x".
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        addSubscribe(DataManager.instance().getUploadList(sessionId
                , accessToken, userId, builder.toString(), "30")
                .subscribeWith(new ObjectObserver("getUpHistoryData",UpFileHistoryBean.class) {
            @Override
            protected void onErrorCode(String error) {

            }

            @Override
            protected void onSuccess(Object data) {
                handleUpHistory((UpFileHistoryBean) data);
            }

            @Override
            protected void onLoginOut(String errorMsg) {

            }

            // Only this success path reaches the fragment. Error and login-expiry callbacks on
            // this observer do nothing.
            protected void handleUpHistory(UpFileHistoryBean uploadListBean) {
                if (mView != null) {
                    ((UploadApkManageFragment) mView).getUpHistoryDataSuccess(uploadListBean);
                }
            }
        }));
    }
}
