package com.brivitor.device.biz.padgrid.handler.base;

import android.content.Context;

import io.reactivex.a.b;
import io.reactivex.a.c_2;

/**
 * Holds the handler it serves and disposes every added subscription on release; release also drops
 * the handler and context references.
 */
public abstract class BasePresenter<F extends BaseHandler> {
    private b disposables;
    protected F handler;
    protected Context context;

    public BasePresenter(F handler) {
        this.handler = handler;
        context = this.handler.getContext2();
    }

    /**
     * 添加订阅
     */
    protected void addDisposable(c_2 disposable) {
        // The container is created lazily, so a presenter that never subscribes allocates nothing.
        if (disposables == null) {
            disposables = new b();
        }
        disposables.a(disposable);
    }

    public void release() {
        if (disposables != null) {
            disposables.a();
        }
        handler = null;
        context = null;
    }
}
