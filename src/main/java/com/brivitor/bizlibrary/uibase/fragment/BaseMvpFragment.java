package com.brivitor.bizlibrary.uibase.fragment;

import android.content.Context;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

/**
 * Fragment with one presenter: the one from initPresenter is attached on onAttach (this fragment
 * as its view, the host activity as context; again on a later attach) and detached on destroy.
 */
public abstract class BaseMvpFragment<P extends AbsPresenter> extends BaseFragment {
    protected P mPresenter;

    /**
     * The result is cast to P unchecked in setPresenter. A presenter of the wrong type fails only
     * where mPresenter is used as P.
     */
    protected abstract AbsPresenter initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On a later attach the existing presenter is reused, so its state carries over.
        setPresenter(mPresenter != null ? mPresenter : initPresenter());
    }

    @SuppressWarnings("unchecked")
    public void setPresenter(AbsPresenter presenter) {
        // The old presenter is detached only when it is replaced. Passing the same presenter again
        // keeps its running requests.
        if (mPresenter != null && mPresenter != presenter) {
            mPresenter.detachView();
        }
        mPresenter = (P) presenter;
        if (presenter != null) {
            // mContext is set by BaseFragment.onAttach, which runs before this.
            presenter.initContext(mContext);
            presenter.attachView(this);
        }
    }

    /**
     * Cancels the presenter's running requests (e.g. when the user logs out); the presenter stays
     * attached to this fragment for later requests.
     */
    public void cancelRequests() {
        if (mPresenter != null) {
            // detachView also drops the view, hence the immediate re-attach.
            mPresenter.detachView();
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detach runs before super so that no request result reaches a destroyed fragment.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
