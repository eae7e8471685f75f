/*
 * Lets a TextResolvedDataResult travel as an Android Parcelable. writeToParcel writes a presence
 * flag, then the string value and attributeId. The Parcel constructor, reached through CREATOR,
 * reads them back in the same order. getParcel returns the wrapped result, or null when a -1 flag
 * was read.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class TextResolvedDataResult$$Parcelable implements Parcelable, ParcelWrapper<TextResolvedDataResult> {

    private TextResolvedDataResult textResolvedDataResult;

    public TextResolvedDataResult$$Parcelable(TextResolvedDataResult wrapped) {
        textResolvedDataResult = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // -1 marks a null wrapped value
        if (textResolvedDataResult == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeTextResolvedDataResult(textResolvedDataResult, parcel, flags);
        }
    }

    private void writeTextResolvedDataResult(TextResolvedDataResult result, Parcel parcel, int flags) {
        // No separate null flag is written for the string: Parcel.writeString encodes null itself,
        // and readString returns it as null.
        parcel.writeString(result.resolvedData);
        parcel.writeInt(result.attributeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private TextResolvedDataResult readTextResolvedDataResult(Parcel parcel) {
        TextResolvedDataResult result = new TextResolvedDataResult();
        // Reads must follow the write order exactly, string before int; swapping them would
        // misread every field after.
        result.resolvedData = parcel.readString();
        result.attributeId = parcel.readInt();
        return result;
    }

    public TextResolvedDataResult$$Parcelable(Parcel parcel) {
        TextResolvedDataResult result;
        // Only -1 means absent; the written 1 or any other value leads to reading the fields.
        if (parcel.readInt() == -1) {
            result = null;
        } else {
            result = readTextResolvedDataResult(parcel);
        }
        textResolvedDataResult = result;
    }

    @Override
    public TextResolvedDataResult getParcel() {
        return textResolvedDataResult;
    }

    public static final Parcelable.Creator<TextResolvedDataResult$$Parcelable> CREATOR = new Parcelable.Creator<TextResolvedDataResult$$Parcelable>() {

        @Override
        public TextResolvedDataResult$$Parcelable createFromParcel(Parcel parcel) {
            return new TextResolvedDataResult$$Parcelable(parcel);
        }

        @Override
        public TextResolvedDataResult$$Parcelable[] newArray(int size) {
            return new TextResolvedDataResult$$Parcelable[size];
        }
    };
}
