/*
 * Shows the widget views built by a DynamicFieldManager in a scrolling vertical list. Once the
 * view is inflated, setDynamicFieldManager links the manager back to this fragment. That link
 * makes the manager build its widgets, and the list is then refilled from them. Activity results
 * that reach this fragment are passed on to the manager.
 */
package com.velvotia.stratusperson.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;

public class DynamicFieldFragment extends Fragment {

    private DynamicFieldManager dynamicFieldManager;
    private LinearLayout linearLayout;
    private ScrollView scrollView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the ScrollView, so it is cast directly below; the
        // LinearLayout inside it is the container that receives the widgets.
        View v = inflater.inflate(R.layout.dynamic_linear, null);

        linearLayout = (LinearLayout) v.findViewById(R.id.dynamic_linear);
        scrollView = (ScrollView) v;

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must run after onCreateView, because populateDynamicWidgets uses linearLayout. The manager
     * call must come first: setDynamicFieldFragment builds the widget list that
     * populateDynamicWidgets reads.
     */
    public void setDynamicFieldManager(DynamicFieldManager dynamicFieldManager) {
        this.dynamicFieldManager = dynamicFieldManager;
        this.dynamicFieldManager.setDynamicFieldFragment(this);
        populateDynamicWidgets();
    }

    private void populateDynamicWidgets() {
        // Clears earlier widgets so that a second manager does not stack its views under the first
        // one's.
        linearLayout.removeAllViews();
        for (DynamicWidgetView dynamicWidgetView : dynamicFieldManager.getDynamicWidgets()) {
            linearLayout.addView(dynamicWidgetView);
        }
        linearLayout.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the manager pass the result on to those of its widgets that take activity results.
        dynamicFieldManager.onActivityResult(requestCode, resultCode, data);
    }

    public DynamicFieldManager getDynamicFieldManager() {
        return dynamicFieldManager;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
}
