/*
 * Base for pad actions: it takes the fragment and context from the PadCallback host, may own one
 * presenter and releases both together.
 */
package com.brivitor.device.biz.padgrid.handler.base;

import android.content.Context;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.device.helper.PadCallback;

public abstract class BaseHandler<M extends BasePresenter> {
    protected PadCallback host;
    protected BaseFragment fragment;
    protected Context context;
    protected M presenter;

    /**
     * A null callback leaves fragment and context null, and isHostAlive then returns false.
     */
    public BaseHandler(PadCallback callback) {
        this.host = callback;
        if (host != null) {
            fragment = host.getFragment();
            context = host.getFragment().getContext();
        }
    }

    /**
     * Package-private; BasePresenter's constructor reads it, so the handler must be constructed
     * before its presenter.
     */
    Context getContext() {
        return context;
    }

    public abstract void handlePad(PadBean pad);

    public boolean isHostAlive() {
        if (host == null) {
            return false;
        }
        return host.isHostSurvival();
    }

    protected void setPresenter(M presenter) {
        this.presenter = presenter;
    }

    /**
     * Releases the presenter first, then drops the host references, so isHostAlive returns false
     * from then on.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
        host = null;
        fragment = null;
        context = null;
    }
}
