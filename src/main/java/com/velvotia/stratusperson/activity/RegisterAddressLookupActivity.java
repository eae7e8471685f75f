/*
 * Lets the user search for a place by typing and returns the chosen place to the caller. The
 * search pipeline is built in onCreateOptionsMenu, since the search view only exists once the menu
 * is inflated. Each text change is pushed into an Rx stream that waits for a pause in typing,
 * trims the text and searches places near the last network-based location. Results are kept within
 * 300 km of that location, then shown on the main thread in a list. Tapping a row sets RESULT_OK
 * with the place under the "result" extra and finishes.
 */
package com.velvotia.stratusperson.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.RegisterAddressAdapter;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResponse;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;
import com.velvotia.stratusperson.server.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterAddressLookupActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SearchView searchView;
    private Toolbar toolbar;
    private RegisterAddressAdapter registerAddressAdapter;
    private TextView message;
    /**
     * Holds the stream's downstream subscriber; it is filled when subscribe runs below, before the
     * user can type anything into the field.
     */
    private Subscriber<? super String> subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_address_lookup);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        message = (TextView) findViewById(R.id.register_address_lookup_message);

        recyclerView = (RecyclerView) findViewById(R.id.place_search_recyclers);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.place_search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();

            // Text typed into the search view is pushed to this observable's subscriber
            Observable<String> searchViewObservable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Only the most recent subscriber is kept, so only one pipeline is fed at a
                    // time.
                    RegisterAddressLookupActivity.this.subscriber = subscriber;
                }
            });

            SearchView.SearchAutoComplete searchSrcTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchSrcTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires for every edit, including deletions, so clearing the field also emits
                    // an empty string, which the length check then drops.
                    subscriber.onNext(s.toString());
                }
            });

            // debounce emits only after 200 ms without new text, and in RxJava 1 it does so on the
            // computation scheduler, so the lookup and filtering below run off the main thread.
            searchViewObservable
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String query) {
                            return query.trim();
                        }
                    })
                    .flatMap(new Func1<String, Observable<GooglePlaceSearchResponse>>() {
                        @Override
                        public Observable<GooglePlaceSearchResponse> call(String s) {
                            Observable<GooglePlaceSearchResponse> placeSearchResponseObservable;
                            // Queries need at least three characters after trimming; for example "
                            // ab " trims to "ab" and starts no search, while "abc" does.
                            if (s.length() > 2) {
                                LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                                // The last known network fix may be null when none has been
                                // recorded, in which case the search is sent without a location
                                // bias.
                                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                if(location == null) {
                                    placeSearchResponseObservable = Server.observePlaces(
                                            s, null);
                                } else {
                                    placeSearchResponseObservable = Server.observePlaces(
                                            s,
                                            new LatLng(location.getLatitude(), location.getLongitude()));
                                }
                            } else {
                                // empty completes without emitting, so short queries leave the
                                // current list unchanged.
                                placeSearchResponseObservable = Observable.empty();
                            }
                            // A failed search yields nothing, so it does not end the stream and
                            // later typing still searches.
                            return placeSearchResponseObservable.onErrorResumeNext(Observable.<GooglePlaceSearchResponse>empty());
                        }
                    }).flatMap(new Func1<GooglePlaceSearchResponse, Observable<List<GooglePlaceSearchResult>>>() {
                @Override
                public Observable<List<GooglePlaceSearchResult>> call(GooglePlaceSearchResponse googlePlaceSearchResponse) {
                    LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                    // The location is read again here, so filtering uses whatever fix exists when
                    // the response arrives, and with no fix every result is kept.
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    List<GooglePlaceSearchResult> googlePlaceSearchResults = googlePlaceSearchResponse.getResults();
                    List<GooglePlaceSearchResult> ret = new ArrayList<>();
                    if(location == null) {
                        for (int i = 0; i < googlePlaceSearchResults.size(); i++) {
                            ret.add(googlePlaceSearchResults.get(i));
                        }
                    } else {
                        // Keep only places within 300 km of the last known location
                        for (int i = 0; i < googlePlaceSearchResults.size(); i++) {
                            LatLng latLng = googlePlaceSearchResults.get(i).getLatLng();
                            float[] results = new float[3];
                            Location.distanceBetween(latLng.latitude, latLng.longitude, location.getLatitude(), location.getLongitude(), results);
                            // distanceBetween puts the distance in metres into results[0], so
                            // 300000 is 300 km; a place 250 km away is kept and one 320 km away is
                            // dropped.
                            if (results[0] < 300000.00f) {
                                ret.add(googlePlaceSearchResults.get(i));
                            }
                        }
                    }
                    return Observable.just(ret);
                }
            })
                    .subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<GooglePlaceSearchResult>>() {
                        @Override
                        public void call(List<GooglePlaceSearchResult> results) {
                            // An empty result list leaves the previous adapter and message as they
                            // were.
                            if (results != null && results.size() > 0) {
                                message.setVisibility(View.GONE);
                                // A new adapter is built for every result list rather than
                                // updating the old one.
                                registerAddressAdapter = new RegisterAddressAdapter(results
                                ) {
                                    @Override
                                    public void onPlaceClick(GooglePlaceSearchResult result) {
                                        super.onPlaceClick(result);
                                        Intent data = new Intent();
                                        data.putExtra("result", result);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    }
                                };
                                recyclerView.setAdapter(registerAddressAdapter);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error outside a search ends the subscription, so later typing
                            // starts no further searches.
                            throwable.printStackTrace();
                        }
                    });

            // Expanding the search view and keeping it expanded puts the text field in front of
            // the user at once, without tapping an icon.
            searchView.setIconified(false);
            searchView.setIconifiedByDefault(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
