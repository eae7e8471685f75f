/*
 * Colors the fields of a registration form to show validation results, working on every view in
 * the fragment's layout tagged "validation" as found by ViewUtil.getViewsByTag. Subclasses pass
 * the ids of invalid fields to setErrorStates to paint them in the error color, and call
 * recolorValidationViews to return the tagged views to the normal text color. Once the activity is
 * created, the colors are loaded and each tagged EditText gets this fragment as its focus
 * listener, so focusing a field resets its colors.
 */
package com.velvotia.stratusperson.provider.fragment.registration;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterValidationFragment extends Fragment implements View.OnFocusChangeListener {

    /**
     * Secondary text color, loaded in onActivityCreated and used for valid or focused fields.
     */
    protected int textColor;
    protected int errorColor;
    protected ColorStateList editTextHintColor;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.textColor = getResources().getColor(R.color.text_secondary);
        this.errorColor = getResources().getColor(R.color.status_red);

        // This step needs getView() to return the inflated layout, which holds by this point in
        // the fragment lifecycle.
        addFocusChangeListenerToValidationViews();
    }

    /**
     * Compares each tagged view against every id in invalidIds. Ids with no matching tagged view
     * are ignored, and an empty list changes nothing.
     */
    protected void setErrorStates(List<Integer> invalidIds) {
        ArrayList<View> validationViews = ViewUtil.getViewsByTag((ViewGroup) getView(), "validation");

        for (View view : validationViews) {
            for (Integer integer : invalidIds) {
                if (view.getId() == integer) {
                    // EditText is tested first because it is itself a TextView; it gets both its
                    // hint and its text in the error color.
                    if(view instanceof EditText) {
                        EditText editText = (EditText)view;
                        editText.setHintTextColor(errorColor);
                        editText.setTextColor(errorColor);
                    } else if(view instanceof TextView) {
                        TextView tv = (TextView)view;
                        tv.setTextColor(errorColor);
                    }
                }
            }
        }
    }

    protected void recolorValidationViews() {
        ArrayList<View> validationViews = ViewUtil.getViewsByTag((ViewGroup) getView(), "validation");

        for (View view : validationViews) {
            TextView tv = (TextView)view;
            tv.setTextColor(textColor);
        }
    }

    protected void addFocusChangeListenerToValidationViews() {
        ArrayList<View> validationViews = ViewUtil.getViewsByTag((ViewGroup) getView(), "validation");

        for (View view : validationViews) {
            if(view instanceof EditText) {
                EditText editText = (EditText)view;
                editText.setOnFocusChangeListener(this);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused EditText also passes this TextView check, so it gets both its text color and
        // its hint color reset. Losing focus changes nothing.
        if(v instanceof TextView) {
            if(hasFocus) {
                ((TextView) v).setTextColor(textColor);
            }
        }

        if(v instanceof EditText) {
            if(hasFocus) {
                ((EditText) v).setHintTextColor(editTextHintColor);
            }
        }
    }
}
