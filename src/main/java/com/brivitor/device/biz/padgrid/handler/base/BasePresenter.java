/*
 * Base for handler presenters: it keeps a back reference to its handler and gathers RxJava
 * subscriptions so one release call cancels them.
 */
package com.brivitor.device.biz.padgrid.handler.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<F extends BaseHandler> {
    private CompositeDisposable disposables;
    protected F handler;
    protected Context context;

    /**
     * Copies the handler's context at construction; a later change to the handler's context is not
     * seen here.
     */
    public BasePresenter(F handler) {
        this.handler = handler;
        context = this.handler.getContext();
    }

    /**
     * 添加订阅
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Once disposed, the CompositeDisposable disposes anything added afterwards at once.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
        }
        handler = null;
        context = null;
    }
}
