package com.brivitor.bizlibrary.uibase.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: holds the view it drives and the host context, and keeps the requests it starts
 * so that detachView can cancel those still running.
 */
public abstract class AbsPresenter<V> {
    protected V mView;
    protected Context mContext;
    /**
     * Created on the first addSubscribe and null again after detachView.
     */
    private CompositeDisposable mDisposables;

    public void attachView(V view) {
        mView = view;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    /**
     * Drops the view and disposes every request added with addSubscribe, so no result reaches a
     * destroyed screen.
     */
    public void detachView() {
        mView = null;
        if (mDisposables != null) {
            mDisposables.dispose();
            // A disposed CompositeDisposable disposes anything added later at once. Dropping it
            // lets addSubscribe start a new one after a re-attach.
            mDisposables = null;
        }
    }

    protected void addSubscribe(Disposable disposable) {
        // A null disposable is ignored.
        if (disposable == null) {
            return;
        }
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }
}
