/*
 * Lists places to pick from and reports a tap as a StratusLocation plus coordinates. It keeps
 * three lists: allPlaces, built once from an optional selected Address and the given
 * StratusLocations; searchResults, rebuilt from Google place results; and shownPlaces, the only
 * list the RecyclerView reads. filter refills shownPlaces from allPlaces, while setSearchResults
 * replaces it with the search results, so whichever was called last decides what is shown. Three
 * private wrappers adapt each source to PlaceSearchResult so binding treats them alike, and
 * setOnPlaceClickListener has to be called before any row is tapped.
 */
package com.velvotia.stratusperson.adapter;

import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.PlaceSearchResult;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchAdapter extends RecyclerView.Adapter<PlaceSearchAdapter.ViewHolder> {

    private OnPlaceClickListener onPlaceClickListener;
    List<PlaceSearchResult> allPlaces;
    private List<PlaceSearchResult> searchResults;
    List<PlaceSearchResult> shownPlaces;
    String currentQuery;
    /**
     * Holds either an Address or a StratusLocation, and decides which row gets the filled circle
     * icon.
     */
    private Object currentlySelectedObject;

    public PlaceSearchAdapter(List<StratusLocation> stratusLocations, Object currentlySelectedObject) {
        allPlaces = new ArrayList<>();
        this.currentlySelectedObject = currentlySelectedObject;
        // A selected Address is added before the stored locations, so it appears at the top of the
        // initial list.
        if (currentlySelectedObject != null && currentlySelectedObject instanceof Address) {
            allPlaces.add(new AddressSearchResult((Address) currentlySelectedObject));
        }
        for (StratusLocation stratusLocation : stratusLocations) {
            allPlaces.add(new StratusPlaceSearchResult(stratusLocation));
        }
        shownPlaces = new ArrayList<>();
        // shownPlaces starts as a copy of allPlaces, so every place is visible until filter or
        // setSearchResults changes it.
        shownPlaces.addAll(allPlaces);

        searchResults = new ArrayList<>();
    }

    /**
     * The previous results are dropped and each Google result is wrapped. shownPlaces then holds
     * only these, so stored places vanish until filter is called again; for example, two results
     * give a two-row list however many stored locations exist.
     */
    public void setSearchResults(List<GooglePlaceSearchResult> searchResults) {
        this.searchResults.clear();
        for (GooglePlaceSearchResult googlePlaceSearchResult : searchResults) {
            this.searchResults.add(new AdapterGooglePlaceSearchResult(googlePlaceSearchResult));
        }
        shownPlaces.clear();
        shownPlaces.addAll(this.searchResults);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_address_row, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlaceSearchResult placeSearchResult = shownPlaces.get(position);
        holder.name.setText(placeSearchResult.getName());
        holder.address.setText(placeSearchResult.getAddress());

        // An Address selection is marked on its own row, the only AddressSearchResult.
        if (placeSearchResult instanceof AddressSearchResult && currentlySelectedObject instanceof Address) {
            holder.icon.setImageResource(R.drawable.round_checkbox_filled);
        } else if (currentlySelectedObject instanceof StratusLocation && placeSearchResult.isStratusPlace()) {
            // Stored locations are matched by location id, so a different instance with the same
            // id still shows as selected.
            if (((StratusLocation) currentlySelectedObject).getLocationId() == placeSearchResult.getStratusLocation().getLocationId()) {
                holder.icon.setImageResource(R.drawable.round_checkbox_filled);
            } else {
                holder.icon.setImageResource(R.drawable.round_checkbox_unfilled);
            }
        } else {
            holder.icon.setImageResource(R.drawable.round_checkbox_unfilled);
        }

        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google and Address rows pass a null StratusLocation, so the listener can tell
                // stored locations from bare coordinates by that argument.
                onPlaceClickListener.onPlaceClick(placeSearchResult.getStratusLocation(), placeSearchResult.getLatLng());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownPlaces.size();
    }

    /**
     * Matching is a case-insensitive substring test on the name and address of allPlaces only,
     * never on the Google results. An empty query keeps every place; for example, "cafe" keeps a
     * row named "Corner Cafe".
     */
    public void filter(String query) {
        query = query.toLowerCase();
        shownPlaces.clear();
        for (PlaceSearchResult placeSearchResult : allPlaces) {
            if (placeSearchResult.getName().toLowerCase().contains(query) || placeSearchResult.getAddress().toLowerCase().contains(query)) {
                shownPlaces.add(placeSearchResult);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.select_address_row_icon);
            name = (TextView) itemView.findViewById(R.id.select_address_row_name);
            address = (TextView) itemView.findViewById(R.id.select_address_row_address);
        }
    }

    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener) {
        this.onPlaceClickListener = onPlaceClickListener;
    }

    public interface OnPlaceClickListener {
        void onPlaceClick(StratusLocation stratusLocation, LatLng latLng);
    }

    /**
     * Stored-location rows show the location's name above its first address line, and they are the
     * only rows whose isStratusPlace is true.
     */
    private static class StratusPlaceSearchResult implements PlaceSearchResult {

        StratusLocation mStratusLocation;

        public StratusPlaceSearchResult(StratusLocation stratusLocation) {
            mStratusLocation = stratusLocation;
        }

        @Override
        public String getName() {
            return mStratusLocation.getName();
        }

        @Override
        public String getAddress() {
            return mStratusLocation.getAddressLine1();
        }

        @Override
        public boolean isStratusPlace() {
            return true;
        }

        @Override
        public StratusLocation getStratusLocation() {
            return mStratusLocation;
        }

        @Override
        public LatLng getLatLng() {
            return new LatLng(mStratusLocation.getLatitude(), mStratusLocation.getLongitude());
        }
    }

    private static class AddressSearchResult implements PlaceSearchResult {

        private Address mAddress;

        public AddressSearchResult(Address address) {
            mAddress = address;
        }

        @Override
        public String getName() {
            return mAddress.getAddressLine(0);
        }

        @Override
        public String getAddress() {
            // An address with a single line gets an empty second line instead of asking Address
            // for an index it does not have.
            return mAddress.getMaxAddressLineIndex() >= 1 ? mAddress.getAddressLine(1) : "";
        }

        @Override
        public boolean isStratusPlace() {
            return false;
        }

        @Override
        public StratusLocation getStratusLocation() {
            return null;
        }

        @Override
        public LatLng getLatLng() {
            return new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
        }
    }

    /**
     * A Google result shows its first address line as the row name and its second as the address,
     * and it carries its own LatLng.
     */
    private static class AdapterGooglePlaceSearchResult implements PlaceSearchResult {

        private GooglePlaceSearchResult mGooglePlaceSearchResult;

        public AdapterGooglePlaceSearchResult(GooglePlaceSearchResult googlePlaceSearchResult) {
            mGooglePlaceSearchResult = googlePlaceSearchResult;
        }

        @Override
        public String getName() {
            return mGooglePlaceSearchResult.getAddressLine1();
        }

        @Override
        public String getAddress() {
            return mGooglePlaceSearchResult.getAddressLine2();
        }

        @Override
        public boolean isStratusPlace() {
            return false;
        }

        @Override
        public StratusLocation getStratusLocation() {
            return null;
        }

        @Override
        public LatLng getLatLng() {
            return mGooglePlaceSearchResult.getLatLng();
        }
    }
}
