/*
 * Carries an AddressTargetLocation through an Android Parcel. It writes a presence flag and then
 * the Address and the LatLng as nested parcelables. The Parcel constructor, used by CREATOR, reads
 * the flag and both values back in the same order, and a -1 flag restores a null location.
 */
package com.velvotia.stratusperson.model.targetLocation;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressTargetLocation$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation> {

    private com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation addressTargetLocation;

    public AddressTargetLocation$$Parcelable(com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation addressTargetLocation) {
        this.addressTargetLocation = addressTargetLocation;
    }

    @SuppressWarnings("unchecked")
    public AddressTargetLocation$$Parcelable(Parcel in) {
        // Any flag other than -1 counts as present.
        if (in.readInt() == -1) {
            this.addressTargetLocation = null;
        } else {
            this.addressTargetLocation = readAddressTargetLocation(in);
        }

    }

    public void writeToParcel(Parcel out, int flags) {
        if (addressTargetLocation == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeAddressTargetLocation(addressTargetLocation, out, flags);
        }
    }

    /**
     * Starts from the no-argument constructor, so latLng comes from the parcel and is not
     * recomputed from the address; the read order must match writeAddressTargetLocation.
     */
    private com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation readAddressTargetLocation(Parcel in) {
        com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation addressTargetLocation = new com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation();
        // This class's loader is passed so that the nested Address and LatLng classes can be
        // resolved while reading.
        addressTargetLocation.address = (android.location.Address) in.readParcelable(com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation$$Parcelable.class.getClassLoader());
        addressTargetLocation.latLng = (com.google.android.gms.maps.model.LatLng) in.readParcelable(com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation$$Parcelable.class.getClassLoader());
        return addressTargetLocation;
    }

    private void writeAddressTargetLocation(com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation addressTargetLocation, Parcel out, int flags) {
        // writeParcelable stores each value's class name ahead of its data, so a null field is
        // written and read back as null.
        out.writeParcelable(addressTargetLocation.address, flags);
        out.writeParcelable(addressTargetLocation.latLng, flags);
    }

    public int describeContents() {
        return 0;
    }

    public com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation getParcel() {
        return addressTargetLocation;
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds the wrapper.
     */
    public static final Creator<AddressTargetLocation$$Parcelable> CREATOR = new ParcelCreator();

    private static final class ParcelCreator implements Creator<AddressTargetLocation$$Parcelable> {

        @SuppressWarnings("unchecked")
        public AddressTargetLocation$$Parcelable createFromParcel(Parcel in) {
            return new AddressTargetLocation$$Parcelable(in);
        }

        public AddressTargetLocation$$Parcelable[] newArray(int size) {
            return new AddressTargetLocation$$Parcelable[size];
        }
    }
}
