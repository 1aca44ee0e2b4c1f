/*
 * Upload outcome callbacks that a CustomerServicePresenter invokes on its view.
 */
package com.brivitor.webview.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.webview.bean.H5UploadResBean;
import com.brivitor.webview.presenter.CustomerServicePresenter;

public interface UploadResultView extends IBaseView<CustomerServicePresenter> {

    /**
     * On success a url is passed alongside the response bean.
     */
    void onUploadSucceeded(String url, H5UploadResBean uploadResBean);

    void onUploadFailed(H5UploadResBean uploadResBean);
}
