/*
 * Editable widget for an integer count field. The constructor fills the input with the field's
 * current count, and a text watcher writes the parsed value back to the field after every edit.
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
 * Dynamic form widget for editable ints
 */
public class DynamicCountEditWidget extends DynamicWidgetView<CountDynamicField> {


    private TextView name;
    private EditText value;


    public DynamicCountEditWidget(Context context, CountDynamicField field, boolean editable) {
        super(context, field, editable);
        // Runs after the base constructor has called createView, so value exists and the watcher
        // is already attached; setting the text here fires it and writes the same count back to
        // the field.
        value.setText(String.valueOf(field.getCount()));
    }

    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_edit_count, null);
        name = (TextView)view.findViewById(R.id.dynamic_edit_count_name);
        value = (EditText)view.findViewById(R.id.dynamic_edit_count_value);


        name.setText(getDynamicField().getDisplayName());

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
                    // Empty input stores 0, so clearing the box resets the count instead of
                    // keeping the old value.
                    int count = 0;
                    if(!s.toString().isEmpty()) {
                        try {
                            // The text is trimmed before parsing, so " 7 " stores 7.
                            count = Integer.valueOf(s.toString().trim());
                        }catch (Exception e){
                            getDynamicField().setCount(-1);
                        }
                    }

                    getDynamicField().setCount(count);
                }
            }
        });


        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
