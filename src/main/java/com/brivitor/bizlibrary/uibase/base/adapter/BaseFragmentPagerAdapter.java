package com.brivitor.bizlibrary.uibase.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page per fragment in list order.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as given, so pages change by editing it and then calling
        // notifyDataSetChanged.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter only asks for a fragment when the FragmentManager has none tagged
        // with this item id.
        return mFragments.get(position);
    }

    /** A page no longer in the list (its fragment was swapped) is dropped and rebuilt. */
    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    /** Each fragment is its own item, so a swapped-in page is not taken for the old one's tag. */
    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mFragments == null ? 0 : mFragments.size();
    }
}
