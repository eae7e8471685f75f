/*
 * Fills a compact, read-only four-row summary of a request from an inflated layout. The rows stay
 * empty until populateRequestDetails copies the Request getters into them, and the view keeps no
 * reference to the request.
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
 * Short summary of a request (language, when, duration and location) with an arrow hinting that
 * a tap opens the full details.
 */
public class RequestDetailsView extends FrameLayout {

    private TextView languageText;
    private TextView dateTimeText;
    private TextView durationText;
    private TextView locationText;

    public RequestDetailsView(Context context) {
        super(context);
        init();
    }

    public RequestDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RequestDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.request_details_view, null);
        languageText = (TextView) view.findViewById(R.id.request_details_view_language);
        dateTimeText = (TextView) view.findViewById(R.id.request_details_view_date_time);
        durationText = (TextView) view.findViewById(R.id.request_details_view_duration);
        locationText = (TextView) view.findViewById(R.id.request_details_view_location);
        addView(view);
    }

    /**
     * The request needs a target location, which the location line is read from.
     */
    public void populateRequestDetails(Request request) {
        languageText.setText(request.getLanguage());
        // Date and time share one row, joined by a single space; Java string concatenation writes
        // a null getter result as the text null.
        dateTimeText.setText(request.getRequestDate() + " " + request.getRequestTime());
        durationText.setText(request.getDurationString());
        // Every row is overwritten on each call, so the view can be refilled for another request.
        locationText.setText(request.getLocationFullName());
    }
}
