package com.velvotia.stratusperson.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

/**
 * Search bar over the map showing the chosen location's name and, below it, its address. A click
 * listener set on this view receives taps anywhere on the bar.
 */
public class MapSearchView extends FrameLayout {

    private TextView locationText;
    private TextView addressText;

    public MapSearchView(Context context) {
        super(context);
        init();
    }

    public MapSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_search_view, null);
        locationText = (TextView) view.findViewById(R.id.map_search_view_location);
        addressText = (TextView) view.findViewById(R.id.map_search_view_address);
        addView(view);
    }

    public void setLocationText(String location) {
        locationText.setText(location);
    }

    /**
     * An empty or null address hides the address line.
     */
    public void setAddressText(String address) {
        addressText.setText(address);
        addressText.setVisibility(TextUtils.isEmpty(address) ? GONE : VISIBLE);
    }
}
