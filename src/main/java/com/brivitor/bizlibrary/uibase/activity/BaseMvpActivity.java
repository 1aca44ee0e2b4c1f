package com.brivitor.bizlibrary.uibase.activity;

import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

/**
 * Layout activity with one presenter: the one from initPresenter is attached to this activity
 * (as its view and context) after the views are bound, and detached on destroy.
 */
public abstract class BaseMvpActivity<P extends AbsPresenter> extends BaseLayoutActivity {
    protected P mPresenter;

    protected abstract AbsPresenter initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(initPresenter());
    }

    /**
     * Replaces the current presenter: the old one is detached, the new one gets this activity as
     * context and view.
     */
    @SuppressWarnings("unchecked")
    public void setPresenter(AbsPresenter presenter) {
        // Setting the same presenter again keeps it attached. Only a different old presenter is
        // detached.
        if (mPresenter != null && mPresenter != presenter) {
            mPresenter.detachView();
        }
        // The cast is unchecked. A presenter that is not a P only fails where a subclass uses
        // mPresenter as P.
        mPresenter = (P) presenter;
        // Passing null clears the presenter, and nothing is attached.
        if (presenter != null) {
            presenter.initContext(this);
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
