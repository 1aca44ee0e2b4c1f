/*
 * Declares marking a single notice or message read, for a presenter over the generic IBaseView so
 * that any view type can use it.
 */
package com.brivitor.message.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;

public abstract class ReadStatusPresenter extends AbsPresenter<IBaseView>{

    public abstract void markNoticeRead(int id, int userNoticeId);

    public abstract void markMessageRead(int id);
}
