/*
 * Each of the fourteen fields handled here has one static getter that returns the stored value and
 * one static setter that assigns it, with no checks, copying or side effects. A null
 * StratusLocation argument makes any of these methods throw NullPointerException. Since each
 * setter touches only its own field, callers that move a location must keep latitude, longitude
 * and latLng consistent themselves, and callers that pass a list decide whether they share
 * placeList with the location.
 */
package com.velvotia.stratusperson.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Static accessors that give code outside this package direct read and write access to
 * StratusLocation's package-private fields.
 */
public class StratusLocation$$PackageHelper
{

    public static String accessStratusLocation$FG$zipCode(StratusLocation stratusLocation) {
        return stratusLocation.zipCode;
    }

    public static String accessStratusLocation$FG$country(StratusLocation stratusLocation) {
        return stratusLocation.country;
    }

    public static String accessStratusLocation$FG$city(StratusLocation stratusLocation) {
        return stratusLocation.city;
    }

    /**
     * Returns the double field alone; it is kept apart from latLng, and nothing in this class
     * derives one from the other.
     */
    public static double accessStratusLocation$FG$latitude(StratusLocation stratusLocation) {
        return stratusLocation.latitude;
    }

    /**
     * Returns the stored list itself, so adding or removing places through it changes the
     * location; the result may be null.
     */
    public static List<MeetingPlace> accessStratusLocation$FG$placeList(StratusLocation stratusLocation) {
        return stratusLocation.placeList;
    }

    public static int accessStratusLocation$FG$locationId(StratusLocation stratusLocation) {
        return stratusLocation.locationId;
    }

    public static String accessStratusLocation$FG$name(StratusLocation stratusLocation) {
        return stratusLocation.name;
    }

    public static String accessStratusLocation$FG$addressLine1(StratusLocation stratusLocation) {
        return stratusLocation.addressLine1;
    }

    public static String accessStratusLocation$FG$addressLine2(StratusLocation stratusLocation) {
        return stratusLocation.addressLine2;
    }

    public static String accessStratusLocation$FG$state(StratusLocation stratusLocation) {
        return stratusLocation.state;
    }

    public static int accessStratusLocation$FG$radius(StratusLocation stratusLocation) {
        return stratusLocation.radius;
    }

    /**
     * A plain boolean here; StratusLocation$$Parcelable stores it as 1 for true and 0 for false.
     */
    public static boolean accessStratusLocation$FG$selected(StratusLocation stratusLocation) {
        return stratusLocation.selected;
    }

    /**
     * May be null; the parcel wrapper writes a null LatLng and restores it as null.
     */
    public static LatLng accessStratusLocation$FG$latLng(StratusLocation stratusLocation) {
        return stratusLocation.latLng;
    }

    public static double accessStratusLocation$FG$longitude(StratusLocation stratusLocation) {
        return stratusLocation.longitude;
    }

    public static void accessStratusLocation$FS$zipCode(StratusLocation stratusLocation, String zipCode) {
        stratusLocation.zipCode = zipCode;
    }

    public static void accessStratusLocation$FS$country(StratusLocation stratusLocation, String country) {
        stratusLocation.country = country;
    }

    public static void accessStratusLocation$FS$city(StratusLocation stratusLocation, String city) {
        stratusLocation.city = city;
    }

    /**
     * Writes only latitude; latLng keeps its old position until its own setter runs, so update
     * both together when moving a location.
     */
    public static void accessStratusLocation$FS$latitude(StratusLocation stratusLocation, double latitude) {
        stratusLocation.latitude = latitude;
    }

    /**
     * Stores the given list without copying, so the caller and the location share it. Null stays
     * distinct from an empty list, since StratusLocation$$Parcelable writes null as -1 and an
     * empty list as size 0.
     */
    public static void accessStratusLocation$FS$placeList(StratusLocation stratusLocation, List<MeetingPlace> placeList) {
        stratusLocation.placeList = placeList;
    }

    public static void accessStratusLocation$FS$locationId(StratusLocation stratusLocation, int locationId) {
        stratusLocation.locationId = locationId;
    }

    public static void accessStratusLocation$FS$name(StratusLocation stratusLocation, String name) {
        stratusLocation.name = name;
    }

    public static void accessStratusLocation$FS$addressLine1(StratusLocation stratusLocation, String addressLine1) {
        stratusLocation.addressLine1 = addressLine1;
    }

    public static void accessStratusLocation$FS$addressLine2(StratusLocation stratusLocation, String addressLine2) {
        stratusLocation.addressLine2 = addressLine2;
    }

    public static void accessStratusLocation$FS$state(StratusLocation stratusLocation, String state) {
        stratusLocation.state = state;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public static void accessStratusLocation$FS$radius(StratusLocation stratusLocation, int radius) {
        stratusLocation.radius = radius;
    }

    public static void accessStratusLocation$FS$selected(StratusLocation stratusLocation, boolean selected) {
        stratusLocation.selected = selected;
    }

    public static void accessStratusLocation$FS$latLng(StratusLocation stratusLocation, LatLng latLng) {
        stratusLocation.latLng = latLng;
    }

    /**
     * Like the latitude setter, this leaves latLng unchanged.
     */
    public static void accessStratusLocation$FS$longitude(StratusLocation stratusLocation, double longitude) {
        stratusLocation.longitude = longitude;
    }

}
