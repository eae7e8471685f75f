/*
 * Turns a Provider into Parcel data and back: writeToParcel emits the presence marker and then the
 * five fields through the private writer, and CREATOR builds a wrapper whose Parcel constructor
 * runs the private reader over the same sequence. Parcel stores values by position with no field
 * names, so the reader and the writer must list the fields in matching order and types, or every
 * later read shifts.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a provider for Parcel transfer. A leading int marks the provider as null (-1) or present
 * (1).
 */
public class Provider$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.Provider>
{

    /**
     * Null when a null provider was wrapped or a -1 marker was read; writeToParcel then emits only
     * that marker.
     */
    private com.velvotia.stratusperson.model.Provider provider;

    /**
     * Android finds the unmarshaller through this public static field, which must be named
     * CREATOR.
     */
    public static final Creator CREATOR = new Creator();

    public Provider$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null provider
        provider = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_Provider(parcel));
    }

    /**
     * Keeps the reference as given; its fields are read only when writeToParcel runs.
     */
    public Provider$$Parcelable(com.velvotia.stratusperson.model.Provider provider) {
        this.provider = provider;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (provider == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_Provider(provider, parcel, flags);
        }
    }

    /**
     * Reads providerId, response, latitude, name, longitude in writer order.
     */
    private com.velvotia.stratusperson.model.Provider readcom_velvotia_stratusperson_model_Provider(android.os.Parcel parcel) {
        // Fills the package-private fields directly after the public no-arg constructor, which
        // works because this class shares the package.
        com.velvotia.stratusperson.model.Provider prov = new com.velvotia.stratusperson.model.Provider();
        prov.providerId = parcel .readInt();
        prov.response = parcel .readInt();
        prov.latitude = parcel .readDouble();
        prov.name = parcel .readString();
        prov.longitude = parcel .readDouble();
        return prov;
    }

    /**
     * The same layout Request$$Parcelable writes for nested providers.
     */
    private void writecom_velvotia_stratusperson_model_Provider(com.velvotia.stratusperson.model.Provider prov, android.os.Parcel parcel, int flags) {
        parcel .writeInt(prov.providerId);
        parcel .writeInt(prov.response);
        parcel .writeDouble(prov.latitude);
        // A null name is allowed: writeString records it and readString returns null, so the
        // longitude that follows stays aligned.
        parcel .writeString(prov.name);
        parcel .writeDouble(prov.longitude);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.Provider getParcel() {
        return provider;
    }

    private static final class Creator implements android.os.Parcelable.Creator<Provider$$Parcelable>
    {


        @Override
        public Provider$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Provider$$Parcelable(parcel);
        }

        @Override
        public Provider$$Parcelable[] newArray(int size) {
            // Parcel uses this for typed arrays; every slot starts null.
            return new Provider$$Parcelable[size] ;
        }

    }

}
