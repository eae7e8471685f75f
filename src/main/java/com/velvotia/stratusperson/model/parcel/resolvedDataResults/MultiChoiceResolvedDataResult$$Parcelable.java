/*
 * Lets a MultiChoiceResolvedDataResult travel as an Android Parcelable by writing and reading a
 * flat sequence of ints and strings in one fixed order. writeToParcel writes a presence flag, then
 * the list of ListChoice entries, then attributeId. The Parcel constructor, reached through
 * CREATOR, reads them back the same way. ListChoice fields are reached through
 * ListChoice$$PackageHelper accessors rather than directly.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.ListChoice$$PackageHelper;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class MultiChoiceResolvedDataResult$$Parcelable implements Parcelable, ParcelWrapper<MultiChoiceResolvedDataResult> {

    private MultiChoiceResolvedDataResult multiChoiceResolvedDataResult;

    public MultiChoiceResolvedDataResult$$Parcelable(MultiChoiceResolvedDataResult wrapped) {
        multiChoiceResolvedDataResult = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // -1 marks a null wrapped value
        if (multiChoiceResolvedDataResult == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeMultiChoiceResolvedDataResult(multiChoiceResolvedDataResult, parcel, flags);
        }
    }

    private void writeMultiChoiceResolvedDataResult(MultiChoiceResolvedDataResult result, Parcel parcel, int flags) {
        // The list is encoded as its size, or -1 for null, followed for each element by a flag (-1
        // null, 1 present) and, if present, the element's fields; a list [A, null] becomes 2, 1,
        // A's fields, -1.
        if (result.resolvedData == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(result.resolvedData.size());
            for (ListChoice listChoice : result.resolvedData) {
                if (listChoice == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeListChoice(listChoice, parcel, flags);
                }
            }
        }
        parcel.writeInt(result.attributeId);
    }

    /**
     * Writes choiceId, name, then selected as 1 or 0; readListChoice must read these three in the
     * same order.
     */
    private void writeListChoice(ListChoice listChoice, Parcel parcel, int flags) {
        parcel.writeInt(ListChoice$$PackageHelper.accessListChoice$FG$choiceId(listChoice));
        parcel.writeString(ListChoice$$PackageHelper.accessListChoice$FG$name(listChoice));
        parcel.writeInt(ListChoice$$PackageHelper.accessListChoice$FG$selected(listChoice) ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private MultiChoiceResolvedDataResult readMultiChoiceResolvedDataResult(Parcel parcel) {
        MultiChoiceResolvedDataResult result = new MultiChoiceResolvedDataResult();
        ArrayList<ListChoice> list;
        int size = parcel.readInt();
        // Any negative size gives a null list, while 0 gives an empty list, so null and empty stay
        // distinct after the round trip.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<ListChoice>();
            for (int i = 0; i < size; i++) {
                ListChoice listChoice;
                // Null elements are kept as null entries so the list keeps its length and
                // positions.
                if (parcel.readInt() == -1) {
                    listChoice = null;
                } else {
                    listChoice = readListChoice(parcel);
                }
                list.add(listChoice);
            }
        }
        result.resolvedData = list;
        // attributeId comes after the list in the stream, so it can only be read once every
        // element is consumed.
        result.attributeId = parcel.readInt();
        return result;
    }

    private ListChoice readListChoice(Parcel parcel) {
        ListChoice listChoice = new ListChoice();
        ListChoice$$PackageHelper.accessListChoice$FS$choiceId(listChoice, parcel.readInt());
        ListChoice$$PackageHelper.accessListChoice$FS$name(listChoice, parcel.readString());
        // Only a stored 1 reads back as true, matching the 1 or 0 written.
        ListChoice$$PackageHelper.accessListChoice$FS$selected(listChoice, parcel.readInt() == 1);
        return listChoice;
    }

    public MultiChoiceResolvedDataResult$$Parcelable(Parcel parcel) {
        MultiChoiceResolvedDataResult result;
        if (parcel.readInt() == -1) {
            result = null;
        } else {
            result = readMultiChoiceResolvedDataResult(parcel);
        }
        multiChoiceResolvedDataResult = result;
    }

    @Override
    public MultiChoiceResolvedDataResult getParcel() {
        return multiChoiceResolvedDataResult;
    }

    public static final Parcelable.Creator<MultiChoiceResolvedDataResult$$Parcelable> CREATOR = new Parcelable.Creator<MultiChoiceResolvedDataResult$$Parcelable>() {

        @Override
        public MultiChoiceResolvedDataResult$$Parcelable createFromParcel(Parcel parcel) {
            return new MultiChoiceResolvedDataResult$$Parcelable(parcel);
        }

        @Override
        public MultiChoiceResolvedDataResult$$Parcelable[] newArray(int size) {
            return new MultiChoiceResolvedDataResult$$Parcelable[size];
        }
    };
}
