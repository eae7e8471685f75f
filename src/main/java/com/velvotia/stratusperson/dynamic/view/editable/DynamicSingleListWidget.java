/*
 * Shows a single-choice field as its name above the current choice and, when editable, opens a
 * list activity to pick another. The click wraps the field with Parceler and starts the activity
 * through the base class; onActivityResult reads the chosen id, stores it on the field and redraws
 * the value text.
 */
package com.velvotia.stratusperson.dynamic.view.editable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.activity.DynamicSingleListActivity;
import com.velvotia.stratusperson.dynamic.model.ActivityResultExpecting;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;
import com.velvotia.stratusperson.util.ViewUtil;

import org.parceler.Parcels;

public class DynamicSingleListWidget extends DynamicWidgetView<SingleListDynamicField> implements View.OnClickListener, ActivityResultExpecting{

    /**
     * Differs from the multi-list code 136 and the image code 105, so results for those widgets
     * fail the check in onActivityResult.
     */
    public static final int REQUEST_CODE = 137;


    private TextView nameTv, valueTv;


    public DynamicSingleListWidget(Context context, SingleListDynamicField field, boolean editable) {
        super(context, field, editable);
    }

    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_basic_text, null);
        nameTv = (TextView)view.findViewById(R.id.dynamic_field_name);
        valueTv = (TextView)view.findViewById(R.id.dynamic_field_value);


        if(isEditable()) {
            setClickable(true);
            setOnClickListener(this);
        }

        nameTv.setText(getDynamicField().getDisplayName());
        setTextValue();

        return view;
    }

    private void setTextValue(){
        // Uses the same comma-separated formatter as the multi-list widget, applied to this
        // field's choice list.
        valueTv.setText(ViewUtil.createCommaSeparatedString(getDynamicField().getChoiceList()));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), DynamicSingleListActivity.class);
        intent.putExtra("field", Parcels.wrap(getDynamicField()));
        startActivityForResultFromWidget(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing field_id yields -1; comparing it with this field's attribute id keeps the
            // widget from taking a result meant for another field that used the same request code.
            int fieldId = data.getIntExtra("field_id", -1);
            if(fieldId == getDynamicField().getAttributeId()) {
                // Without a list_choice extra the selection becomes 0.
                int selectedId = data.getIntExtra("list_choice", 0);
                getDynamicField().setSelection(selectedId);
                setTextValue();
            }
        }
    }
}
