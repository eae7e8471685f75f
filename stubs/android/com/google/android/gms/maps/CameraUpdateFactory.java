// Stand-in for Google Play services (maps). The maps library is served only as an androidx build
// that the app's support-library fragments cannot use; these are the camera updates the app makes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return CameraPosition.fromLatLngZoom(latLng, map.getCameraPosition().zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return CameraPosition.fromLatLngZoom(latLng, GoogleMap.clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                CameraPosition current = map.getCameraPosition();
                return CameraPosition.fromLatLngZoom(current.target, GoogleMap.clampZoom(current.zoom + amount));
            }
        };
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit inside the view less the
     * padding. Before the view has a size the zoom is left as it is.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                LatLng center = bounds.getCenter();
                float zoom = map.getCameraPosition().zoom;
                int width = map.getViewWidth() - 2 * padding;
                int height = map.getViewHeight() - 2 * padding;
                if (width > 0 && height > 0) {
                    double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                    double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                            / Math.cos(Math.toRadians(center.latitude));
                    double span = Math.max(Math.max(lngSpan / width, latSpan / height), 1e-9);
                    // span is degrees per pixel; GoogleMap.degreesPerPixel(zoom) inverts to zoom.
                    zoom = (float) (Math.log(360.0 / (GoogleMap.TILE_SIZE_DP * map.getDensity() * span))
                            / Math.log(2));
                    zoom = GoogleMap.clampZoom(zoom);
                }
                return CameraPosition.fromLatLngZoom(center, zoom);
            }
        };
    }
}
