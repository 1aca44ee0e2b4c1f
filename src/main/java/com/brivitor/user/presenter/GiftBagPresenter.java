/*
 * Declares the MyGiftBagFragment presenter. One call loads the gift bag. Another loads gifts for a
 * page number and page size and is handed the XRefreshView.
 */
package com.brivitor.user.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.impl.MyGiftBagFragment;

public abstract class GiftBagPresenter extends AbsPresenter<MyGiftBagFragment> {

    public abstract void loadGiftBag();

    public abstract void loadGifts(XRefreshView refreshView, int currentPage, int pageSize);

}
