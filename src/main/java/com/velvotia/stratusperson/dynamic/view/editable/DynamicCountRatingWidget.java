/*
 * Shows a count field as a five-star rating bar under a title and writes each rating change back
 * to the field as a whole number.
 */
package com.velvotia.stratusperson.dynamic.view.editable;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;

/**
 * A {@link android.widget.RatingBar} for rating. The floating point rating is stored as an integer count.
 */
public class DynamicCountRatingWidget extends DynamicWidgetView<CountDynamicField>{


    private RatingBar ratingBar;
    private TextView name;


    public DynamicCountRatingWidget(Context context, CountDynamicField field, boolean editable) {
        super(context, field, editable);
    }

    @Override
    protected View createView() {
        View ratingView = inflate(getContext(), R.layout.dynamic_rating_view, null);
        ratingBar = (RatingBar) ratingView.findViewById(R.id.dynamic_rating_view_rating_bar);
        name = (TextView) ratingView.findViewById(R.id.dynamic_rating_title_text);

        ratingBar.setMax(5);
        ratingBar.setNumStars(5);
        // The rating is set before the listener is attached, so showing the initial value does not
        // write back to the field.
        ratingBar.setRating(getDynamicField().getCount());
        ratingBar.setStepSize(1.0f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The step size of 1 keeps ratings whole, so the cast to int drops nothing;
                // fromUser is not checked, so programmatic changes are stored as well.
                getDynamicField().setCount((int)rating);
            }
        });

        return ratingView;
    }

    @Override
    public void onClick(View v) {

    }
}
