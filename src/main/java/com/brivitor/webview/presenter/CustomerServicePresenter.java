/*
 * Presenter contract for CustomerServiceFragment, with a single upload call that takes a string
 * and an H5UploadResBean.
 */
package com.brivitor.webview.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.webview.bean.H5UploadResBean;
import com.brivitor.webview.view.impl.CustomerServiceFragment;

public abstract class CustomerServicePresenter extends AbsPresenter<CustomerServiceFragment> {

    public abstract void uploadFile(String httpIpAdress, H5UploadResBean h5UploadResBean);

}
