/*
 * Lists the required attributes that are shown for the controller's current when type, followed by
 * one extra last row that opens the advanced options screen, present only when optional attributes
 * exist. visibleAttributes is filtered at construction and refiltered in
 * notifyAttributesDataChanged, and both getItemCount and getAttributeForPosition reserve the last
 * position for the extra row. Clicks on location and place rows open a single list filled from the
 * controller, and other types fall through to the base adapter.
 */
package com.velvotia.stratusperson.requestInterpreter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.activity.AdvancedOptionsActivity;
import com.velvotia.stratusperson.requestInterpreter.activity.SingleListActivity;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributeCollectionController;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.OverviewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class OverviewFragmentAdapter extends BaseOverviewFragmentAdapter {

    private List<Attribute> requiredAttributes;
    private List<Attribute> optionalAttributes;

    /**
     * This is a filtered subset of requiredAttributes. It does not change until
     * notifyAttributesDataChanged refilters it.
     */
    private List<Attribute> visibleAttributes;

    /**
     * The same object as the inherited attributesManager, kept with its concrete type for calls
     * that only the controller offers.
     */
    private AttributeCollectionController attributeCollectionController;

    public OverviewFragmentAdapter(AttributeCollectionController attributeCollectionController, Context context) {
        super(attributeCollectionController, context);
        this.attributeCollectionController = attributeCollectionController;
        requiredAttributes = attributeCollectionController.getRequiredAttributes();
        optionalAttributes = attributeCollectionController.getOptionalAttributes();
        visibleAttributes = createVisibleAttributeList();
    }

    @Override
    public void onBindViewHolder(final OverviewViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Attribute attribute = getAttributeForPosition(position);
        // The base class skipped this row because its attribute is null, so the extra row is bound
        // and given its listener here.
        if(attribute == null) {
            holder.bindView(null, null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, AdvancedOptionsActivity.class);

                    intent.putExtra("optional_attributes", Parcels.wrap(attributeCollectionController.getOptionalAttributes()));
                    intent.putExtra("optional_resolved_attributes", Parcels.wrap(attributeCollectionController.getOptionalResolvedData()));
                    // Dynamic fields are added only when present, so the receiving screen cannot
                    // count on that extra.
                    if(attributeCollectionController.optionalDynamicFields != null)
                        intent.putExtra("optional_dynamic_fields", Parcels.wrap(attributeCollectionController.optionalDynamicFields));

                    attributesManager.createResultActivity(intent, AttributeCollectionController.ADVANCED_OPTIONS);
                }
            });
        }
    }

    public Attribute getAttributeForPosition(int position) {
        // With three visible attributes and any optional ones, the count is 4 and position 3
        // returns null. With no optional attributes, the count is 3 and no position returns null.
        if(optionalAttributes.size() > 0 && position == getItemCount() - 1) {
            return null;
        }
        return visibleAttributes.get(position);
    }

    @Override
    public int getItemCount() {
        int count = visibleAttributes.size();
        if(optionalAttributes.size() > 0) count++;
        return count;
    }

    @Override
    protected void onItemClick(Attribute attribute) {
        // A place row does nothing when clicked unless locationIsStratusLocation is true, since
        // its choices come from the target location's place list.
        if(attribute.getType().equals("location")) {
            Intent intent = new Intent(context, SingleListActivity.class);
            intent.putExtra("attribute", Parcels.wrap(attribute));
            intent.putExtra("items", Parcels.wrap(attributeCollectionController.getLocations()));
            attributesManager.createResultActivity(intent, AttributeCollectionController.LOCATION_REQUEST_CODE);
        } else if(attribute.getType().equals("place")) {
            if(attributeCollectionController.locationIsStratusLocation()) {
                Intent intent = new Intent(context, SingleListActivity.class);
                intent.putExtra("attribute", Parcels.wrap(attribute));
                intent.putExtra("items", Parcels.wrap(attributeCollectionController.getTargetLocation().getPlaceList()));
                attributesManager.createResultActivity(intent, AttributeCollectionController.PLACE_REQUEST_CODE);
            }
        } else {
            super.onItemClick(attribute);
        }
    }

    public void notifyAttributesDataChanged() {
        // Refiltering before the notify keeps getItemCount consistent with the rows being redrawn.
        visibleAttributes = createVisibleAttributeList();
        super.notifyAttributesDataChanged();
    }

    public boolean usesResolvedAttribute(int position) {
        // Every row, including the extra last one, reports that it uses the resolved attribute.
        return true;
    }

    private ArrayList<Attribute> createVisibleAttributeList() {
        // Each required attribute is kept only if isShown accepts this when type, and the original
        // order is preserved.
        int requestType = attributeCollectionController.getWhenType();
        ArrayList<Attribute> attributes = new ArrayList<>();
        for(Attribute attribute : requiredAttributes) {
            if(attribute.isShown(requestType)) {
                attributes.add(attribute);
            }
        }
        return attributes;
    }

    public List<Attribute> getVisibleAttributes() {
        return visibleAttributes;
    }
}
