/*
 * Builds a two-page pager where position 0 makes a request fragment and position 1 a sessions
 * fragment, and each new instance is kept in a field. The constructor scans the manager's existing
 * fragments, so getMainRequestFragment can return the request page even when the pager restores it
 * instead of calling getItem.
 */
package com.velvotia.stratusperson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvotia.stratusperson.fragment.MainRequestFragment;
import com.velvotia.stratusperson.fragment.MainSessionsFragment;

public class MainActivityFragmentPagerAdapter extends FragmentPagerAdapter {

    private MainRequestFragment mainRequestFragment;
    private MainSessionsFragment mainSessionsFragment;

    public MainActivityFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        // A recreated activity's FragmentManager already holds the restored request fragment, and
        // the pager gets it back without calling getItem, so it is kept from here too.
        if (fm.getFragments() != null) {
            // The null check skips the scan when the manager returns no list. If several request
            // fragments are found, the last one in the list wins.
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof MainRequestFragment) {
                    mainRequestFragment = (MainRequestFragment) fragment;
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 leaves fragment null. getCount keeps the pager within
        // those two.
        switch (position) {
            case 0:
                fragment = new MainRequestFragment();
                mainRequestFragment = (MainRequestFragment) fragment;
                break;
            case 1:
                fragment = new MainSessionsFragment();
                mainSessionsFragment = (MainSessionsFragment) fragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public MainRequestFragment getMainRequestFragment() {
        return mainRequestFragment;
    }
}
