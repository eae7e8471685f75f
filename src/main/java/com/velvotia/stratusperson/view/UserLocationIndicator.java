/*
 * Wraps the user_location_indicator layout in a frame, and hands any click listener set on the
 * frame to the inner request button instead of to the frame itself.
 */
package com.velvotia.stratusperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

public class UserLocationIndicator extends FrameLayout{
    private TextView requestButton;

    public UserLocationIndicator(Context context) {
        super(context);
        init();
    }

    public UserLocationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserLocationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so requestButton is set before setOnClickListener can run.
     * Inflating with a null root drops the layout root's own layout attributes, and addView then
     * gives it default frame parameters.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_location_indicator, null
        );
        requestButton = (TextView) view.findViewById(R.id.request_button);
        addView(view);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        requestButton.setOnClickListener(onClickListener);
    }
}
