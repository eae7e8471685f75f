/*
 * Moves a StratusLocation, together with its list of MeetingPlaces, through an Android Parcel.
 * writeToParcel writes a presence marker and then hands the location to the private writer. That
 * writer puts the fields into the stream in a fixed order and writes each place through the nested
 * place writer. The Parcel constructor, reached through CREATOR, runs the matching readers in the
 * same order. Nothing in the stream is keyed by name, so reader and writer must change in step,
 * and the nested place layout must match MeetingPlace$$Parcelable. getParcel returns the rebuilt
 * location, or null when the marker was -1.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a location for Parcel transfer. A leading int marks the location as null (-1) or present
 * (1). The field layout is the one Request$$Parcelable and StratusTargetLocation$$Parcelable use
 * for nested locations.
 */
public class StratusLocation$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.StratusLocation>
{

    private com.velvotia.stratusperson.model.StratusLocation stratusLocation;

    /**
     * Android finds this field by name when it rebuilds the object from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator CREATOR = new Creator();

    public StratusLocation$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null location
        stratusLocation = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_StratusLocation(parcel));
    }

    public StratusLocation$$Parcelable(com.velvotia.stratusperson.model.StratusLocation stratusLocation) {
        this.stratusLocation = stratusLocation;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (stratusLocation == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_StratusLocation(stratusLocation, parcel, flags);
        }
    }

    /**
     * Field order is zipCode, country, city, latitude, placeList, locationId, name, addressLine1,
     * addressLine2, state, radius, selected, latLng, longitude. It must stay identical to the
     * writer.
     */
    private com.velvotia.stratusperson.model.StratusLocation readcom_velvotia_stratusperson_model_StratusLocation(android.os.Parcel parcel) {
        // Starts from the no-arg constructor and assigns the package-private fields directly,
        // which ties this class to the model package.
        com.velvotia.stratusperson.model.StratusLocation location = new com.velvotia.stratusperson.model.StratusLocation();
        location.zipCode = parcel .readString();
        location.country = parcel .readString();
        location.city = parcel .readString();
        location.latitude = parcel .readDouble();
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> places;
        // A negative count restores a null list, so null and empty stay distinct.
        int size = parcel .readInt();
        if (size < 0) {
            places = null;
        } else {
            places = new java.util.ArrayList<com.velvotia.stratusperson.model.MeetingPlace>();
            // Reads exactly the count the writer stored. Each pass consumes one marker and, when
            // the marker is 1, three place values.
            for (int i = 0; i < size; i++) {
                // Each element has its own -1/1 marker, so null entries are kept.
                places.add((parcel .readInt() == -1) ? null : readcom_velvotia_stratusperson_model_MeetingPlace(parcel));
            }
        }
        location.placeList = places;
        location.locationId = parcel .readInt();
        location.name = parcel .readString();
        location.addressLine1 = parcel .readString();
        location.addressLine2 = parcel .readString();
        location.state = parcel .readString();
        location.radius = parcel .readInt();
        // The writer stores selected as 1 or 0, so only 1 reads back as true.
        location.selected = (parcel .readInt()==1);
        // Loaded with this class's ClassLoader so the LatLng class can be resolved.
        location.latLng = (com.google.android.gms.maps.model.LatLng) parcel .readParcelable(StratusLocation$$Parcelable.class.getClassLoader());
        // Longitude is last in the stream, after latLng, while latitude sits near the top. The two
        // coordinates are not adjacent, and any field added between them must be placed
        // identically in the writer.
        location.longitude = parcel .readDouble();
        return location;
    }

    /**
     * Reads placeId, name, selected, the layout MeetingPlace$$Parcelable uses.
     */
    private com.velvotia.stratusperson.model.MeetingPlace readcom_velvotia_stratusperson_model_MeetingPlace(android.os.Parcel parcel) {
        com.velvotia.stratusperson.model.MeetingPlace place = new com.velvotia.stratusperson.model.MeetingPlace();
        place.placeId = parcel .readInt();
        place.name = parcel .readString();
        place.selected = (parcel .readInt()==1);
        return place;
    }

    /**
     * Mirrors the reader step for step. A new field must be written here at the same position
     * where the reader reads it.
     */
    private void writecom_velvotia_stratusperson_model_StratusLocation(com.velvotia.stratusperson.model.StratusLocation location, android.os.Parcel parcel, int flags) {
        parcel .writeString(location.zipCode);
        parcel .writeString(location.country);
        parcel .writeString(location.city);
        parcel .writeDouble(location.latitude);
        if (location.placeList == null) {
            parcel .writeInt(-1);
        } else {
            // For a placeList of [A, null], this writes 2, then 1 followed by A's placeId, name
            // and selected, then -1 for the null entry.
            parcel .writeInt(location.placeList.size());
            for (com.velvotia.stratusperson.model.MeetingPlace place : location.placeList) {
                if (place == null) {
                    parcel .writeInt(-1);
                } else {
                    parcel .writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(place, parcel, flags);
                }
            }
        }
        parcel .writeInt(location.locationId);
        parcel .writeString(location.name);
        parcel .writeString(location.addressLine1);
        parcel .writeString(location.addressLine2);
        parcel .writeString(location.state);
        parcel .writeInt(location.radius);
        // Stored as 1 or 0 because a Parcel here carries the boolean as an int.
        parcel .writeInt(((location.selected)?1:0));
        // null is allowed; readParcelable restores it as null.
        parcel .writeParcelable(location.latLng, flags);
        parcel .writeDouble(location.longitude);
    }

    /**
     * Writes only the three place values with no presence marker of its own. The caller writes the
     * 1 or -1 before it, and the reader expects the same.
     */
    private void writecom_velvotia_stratusperson_model_MeetingPlace(com.velvotia.stratusperson.model.MeetingPlace place, android.os.Parcel parcel, int flags) {
        parcel .writeInt(place.placeId);
        parcel .writeString(place.name);
        parcel .writeInt(((place.selected)?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.StratusLocation getParcel() {
        return stratusLocation;
    }

    /**
     * Rebuilds wrappers from a Parcel through the Parcel constructor and lets the platform size
     * typed arrays of them.
     */
    private static final class Creator implements android.os.Parcelable.Creator<StratusLocation$$Parcelable>
    {


        @Override
        public StratusLocation$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new StratusLocation$$Parcelable(parcel);
        }

        @Override
        public StratusLocation$$Parcelable[] newArray(int size) {
            return new StratusLocation$$Parcelable[size] ;
        }

    }

}
