package com.brivitor.bizlibrary.uibase.mvp.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * One slice of an activity's work. The host (BaseMvpActivity2) lists its slices in
 * getLifeCyclePresenters, attaches each to itself and forwards its lifecycle callbacks; the model
 * from getBizModel is attached on the same call and destroyed with the presenter.
 */
public abstract class BaseActBizPresenter<H extends FragmentActivity, M extends BaseActBizModel> {
    protected H mHostActivity;
    protected M mModel;
    protected Context mContext;

    @SuppressWarnings("unchecked")
    public void attachHost(H host) {
        mHostActivity = host;
        mContext = host;
        // A new model is created on every attachHost call. A null from getBizModel means this
        // slice has no model, so every use of mModel checks for null first.
        mModel = getBizModel();
        if (mModel != null) {
            mModel.attach(this, host);
        }
    }

    /**
     * Override to give this slice a model. The default null means requests are handled without
     * one.
     */
    protected M getBizModel() {
        return null;
    }

    public H getHostActivity() {
        return mHostActivity;
    }

    /**
     * False once the host is gone, finishing or destroyed; results arriving then are dropped.
     */
    public boolean isHostSurvival() {
        return mHostActivity != null && !mHostActivity.isFinishing() && !mHostActivity.isDestroyed();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Subclasses that override this must call super, or the model's onDestroy never runs.
     */
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
