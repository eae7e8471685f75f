/*
 * A list row that shows an attribute's title and its resolved date and time, which are the first
 * and second of the resolved display values.
 */
package com.velvotia.stratusperson.requestInterpreter.overview.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

public class DateTimeViewHolder extends OverviewViewHolder {

    TextView dateButton;
    TextView timeButton;

    public DateTimeViewHolder(View itemView) {
        super(itemView);
        dateButton = (TextView) itemView.findViewById(R.id.overview_row_date);
        timeButton = (TextView) itemView.findViewById(R.id.overview_row_time);
    }

    @Override
    public void bindView(Attribute attribute, ResolvedAttribute resolvedAttribute) {
        super.bindView(attribute, resolvedAttribute);
        // Only this two-argument form fills the date and time, so a resolved value with at least
        // two display values is needed.
        dateButton.setText(resolvedAttribute.getResolvedDisplayValues()[0]);
        timeButton.setText(resolvedAttribute.getResolvedDisplayValues()[1]);
    }
}
