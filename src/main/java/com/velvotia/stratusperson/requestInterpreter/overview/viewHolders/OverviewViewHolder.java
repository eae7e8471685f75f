/*
 * Base row holder for the overview list. It fills the title and holds the attributes manager that
 * subclasses use to store values the user changes in a row.
 */
package com.velvotia.stratusperson.requestInterpreter.overview.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributesManager;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

public class OverviewViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    protected AttributesManager attributesManager;

    public OverviewViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.overview_row_title);
    }

    /**
     * Chooses between the two-argument and one-argument forms, so the subclass override for the
     * chosen form runs.
     */
    public void bindView(Attribute attribute, ResolvedAttribute resolvedAttribute, boolean useResolved) {
        if (useResolved) {
            bindView(attribute, resolvedAttribute);
        } else {
            bindView(attribute);
        }
    }

    public void bindView(Attribute attribute, ResolvedAttribute resolvedAttribute) {
        if (attribute != null) {
            title.setText(attribute.getDisplayName());
        } else {
            // A null attribute marks the advanced options row, which gets a fixed title.
            title.setText("Advanced Options");
        }
    }

    public void bindView(Attribute attribute) {
        title.setText(attribute.getDisplayName());
    }

    /**
     * Must be called before a subclass listener stores a value, because those listeners write
     * through this field.
     */
    public void setAttributesManager(AttributesManager attributesManager) {
        this.attributesManager = attributesManager;
    }

}
