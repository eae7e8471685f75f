package com.velvotia.stratusperson.requestInterpreter.overview.viewHolders;

import android.view.View;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.CountResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.view.CountView;

/**
 * Row with a count stepper. Each change is written into the bound resolved attribute, which is
 * then stored in the attributes manager.
 */
public class CountViewHolder extends OverviewViewHolder implements CountView.OnTimeChangedListener {


    private CountView countView;
    private ResolvedAttribute resolvedAttribute;

    public CountViewHolder(View itemView) {
        super(itemView);
        countView = (CountView) itemView.findViewById(R.id.overview_count_row_count_view);
    }

    @Override
    public void bindView(Attribute attribute, ResolvedAttribute resolvedAttribute) {
        super.bindView(attribute, resolvedAttribute);
        // Without a stored value, one is seeded with the default, as in the one-argument form.
        this.resolvedAttribute = resolvedAttribute != null ? resolvedAttribute : new CountResolvedAttribute(attribute, attribute.getDefaultCount());
        if (resolvedAttribute != null) {
            // A count row's resolved data must be an Integer, or this cast fails.
            countView.setCount((Integer) resolvedAttribute.getResolvedData());
        } else if (attribute.getDefaultCount() > 0) {
            countView.setCount(attribute.getDefaultCount());
        }
        countView.setMax(attribute.getMaxAmount());
        countView.setMin(attribute.getMinAmount());
        countView.setIncrement(attribute.getIncAmount());
        itemView.setClickable(false);
        countView.setOnTimeChangedListener(this);
    }

    @Override
    public void bindView(Attribute attribute) {
        super.bindView(attribute);
        // When there is no stored value, a new one is seeded with the default so that
        // onTimeChanged always has an object to update and store.
        resolvedAttribute = new CountResolvedAttribute(attribute, attribute.getDefaultCount());
        countView.setCount(attribute.getDefaultCount());
        countView.setMax(attribute.getMaxAmount());
        countView.setMin(attribute.getMinAmount());
        countView.setIncrement(attribute.getIncAmount());
        itemView.setClickable(false);
        countView.setOnTimeChangedListener(this);
    }

    @Override
    public void onTimeChanged(int count) {
        // Updates the object in place and stores it, so a seeded one reaches the manager too.
        resolvedAttribute.setResolvedData(count);
        attributesManager.putResolvedAttribute(resolvedAttribute.getAttribute().getAttributeId(), resolvedAttribute);
    }
}
