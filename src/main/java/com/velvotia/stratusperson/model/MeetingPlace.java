package com.velvotia.stratusperson.model;

import org.parceler.Parcel;

/**
 * A meeting place inside a StratusLocation. Fields stay package-private and the no-arg constructor
 * public so the Parcelable wrappers and the package helper can build and fill instances directly.
 */
@Parcel
public class MeetingPlace implements SingleChoiceItem {

    int placeId;
    String name;
    boolean selected;

    public MeetingPlace() {
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getItemDisplay() {
        return name;
    }
}
