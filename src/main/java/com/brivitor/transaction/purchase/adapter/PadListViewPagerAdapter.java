/*
 * Pages a ViewPager through a fixed list of prebuilt views, adding each to the container on
 * creation and removing it on destruction. There is no getItemPosition override, so the default
 * POSITION_UNCHANGED applies. Pages already created stay as they are after notifyDataSetChanged.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PadListViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    View pageView;
    private Context context;

    public PadListViewPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        // The view must have no parent yet, since the pager adds it directly.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view object itself, so only the same instance matches.
        return view == object;
    }
}
