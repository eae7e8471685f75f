/*
 * Moves an Interpreter through an Android Parcel and back. writeToParcel writes a presence marker
 * and then the five fields. The Parcel constructor, which CREATOR calls, reads them back in the
 * same order into a new Interpreter. getParcel returns the wrapped object, or null when the marker
 * read was -1. The reader assigns the Interpreter's package-private fields directly, so this class
 * must stay in that package.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps an interpreter for Parcel transfer. A leading int marks the interpreter as null (-1) or
 * present (1).
 */
public class Interpreter$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.Interpreter>
{

    private com.velvotia.stratusperson.model.Interpreter interpreter;

    /**
     * Android looks this field up by name when it rebuilds the object from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator CREATOR = new Creator();

    public Interpreter$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null interpreter
        interpreter = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_Interpreter(parcel));
    }

    public Interpreter$$Parcelable(com.velvotia.stratusperson.model.Interpreter interpreter) {
        this.interpreter = interpreter;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (interpreter == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_Interpreter(interpreter, parcel, flags);
        }
    }

    /**
     * Builds the interpreter with its no-arg constructor and fills it in the writer's order. A
     * Parcel carries no field names, so one mismatched step shifts every later read.
     */
    private com.velvotia.stratusperson.model.Interpreter readcom_velvotia_stratusperson_model_Interpreter(android.os.Parcel parcel) {
        com.velvotia.stratusperson.model.Interpreter interp = new com.velvotia.stratusperson.model.Interpreter();
        interp.phoneNumber = parcel .readString();
        interp.name = parcel .readString();
        interp.interpreterId = parcel .readInt();
        // Loaded with this class's ClassLoader so the LatLng class can be resolved.
        interp.latLng = (com.google.android.gms.maps.model.LatLng) parcel .readParcelable(Interpreter$$Parcelable.class.getClassLoader());
        interp.status = parcel .readInt();
        return interp;
    }

    /**
     * The same layout Request$$Parcelable writes for nested interpreters.
     */
    private void writecom_velvotia_stratusperson_model_Interpreter(com.velvotia.stratusperson.model.Interpreter interp, android.os.Parcel parcel, int flags) {
        parcel .writeString(interp.phoneNumber);
        parcel .writeString(interp.name);
        parcel .writeInt(interp.interpreterId);
        // null is allowed; readParcelable restores it as null.
        parcel .writeParcelable(interp.latLng, flags);
        parcel .writeInt(interp.status);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.Interpreter getParcel() {
        return interpreter;
    }

    private static final class Creator implements android.os.Parcelable.Creator<Interpreter$$Parcelable>
    {


        @Override
        public Interpreter$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Interpreter$$Parcelable(parcel);
        }

        @Override
        public Interpreter$$Parcelable[] newArray(int size) {
            // Lets the platform allocate a typed array of these wrappers when it reads several
            // from one Parcel.
            return new Interpreter$$Parcelable[size] ;
        }

    }

}
