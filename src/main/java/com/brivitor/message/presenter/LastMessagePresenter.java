/*
 * Declares the contract for loading the latest-message summary into a LastMessageView, passing the
 * given XRefreshView along with the request.
 */
package com.brivitor.message.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.message.view.LastMessageView;

public abstract class LastMessagePresenter extends AbsPresenter<LastMessageView>{

    public abstract void loadLastMessage(XRefreshView refresh);
}
