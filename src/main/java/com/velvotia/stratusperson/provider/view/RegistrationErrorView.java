/*
 * Frame that inflates a layout holding one text view and lets callers set the error message it
 * shows.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

public class RegistrationErrorView extends FrameLayout {
    
    private TextView errorText;

    public RegistrationErrorView(Context context) {
        super(context);
        init();
    }

    public RegistrationErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegistrationErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout root's size attributes are not applied and the
        // frame's default params are used when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.registration_error_view, null);
        errorText = (TextView)view.findViewById(R.id.registration_error_text);
        addView(view);
    }
    
    /**
     * Replaces any message shown before.
     */
    public void setErrorText(String text) {
        errorText.setText(text);
    }
}
