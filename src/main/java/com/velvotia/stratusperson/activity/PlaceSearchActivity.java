/*
 * Lets the user pick a place and returns it to the caller. The list starts from the known
 * locations and the current position, and each typed character filters it locally. Submitting a
 * query also starts a background place search near currentMapLatLng; its results go into the
 * adapter, or a warning dialog appears when there are none. Tapping an item finishes with
 * RESULT_OK and either a wrapped "stratus_location" or a "lat_lng" extra. Only the latest search
 * task is kept: a new submit and onDestroy both cancel it.
 */
package com.velvotia.stratusperson.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.PlaceSearchAdapter;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;
import com.velvotia.stratusperson.server.Server;

import java.util.List;

import org.parceler.Parcels;

public class PlaceSearchActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private PlaceSearchAdapter placeSearchAdapter;
    private SearchView searchView;

    private Geocoder mGeocoder;
    /**
     * The most recently started search, replaced on every submit so that only one can deliver
     * results.
     */
    private GeocodeTask mGeocodeTask;

    private List<StratusLocation> stratusLocations;
    private Address currentLocation;
    private StratusLocation currentPlace;

    private LatLng currentMapLatLng;

    /**
     * doInBackground runs Server.searchPlaces off the main thread; onPostExecute runs on the main
     * thread, where it touches the adapter or shows a dialog.
     */
    private class GeocodeTask extends AsyncTask<String, Integer, List<GooglePlaceSearchResult>>{

        @Override
        protected List<GooglePlaceSearchResult> doInBackground(String... params) {
            // currentMapLatLng is read when the task runs, so it uses whatever position onCreate
            // settled on.
            return Server.searchPlaces(params[0], currentMapLatLng).getResults();
        }

        @Override
        protected void onPostExecute(List<GooglePlaceSearchResult> addresses) {
            super.onPostExecute(addresses);
            // Null and empty results both lead to the dialog, and the adapter keeps its previous
            // results in that case.
            if(addresses != null && addresses.size() > 0){
                placeSearchAdapter.setSearchResults(addresses);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlaceSearchActivity.this);
                builder.setTitle("Warning");
                builder.setMessage("Unable to find Address");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only a first value: setCurrentMapLatLng below replaces it whenever an address or a place
        // was also passed.
        currentMapLatLng = getIntent().getParcelableExtra("current_map_lat_lng");

        setSupportActionBar(toolbar);
        toolbar.setTitle("Select Address");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.place_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        currentLocation  = getIntent().getParcelableExtra("current_address");
        currentPlace = Parcels.unwrap(getIntent().getParcelableExtra("current_place"));
        setCurrentMapLatLng(currentLocation, currentPlace);
        // A passed address takes precedence over a passed place; if neither came in, the adapter
        // gets null.
        Object currentLocationObject = (currentLocation != null ?  currentLocation : currentPlace);
        stratusLocations = Parcels.unwrap(getIntent().getParcelableExtra("stratus_locations"));

        placeSearchAdapter = new PlaceSearchAdapter(this.stratusLocations, currentLocationObject);
        placeSearchAdapter.setOnPlaceClickListener(new PlaceSearchAdapter.OnPlaceClickListener() {
            @Override
            public void onPlaceClick(StratusLocation stratusLocation, LatLng latLng) {
                Intent data = new Intent();
                // A known location is returned when the adapter supplies one; the raw coordinates
                // are used only when it is null.
                if(stratusLocation != null){
                    data.putExtra("stratus_location", Parcels.wrap(stratusLocation));
                } else {
                    data.putExtra("lat_lng", latLng);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        recyclerView.setAdapter(placeSearchAdapter);

        mGeocoder = new Geocoder(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still running when the screen goes shows no result or dialog on it.
        if( mGeocodeTask != null ){
            mGeocodeTask.cancel( true );
        }
    }

    /**
     * Address wins over place. If both are null the field keeps its earlier value, such as the one
     * read from "current_map_lat_lng".
     */
    private void setCurrentMapLatLng(Address currentLocation, StratusLocation currentPlace) {
        if(currentLocation != null){
            currentMapLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        } else if(currentPlace != null){
            currentMapLatLng = new LatLng(currentPlace.getLatitude(), currentPlace.getLongitude());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.place_search_menu, menu);

        //Search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Without the search item there is no SearchView, so neither local filtering nor remote
        // search can happen.
        if(searchItem != null){
            searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    doSearch(query);
                    // Returning false lets the SearchView carry out its default submit action
                    // after doSearch.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterList(newText);
                    return false;
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Purely local: every keystroke narrows the adapter's list, and no network search is made.
     */
    private void filterList(String text){
        placeSearchAdapter.filter(text);
    }

    /**
     * The earlier task is cancelled first, and a cancelled AsyncTask does not run onPostExecute,
     * so stale results cannot overwrite newer ones. The list is filtered locally before the remote
     * search starts.
     */
    private void doSearch(String query){
        if( mGeocodeTask != null ){
            mGeocodeTask.cancel( true );
        }
        mGeocodeTask = new GeocodeTask();
        placeSearchAdapter.filter(query);
        mGeocodeTask.execute( new String[]{ query } );
    }

}
