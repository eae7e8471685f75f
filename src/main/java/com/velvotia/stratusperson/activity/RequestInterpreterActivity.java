/*
 * Hosts the steps that collect the attribute data for a request in a view pager, one step per
 * page, with a dot indicator and a toolbar title for the current step. It unwraps the "attributes"
 * list from the intent with Parceler and hands it to a controller, which builds the pages and also
 * handles back presses and resolved attributes. Independently, it reverse-geocodes the
 * "to_location" point on a background thread and keeps the first address found.
 */
package com.velvotia.stratusperson.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.RequiredDataFragment;
import com.velvotia.stratusperson.requestInterpreter.activity.AttributeManagingActivity;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributesManager;
import com.velvotia.stratusperson.requestInterpreter.controller.RequestInterpreterController;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.view.PagerIndicator;

import java.io.IOException;
import java.util.List;

import org.parceler.Parcels;

public class RequestInterpreterActivity extends AppCompatActivity implements AttributeManagingActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private PagerIndicator pagerIndicator;
    private RequestInterpreterController requestInterpreterController;
    /**
     * Written by the geocoding thread and read from the main thread; volatile makes the write
     * visible there. It stays null until geocoding finds an address.
     */
    private volatile Address userLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_interpreter_activity);

        List<Attribute> attributes = Parcels.unwrap(getIntent().getParcelableExtra("attributes"));

        toolbar = (Toolbar) findViewById(R.id.request_interpreter_toolbar);
        Drawable back = getResources().getDrawable(R.drawable.abc_ic_clear_mtrl_alpha);
        // SRC_IN tints the clear icon with the dark blue colour, keeping its shape.
        back.setColorFilter(getResources().getColor(R.color.dark_blue_icon_color), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.request_interpreter_view_pager);
        requestInterpreterController = new RequestInterpreterController(this, viewPager);

        requestInterpreterController.getAttributeCollectionController().initLocationData(getIntent());

        requestInterpreterController.getAttributeCollectionController().buildAttributeData(attributes);

        requestInterpreterController.addRequiredNoDefaultAttributesFragments();
        pagerIndicator = (PagerIndicator) findViewById(R.id.request_interpreter_pager_indicator);
        // One indicator dot is added per fragment the controller built.
        pagerIndicator.addIndicators(requestInterpreterController.getFragments().size());
        // The first page's title is used, so the controller must have built at least one fragment.
        setToolbarTitle(((RequiredDataFragment) requestInterpreterController.getFragments().get(0)).getTitle());

        initUserLocation();
    }

    // Reverse-geocodes the target location on a background thread
    private void initUserLocation() {
        LatLng userLatLng = getIntent().getParcelableExtra("to_location");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(RequestInterpreterActivity.this);
                try {
                    // At most one address is requested; an empty list leaves userLocation as it
                    // was.
                    List<Address> addresses = geocoder.getFromLocation(userLatLng.latitude, userLatLng.longitude, 1);
                    if(addresses.size() > 0) {
                        userLocation = addresses.get(0);
                    }
                } catch (IOException e) {
                    // A geocoding failure is only logged, leaving userLocation null.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // The controller decides whether back leaves the activity; when it returns false the back
        // press is consumed.
        if(requestInterpreterController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public RequestInterpreterController getRequestInterpreterController() {
        return requestInterpreterController;
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setIndicatorSelection(int position) {
        pagerIndicator.highlight(position);
    }

    public Address getUserLocation() {
        // May return null if geocoding has not finished yet or found no address.
        return userLocation;
    }

    @Override
    public AttributesManager getAttributesManager() {
        // The attribute collection controller serves as this activity's AttributesManager.
        return requestInterpreterController.getAttributeCollectionController();
    }

    @Override
    public void onAttributeResolved(ResolvedAttribute resolvedAttribute) {
        requestInterpreterController.onAttributeResolved(resolvedAttribute);
    }
}
