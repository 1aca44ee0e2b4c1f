package com.brivitor.bizlibrary.uibase.adapter;

import android.view.View;

/**
 * One row kind of a BaseRvAdapter. The adapter inflates getLayoutResId, hands the view to
 * initItemViews, binds the item's @BindView fields, calls onSetViews once, then onUpdateViews for
 * every position the row shows.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void initItemViews(View itemView);

    void onSetViews();

    /**
     * model is null for rows past the end of the adapter's data, such as footers.
     */
    void onUpdateViews(T model, int position);
}
