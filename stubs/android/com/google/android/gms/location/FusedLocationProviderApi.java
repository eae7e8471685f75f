// Stand-in for Google Play services (location). The real fused provider runs in the Google Play
// services app on a device, which this host does not have; see LocationServices.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);
}
