/*
 * Shows a map on which the user picks a spot by moving it under a fixed centre indicator, then
 * starts a request screen for that spot. Each camera change passes the new centre to
 * onNavigateToLocation, which snaps to the first known StratusLocation whose radius covers it or
 * else starts a PlaceDetailsTask to reverse-geocode it, sending the result to the main request
 * fragment. Pinch and drag reach the map through the overlay as onScale and onPanEvent. The map
 * and the location client become ready in either order, so camera setup runs from both onMapReady
 * and onConnected.
 */
package com.velvotia.stratusperson.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.activity.RequestInterpreterActivity;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.util.MapGestureListener;
import com.velvotia.stratusperson.view.ScaleGestureOverlayView;
import com.velvotia.stratusperson.view.UserLocationIndicator;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

public class MainMapFragment extends SupportMapFragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener, MapGestureListener {

    private static final String TAG = "MainMapFragment";
    private GoogleMap mGoogleMap;

    private GoogleApiClient googleApiClient;

    /**
     * Known places, each with a radius; onMapReady fills this from MainActivity and
     * populateLocations replaces it.
     */
    private List<StratusLocation> locations;
    private BitmapDescriptor locationIcon;
    private Geocoder geocoder;

    /**
     * Read once, from the last known fix in onConnected, and never refreshed here; stays null if
     * no fix is known.
     */
    private Location currentLocation;

    /**
     * Scale factor at which onScale last applied a zoom; reset to 1 at the start of each pinch.
     */
    private float lastScale = 1.0f;
    private float zoomOriginal = 15.5f;

    /**
     * center is the map's middle pixel, taken in onMapReady; newCenterPoint is allocated once in
     * onCreateView and reused on every pan step; lastTouchPoint is null between drags.
     */
    Point lastTouchPoint, center, newCenterPoint;

    /**
     * onNavigateToLocation sets one of these two and clears the other;
     * startRequestInterpreterActivity needs at least one of them.
     */
    private Address locationTargetAddress;
    private StratusLocation targetLocation;

    private PlaceDetailsTask placeDetailsTask;
    private UserLocationIndicator userLocationIndicator;
    /**
     * Static, so shared by every task of every instance; each new PlaceDetailsTask takes the next
     * number, and only the task holding the latest one delivers its result.
     */
    private static int addressRequestNumber = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FrameLayout frameLayout = new FrameLayout(inflater.getContext());

        // The map's own view is nested inside the overlay, which gets this fragment as its
        // MapGestureListener; onScale and onPanEvent are the only zoom path, since onMapReady
        // turns the map's zoom gestures off.
        ViewGroup mapView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        ScaleGestureOverlayView scaleGestureOverlayView = new ScaleGestureOverlayView(inflater.getContext(), mapView, this);
        frameLayout.addView(scaleGestureOverlayView);
        scaleGestureOverlayView.addView(mapView);

        // Centred over the map, so it marks the camera target; tapping it starts a request for
        // whatever point is under it at that moment.
        userLocationIndicator = new UserLocationIndicator(inflater.getContext());
        userLocationIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRequestInterpreterActivity(mGoogleMap.getCameraPosition().target);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        frameLayout.addView(userLocationIndicator, params);

