/*
 * Read-only widget that shows a field's display name and a caller-supplied text value; clicks do
 * nothing.
 */
package com.velvotia.stratusperson.dynamic.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;

/**
 * plain text dynamic form widget
 **/
public class DynamicTextWidget extends DynamicWidgetView{

    private TextView nameTv, valueTv;
    private String text;

    public DynamicTextWidget(Context context, DynamicField field, boolean editable, String text) {
        super(context, field, editable);
        this.text = text;
        // valueTv already exists here because the base constructor calls createView before this
        // body runs; the text is shown as given and is not read from the field.
        valueTv.setText(text);
    }



    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_basic_text, null);
        nameTv = (TextView)view.findViewById(R.id.dynamic_field_name);
        valueTv = (TextView)view.findViewById(R.id.dynamic_field_value);

        nameTv.setText(getDynamicField().getDisplayName());

        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
