package com.brivitor.bizlibrary.uibase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose work is split over lifecycle presenters: each one listed by
 * getLifeCyclePresenters is attached on onAttach, then receives onAttach, onCreate, onCreateView
 * (after the views are bound), onViewCreated, onResume, onPause, setUserVisibleHint,
 * onDestroyView and onDestroy in the list's order.
 */
public abstract class BaseMvpFragment2<P extends AbsPresenter> extends BaseMvpFragment<P> {
    /**
     * Refilled on every onAttach. It is empty before the first one.
     */
    private final List<BaseFragBizPresenter> mLifeCyclePresenters = new ArrayList<>();

    /**
     * Null, the default, means no lifecycle presenters. Null entries in the list are skipped.
     */
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        // super runs first so that mContext and the main presenter are set before the lifecycle
        // presenters are attached.
        super.onAttach(context);
        // Cleared so that a repeated attach does not register the presenters twice.
        mLifeCyclePresenters.clear();
        List<? extends BaseFragBizPresenter> presenters = getLifeCyclePresenters();
        if (presenters != null) {
            for (BaseFragBizPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.attachHost(this, mContext);
                    mLifeCyclePresenters.add(presenter);
                }
            }
        }
        // A separate loop, so every presenter has its host before any of them gets onAttach.
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onAttach(context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super inflates and binds the views, so the presenters get the bound root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onCreateView(inflater, rootView, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        // Teardown callbacks reach the presenters before super, while the fragment's state is
        // still intact. Setup callbacks reach them after super.
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first onAttach the list is empty, so a hint set then reaches no presenter.
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Presenters go before super, which detaches the main presenter.
        for (BaseFragBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
