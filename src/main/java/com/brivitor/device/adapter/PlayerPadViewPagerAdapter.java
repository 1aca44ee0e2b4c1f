/*
 * Shows a caller-supplied list of PlayDeviceListFragment pages in a ViewPager and lets that list
 * be swapped at runtime. setFragments removes every old fragment from the FragmentManager in one
 * transaction before installing the new list. POSITION_NONE and a null saved state make the pager
 * drop and re-request its pages after each change.
 */
package com.brivitor.device.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.view.impl.PlayDeviceListFragment;

import java.util.List;

public class PlayerPadViewPagerAdapter extends FragmentPagerAdapter {
    private List<PlayDeviceListFragment> fragments;

    public PlayerPadViewPagerAdapter(FragmentManager fm, List<PlayDeviceListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    public void setFragments(FragmentManager fm, List<PlayDeviceListFragment> fragments) {
        // The old fragments must be removed first, because clearFragments works on the list still
        // held in the field.
        clearFragments(fm);
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void clearFragments(FragmentManager fm) {
        try {
            if (fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (PlayDeviceListFragment fragment : fragments) {
                    fragment.cleanData();
                    ft.remove(fragment);
                }
                ft.commit();
                // Running the commit at once finishes the removals before notifyDataSetChanged
                // asks for the new pages.
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            // A failure here is only logged, and setFragments still installs the new list.
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 不保存任何状态
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
