/*
 * Shows one request's details in six text rows of an inflated layout. The constructors only
 * inflate and bind the rows, leaving them empty, and populateRequestDetails copies each Request
 * getter into its row. The view keeps no reference to the request, so a later change to it shows
 * only after another call.
 */
package com.velvotia.stratusperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Request;

/**
 * Read-only list of a request's details: language, date, time, duration, location and address.
 */
public class JobDetailsView extends FrameLayout {

    private TextView languageText;
    private TextView dateText;
    private TextView timeText;
    private TextView durationText;
    private TextView locationText;
    private TextView addressText;

    public JobDetailsView(Context context) {
        super(context);
        init();
    }

    public JobDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A null root drops the layout root's layout attributes; addView then gives the inflated
        // tree FrameLayout's default match-parent size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.job_details_view, null);
        languageText = (TextView) view.findViewById(R.id.job_details_view_language);
        dateText = (TextView) view.findViewById(R.id.job_details_view_date);
        timeText = (TextView) view.findViewById(R.id.job_details_view_time);
        durationText = (TextView) view.findViewById(R.id.job_details_view_duration);
        locationText = (TextView) view.findViewById(R.id.job_details_view_location);
        addressText = (TextView) view.findViewById(R.id.job_details_view_address);
        addView(view);
    }

    /**
     * The request needs a target location, which the location and address are read from.
     */
    public void populateRequestDetails(Request request) {
        // Every row is overwritten on each call, so the same view can be refilled for another
        // request.
        languageText.setText(request.getLanguage());
        dateText.setText(request.getRequestDate());
        timeText.setText(request.getRequestTime());
        durationText.setText(request.getDurationString());
        locationText.setText(request.getLocationFullName());
        addressText.setText(request.getAddress());
    }
}
