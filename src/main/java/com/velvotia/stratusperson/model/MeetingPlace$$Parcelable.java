package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a meeting place for Parcel transfer. A leading int marks the place as null (-1) or
 * present (1).
 */
public class MeetingPlace$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.MeetingPlace>
{

    private com.velvotia.stratusperson.model.MeetingPlace meetingPlace;

    /**
     * Android locates the unmarshaller through this public static CREATOR field.
     */
    public static final Creator CREATOR = new Creator();

    public MeetingPlace$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null place
        meetingPlace = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_MeetingPlace(parcel));
    }

    public MeetingPlace$$Parcelable(com.velvotia.stratusperson.model.MeetingPlace meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (meetingPlace == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_MeetingPlace(meetingPlace, parcel, flags);
        }
    }

    /**
     * Must read in the write order below: placeId, name, then selected as an int where 1 means
     * true.
     */
    private com.velvotia.stratusperson.model.MeetingPlace readcom_velvotia_stratusperson_model_MeetingPlace(android.os.Parcel parcel) {
        com.velvotia.stratusperson.model.MeetingPlace place = new com.velvotia.stratusperson.model.MeetingPlace();
        place.placeId = parcel .readInt();
        place.name = parcel .readString();
        place.selected = (parcel .readInt()==1);
        return place;
    }

    /**
     * The other wrappers that carry nested places write this same layout, so change them
     * together.
     */
    private void writecom_velvotia_stratusperson_model_MeetingPlace(com.velvotia.stratusperson.model.MeetingPlace place, android.os.Parcel parcel, int flags) {
        parcel .writeInt(place.placeId);
        parcel .writeString(place.name);
        parcel .writeInt(((place.selected)?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.MeetingPlace getParcel() {
        return meetingPlace;
    }

    private static final class Creator implements android.os.Parcelable.Creator<MeetingPlace$$Parcelable>
    {


        @Override
        public MeetingPlace$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new MeetingPlace$$Parcelable(parcel);
        }

        @Override
        public MeetingPlace$$Parcelable[] newArray(int size) {
            return new MeetingPlace$$Parcelable[size] ;
        }

    }

}
