package com.brivitor.bizlibrary.uibase.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are AdapterItems made by onCreateItem for each view type.
 * Subclasses may report more rows than the data holds (footers); such rows get a null model.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.ItemViewHolder> {
    private List<T> mData;

    public BaseRvAdapter(List<T> data) {
        // A null list becomes an empty one. Any other list is kept as given, not copied, so
        // changes to the caller's list show after a notify.
        mData = data == null ? new ArrayList<T>() : data;
    }

    @NonNull
    public abstract AdapterItem<T> onCreateItem(int viewType);

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * This clears the list that was passed in, so the caller's list is emptied too.
     */
    public void itemsClear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItem<T> item = onCreateItem(viewType);
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the root its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.initItemViews(itemView);
        // Binding happens after initItemViews and before onSetViews, so onSetViews can use the
        // bound fields.
        ButterKnife.bind(item, itemView);
        item.onSetViews();
        return new ItemViewHolder(itemView, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Rows beyond the data (a subclass count larger than mData) get null instead of an
        // IndexOutOfBoundsException.
        T model = position < mData.size() ? mData.get(position) : null;
        ((AdapterItem<T>) holder.item).onUpdateViews(model, position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * There is one AdapterItem per holder, and it is reused for every position the holder
         * shows.
         */
        final AdapterItem item;

        ItemViewHolder(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
