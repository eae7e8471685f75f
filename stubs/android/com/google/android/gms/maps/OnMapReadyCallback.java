// Stand-in for Google Play services (maps). The maps library is served only as an androidx build
// that the app's support-library fragments cannot use; see SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
