/*
 * Wraps a TypeFlags so it can travel in an Android Parcel. writeToParcel writes a presence marker,
 * 1 or -1, and then the four fields as ints. The Parcel constructor, reached through CREATOR,
 * reads the marker and rebuilds the object in the same field order. getParcel hands back the
 * wrapped value, which may be null.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class TypeFlags$$Parcelable implements Parcelable, ParcelWrapper<TypeFlags>
{
    private TypeFlags typeFlags;

    public TypeFlags$$Parcelable(Parcel source)
    {
        // Only -1 means null; any other marker leads to reading all four fields.
        typeFlags = source.readInt() == -1 ? null : readTypeFlags(source);
    }

    public TypeFlags$$Parcelable(TypeFlags typeFlags)
    {
        this.typeFlags = typeFlags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (typeFlags == null)
            dest.writeInt(-1);
        else
        {
            dest.writeInt(1);
            writeTypeFlags(typeFlags, dest, flags);
        }
    }

    private TypeFlags readTypeFlags(Parcel source)
    {
        TypeFlags typeFlags = new TypeFlags();
        // The order display, readOnly, type, required must match writeTypeFlags exactly, or values
        // land in the wrong fields; booleans are written as 1 or 0, and any int other than 1 reads
        // back as false.
        typeFlags.display = source.readInt() == 1;
        typeFlags.readOnly = source.readInt() == 1;
        typeFlags.type = source.readInt();
        typeFlags.required = source.readInt() == 1;
        return typeFlags;
    }

    private void writeTypeFlags(TypeFlags typeFlags, Parcel dest, int flags)
    {
        dest.writeInt(typeFlags.display ? 1 : 0);
        dest.writeInt(typeFlags.readOnly ? 1 : 0);
        dest.writeInt(typeFlags.type);
        dest.writeInt(typeFlags.required ? 1 : 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public TypeFlags getParcel()
    {
        return typeFlags;
    }

    public static final TypeFlagsCreator CREATOR = new TypeFlagsCreator();

    private static final class TypeFlagsCreator implements Parcelable.Creator<TypeFlags$$Parcelable>
    {
        @Override
        public TypeFlags$$Parcelable createFromParcel(Parcel source)
        {
            return new TypeFlags$$Parcelable(source);
        }

        @Override
        public TypeFlags$$Parcelable[] newArray(int size)
        {
            return new TypeFlags$$Parcelable[size];
        }
    }

}
