/*
 * Adapts an Android Address to the TargetLocation interface, taking the map position from the
 * address coordinates and both names from its first address line.
 */
package com.velvotia.stratusperson.model.targetLocation;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import org.parceler.Parcel;

@Parcel
public class AddressTargetLocation implements TargetLocation {

    Address address;
    LatLng latLng;

    public AddressTargetLocation(Address address){
        this.address =address;
        // The coordinates are copied into a LatLng once, so later changes to the address do not
        // move latLng.
        this.latLng = new LatLng(address.getLatitude(),address.getLongitude());
    }

    /**
     * Leaves both fields null until the parcel wrapper fills them.
     */
    public AddressTargetLocation(){

    }

    @Override
    public String getLocationName() {
        return address.getAddressLine(0);
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String getPlace() {
        return "";
    }

    @Override
    public String getFullLocationName() {
        return address.getAddressLine(0);
    }

    @Override
    public String getFullAddress() {
        return address.getAddressLine(0) + "\n" + address.getAdminArea() + " " + address.getCountryName() + " " + address.getPostalCode();
    }
}
