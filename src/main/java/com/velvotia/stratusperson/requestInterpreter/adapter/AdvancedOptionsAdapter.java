/*
 * Shows the optional attributes from an AdvancedAttributesManager as overview rows, one row per
 * attribute, with layout, binding and click handling inherited from BaseOverviewFragmentAdapter.
 */
package com.velvotia.stratusperson.requestInterpreter.adapter;

import android.content.Context;

import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.controller.AdvancedAttributesManager;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.OverviewViewHolder;

import java.util.List;

public class AdvancedOptionsAdapter extends BaseOverviewFragmentAdapter {
    private List<Attribute> optionalAttributes;

    public AdvancedOptionsAdapter(AdvancedAttributesManager advancedAttributesManager, Context context) {
        super(advancedAttributesManager, context);
        // The list reference is fetched once here, and the item count and every position lookup
        // read this same reference.
        optionalAttributes = advancedAttributesManager.getOptionalAttributes();
    }

    @Override
    public void onBindViewHolder(final OverviewViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return optionalAttributes.size();
    }

    @Override
    public Attribute getAttributeForPosition(int position) {
        return optionalAttributes.get(position);
    }

    @Override
    public boolean usesResolvedAttribute(int position) {
        Attribute attribute = optionalAttributes.get(position);
        // This is false while the manager holds nothing for this attribute's id, and that value
        // reaches the holder as the third bindView argument.
        return attributesManager.getResolvedAttribute(attribute.getAttributeId()) != null;
    }
}
