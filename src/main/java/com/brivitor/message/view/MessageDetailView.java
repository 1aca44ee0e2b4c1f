/*
 * Marker view bound to ReadStatusPresenter; it declares no methods of its own.
 */
package com.brivitor.message.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.message.presenter.ReadStatusPresenter;

public interface MessageDetailView extends IBaseView<ReadStatusPresenter>{
}
