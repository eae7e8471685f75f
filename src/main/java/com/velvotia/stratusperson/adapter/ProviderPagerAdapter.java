/*
 * Supplies a ViewPager with two pages, building a new fragment each time getItem is asked for a
 * position. The count in getCount and the cases in the switch must change together.
 */
package com.velvotia.stratusperson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvotia.stratusperson.provider.fragment.AvailableSessionsFragment;
import com.velvotia.stratusperson.provider.fragment.ProviderSessionsFragment;

/**
 * Pager with two fixed pages: position 0 is the available jobs and position 1 is the provider's
 * sessions.
 */
public class ProviderPagerAdapter extends FragmentPagerAdapter {

    public ProviderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1. The pager only asks for positions below
        // getCount, so the cases must cover 0 to getCount() - 1.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new AvailableSessionsFragment();
                break;
            case 1:
                fragment = new ProviderSessionsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A count larger than the number of cases would make getItem return null for the extra
        // pages.
        return 2;
    }
}
