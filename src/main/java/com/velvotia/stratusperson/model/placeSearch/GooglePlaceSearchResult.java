/*
 * Wraps one place search result made of a formatted address, a raw JSON geometry object and a list
 * of typed address components. The address getters find components by type tag with a linear scan
 * and build display strings from their short or long names. getLatLng reads location.lat and
 * location.lng out of the geometry JSON. Instances cross Android component boundaries as a Parcel:
 * writeToParcel writes the address, the geometry as a JSON string and the component list, and the
 * protected constructor reads them back in that same order.
 */
package com.velvotia.stratusperson.model.placeSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GooglePlaceSearchResult implements Parcelable {

    String formattedAddress;

    JsonObject geometry;

    List<AddressComponent> addressComponents;

    /**
     * Reads fields in the same order writeToParcel writes them and reparses the geometry string
     * into a JsonObject, so changing the order on either side breaks unparcelling.
     */
    protected GooglePlaceSearchResult(Parcel in) {
        formattedAddress = in.readString();
        geometry = new JsonParser().parse(in.readString()).getAsJsonObject();
        addressComponents = new ArrayList<AddressComponent>();
        in.readList(addressComponents, AddressComponent.class.getClassLoader());
    }

    /**
     * Joins street number and route with a space, e.g. "12" and "Main St" give "12 Main St";
     * either part alone is returned by itself, and null comes back when neither component exists.
     */
    public String getAddressLine1() {
        String streetNumber = null;
        AddressComponent addressComponent = findAddressComponent("street_number");
        if (addressComponent != null) {
            streetNumber = findAddressComponent("street_number").getShortName();
        }

        String routeName = null;
        addressComponent = findAddressComponent("route");
        if (addressComponent != null) {
            routeName = findAddressComponent("route").getShortName();
        }
        if (streetNumber != null) {
            routeName = routeName == null ? streetNumber : streetNumber + " " + routeName;
        }
        return routeName;
    }

    public String getAddressLine2() {
        String addressLine2;
        AddressComponent locality = findAddressComponent("locality");
        if (locality != null) {
            addressLine2 = getAddressLine1() + ", "
                    + locality.getLongName();
        } else {
            addressLine2 = getAddressLine1();
        }
        return addressLine2;
    }

    /**
     * Returns the first component in list order that carries the type tag, ignoring case, or null
     * when none does; a component with several types matches on any of them.
     */
    private AddressComponent findAddressComponent(String type) {
        AddressComponent address = null;
        for (AddressComponent component : addressComponents) {
            for (String currentType : component.getTypes()) {
                if (currentType.equalsIgnoreCase(type)) {
                    address = component;
                    return address;
                }
            }
        }
        return address;
    }

    /**
     * Expects geometry to hold a location object with numeric lat and lng members; if any of them
     * is missing, the Gson calls throw.
     */
    public LatLng getLatLng() {
        JsonObject location = geometry.get("location").getAsJsonObject();
        double lat = location.get("lat").getAsDouble();
        double lng = location.get("lng").getAsDouble();
        return new LatLng(lat, lng);
    }

    /**
     * City, state and zip code each return the long name of their component, or null when that
     * component is absent.
     */
    public String getCity() {
        return findAddressComponent("locality") != null ?
                findAddressComponent("locality").getLongName() : null;
    }

    public String getState() {
        return findAddressComponent("administrative_area_level_1") != null ?
                findAddressComponent("administrative_area_level_1").getLongName() : null;
    }

    public String getZipCode() {
        return findAddressComponent("postal_code") != null ?
                findAddressComponent("postal_code").getLongName() : null;
    }

    public static final Creator<GooglePlaceSearchResult> CREATOR = new Creator<GooglePlaceSearchResult>() {
        @Override
        public GooglePlaceSearchResult createFromParcel(Parcel in) {
            return new GooglePlaceSearchResult(in);
        }

        @Override
        public GooglePlaceSearchResult[] newArray(int size) {
            return new GooglePlaceSearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formattedAddress);
        // Geometry is written as text because JsonObject is not Parcelable; the constructor parses
        // it back.
        dest.writeString(geometry.toString());
        dest.writeList(addressComponents);
    }
}
