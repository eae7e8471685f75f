/*
 * A Parceler converter that stores a TargetLocation in a parcel by wrapping the concrete object
 * and writing the wrapper as a Parcelable. toParcel picks the wrapper from the input's runtime
 * type, while fromParcel picks the class loader from the type field, where 0 means
 * AddressTargetLocation.
 */
package com.velvotia.stratusperson.model.targetLocation;

import android.os.Parcel;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public class TargetLocationParceler implements ParcelConverter<TargetLocation> {
    private int type;
    public TargetLocationParceler() {
    }

    @Override
    public void toParcel(TargetLocation input, Parcel parcel) {
        if (input instanceof AddressTargetLocation) {
            AddressTargetLocation addressTargetLocation = (AddressTargetLocation) input;
            parcel.writeParcelable(Parcels.wrap(addressTargetLocation), 0);
        } else {
            // Any input that is not an AddressTargetLocation is cast here, so any other
            // implementation throws ClassCastException.
            StratusTargetLocation stratusTargetLocation = (StratusTargetLocation) input;
            parcel.writeParcelable(Parcels.wrap(stratusTargetLocation), 0);
        }
    }

    @Override
    public TargetLocation fromParcel(Parcel parcel) {
        // 0 selects the AddressTargetLocation class loader and any other value the
        // StratusTargetLocation one; Parcels.unwrap returns the object held by the wrapper that
        // was read.
        if (type == 0) {
            return Parcels.unwrap(parcel.readParcelable(AddressTargetLocation.class.getClassLoader()));
        } else {
            return Parcels.unwrap(parcel.readParcelable(StratusTargetLocation.class.getClassLoader()));
        }
    }
}
