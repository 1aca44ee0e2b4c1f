package com.brivitor.bizlibrary.uibase.mvp.biz;

import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose work is split over lifecycle presenters: each one listed by
 * getLifeCyclePresenters is attached to this activity once its views are bound, then receives
 * onCreate, onStart, onResume, onPause, onStop, onNewIntent, onActivityResult and onDestroy in the
 * list's order.
 */
public abstract class BaseMvpActivity2 extends BaseMvpActivity<AbsPresenter> {
    /**
     * Holds only the non-null presenters that were attached. Every forwarded callback iterates
     * this list, never the raw result of getLifeCyclePresenters.
     */
    private final List<BaseActBizPresenter> mLifeCyclePresenters = new ArrayList<>();

    /**
     * Override to list this activity's slices. Null or an empty list means no presenters, and null
     * entries are skipped.
     */
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, so presenters attach to an activity whose views are already
        // bound.
        super.onCreate(savedInstanceState);
        // getLifeCyclePresenters is asked once per onCreate. Every presenter is attached before
        // any of them gets onCreate, so one presenter's onCreate can rely on the others being
        // attached.
        List<? extends BaseActBizPresenter> presenters = getLifeCyclePresenters();
        if (presenters != null) {
            for (BaseActBizPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.attachHost(this);
                    mLifeCyclePresenters.add(presenter);
                }
            }
        }
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Teardown callbacks reach the presenters before super, and setup callbacks after it.
        // Presenters therefore always act on an activity that is still in the state they set up
        // in.
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        for (BaseActBizPresenter presenter : mLifeCyclePresenters) {
            presenter.onDestroy();
        }
        // Cleared so that no presenter is called after onDestroy and the activity drops its
        // references to them.
        mLifeCyclePresenters.clear();
        super.onDestroy();
    }
}
