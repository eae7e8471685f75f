/*
 * Lets an IntegerResolvedDataResult travel as an Android Parcelable. writeToParcel writes a
 * presence flag, then the boxed value with its own flag, then attributeId. The Parcel constructor,
 * reached through CREATOR, reads the same ints back in the same order. getParcel hands back the
 * wrapped result, which may be null.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class IntegerResolvedDataResult$$Parcelable implements Parcelable, ParcelWrapper<IntegerResolvedDataResult> {

    private IntegerResolvedDataResult integerResolvedDataResult;

    public IntegerResolvedDataResult$$Parcelable(IntegerResolvedDataResult wrapped) {
        integerResolvedDataResult = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // -1 marks a null wrapped value
        if (integerResolvedDataResult == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeIntegerResolvedDataResult(integerResolvedDataResult, parcel, flags);
        }
    }

    private void writeIntegerResolvedDataResult(IntegerResolvedDataResult result, Parcel parcel, int flags) {
        // A null Integer is written as -1 alone; otherwise 1 then the value, so a 5 becomes 1, 5.
        if (result.resolvedData == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(result.resolvedData);
        }
        parcel.writeInt(result.attributeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private IntegerResolvedDataResult readIntegerResolvedDataResult(Parcel parcel) {
        IntegerResolvedDataResult result = new IntegerResolvedDataResult();
        // The flag is read before the value because Java evaluates the condition before the chosen
        // branch, so a stored 1, 5 yields 5 and a lone -1 yields null without consuming a value
        // int.
        result.resolvedData = (parcel.readInt() < 0) ? null : parcel.readInt();
        result.attributeId = parcel.readInt();
        return result;
    }

    public IntegerResolvedDataResult$$Parcelable(Parcel parcel) {
        IntegerResolvedDataResult result;
        // Any flag but -1 counts as present.
        if (parcel.readInt() == -1) {
            result = null;
        } else {
            result = readIntegerResolvedDataResult(parcel);
        }
        integerResolvedDataResult = result;
    }

    @Override
    public IntegerResolvedDataResult getParcel() {
        return integerResolvedDataResult;
    }

    public static final Parcelable.Creator<IntegerResolvedDataResult$$Parcelable> CREATOR = new Parcelable.Creator<IntegerResolvedDataResult$$Parcelable>() {

        @Override
        public IntegerResolvedDataResult$$Parcelable createFromParcel(Parcel parcel) {
            return new IntegerResolvedDataResult$$Parcelable(parcel);
        }

        @Override
        public IntegerResolvedDataResult$$Parcelable[] newArray(int size) {
            return new IntegerResolvedDataResult$$Parcelable[size];
        }
    };
}
