/*
 * Screen for editing a request's optional attributes. It unwraps the optional attributes, and any
 * results already resolved, from the launching intent and hands them to an
 * AdvancedAttributesManager. It then shows them as dynamic fields in the fragment declared in the
 * layout. Sub-screens the manager asks for are started for a result, and their results are routed
 * back to it. On back, the fields go back to the manager, and its result intent or a cancel is
 * returned to the caller.
 */
package com.velvotia.stratusperson.requestInterpreter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.ResolvedDataResult;
import com.velvotia.stratusperson.requestInterpreter.controller.AdvancedAttributesManager;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributeCollectionController;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributesManager;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class AdvancedOptionsActivity extends AppCompatActivity implements AttributeManagingActivity{

    private DynamicFieldManager manager;
    private AdvancedAttributesManager advancedAttributesManager;
    /**
     * Static, so the list outlives this activity: it is built only while null and otherwise reused
     * with its earlier state by later launches.
     */
    public static List<DynamicField> dynamicFields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_advanced_options);
        List<Attribute> optionalAttributes = Parcels.unwrap(getIntent().getParcelableExtra("optional_attributes"));

        ArrayList<ResolvedDataResult> resolvedAttributes = Parcels.unwrap(getIntent().getParcelableExtra("optional_resolved_attributes"));

        // The callback lets the manager start sub-screens from this activity, so their results
        // arrive through onActivityResult below.
        advancedAttributesManager = new AdvancedAttributesManager(optionalAttributes, new AttributeCollectionController.ResultActivityCreator() {
            @Override
            public void createResultActivity(Intent intent, int code) {
                startActivityForResult(intent, code);
            }
        });

        // Resolved results are optional; without them the manager starts from the attributes
        // alone.
        if(resolvedAttributes!=null) {
            advancedAttributesManager.addOptionalResolvedAttributes(resolvedAttributes);
        }

        Toolbar toolbar  = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Advanced Options");
        //back button
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.dark_blue_icon_color), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        DynamicFieldFragment dynamicFieldFragment = (DynamicFieldFragment) getSupportFragmentManager()
                .findFragmentById(R.id.advanced_options_dynamicFragment);

        // Fields are built from the manager's optional attributes only while the static list is
        // null; otherwise the existing list is used unchanged.
        if(dynamicFields == null){
            dynamicFields = DynamicFieldsFactory.createFromActionAttributesForServiceRequest(advancedAttributesManager.getOptionalAttributes());
        }
        // manager must be set here, because onBackPressed reads its dynamic fields.
        manager = new DynamicFieldManager(this, dynamicFields);
        dynamicFieldFragment.setDynamicFieldManager(manager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the attributes manager.
        advancedAttributesManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public AttributesManager getAttributesManager() {
        return advancedAttributesManager;
    }


    @Override
    public void onAttributeResolved(ResolvedAttribute resolvedAttribute) {
        // The resolved value is stored under the id of the attribute it resolves.
        advancedAttributesManager.putResolvedAttribute(resolvedAttribute.getAttribute().getAttributeId(), resolvedAttribute);
    }

    @Override
    public void onBackPressed() {
        //re-add all the extra attributes, they may have been brought up to required
        //make sure they go back as optionals
        advancedAttributesManager.reAddAttributes(manager.getDynamicFields());
        // The result intent is read only after reAddAttributes has run; with no intent the caller
        // gets RESULT_CANCELED, and finish runs in both cases.
        Intent intent = advancedAttributesManager.getResultIntent();
        if(intent == null) {
            setResult(Activity.RESULT_CANCELED);
        }else {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
