/*
 * Shows a multi-choice field as its display name above a comma-separated list of its current
 * choices and, when editable, opens a list activity so the user can change them. A click wraps the
 * field with Parceler and starts the activity through the base class helper. The result comes back
 * through onActivityResult, which stores the returned choice ids on the field and redraws the
 * value text.
 */
package com.velvotia.stratusperson.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.activity.DynamicMultiListActivity;
import com.velvotia.stratusperson.dynamic.model.ActivityResultExpecting;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * dynamic form widget for MultiList type fields
 */
public class DynamicMultiListWidget extends DynamicWidgetView<MultiListDynamicField> implements View.OnClickListener, ActivityResultExpecting{

    /**
     * Request code that ties the list activity's result to this widget type; it differs from the
     * single-list code 137 and the image code 105, so their results fail the check in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 136;


    private TextView nameTv, valueTv;


    public DynamicMultiListWidget(Context context, MultiListDynamicField field, boolean editable) {
        super(context, field, editable);
    }

    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_basic_text, null);
        nameTv = (TextView)view.findViewById(R.id.dynamic_field_name);
        valueTv = (TextView)view.findViewById(R.id.dynamic_field_value);


        // Only editable widgets get the click handler and the theme's pressable background, so a
        // read-only field shows its choices but cannot open the list.
        if(isEditable()) {
            setClickable(true);
            setOnClickListener(this);
        }


        nameTv.setText(getDynamicField().getDisplayName());
        setTextValue();

        return view;
    }

    private void setTextValue(){
        valueTv.setText(ViewUtil.createCommaSeparatedString(getDynamicField().getChoiceList()));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), DynamicMultiListActivity.class);
        intent.putExtra("field", Parcels.wrap(getDynamicField()));
        startActivityForResultFromWidget(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing field_id yields -1; comparing it with this field's attribute id makes the
            // widget ignore a result meant for another field that used the same request code.
            int fieldId = data.getIntExtra("field_id", -1);
            if(fieldId == getDynamicField().getAttributeId()) {
                ArrayList<Integer> selectedIds = data.getIntegerArrayListExtra("list_choices");
                getDynamicField().setListChoices(selectedIds);
                setTextValue();
            }
        }
    }
}
