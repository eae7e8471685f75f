/*
 * Puts a search bar over a child map fragment and keeps the two in step with the search screen.
 * Tapping the bar opens PlaceSearchActivity with the map's current address, its target place if
 * one exists, and the host activity's location list, each wrapped with Parceler. The returned
 * result either applies a chosen StratusLocation to both the bar text and the map, or only moves
 * the map to a picked LatLng. The click handler and the result handler both use mainMapFragment,
 * which is only assigned once onActivityCreated has run.
 */
package com.velvotia.stratusperson.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.activity.PlaceSearchActivity;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.view.MapSearchView;

import java.util.List;

import org.parceler.Parcels;

public class MainRequestFragment extends Fragment {

  /**
   * Ties the search started on a tap to the check in onActivityResult, so results from other
   * launches are ignored.
   */
  private static final int SEARCH_REQUEST_CODE = 564;

  private MainMapFragment mainMapFragment;
  private MapSearchView mapSearchView;

  @Nullable
  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.main_request, null);

    mapSearchView = (MapSearchView) view.findViewById(R.id.main_map_search_view);
    mapSearchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        // The cast assumes the host is MainActivity; while it has no location list yet, a tap does
        // nothing.
        List<StratusLocation> stratusLocations = ((MainActivity)getActivity()).getStratusLocations();
        if(stratusLocations != null){
          Intent intent = new Intent(getActivity(), PlaceSearchActivity.class);
          intent.putExtra("current_address", mainMapFragment.getLocationTargetAddress());

          // When the map has no target, "current_place" is left out entirely rather than sent as
          // null.
          if(mainMapFragment.getTargetLocation() != null){
            intent.putExtra("current_place", Parcels.wrap(mainMapFragment.getTargetLocation()));
          }
          intent.putExtra("stratus_locations", Parcels.wrap(stratusLocations));
          startActivityForResult(intent, SEARCH_REQUEST_CODE);
        }

      }
    });


    return view;
  }

  @Override
  public void onActivityCreated (@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The child map fragment is looked up only after the view exists, so the field stays null
    // until this point.
    mainMapFragment = (MainMapFragment)getChildFragmentManager().findFragmentById(R.id.main_request_map_fragment);

  }

  /**
   * Shows the featured name as the title with the address below it when a featured name is present,
   * otherwise shows the address alone.
   *
   * @param address The address of the location
   * @param featuredName The featured name of the location, may be null
   */
  public void onNewLocationDetails (String address, String featuredName) {
    // The name must be longer than one character to count; "A" falls to the else branch, which
    // shows the address as the title with an empty second line.
    if(featuredName != null && featuredName.length() > 1){
      mapSearchView.setLocationText(featuredName);
      mapSearchView.setAddressText(address);
    }else {
      mapSearchView.setLocationText(address);
      mapSearchView.setAddressText("");
    }

  }

  @Override
  public void onActivityResult (int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A canceled search changes nothing. The chosen location is checked before "lat_lng", so it
    // wins if both extras are present.
    if(requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK ){
      //Stratus selected
      if(data.getExtras() != null && data.getExtras().containsKey("stratus_location")){
        StratusLocation stratusLocation = Parcels.unwrap(data.getParcelableExtra("stratus_location"));

        mapSearchView.setLocationText(stratusLocation.getName());
        mapSearchView.setAddressText(stratusLocation.getAddressLine1());
        mainMapFragment.onNewLocationSelected(stratusLocation);
      }
      //New lat lng
      else if (data.getExtras() != null && data.getExtras().containsKey("lat_lng")){
        // LatLng is read directly as a Parcelable, unlike the Parceler-wrapped location above.
        final LatLng latLng = data.getParcelableExtra("lat_lng");
        mainMapFragment.goToNewLatLng(latLng);
      }
    }
  }
}
