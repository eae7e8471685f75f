/*
 * Registration step that shows the professional dynamic fields in a nested DynamicFieldFragment
 * and gates the next button on them. When the activity is created, it builds a DynamicFieldManager
 * from the host RegisterActivity's registration manager and hands it to the child fragment. On
 * next, every required top-level field must be filled; otherwise the error banner is shown and the
 * content scrolls to the top. Activity results are relayed down to the child fragment.
 */
package com.velvotia.stratusperson.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.provider.activity.registration.RegisterActivity;
import com.velvotia.stratusperson.provider.view.RegistrationErrorView;

import java.util.List;

public class RegisterProfessionalDynamicFragment extends Fragment {

    private RegistrationErrorView registrationErrorView;

    private DynamicFieldFragment dynamicFragment;
    private DynamicFieldManager dynamicFieldManager;

    private Button nextButton;

    private ScrollView scrollView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.register_professional_dynamic, null);

        scrollView = (ScrollView) v.findViewById(R.id.register_professional_content);
        registrationErrorView = (RegistrationErrorView) v.findViewById(R.id.registration_error_view);
        // The text is set once here; the click handler below only changes the banner's visibility.
        registrationErrorView.setErrorText("Languages and Travel Distance are required");

        nextButton = (Button) v.findViewById(R.id.register_next_step);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the host first copies the dynamic fields into its manager and then
                // sends the form. The host must be a RegisterActivity, or the cast throws.
                if (fieldsAreValid()) {
                    RegisterActivity registerActivity = (RegisterActivity) getActivity();
                    registerActivity.addDynamicFieldsToManager();
                    registerActivity.sendRegistrationForm();
                } else {
                    // A failed check leaves the user on this step, with the banner shown and the
                    // content scrolled back to its top.
                    registrationErrorView.setVisibility(View.VISIBLE);
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child fragment is declared in this fragment's layout, so it is looked up through the
        // child fragment manager rather than the activity's.
        dynamicFragment = (DynamicFieldFragment) getChildFragmentManager().findFragmentById(R.id.register_professional_dynamic_fragment);

        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        List<DynamicField> dynamicFieldList = registerActivity.getRegistrationManager().getProfessionalDynamicFields();

        // Building the manager here, after the child's view exists, meets setDynamicFieldManager's
        // need for an inflated layout.
        dynamicFieldManager = new DynamicFieldManager(getActivity(), dynamicFieldList);
        dynamicFragment.setDynamicFieldManager(dynamicFieldManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the widgets through the child fragment and then its manager.
        dynamicFragment.onActivityResult(requestCode, resultCode, data);
    }

    public DynamicFieldFragment getDynamicFragment() {
        return dynamicFragment;
    }

    /**
     * Checks only the top-level list from getDynamicFields, not child fields, and stops at the
     * first required field that is not filled; an empty list counts as valid. Example: fields A
     * (required, filled) and B (required, empty) return false at B.
     */
    private boolean fieldsAreValid() {
        for (DynamicField field : dynamicFieldManager.getDynamicFields()) {
            if (field.isRequired()) {
                if (!field.isFilled()) {
                    return false;
                }
            }
        }
        return true;
    }
}
