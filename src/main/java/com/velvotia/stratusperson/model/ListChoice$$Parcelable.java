/*
 * Moves a ListChoice through an Android Parcel. writeToParcel writes a presence int (-1 for null,
 * 1 otherwise) followed by choiceId, name and the selected flag as 1 or 0. The parcel constructor,
 * used by CREATOR, reads the marker and then those three values in the same order. getParcel
 * returns the wrapped choice, which may be null.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ListChoice$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.ListChoice>
{

    private com.velvotia.stratusperson.model.ListChoice listChoice;

    public static final Creator CREATOR = new Creator();

    public ListChoice$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null choice
        listChoice = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_ListChoice(parcel));
    }

    public ListChoice$$Parcelable(com.velvotia.stratusperson.model.ListChoice listChoice) {
        this.listChoice = listChoice;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (listChoice == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_ListChoice(listChoice, parcel, flags);
        }
    }

    /**
     * Creates the choice through its no-argument constructor and sets its fields directly. For
     * example, choice 7 named "Spanish" and selected is written as 7, "Spanish", 1 and read back
     * as the same three values. The read order must mirror the write helper exactly.
     */
    private com.velvotia.stratusperson.model.ListChoice readcom_velvotia_stratusperson_model_ListChoice(android.os.Parcel parcel) {
        com.velvotia.stratusperson.model.ListChoice choice = new com.velvotia.stratusperson.model.ListChoice();
        choice.choiceId = parcel .readInt();
        choice.name = parcel .readString();
        choice.selected = (parcel .readInt()==1);
        return choice;
    }

    private void writecom_velvotia_stratusperson_model_ListChoice(com.velvotia.stratusperson.model.ListChoice choice, android.os.Parcel parcel, int flags) {
        parcel .writeInt(choice.choiceId);
        parcel .writeString(choice.name);
        // Only true is written as 1, which is the one value the reader decodes as true.
        parcel .writeInt(((choice.selected)?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.ListChoice getParcel() {
        return listChoice;
    }

    private static final class Creator implements android.os.Parcelable.Creator<ListChoice$$Parcelable>
    {


        @Override
        public ListChoice$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new ListChoice$$Parcelable(parcel);
        }

        @Override
        public ListChoice$$Parcelable[] newArray(int size) {
            return new ListChoice$$Parcelable[size] ;
        }

    }

}
