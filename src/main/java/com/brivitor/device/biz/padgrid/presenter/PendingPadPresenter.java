/*
 * Remembers one pad through markPendingPad. On the next onResume of the host fragment, it asks the
 * first item showing a pad with the same user pad id to fetch update info, with isInHome false.
 * The pending pad is then cleared whether or not any item matched.
 */
package com.brivitor.device.biz.padgrid.presenter;

import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.biz.padgrid.PadItemBase;
import com.brivitor.device.view.impl.PadGridListFragment;

public class PendingPadPresenter extends BaseFragBizPresenter<PadGridListFragment, BaseFragBizModel> {
    private PadBean pendingPad;

    public void markPendingPad(PadBean pad) {
        this.pendingPad = pad;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPad != null) {
            for (PadItemBase item : mHostFragment.getPadItems()) {
                PadBean mPad = item.getPad();
                if (mPad != null && TextUtils.equals(mPad.getUserPadId(), pendingPad.getUserPadId())) {
                    item.getPadUpdateInfo(mPad.getUserPadId(), false);
                    break;
                }
            }
        } else {
            return;
        }
        pendingPad = null;
    }
}
