/*
 * Shows one job location as a fixed marker on a map that can't be moved by touch. The marker is
 * drawn only when both the map and the location are known, so onMapReady and setJobLocation may
 * come in either order and whichever comes second draws it. Each draw first clears the map, so
 * only one marker is left.
 */
package com.velvotia.stratusperson.provider.fragment;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvotia.stratusperson.R;

public class ProviderJobDetailsMapFragment extends SupportMapFragment implements OnMapReadyCallback {
	private GoogleMap googleMap;
	private LatLng jobLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// With all gestures off, the view stays where moveCamera puts it.
		googleMap.getUiSettings().setAllGesturesEnabled(false);
		addLocationMarkerToMap();
	}

	public void setJobLocation(LatLng jobLocation) {
		this.jobLocation = jobLocation;
		addLocationMarkerToMap();
	}

	private void addLocationMarkerToMap() {
		if (googleMap != null && jobLocation != null) {
			// Clearing first stops a repeated setJobLocation from leaving old markers behind.
			googleMap.clear();
			googleMap.addMarker(new MarkerOptions()
				.position(jobLocation)
				.visible(true)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_geo)));
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(jobLocation, 15));
		}
	}
}
