package com.brivitor.bizlibrary.uibase.mvp.biz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One slice of a fragment's work. The host (BaseMvpFragment2) lists its slices in
 * getLifeCyclePresenters, attaches each on onAttach and forwards its lifecycle callbacks; the model
 * from getBizModel is attached on the same call and destroyed with the presenter.
 */
public abstract class BaseFragBizPresenter<F extends Fragment, M extends BaseFragBizModel> {
    protected F mHostFragment;
    protected M mModel;
    protected Context mContext;

    @SuppressWarnings("unchecked")
    public void attachHost(F host, Context context) {
        mHostFragment = host;
        mContext = context;
        // The model is created only once per presenter. When the fragment is attached again, the
        // same model is re-attached to the new context rather than replaced.
        if (mModel == null) {
            mModel = getBizModel();
        }
        if (mModel != null) {
            mModel.attach(this, context);
        }
    }

    /**
     * Override to give this slice a model. It is asked for only while mModel is still null.
     */
    protected M getBizModel() {
        return null;
    }

    /**
     * False once the host fragment is gone, detached or its activity is finishing; results
     * arriving then are dropped.
     */
    public boolean isHostSurvival() {
        return mHostFragment != null && mHostFragment.isAdded() && mHostFragment.getActivity() != null
                && !mHostFragment.getActivity().isFinishing();
    }

    public void onAttach(Context context) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onDestroyView() {
    }

    /**
     * Subclasses that override this must call super. The model is kept afterwards, so a later
     * attachHost reuses it with a fresh container.
     */
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
