package com.velvotia.stratusperson.model.placeSearch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of a geocoding result's address_components, e.g. long name "Springfield" with types
 * ["locality", "political"].
 */
public class AddressComponent implements Parcelable {

    String longName;
    String shortName;
    List<String> types;

    /**
     * The read order must mirror writeToParcel: long name, short name, then types.
     */
    protected AddressComponent(Parcel in) {
        longName = in.readString();
        shortName = in.readString();
        types = in.createStringArrayList();
    }

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }

    public static final Creator<AddressComponent> CREATOR = new Creator<AddressComponent>() {
        @Override
        public AddressComponent createFromParcel(Parcel in) {
            return new AddressComponent(in);
        }

        @Override
        public AddressComponent[] newArray(int size) {
            return new AddressComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(longName);
        dest.writeString(shortName);
        dest.writeStringList(types);
    }
}
