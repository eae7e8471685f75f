/*
 * Base for pages that collect one attribute value of type T. The attribute is unwrapped from the
 * "attribute" fragment argument, and a resolved value is handed to the host activity.
 */
package com.velvotia.stratusperson.requestInterpreter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.activity.AttributeManagingActivity;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

import org.parceler.Parcels;

public abstract class AttributeFragment<T> extends Fragment {
    protected Attribute attribute;

    public void onAttributeValueResolved(ResolvedAttribute<T> resolvedAttribute) {
        // The host activity must be an AttributeManagingActivity, or this cast throws
        // ClassCastException.
        AttributeManagingActivity activity = (AttributeManagingActivity) getActivity();
        activity.onAttributeResolved(resolvedAttribute);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // attribute stays null until this runs, and the argument must be a parcel made with
        // Parcels.wrap, as SingleChoiceListFragment.getInstance does.
        attribute = Parcels.unwrap(getArguments().getParcelable("attribute"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public Attribute getAttribute() {
        return attribute;
    }
}
