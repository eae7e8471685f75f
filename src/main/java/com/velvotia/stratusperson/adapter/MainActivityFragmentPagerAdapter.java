package com.velvotia.stratusperson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velvotia.stratusperson.fragment.MainRequestFragment;
import com.velvotia.stratusperson.fragment.MainSessionsFragment;

/**
 * Pager with two fixed pages: position 0 is the request fragment and position 1 is the sessions
 * fragment.
 */
public class MainActivityFragmentPagerAdapter extends FragmentPagerAdapter {

    private MainRequestFragment mainRequestFragment;
    private MainSessionsFragment mainSessionsFragment;

    public MainActivityFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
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

    /**
     * A recreated activity's pager gets back the fragments the FragmentManager restored, without
     * calling getItem, so the request fragment is kept from here too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (position == 0) {
            mainRequestFragment = (MainRequestFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem.
        return 2;
    }

    public MainRequestFragment getMainRequestFragment() {
        return mainRequestFragment;
    }
}