        ImageView myLocationButton = new ImageView(inflater.getContext());
        myLocationButton.setClickable(true);
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToUserLocation();
            }
        });
        myLocationButton.setBackgroundResource(R.drawable.my_location_button_background);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_gps_fixed_black_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.request_details_icon_color), PorterDuff.Mode.SRC_IN);
        myLocationButton.setImageDrawable(drawable);
        // 5dp inner padding converted to pixels with the display density, e.g. density 2.0 gives
        // 10px; the variable is then reused for a 15dp margin.
        int padding = (int) (getResources().getDisplayMetrics().density * 5);
        myLocationButton.setPadding(padding, padding, padding, padding);

        FrameLayout.LayoutParams locationButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        locationButtonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        padding = (int) (getResources().getDisplayMetrics().density * 15);
        locationButtonParams.setMargins(0, 0, padding, padding);

        frameLayout.addView(myLocationButton, locationButtonParams);

        TextView buildText = getDebugVersionTextView(inflater.getContext());
        if (buildText != null) {
            FrameLayout.LayoutParams buildTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            buildTextParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
            buildTextParams.setMargins(padding, 0, 0, padding);
            frameLayout.addView(buildText);
        }

        newCenterPoint = new Point();

        return frameLayout;
    }

    private TextView getDebugVersionTextView(Context context) {
        return null;
    }

    private void moveToUserLocation() {
        if (currentLocation != null && mGoogleMap != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onStart also connects the client and relies on it having been built here, which the
        // fragment lifecycle does before onStart.
        buildGoogleApiClient();
        googleApiClient.connect();

        getMapAsync(this);

        // Used on the PlaceDetailsTask worker thread for reverse geocoding in the default locale.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The marker drawable is scaled to a 24dp square, e.g. 72px at density 3.0; the full-size
        // bitmap is recycled at the end of this method.
        Bitmap large = BitmapFactory.decodeResource(getResources(), R.drawable.hospital_icon);
        int dimen = (int) (getResources().getDisplayMetrics().density * 24);
        Bitmap small = Bitmap.createScaledBitmap(large, dimen, dimen, false);
        locationIcon = BitmapDescriptorFactory.fromBitmap(small);

        // The built-in location dot and button, toolbar, compass, zoom and rotate gestures are
        // off; zoom comes through onScale and the location button is the one built in
        // onCreateView.
        mGoogleMap.setMyLocationEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.setOnMarkerClickListener(this);
        Log.d(TAG, "got map");

        // Moves the camera only if onConnected already supplied a fix; in either case it installs
        // the camera listener that drives target resolution.
        goToCurrentLocation();
        // Overwrites any list given earlier to populateLocations.
        locations = ((MainActivity) getActivity()).getStratusLocations();
        addLocationMarkers();

        // Taken once; onPanEvent offsets drags from this pixel, so it holds only while the view
        // keeps its size and position.
        center = getCenterPointOfMap();
        large.recycle();
    }

    private synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "connection");
        // Only the first connection reads a fix; reconnects from onStart keep the stored one.
        // getLastLocation may return null, in which case goToCurrentLocation only installs the
        // camera listener once the map is ready.
        if (currentLocation == null) {
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            goToCurrentLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "connection suspended ");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "connection failed ");
    }

    private void onNavigateToLocation(LatLng latLng) {
        if (locations != null) {
            // distanceBetween writes the distance in metres to index 0 and the initial and final
            // bearings to 1 and 2.
            float[] distance = new float[3];
            // Snap to the first known location whose radius contains the position
            for (StratusLocation location : locations) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        latLng.latitude, latLng.longitude, distance);

                // Radius is compared in metres: a place with radius 200 matches a target 150 m
                // away. Overlapping places resolve to whichever comes first in the list.
                if (distance[0] <= location.getRadius()) {
                    // A lookup of an earlier spot still running would name that spot instead.
                    if (placeDetailsTask != null) {
                        placeDetailsTask.cancel(true);
                    }
                    // Known places show their first address line and name at once, with no
                    // geocoding.
                    MainRequestFragment mainRequestFragment = ((MainActivity) getActivity()).getPagerAdapter().getMainRequestFragment();
                    mainRequestFragment.onNewLocationDetails(location.getAddressLine1(), location.getName());
                    locationTargetAddress = null;
                    targetLocation = location;
                    return;
                }
            }
        }
        // No known location matched, so fall back to reverse geocoding. Any earlier lookup is
        // cancelled first, and the earlier spot's address is dropped until the new one comes.
        targetLocation = null;
        locationTargetAddress = null;

        if (placeDetailsTask != null) {
            placeDetailsTask.cancel(true);
        }

        // The constructor takes the next request number, so only this newest lookup can deliver
        // its result.
        placeDetailsTask = new PlaceDetailsTask();
        placeDetailsTask.execute(latLng.latitude, latLng.longitude);
    }

    private void goToCurrentLocation() {
        if (mGoogleMap != null && currentLocation != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // Zoom is fixed at 15. On a later call the camera listener is already attached, so
            // this move also resolves the user's position.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
        }
        // Attached after the first camera move, so geocoding starts once the map sits at the
        // user's location; without a known location, panning still geocodes.
        if (mGoogleMap != null) {
            // Replaces any earlier listener, so repeated calls leave just one.
            mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    onNavigateToLocation(cameraPosition.target);
                }
            });
        }
    }

    /**
     * Markers already on the map stay, so each call adds another set; before the map is ready the
     * list is only stored, and onMapReady then replaces it with MainActivity's.
     */
    public void populateLocations(List<StratusLocation> locations) {
        this.locations = locations;
        addLocationMarkers();
    }

    private void addLocationMarkers() {
        if (locations != null && mGoogleMap != null) {
            for (StratusLocation location : locations) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                mGoogleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(locationIcon));
            }
        }
    }

    public Address getLocationTargetAddress() {
        return locationTargetAddress;
    }

    public StratusLocation getTargetLocation() {
        return targetLocation;
    }

    /**
     * Resolves the target at once instead of waiting for the camera; the animation then fires the
     * camera listener, which resolves the final camera target again. The map must already be
     * ready.
     */
    public void onNewLocationSelected(StratusLocation stratusLocation) {
        LatLng latLng = new LatLng(stratusLocation.getLatitude(), stratusLocation.getLongitude());
        onNavigateToLocation(latLng);
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private void startRequestInterpreterActivity(LatLng latLng) {
        // The request needs either a matched known location or a geocoded address, and the user's
        // own location.
        if ((targetLocation == null && locationTargetAddress == null) || currentLocation == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Error");
            builder.setMessage("Could not get a valid location, check your internet connection and try again");
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            Intent intent = new Intent(getActivity(), RequestInterpreterActivity.class);
            // lat_lng is the picked map point and to_location the user's own fix; a matched known
            // place is sent in preference to a geocoded address.
            intent.putExtra("lat_lng", latLng);
            intent.putExtra("to_location", getUserCurrentLocation());
            intent.putExtra("locations", Parcels.wrap(locations));
            if (targetLocation != null) {
                intent.putExtra("target_location", Parcels.wrap(targetLocation));
            } else if (locationTargetAddress != null) {
                intent.putExtra("target_address", locationTargetAddress);
            }
            ((MainActivity) getActivity()).startRequestInterpreter(intent);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        // Returning true suppresses the default marker handling; the animation instead fires the
        // camera listener, which snaps to the marker's place because the marker lies at its
        // centre, inside its radius.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Because onScale returns false, the detector keeps accumulating, so getScaleFactor is the
        // ratio since the pinch began and diff is the change since the last applied zoom. E.g.
        // lastScale 1.0 and factor 1.1 give diff -0.1 and zoomBy(0.4), zooming in; factor 1.01 is
        // ignored until the change passes 0.02.
        float diff = (lastScale - detector.getScaleFactor());
        if (diff > .02f || diff < -.02f) {
            lastScale = detector.getScaleFactor();
            mGoogleMap.moveCamera(CameraUpdateFactory.zoomBy(-(4 * diff)));
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        lastScale = 1.0f;
        zoomOriginal = mGoogleMap.getCameraPosition().zoom;

        // Scrolling is paused so the two fingers don't also pan the map; onScaleEnd turns it back
        // on.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
    }

    @Override
    public void onPanEvent(MotionEvent motionEvent) {
        // Lifting or cancelling ends the drag, so the next touch sets a fresh reference point
        // instead of jumping from the old one.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            lastTouchPoint = null;
        } else {
            if (lastTouchPoint == null) {
                lastTouchPoint = new Point((int)motionEvent.getX(), (int)motionEvent.getY());
            } else {
                // Finger movement since the last event, scaled by 1.25 and truncated toward zero:
                // from (100,200) to (90,210) gives (12,-12). Adding this to center and moving the
                // camera there makes the map follow the finger; center stays the middle pixel
                // because each step re-centres the camera.
                int xTranslate = (int) ((lastTouchPoint.x - motionEvent.getX()) * 1.25);
                int yTranslate = (int) ((lastTouchPoint.y - motionEvent.getY()) * 1.25);

                newCenterPoint.set(center.x + xTranslate, center.y + yTranslate);
                LatLng newCenter = mGoogleMap.getProjection().fromScreenLocation(newCenterPoint);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(newCenter));
                // Tracking the latest point keeps each step incremental.
                lastTouchPoint.set((int)motionEvent.getX(), (int)motionEvent.getY());
            }
        }
    }

    private Point getCenterPointOfMap() {
        Point point = new Point();
        point.set((int) getView().getX() + getView().getWidth()/2, (int) getView().getY() + getView().getHeight()/2);
        return point;
    }

    public void goToNewLatLng(LatLng latLng) {
        // Moves without animation; the camera listener still resolves the new target.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private LatLng getUserCurrentLocation() {
        // Needs currentLocation to be set; startRequestInterpreterActivity checks that before
        // calling.
        return new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    /**
     * Reverse-geocodes one latitude and longitude pair off the UI thread and hands the address to
     * the main request fragment.
     */
    public class PlaceDetailsTask extends AsyncTask<Double, Integer, Address> {
        private int requestNumber;

        public PlaceDetailsTask() {
            addressRequestNumber++;
            requestNumber = addressRequestNumber;
        }

        @Override
        protected Address doInBackground(Double... params) {
            try {
                // params[0] is latitude and params[1] longitude, in the order onNavigateToLocation
                // passes them; at most one result is asked for.
                List<Address> addresses = geocoder.getFromLocation(params[0], params[1], 1);
                // Only a single result is used; an empty list leaves locationTargetAddress
                // unchanged and returns null. A superseded lookup is cancelled and sets nothing.
                if (addresses.size() == 1 && !isCancelled()) {
                    // Assigned on the worker thread, before onPostExecute runs on the UI thread.
                    locationTargetAddress = addresses.get(0);
                    return addresses.get(0);
                }
            } catch (IOException e) {
                // An I/O failure, such as no network, yields null, so no details are shown and
                // locationTargetAddress stays null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Address address) {
            super.onPostExecute(address);

            // AsyncTask routes a cancelled task to onCancelled rather than here, so superseded
            // lookups normally never arrive.
            if (address != null) {
                String addressText = address.getAddressLine(0);
                String knownName = address.getFeatureName();

                // The feature name is dropped when it already appears in the first address line,
                // e.g. feature "12" in "12 Main St", so it is not shown twice.
                if (knownName != null && addressText.contains(knownName)) {
                    knownName = null;
                }
                // Null once the fragment is detached, in which case the result is discarded.
                if (getActivity() != null) {
                    MainRequestFragment mainRequestFragment = ((MainActivity) getActivity()).getPagerAdapter().getMainRequestFragment();

                    // Only the latest-numbered task delivers, which also filters out a superseded
                    // task whose cancellation came too late.
                    if (this.requestNumber == addressRequestNumber && mainRequestFragment != null) {
                        mainRequestFragment.onNewLocationDetails(addressText, knownName);
                    }
                }

            }
        }
    }
}
