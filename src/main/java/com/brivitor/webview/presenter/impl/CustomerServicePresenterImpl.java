/*
 * Uploads through DataManager.uploadH5ResFile, passing the bean's URL and httpIpAdress, and
 * reports back to CustomerServiceFragment. The response data is read as a JSON array string whose
 * first element is the uploaded URL. A reported error, an empty array, an empty first entry, or
 * any cast or parse exception is treated as a failure. After a response that parses, httpIpAdress
 * is deleted as a directory on both success and empty-result outcomes.
 */
package com.brivitor.webview.presenter.impl;

import android.text.TextUtils;

import com.jalvinia.libnetwork.response.BaseResponse;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.webview.bean.H5UploadResBean;
import com.brivitor.webview.presenter.CustomerServicePresenter;
import com.brivitor.webview.view.impl.CustomerServiceFragment;

import java.io.File;

import io.reactivex.Observable;
import org.json.JSONArray;

public class CustomerServicePresenterImpl extends CustomerServicePresenter {
    @Override
    public void uploadFile(final String httpIpAdress, final H5UploadResBean packageReq) {
        // With no context or no bean, no request is sent and the view gets no callback.
        if (mContext == null || packageReq == null) {
            return;
        }
        Observable<BaseResponse<String>> postObser = DataManager.instance().uploadH5ResFile(packageReq.getUrl(), httpIpAdress);
        addSubscribe(postObser.subscribeWith(new ObjectObserver("uploadH5ResFile") {
            @Override
            public void onNext(BaseResponse mHttpResult) {
                if (mView == null) {
                    return;
                }
                this.mHttpResult = mHttpResult;
                if (mHttpResult.getError() != null){
                    ((CustomerServiceFragment) mView).onUploadFailed(packageReq);
                } else {
                    try {
                        Object object = mHttpResult.getData();
                        String urlArray = (String) object;
                        // Example: data ["a/b.png"] calls onUploadSucceeded with a/b.png. [] or
                        // [""] calls onUploadFailed. Text that is not JSON, or data that is not a
                        // String, throws and also ends in onUploadFailed.
                        JSONArray jsonArray = new JSONArray(urlArray);
                        if (jsonArray.length() == 0 || TextUtils.isEmpty(jsonArray.get(0).toString())) {
                            ((CustomerServiceFragment) mView).onUploadFailed(packageReq);
                        } else {
                            ((CustomerServiceFragment) mView).onUploadSucceeded(jsonArray.get(0).toString(),packageReq);
                        }
                        // Not reached when getError is set or when parsing throws, so those paths
                        // leave the directory in place.
                        FileUtils.deleteDirectory(new File(httpIpAdress));
                    } catch (Exception e) {
                        ((CustomerServiceFragment) mView).onUploadFailed(packageReq);
                    }
                }
            }

            // All result handling is in onNext; onUrlReceived has an empty body and onErrorCode
            // does nothing.
            @Override
            protected void onSuccess(Object object) {
                onUrlReceived((String) object);
            }

            protected void onUrlReceived(String url) {
            }

            @Override
            protected void onErrorCode(String errorCode) {
            }
        }));
    }

}
