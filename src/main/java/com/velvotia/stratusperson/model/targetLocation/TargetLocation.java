/*
 * Common view of a target location for display: a name, a map position, a place, a combined name
 * and a full address.
 */
package com.velvotia.stratusperson.model.targetLocation;

import com.google.android.gms.maps.model.LatLng;

public interface TargetLocation {

    String getLocationName();

    LatLng getLatLng();

    String getPlace();

    String getFullLocationName();

    String getFullAddress();
}
