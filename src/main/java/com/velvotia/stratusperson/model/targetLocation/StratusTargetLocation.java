/*
 * A target location built from a StratusLocation and an optional MeetingPlace; it supplies a map
 * position and display text for TargetLocation. The two-argument constructor sets latLng once from
 * the location's latitude and longitude, and the no-argument constructor leaves every field null
 * for parcel reading to fill.
 */
package com.velvotia.stratusperson.model.targetLocation;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.model.MeetingPlace;
import com.velvotia.stratusperson.model.StratusLocation;

import org.parceler.Parcel;

@Parcel
public class StratusTargetLocation implements TargetLocation {
    StratusLocation stratusLocation;
    MeetingPlace place;
    LatLng latLng;

    public StratusTargetLocation(StratusLocation stratusLocation, MeetingPlace place) {
        this.stratusLocation = stratusLocation;
        this.place = place;
        if (stratusLocation != null)
            this.latLng = new LatLng(stratusLocation.getLatitude(), stratusLocation.getLongitude());
    }

    public StratusTargetLocation() {
    }

    @Override
    public String getLocationName() {
        // Returns the literal text "null" when no location is set.
        return stratusLocation == null ? "null" : stratusLocation.getName();
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String getPlace() {
        // Gives an empty string, not null, when there is no place.
        return place == null ? "" : place.getName();
    }

    @Override
    public String getFullLocationName() {
        String str;
        if (stratusLocation == null) {
            str = "null";
        } else {
            str = stratusLocation.getName();
            // For example, name "Office" with place "Lobby" gives "Office - Lobby"; without a
            // named place, only the location name is used.
            if (place != null && place.getName() != null)
                str += " - " + place.getName();
        }
        return str;
    }

    @Override
    public String getFullAddress() {
        String str;
        if (stratusLocation == null) {
            str = "null";
        } else {
            str = stratusLocation.getAddressLine1() + "\n"
                    + stratusLocation.getCity() + " "
                    + stratusLocation.getCountry() + " "
                    + stratusLocation.getZipCode();
        }
        return str;
    }
}
