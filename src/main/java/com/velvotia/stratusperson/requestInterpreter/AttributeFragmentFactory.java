/*
 * Maps an attribute's type string to a RequiredDataFragment that builds its page fragment on
 * demand and reports the page title.
 */
package com.velvotia.stratusperson.requestInterpreter;

import android.support.v4.app.Fragment;

import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.fragment.SingleChoiceListFragment;

public class AttributeFragmentFactory {
    public static RequiredDataFragment createFragmentFromAttribute(final Attribute attribute){
        RequiredDataFragment requiredDataFragment = null;
        switch (attribute.getType()){
            case "single_list":
                // The anonymous class captures the attribute, so each getFragment call builds a
                // fresh SingleChoiceListFragment from its choice list.
                requiredDataFragment = new RequiredDataFragment() {
                    @Override
                    public Fragment getFragment() {
                        return SingleChoiceListFragment.getInstance(attribute.getChoiceList(), attribute);
                    }

                    @Override
                    public String getTitle() {
                        return attribute.getDisplayName();
                    }
                };
                break;
            // Every other type, listed or unknown, falls through to default and leaves the result
            // null, so callers must handle null.
            case "multi_list":
            case "text":
            case "date":
            case "time":
            case "date_time":
            case "image":
            case "flag":
            case "count":
            case "location":
            case "place":
            default:
                break;

        }

        return requiredDataFragment;
    }
}
