/*
 * Writes a RegistrationInfo, including its nested list of ListChoice entries, to an Android Parcel
 * and reads it back. writeToParcel writes a presence int and then every field in one fixed order,
 * handing each choice to its own write helper. The parcel constructor, reached through CREATOR,
 * reads the marker and walks the same order with matching read helpers. The read and write
 * sequences form one contract: adding, removing or reordering a field on one side only misaligns
 * every value after it. The choice encoding (id, name, selected flag) has its own copy here.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class RegistrationInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.RegistrationInfo>
{

    private com.velvotia.stratusperson.model.RegistrationInfo registrationInfo;

    public static final Creator CREATOR = new Creator();

    public RegistrationInfo$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null registration info
        registrationInfo = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_RegistrationInfo(parcel));
    }

    public RegistrationInfo$$Parcelable(com.velvotia.stratusperson.model.RegistrationInfo registrationInfo) {
        this.registrationInfo = registrationInfo;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (registrationInfo == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_RegistrationInfo(registrationInfo, parcel, flags);
        }
    }

    /**
     * Fills a fresh RegistrationInfo field by field in this order: displayName, display, type,
     * widgetType, required, attributeId, instanceCount, name, the choice list, defaultText,
     * maxLength, order and defaultCount.
     */
    private com.velvotia.stratusperson.model.RegistrationInfo readcom_velvotia_stratusperson_model_RegistrationInfo(android.os.Parcel parcel) {
        int size;
        com.velvotia.stratusperson.model.RegistrationInfo info = new com.velvotia.stratusperson.model.RegistrationInfo();
        info.displayName = parcel .readString();
        info.display = (parcel .readInt()==1);
        info.type = parcel .readString();
        info.widgetType = parcel .readInt();
        info.required = (parcel .readInt()==1);
        info.attributeId = parcel .readInt();
        info.instanceCount = parcel .readInt();
        info.name = parcel .readString();
        // a negative size marks a null list
        size = parcel .readInt();
        if (size < 0) {
            info.choiceList = null;
        } else {
            // Any non-negative size produces an ArrayList, whatever list type was written. A size
            // of 0 gives an empty list, not null.
            ArrayList<com.velvotia.stratusperson.model.ListChoice> list = new ArrayList<com.velvotia.stratusperson.model.ListChoice>();
            info.choiceList = list;
            for (int i = 0; i < size; i++) {
                com.velvotia.stratusperson.model.ListChoice entry;
                // Each element carries its own -1 or 1 marker, so null entries inside the list
                // keep their positions through the round trip.
                entry = ((parcel .readInt() == -1) ? null : readcom_velvotia_stratusperson_model_ListChoice(parcel));
                list.add(entry);
            }
        }
        info.defaultText = parcel .readString();
        info.maxLength = parcel .readInt();
        info.order = parcel .readInt();
        info.defaultCount = parcel .readInt();
        return info;
    }

    private com.velvotia.stratusperson.model.ListChoice readcom_velvotia_stratusperson_model_ListChoice(android.os.Parcel parcel) {
        com.velvotia.stratusperson.model.ListChoice choice = new com.velvotia.stratusperson.model.ListChoice();
        choice.choiceId = parcel .readInt();
        choice.name = parcel .readString();
        choice.selected = (parcel .readInt()==1);
        return choice;
    }

    /**
     * Writes fields in the order the reader expects. For a list of [choice 3 "Yes" selected,
     * null], the list part is 2, 1, 3, "Yes", 1, -1. The reader gets size 2, decodes the first
     * choice after its 1 marker and adds null for the -1.
     */
    private void writecom_velvotia_stratusperson_model_RegistrationInfo(com.velvotia.stratusperson.model.RegistrationInfo info, android.os.Parcel parcel, int flags) {
        parcel .writeString(info.displayName);
        parcel .writeInt(((info.display)?1:0));
        parcel .writeString(info.type);
        parcel .writeInt(info.widgetType);
        parcel .writeInt(((info.required)?1:0));
        parcel .writeInt(info.attributeId);
        parcel .writeInt(info.instanceCount);
        parcel .writeString(info.name);
        // A null list is sent as size -1, which the reader turns back into null.
        if (info.choiceList == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(info.choiceList.size());
            for (com.velvotia.stratusperson.model.ListChoice choice : info.choiceList) {
                if (choice == null) {
                    parcel .writeInt(-1);
                } else {
                    parcel .writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(choice, parcel, flags);
                }
            }
        }
        parcel .writeString(info.defaultText);
        parcel .writeInt(info.maxLength);
        parcel .writeInt(info.order);
        parcel .writeInt(info.defaultCount);
    }

    /**
     * Must match the read helper above: id, then name, then the flag as 1 or 0.
     */
    private void writecom_velvotia_stratusperson_model_ListChoice(com.velvotia.stratusperson.model.ListChoice choice, android.os.Parcel parcel, int flags) {
        parcel .writeInt(choice.choiceId);
        parcel .writeString(choice.name);
        parcel .writeInt(((choice.selected)?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.RegistrationInfo getParcel() {
        return registrationInfo;
    }

    private static final class Creator implements android.os.Parcelable.Creator<RegistrationInfo$$Parcelable>
    {


        @Override
        public RegistrationInfo$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new RegistrationInfo$$Parcelable(parcel);
        }

        @Override
        public RegistrationInfo$$Parcelable[] newArray(int size) {
            return new RegistrationInfo$$Parcelable[size] ;
        }

    }

}
