package com.brivitor.bizlibrary.uibase.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.list.SingleListViews;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;

/**
 * Fragment that switches between its content (R.id.content_container) and a loading / failure
 * state shown in getRefreshContainer. loadPage sends the page's requests with mDataLoadManager;
 * the content shows once getRequestCount of them succeeded, a failure shows its message with a
 * refresh button that loads the page again.
 */
public abstract class BaseViewAnimatorFragment extends BaseMvpFragment<AbsPresenter> {
    protected AbstractDataLoadManager mDataLoadManager;
    private View mContentView;
    private View mRefreshView;
    private SingleListViews mLoadViews;

    public abstract int getRefreshContainer();

    protected abstract int getRequestCount();

    protected abstract void loadPage();

    @Override
    protected void inflateView(View rootView) {
        // content_container may be missing from the layout; then only the refresh container is
        // toggled.
        mContentView = rootView.findViewById(R.id.content_container);
        mRefreshView = rootView.findViewById(getRefreshContainer());
        // The loading and failure views are only added when the refresh container is a ViewGroup;
        // otherwise only visibility switches.
        if (mRefreshView instanceof ViewGroup) {
            // The view is inflated with the container for its layout params, then added by hand.
            View load = LayoutInflater.from(rootView.getContext()).inflate(R.layout.base_layout_load, (ViewGroup) mRefreshView, false);
            ((ViewGroup) mRefreshView).addView(load);
            mLoadViews = new SingleListViews(load, new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
        // getRequestCount is read once here, so a later change to it is not seen.
        mDataLoadManager = new AbstractDataLoadManager(getRequestCount()) {
            @Override
            protected void onLoading() {
                // Content is hidden for the whole load, and only the refresh container shows.
                showContent(false);
                if (mLoadViews != null) {
                    mLoadViews.showLoading();
                }
            }

            @Override
            protected void onLoadSuccess() {
                showContent(true);
            }

            @Override
            protected void onLoadFailure(String message) {
                showContent(false);
                if (mLoadViews != null) {
                    mLoadViews.showFailure(message);
                }
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists, after inflateView has set up the manager.
        reload();
    }

    private void reload() {
        // startLoad comes first so requests that report back at once count toward this load and
        // not the previous one.
        mDataLoadManager.startLoad();
        loadPage();
    }

    /**
     * Content and refresh container are always shown opposite to each other.
     */
    private void showContent(boolean content) {
        if (mContentView != null) {
            mContentView.setVisibility(content ? View.VISIBLE : View.GONE);
        }
        if (mRefreshView != null) {
            mRefreshView.setVisibility(content ? View.GONE : View.VISIBLE);
        }
    }
}
