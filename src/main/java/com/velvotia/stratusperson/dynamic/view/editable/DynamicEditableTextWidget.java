/*
 * Editable text widget that uses the field's display name as the input hint, preloads any existing
 * text and copies trimmed input back to the field after each edit. Fields allowing more than 1000
 * characters get a taller multi-line input.
 */
package com.velvotia.stratusperson.dynamic.view.editable;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;

/**
 * Dynamic form widget for Editable Text fields
 */
public class DynamicEditableTextWidget extends DynamicWidgetView<TextDynamicField> {

    private EditText editText;

    public DynamicEditableTextWidget(Context context, TextDynamicField field, boolean editable) {
        super(context, field, editable);
    }



    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_edit_text, null);
        editText = (EditText)view.findViewById(R.id.dynamic_edit_text);

        editText.setHint(getDynamicField().getDisplayName());
        // Null or empty stored text leaves the input blank so the hint shows.
        if(getDynamicField().getText() != null && !getDynamicField().getText().isEmpty()) {
            editText.setText(getDynamicField().getText());
        }

        if(getDynamicField().getMaxLength() > 1000) {
            //long fields get a multi-line input
            editText.setMinLines(3);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is not written back, so deleting all the text leaves the field's
                // previous value in place; other text is stored trimmed, e.g. "  hi " becomes "hi"
                // while the box keeps the spaces.
                if(s != null && !s.toString().isEmpty()) {
                    getDynamicField().setText(s.toString().trim());
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
