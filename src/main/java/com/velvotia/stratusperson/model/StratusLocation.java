package com.velvotia.stratusperson.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * A known service location sent by the server. Fields stay package-private and the no-arg
 * constructor public so the Parcelable wrappers and the package helper can build and fill
 * instances directly.
 */
@Parcel
public class StratusLocation implements SingleChoiceItem {

    String zipCode;
    String country;
    String city;
    double latitude;
    List<MeetingPlace> placeList;
    int locationId;
    String name;
    /**
     * The naming policy alone would read "address_line1"; the server sends "address_line_1".
     */
    @SerializedName("address_line_1")
    String addressLine1;
    @SerializedName("address_line_2")
    String addressLine2;
    String state;
    /**
     * Metres around latitude/longitude that count as this location.
     */
    int radius;
    boolean selected;
    /**
     * Not sent by the server; only carried through a Parcel.
     */
    LatLng latLng;
    double longitude;

    public StratusLocation() {
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public int getLocationId() {
        return locationId;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<MeetingPlace> getPlaceList() {
        return placeList;
    }

    @Override
    public String getItemDisplay() {
        return name;
    }
}
