package com.velvotia.stratusperson.requestInterpreter.overview.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

/**
 * Read-only row with a title and a single value.
 */
public class TitleValueViewHolder extends OverviewViewHolder {

    TextView value;

    public TitleValueViewHolder(View itemView) {
        super(itemView);
        value = (TextView) itemView.findViewById(R.id.overview_row_value);
    }

    @Override
    public void bindView(Attribute attribute, ResolvedAttribute resolvedAttribute) {
        super.bindView(attribute, resolvedAttribute);
        // Shows only the first display value. A row with nothing picked yet (the pager swiped
        // ahead of it) shows the attribute's default, as the one-argument form does.
        if (resolvedAttribute != null) {
            value.setText(resolvedAttribute.getResolvedDisplayValues()[0]);
        } else {
            bindView(attribute);
        }
    }

    @Override
    public void bindView(Attribute attribute) {
        super.bindView(attribute);
        String defaultValue = attribute.getDefaultStringValue();
        // A missing default shows an empty value, so a recycled row doesn't keep the text from its
        // previous binding.
        if (defaultValue == null) {
            value.setText("");
        } else {
            value.setText(defaultValue);
        }
    }

}
