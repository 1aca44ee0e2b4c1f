package com.brivitor.bizlibrary.uibase.adapter.rvadapter;

import android.content.Context;

import java.util.List;

/**
 * MultiItemTypeAdapter with a single row kind: every row uses layoutId and is filled by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // The single delegate accepts every row, so the view type is always 0 and getItemViewType
        // never throws.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // The call is qualified because the delegate's own convert has the same signature;
                // an unqualified call would recurse.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
