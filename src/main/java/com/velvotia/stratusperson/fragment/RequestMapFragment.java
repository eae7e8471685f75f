/*
 * Shows a request location and candidate interpreters as markers on a Google map and frames the
 * camera around them. Calls made before onMapReady only store their input in fields (interpreters,
 * interpreterToShow, requestLocation), and onMapReady replays them once the map exists.
 * Interpreter markers use a denied or an awaiting icon chosen by status. moveToRequestLocation
 * jumps to the request location at a fixed zoom. showRequestLocationAndInterpreter animates to
 * bounds covering the request and the last interpreter drawn, and runs only after the map has
 * loaded.
 */
package com.velvotia.stratusperson.fragment;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.serverRequest.ServerProvider;

import java.util.List;

public class RequestMapFragment extends SupportMapFragment implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    OnMapReadyCallback {

    /**
     * Null until onMapReady; every drawing method checks it or is only reached after it is set.
     */
    private GoogleMap mGoogleMap;
    private Location currentLocation;
    private List<Interpreter> interpreters;
    private Interpreter interpreterToShow;
    private LatLng requestLocation;
    /**
     * Built in onActivityCreated and read by addPossibleInterpToMap for every interpreter marker.
     */
    BitmapDescriptor awaitingResponseBitmap;
    BitmapDescriptor deniedResponseBitmap;
    /**
     * Holds the last element of the most recently drawn list, even one without a position; it is
     * the interpreter the camera frames.
     */
    private Interpreter lastInterp;
    private boolean trackInterpreter = false;
    /**
     * Set in onMapLoaded. It gates the bounds animation, which relies on the map's laid-out size.
     */
    boolean isLoaded = false;

    public RequestMapFragment(){}
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        buildGoogleApiClient();
        // onMapReady arrives later through this callback.
        getMapAsync(this);


        this.awaitingResponseBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_user);
        this.deniedResponseBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_user_off);
    }
    private synchronized void buildGoogleApiClient() {
    }
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady (GoogleMap map) {
        this.mGoogleMap = map;
        this.mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        this.mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded () {
                isLoaded = true;
                // Framing on load happens only if tracking was switched on before the map finished
                // loading and some interpreter list has been drawn.
                if(trackInterpreter && lastInterp != null){
                    showRequestLocationAndInterpreter();
                }
            }
        });



        // If both a single interpreter and a list were stored, the clear in
        // addPossibleInterpreters removes the single marker and leaves the list's markers. The
        // stored fields are not reset after replay.
        if(interpreterToShow != null){
            showSingleInterpreter(interpreterToShow);
        }

        if(interpreters != null){
            addPossibleInterpreters(interpreters);
        }

        if(requestLocation != null){
            setUserLocationMarker();
        }
        // Safe to call unconditionally because moveToRequestLocation checks both the map and the
        // location itself.
        moveToRequestLocation();
    }

    public void addPossibleInterpreters(List<Interpreter> interpreters){
        if(mGoogleMap != null){
            // clear removes every marker, including the request marker, which
            // updatePossibleInterpreters then adds back. An empty list only clears the map and
            // keeps the previous lastInterp.
            mGoogleMap.clear();
            for(Interpreter interpreter : interpreters){
                addPossibleInterpToMap(interpreter);
                lastInterp = interpreter;
            }
        }else{
            // Before the map is ready the list is only stored, so lastInterp stays unchanged until
            // onMapReady replays it.
            this.interpreters = interpreters;
        }


    }
    private void addPossibleInterpToMap(Interpreter interpreter){
        // An interpreter without a position gets no marker.
        if(interpreter.getLatLng() != null){
            // Status 2 means the interpreter denied the request
            BitmapDescriptor bitmap = interpreter.getStatus() == ServerProvider.REJECT ? deniedResponseBitmap : awaitingResponseBitmap;

            mGoogleMap.addMarker(new MarkerOptions()
                .icon(bitmap)
                .draggable(false)
                .position(interpreter.getLatLng()));
        }
    }

    /**
     * Does nothing until the map is ready and a request location is set.
     */
    private void setUserLocationMarker(){
        if(mGoogleMap != null && requestLocation != null){
            mGoogleMap.addMarker(new MarkerOptions()
                .position(requestLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_geo))
            );
        }
    }

    public void updatePossibleInterpreters(List<Interpreter> interpreters){
        addPossibleInterpreters(interpreters);
        setUserLocationMarker();
    }
    public void showSingleInterpreter(Interpreter interpreter){
        if(mGoogleMap == null){
            interpreterToShow = interpreter;
        }else{
            // Leaves only the request marker and this one interpreter. lastInterp is not updated,
            // so framing still uses the last list.
            mGoogleMap.clear();
            setUserLocationMarker();
            addPossibleInterpToMap(interpreter);
        }
    }
    public void setRequestLocation(LatLng latLng){
        // A null or unchanged location keeps the previous one, if any. The camera still moves to
        // it, and its marker is still added.
        if(latLng != null && !latLng.equals(requestLocation)){
            this.requestLocation = latLng;
        }
        moveToRequestLocation();
        setUserLocationMarker();
    }

    public void showRequestLocationAndInterpreter(){
        // Returns until onMapLoaded has run; onMapLoaded calls this again if tracking is on. Without
        // a request location there is nothing to frame yet.
        if(!isLoaded || requestLocation == null) return;
        // An interpreter without a position cannot be framed, so the request location alone is.
        if(this.lastInterp != null && this.lastInterp.getLatLng() != null){

            //Create camera bounds
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(requestLocation);
            boundsBuilder.include(lastInterp.getLatLng());

            //Also include a point mirrored from interpreter for better zoom level
            double lat = requestLocation.latitude + (requestLocation.latitude - lastInterp.getLatLng().latitude);
            double lng = requestLocation.longitude + (requestLocation.longitude - lastInterp.getLatLng().longitude);
            LatLng oppositeInterpLatLng = new LatLng(lat, lng);
            boundsBuilder.include(oppositeInterpLatLng);

            LatLngBounds bounds = boundsBuilder.build();
            // Converts 24 dp to pixels; at density 2 the padding is 48 px.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            Log.d(getClass().getSimpleName(), "animating camera to bounds");
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
        else{
            // Uses the same 15.5 zoom as moveToRequestLocation, but animates rather than jumping.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(requestLocation, 15.5f));
        }
    }

    /**
     * The camera moves only when a new, different location is given; a null or equal location
     * leaves the camera where it is and only re-adds the marker.
     */
    public void setRequestLocationWithoutMovingMap(LatLng latLng){
        if(latLng != null && !latLng.equals(requestLocation)){
            this.requestLocation = latLng;
            moveToRequestLocation();
        }
        setUserLocationMarker();
    }

    public void moveToRequestLocation(){
        if(mGoogleMap != null && requestLocation != null){
            // moveCamera jumps without animation; it does nothing before the map is ready or while
            // no location is set.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(requestLocation, 15.5f));
        }
    }

    public void setTrackInterpreter(boolean track){
        // Read only in onMapLoaded, so switching tracking on after the map has loaded does not
        // frame anything by itself.
        this.trackInterpreter = track;
    }
}
