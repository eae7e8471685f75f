// Stand-in for Google Play services (maps). The maps library is served only as an androidx build
// that the app's support-library fragments cannot use; a camera update here computes the new
// camera position from the current one and the map view's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition apply(GoogleMap map);
}
