/*
 * Declares the presenter contract for AddNormalPadFragment: binding a load manager, refreshing the
 * pad list, removing a pad by id, and submitting pad details entered in a view.
 */
package com.brivitor.transaction.add.presenter2;

import android.view.View;

import com.brivitor.bizlibrary.uibase.base.AbstractDataLoadManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.impl.AddNormalPadFragment;

public abstract class AddNormalPadPresenter extends AbsPresenter<AddNormalPadFragment> {
    public abstract void bindLoadManager(AbstractDataLoadManager mLoadManager);

    public abstract void refreshPadList();

    public abstract void removePad(String padId);

    public abstract void submitPadInfo(View view, String inputText, String inputDesc, String code, String category, String path, int position);
}
