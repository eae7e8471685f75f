/*
 * Editable widget for a count field that shows the field's name above a number input and writes
 * each parseable entry back to the field as the user types. The constructor does not copy the
 * field's current count into the input.
 */
package com.velvotia.stratusperson.dynamic.view.editable;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;

/**
 * Dynamic distance widget
 */
public class DynamicCountDistanceWidget extends DynamicWidgetView<CountDynamicField> {


    private TextView name;
    private EditText value;


    public DynamicCountDistanceWidget(Context context, CountDynamicField field, boolean editable) {
        super(context, field, editable);
    }

    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_distance_count, null);

        name = (TextView) view.findViewById(R.id.dynamic_distance_count_name);
        value = (EditText) view.findViewById(R.id.dynamic_distance_count);


        name.setText(getDynamicField().getDisplayName());

        // The watcher acts only after each edit; the other two callbacks are left empty.
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    try {
                        // Surrounding spaces are trimmed before parsing, so " 12 " stores 12 and
                        // "-3" stores -3; text beyond the int range throws NumberFormatException
                        // and, like empty text, leaves the count as it was.
                        int count = Integer.valueOf(s.toString().trim());
                        getDynamicField().setCount(count);
                    } catch (NumberFormatException e) {
                        // empty or non-numeric input leaves the count unchanged
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
