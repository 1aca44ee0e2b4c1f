package com.brivitor.bizlibrary.uibase.mvp.biz;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Data side of one fragment lifecycle presenter: it runs the presenter's requests, reports back to
 * mPresenter, and cancels the requests still running when the presenter is destroyed.
 */
public class BaseFragBizModel<P extends BaseFragBizPresenter> {
    protected P mPresenter;
    protected Context mContext;
    private CompositeDisposable mDisposables;

    void attach(P presenter, Context context) {
        mPresenter = presenter;
        mContext = context;
    }

    /**
     * Null disposables are ignored. The container is created on first use, so a model that never
     * subscribes allocates none.
     */
    protected void addSubscribe(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    protected void removeSubscribe(Disposable disposable) {
        if (disposable != null && mDisposables != null) {
            mDisposables.remove(disposable);
        }
    }

    /**
     * The disposed container is dropped. A later addSubscribe then starts a fresh one, because
     * adding to a disposed CompositeDisposable would dispose the new item at once.
     */
    public void onDestroy() {
        if (mDisposables != null) {
            mDisposables.dispose();
            mDisposables = null;
        }
    }
}
