/*
 * Common view of a place search hit: its position, name and address, whether it is a Stratus
 * place, and the StratusLocation behind it.
 */
package com.velvotia.stratusperson.model;

import com.google.android.gms.maps.model.LatLng;

public interface PlaceSearchResult {

    boolean isStratusPlace();
    LatLng getLatLng();
    String getName();
    String getAddress();
    StratusLocation getStratusLocation();
}
