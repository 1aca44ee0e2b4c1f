package com.brivitor.bizlibrary.uibase.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.widget.CustomGifHeader;

/**
 * The views of one pull-to-refresh list page (base_fragment_single_list_pull or a layout with
 * the same ids) and its three states: loading, list shown, failure with a refresh button. A
 * pull or the refresh button calls the refresh action.
 */
public class SingleListViews {
    public final XRefreshView refreshView;
    public final RecyclerView recyclerView;
    public final View loadLayout;
    private final View hintImage;
    private final View loadingView;
    private final TextView hintText;
    private final View refreshButton;

    public SingleListViews(View root, final Runnable refreshAction) {
        // A missing id gives null. Every later use is null-checked, so a layout may leave out any
        // of these views.
        refreshView = root.findViewById(R.id.x_refresh_container);
        recyclerView = root.findViewById(R.id.list);
        loadLayout = root.findViewById(R.id.load_layout);
        hintImage = root.findViewById(R.id.iv_hint);
        loadingView = root.findViewById(R.id.load_gif_view);
        hintText = root.findViewById(R.id.text_hint);
        refreshButton = root.findViewById(R.id.btn_refresh);
        Context context = root.getContext();
        if (refreshView != null) {
            refreshView.setCustomHeaderView(new CustomGifHeader(context));
            // Every onRefresh runs the same action, whatever isPullDown is.
            refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    // refreshAction is run only on a pull or click, so a null one fails only then.
                    refreshAction.run();
                }
            });
        }
        // A layout manager set in the layout is kept. Only a list without one gets the vertical
        // default.
        if (recyclerView != null && recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshAction.run();
                }
            });
        }
    }

    /**
     * The list's own visibility is left as it is; only the load layout's parts change.
     */
    public void showLoading() {
        show(loadLayout, true);
        show(loadingView, true);
        show(hintImage, false);
        show(refreshButton, false);
        if (hintText != null) {
            hintText.setText(R.string.base_loading);
        }
    }

    /**
     * Only the container is hidden. Its inner views keep their last state until the next
     * showLoading or showFailure.
     */
    public void showList() {
        show(loadLayout, false);
        show(recyclerView, true);
    }

    /**
     * The list is not hidden here; the load layout is shown with the hint and the refresh button.
     */
    public void showFailure(String hint) {
        show(loadLayout, true);
        show(loadingView, false);
        show(hintImage, true);
        show(refreshButton, true);
        if (hintText != null) {
            hintText.setText(hint);
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            // GONE, not INVISIBLE, so hidden views take no space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
