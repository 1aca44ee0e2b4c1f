/*
 * Pages a ViewPager over caller-supplied views, one per group page, each holding a vertical
 * RecyclerView of groups. For each page, instantiateItem wires a new PlayerGroupListAdapter into
 * that page's list, using that page's groups and the selectedGroupId given at construction. Group
 * taps are forwarded to the OnGroupClickListener. pageViews and groupPages are read at the same
 * position, so groupPages needs an entry for every page view.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.device.R;

import java.util.List;

public class PlayerGroupViewPagerAdapter extends PagerAdapter {
    private List<View> pageViews;
    private List<List<GroupBean>> groupPages;
    private Context context;
    private OnGroupClickListener listener;
    private int selectedGroupId;

    public PlayerGroupViewPagerAdapter(Context context, List<View> pageViews, List<List<GroupBean>> groupPages, int selectedGroupId) {
        this.pageViews = pageViews;
        this.groupPages = groupPages;
        this.context = context;
        this.selectedGroupId = selectedGroupId;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // Each page's key is its view itself, so identity is enough.
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewHolder viewHolder = new ViewHolder();
        View view = pageViews.get(position);
        viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        view.setTag(viewHolder);
        // A new list adapter is created each time a page is instantiated, so a page re-created
        // after destroyItem starts fresh with the same selectedGroupId.
        PlayerGroupListAdapter groupListAdapter = new PlayerGroupListAdapter(context, groupPages.get(position), selectedGroupId);
        viewHolder.recyclerView.setAdapter(groupListAdapter);
        groupListAdapter.setOnGroupSelectListener(this::onGroupClicked);
        // Minus one is MATCH_PARENT for width and height, so the page fills the pager.
        container.addView(view, -1, -1);
        // The returned view is the key that isViewFromObject later compares.
        return view;
    }

    private void onGroupClicked(GroupBean groupBean) {
        if (listener != null) {
            listener.onDialogClickSelectGroup(groupBean);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view. It stays in pageViews and can be added again later.
        container.removeView(pageViews.get(position));
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public interface OnGroupClickListener {
        void onDialogClickSelectGroup(GroupBean groupBean);
    }

    /**
     * Holds the page's RecyclerView and is set as the page view's tag.
     */
    public final class ViewHolder {
        public RecyclerView recyclerView;
    }
}
