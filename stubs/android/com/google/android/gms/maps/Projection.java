// Stand-in for Google Play services (maps). The maps library is served only as an androidx build
// that the app's support-library fragments cannot use; this projection is linear around the camera
// target (no Mercator stretch), using the map view's size and the zoom.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double degreesPerPixel = map.degreesPerPixel(camera.zoom);
        double dx = point.x - map.getViewWidth() / 2.0;
        double dy = point.y - map.getViewHeight() / 2.0;
        double lng = camera.target.longitude + dx * degreesPerPixel;
        double lat = camera.target.latitude
                - dy * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(lat, lng);
    }
}
