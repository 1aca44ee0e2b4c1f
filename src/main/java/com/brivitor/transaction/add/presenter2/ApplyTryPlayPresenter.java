/*
 * Declares the presenter contract for ApplyTryPlayPadFragment: binding a load manager, loading the
 * try-play list, refreshing pads, submitting a try-play pad and showing pad details.
 */
package com.brivitor.transaction.add.presenter2;

import android.view.View;

import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.impl.ApplyTryPlayPadFragment;

public abstract class ApplyTryPlayPresenter extends AbsPresenter<ApplyTryPlayPadFragment> {
    public abstract void bindLoadManager(AbstractDataLoadManager mLoadManager);

    public abstract void loadTryPlayList();

    public abstract void refreshPadList();

    public abstract void submitTryPlayPad(View view, String inputText, String inputDesc, String code, String category, String path, int position);

    public abstract void showPadDetail(View view, String inputText);
}
