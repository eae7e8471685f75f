package com.velvotia.stratusperson.requestInterpreter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velvotia.stratusperson.requestInterpreter.fragment.StatefullFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pager that keeps each page's saved state by position, along with a position-indexed list of the
 * live fragments.
 */
public class RequestInterpreterPagerAdapter extends FragmentPagerAdapter{
    List<RequiredDataFragment> requiredDataFragments;
    HashMap<Integer, Bundle> savedStates;
    ArrayList<Fragment> fragmentReferences;

    public RequestInterpreterPagerAdapter(FragmentManager fm, List<RequiredDataFragment> fragments) {
        super(fm);
        requiredDataFragments = fragments;
        savedStates = new HashMap<>();
        fragmentReferences = new ArrayList<>();
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position exists yet.
     */
    @Override
    public Fragment getItem(int position) {
        return requiredDataFragments.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return requiredDataFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A StatefullFragment's state is saved by position before destruction so instantiateItem
        // can hand it back.
        if(object instanceof StatefullFragment){
            StatefullFragment statefullFragment = (StatefullFragment) object;
            Bundle bundle = statefullFragment.saveState();
            savedStates.put(position, bundle);
        }
        // The slot is nulled rather than removed so later positions keep their indexes.
        fragmentReferences.set(position, null);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //get the state to restore
        if(savedStates.containsKey(position)){
            // The state travels in the fragment's arguments, which must therefore be non-null.
            fragment.getArguments().putBundle("statefull_fragment_state", savedStates.get(position));
        }
        // A page created before those below it (a restored or distant current page) first gets
        // null slots up to its position.
        if(fragmentReferences.size()<=position){
            //doesn't already have element, so we need to add it
            while(fragmentReferences.size()<position) fragmentReferences.add(null);
            fragmentReferences.add(position, fragment);
        }else{
            fragmentReferences.set(position, fragment);
        }
        return fragment;
    }

    /**
     * Returns null for a page destroyed since it was created or not yet created below a later
     * one, and throws for one past the last page instantiated.
     */
    public Fragment getFragmentAt(int index){
        return fragmentReferences.get(index);
    }
}
