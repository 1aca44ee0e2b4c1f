package com.brivitor.basic.data.http.rxobserver;

import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * A BaseJSONObserver for a request made from a dialog: the dialog is closed once the request
 * ends, whatever its outcome.
 */
public abstract class RxDialogSubscribe extends BaseJSONObserver {

    private final BaseDialog dialog;

    public RxDialogSubscribe(BaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed before the parent runs, so it is gone before any failure
        // callback.
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        // onNext alone leaves the dialog open. It closes only at completion or on error.
        dismissDialog();
        super.onComplete();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
