/*
 * Uploads a photo picked through the file-select callback and reports the result to an upload
 * view. On each selection it reads the stored session id and user id and subscribes an observer to
 * the upload request. It then adds that observer to the shared CompositeDisposable so the owner
 * can dispose of it. After onCancel clears the context and view, new selections start nothing and
 * late results are dropped.
 */
package com.brivitor.user.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.user.presenter.FileSelectListener;
import com.brivitor.user.view.UploadView;

import java.io.File;

public class PhotoUploadPresenter implements FileSelectListener {

    private Context context;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private UploadView view;


    public PhotoUploadPresenter(Context context, io.reactivex.disposables.CompositeDisposable compositeDisposable, UploadView view) {
        this.context = context;
        this.compositeDisposable = compositeDisposable;
        this.view = view;
    }

    @Override
    public void onFileSelected(File file) {

        // The context is nulled by onCancel, so a selection made after cancelling starts no
        // request.
        if (context == null) {
            return;
        }

        BaseJSONObserver observer = new BaseJSONObserver("upLoadPhoto") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (view != null) {
                    view.upLoadSuccess(jsonObject.getString("resultCode"), jsonObject.getString("resultInfo"));
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (view != null) {
                    view.upLoadFail();
                }
            }

            @Override
            public void onErrorCode(JSONObject errorObj) {
                // An error code is shown as a failure only when resultCode is "1"; any other code
                // leaves the view unchanged.
                if (view != null && "1".equals(errorObj.getString("resultCode"))) {
                    view.upLoadFail();
                }
            }
        };

        // If nothing is stored, the session id is empty and the user id is 0. The casts assume a
        // String and an Integer are stored under these keys.
        DataManager.instance().upLoadPhoto((String) CCSPUtil.get(context, "session_id", ""), (int) CCSPUtil.get(context, "userId",
                0), file).subscribe(observer);
        // Adding the observer lets whoever clears the shared CompositeDisposable stop an upload
        // that is still running.
        compositeDisposable.add(observer);
    }

    @Override
    public void onCancel() {
        context = null;
        view = null;
    }
}
