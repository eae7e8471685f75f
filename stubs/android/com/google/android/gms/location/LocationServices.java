// Stand-in for Google Play services (location). The real fused provider runs in the Google Play
// services app on a device, which this host does not have; this one answers getLastLocation from
// Android's LocationManager (last known GPS, then network, then fused, then passive fix).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager locationManager =
                    (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                    "fused", LocationManager.PASSIVE_PROVIDER};
            for (String provider : providers) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        return location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // No permission, or the device has no such provider: try the next one.
                }
            }
            return null;
        }
    };

    private LocationServices() {
    }
}
