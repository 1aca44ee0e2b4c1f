/*
 * Pages a ViewPager through a fixed list of prebuilt views. A view is attached to the container
 * when its page is created and detached when the page is destroyed. The view itself is the page
 * key and is matched by identity.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PadListIVAdapter extends PagerAdapter {
    private List<View> views;
    View pageView;

    public PadListIVAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        // The view is added as it is, so it must not already have a parent when the pager asks for
        // this page.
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
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // replaced entries in views show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
