package com.brivitor.bizlibrary.uibase.adapter.rvadapter;

/**
 * One row kind of a MultiItemTypeAdapter: the rows it accepts (isForViewType), their layout and
 * how a row is filled.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Only the first added delegate that returns true is used; later ones are not asked.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
