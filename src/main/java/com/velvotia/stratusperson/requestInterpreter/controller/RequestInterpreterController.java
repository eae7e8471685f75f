/*
 * Runs a ViewPager wizard for building a request: pages for required attributes, then a fixed
 * "When" choice page, then an overview page that always stays last. Page order comes from the
 * shared fragments list, which the pager adapter is built from.
 * addRequiredNoDefaultAttributesFragments inserts attribute pages at the front and tells the
 * adapter. onAttributeResolved stores a value in the AttributeCollectionController and moves one
 * page forward. The Schedule/Now tabs show only on the overview page, and they write the chosen
 * when value back to the collection controller.
 */
package com.velvotia.stratusperson.requestInterpreter.controller;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.RequestInterpreterActivity;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.requestInterpreter.RequestInterpreterPagerAdapter;
import com.velvotia.stratusperson.requestInterpreter.RequiredDataFragment;
import com.velvotia.stratusperson.requestInterpreter.fragment.SingleChoiceListFragment;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.overview.RequestInterpreterOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class RequestInterpreterController implements ViewPager.OnPageChangeListener {
    private RequestInterpreterPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AttributeCollectionController attributeCollectionController;
    private RequestInterpreterActivity activity;
    /**
     * Both listeners find the overview page at size() - 1, so anything added later must go before
     * it.
     */
    private List<RequiredDataFragment> fragments = new ArrayList<>();

    public RequestInterpreterController(final RequestInterpreterActivity activity, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.activity = activity;

        attributeCollectionController = new AttributeCollectionController(activity);

        // Added before the overview entry so that the overview ends up at the last index.
        addWhenFragment();

        fragments.add(new RequiredDataFragment() {
            @Override
            public Fragment getFragment() {
                return new RequestInterpreterOverviewFragment();
            }

            @Override
            public String getTitle() {
                return "Request Interpreter";
            }
        });

        pagerAdapter = new RequestInterpreterPagerAdapter(activity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Registered so that onPageSelected updates the title, the tabs and the indicator on every
        // page change.
        viewPager.addOnPageChangeListener(this);

        tabLayout = (TabLayout) activity.findViewById(R.id.request_interpreter_activity_tabs);
        // Tab position 0 maps to SCHEDULED and position 1 maps to NOW, both in the listener below
        // and in onPageSelected.
        TabLayout.Tab tab = tabLayout.newTab().setText("Schedule");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab().setText("Now");
        tabLayout.addTab(tab);
        // Hidden until onPageSelected reaches the overview page.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 1 = scheduled, 2 = now
                int whenType = 0;
                // A position other than 0 or 1 would leave whenType at 0, but only two tabs exist.
                switch (tab.getPosition()) {
                    case 0:
                        whenType = TypeFlags.SCHEDULED;
                        break;
                    case 1:
                        whenType = TypeFlags.NOW;
                        break;
                }

                attributeCollectionController.setWhenAttribute(whenType);
                // The overview is always the last page, so its index is fragments.size() - 1.
                RequestInterpreterOverviewFragment overviewFragment = (RequestInterpreterOverviewFragment) pagerAdapter.getFragmentAt(fragments.size() - 1);
                overviewFragment.showOverViewData(whenType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void addRequiredNoDefaultAttributesFragments(){
        // Inserting at index 0 keeps the When page and the overview after the new pages. For
        // example, inserting two pages gives [req1, req2, When, Overview], with the overview at
        // index 3.
        fragments.addAll(0, attributeCollectionController.getRequiredNoDefaultFragments());
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public AttributeCollectionController getAttributeCollectionController() {
        return attributeCollectionController;
    }

    //Returns true if there are no fragments on previous pages.
    public boolean onBackPressed(){
        // When not on the first page, this scrolls back one page and returns false, so the caller
        // does not handle back itself.
        if (viewPager.getCurrentItem() != 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        else
            return true;

        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the same list the adapter was built from, so the title matches the
        // page shown.
        RequiredDataFragment titledFragment = fragments.get(position);
        activity.setToolbarTitle(titledFragment.getTitle());

        // Only the last page, the overview, shows the tabs.
        if (position == fragments.size() - 1){
            tabLayout.setVisibility(View.VISIBLE);
            RequestInterpreterOverviewFragment overviewFragment = (RequestInterpreterOverviewFragment) pagerAdapter.getFragmentAt(fragments.size() - 1);
            // Selecting the matching tab below, when it differs from the current selection, also
            // fires onTabSelected. That call stores the value again and refreshes the overview.
            int whenType = attributeCollectionController.getWhenType();
            overviewFragment.showOverViewData(whenType);
            // Any value other than NOW selects the Schedule tab.
            if (whenType == TypeFlags.NOW)
                tabLayout.getTabAt(1).select();
            else
                tabLayout.getTabAt(0).select();
        }
        else
            tabLayout.setVisibility(View.GONE);
        activity.setIndicatorSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public List<RequiredDataFragment> getFragments() {
        return fragments;
    }

    /**
     * Builds an in-memory attribute with the fixed WHEN_ATTRIBUTE_ID and two choices, Scheduled
     * and Now, for a single-choice list page.
     */
    private void addWhenFragment() {
        final Attribute whenAttribute = new Attribute();
        whenAttribute.setAttributeId(AttributeCollectionController.WHEN_ATTRIBUTE_ID);
        whenAttribute.setName("when");

        final List<ListChoice> whenChoiceList = new ArrayList<>();
        whenChoiceList.add(new ListChoice(TypeFlags.SCHEDULED, "Scheduled", false));
        whenChoiceList.add(new ListChoice(TypeFlags.NOW, "Now", false));

        whenAttribute.setChoiceList(whenChoiceList);
        whenAttribute.setTypeFlags(new TypeFlags(TypeFlags.ALL_TYPES, true , false, true));
        whenAttribute.setType("when");

        fragments.add(new RequiredDataFragment() {
            @Override
            public Fragment getFragment() {
                // Returns a new fragment instance on each call, built from the captured choice
                // list and attribute.
                return SingleChoiceListFragment.getInstance(whenChoiceList, whenAttribute);
            }

            @Override
            public String getTitle() {
                return "When";
            }
        });
    }

    public void onAttributeResolved(ResolvedAttribute resolvedAttribute){
        attributeCollectionController.addResolvedAttribute(resolvedAttribute);
        // Stores the value before advancing. On the last page the requested index is past the end,
        // and ViewPager clamps it to the current item.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void addResolvedAttribute(ResolvedAttribute resolvedAttribute){
        // Stores the value without changing page.
        attributeCollectionController.addResolvedAttribute(resolvedAttribute);
    }
}
