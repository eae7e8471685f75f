/*
 * Converts a StratusTargetLocation to and from an Android Parcel, and hands it to the Parceler
 * library through ParcelWrapper. CREATOR rebuilds a wrapper through the Parcel constructor, and
 * writeToParcel writes the wrapped object. Before each nullable nested object the code writes an
 * int flag: -1 means null and 1 means its fields follow. The write helpers and read helpers must
 * visit fields in exactly the same order, because a parcel holds no field names and reads consume
 * values in the order they were written. Fields of StratusLocation and MeetingPlace are set and
 * read through their PackageHelper accessors rather than directly.
 */
package com.velvotia.stratusperson.model.targetLocation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.model.MeetingPlace;
import com.velvotia.stratusperson.model.MeetingPlace$$PackageHelper;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.StratusLocation$$PackageHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class StratusTargetLocation$$Parcelable implements Parcelable, ParcelWrapper<StratusTargetLocation> {
    /**
     * The wrapped object; it may be null, in which case only a single -1 is written.
     */
    private StratusTargetLocation stratusTargetLocation;
    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<StratusTargetLocation$$Parcelable> CREATOR
            = new Creator<StratusTargetLocation$$Parcelable>() {
        public StratusTargetLocation$$Parcelable createFromParcel(android.os
                                                                          .Parcel parcel) {
            return new StratusTargetLocation$$Parcelable(parcel);
        }

        public StratusTargetLocation$$Parcelable[] newArray(int size) {
            return new StratusTargetLocation$$Parcelable[size];
        }
    };

    public StratusTargetLocation$$Parcelable(Parcel parcel$$1) {
        StratusTargetLocation stratusTargetLocation$$0;
        // Reads the leading flag that writeToParcel wrote: -1 means the wrapped object was null,
        // and any other value means its fields follow.
        if(parcel$$1.readInt() == -1) {
            stratusTargetLocation$$0 = null;
        } else {
            stratusTargetLocation$$0 = readStratusTargetLocation(parcel$$1);
        }

        stratusTargetLocation = stratusTargetLocation$$0;
    }

    /**
     * Stores the given object without copying it, so later changes to it appear in what is
     * written.
     */
    public StratusTargetLocation$$Parcelable(StratusTargetLocation stratusTargetLocation$$1) {
        stratusTargetLocation = stratusTargetLocation$$1;
    }

    /**
     * Writes -1 alone for null, or 1 followed by the object's fields; flags are passed through to
     * the nested writeParcelable calls.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        if(stratusTargetLocation == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writeStratusTargetLocation(stratusTargetLocation, parcel$$0, flags);
        }
    }

    /**
     * Reads in the order writeStratusTargetLocation writes: flagged stratusLocation, flagged
     * place, then latLng. The no-argument constructor is used and latLng comes from the parcel
     * rather than being recomputed from the location.
     */
    private StratusTargetLocation readStratusTargetLocation(Parcel parcel$$1) {
        StratusTargetLocation stratusTargetLocation$$1 = new StratusTargetLocation();

        StratusLocation stratusLocation;
        if(parcel$$1.readInt() == -1) {
            stratusLocation = null;
        } else {
            stratusLocation = readStratusLocation(parcel$$1);
        }
        stratusTargetLocation$$1.stratusLocation = stratusLocation;

        MeetingPlace place;
        if(parcel$$1.readInt() == -1) {
            place = null;
        } else {
            place = readMeetingPlace(parcel$$1);
        }
        stratusTargetLocation$$1.place = place;

        // No flag int precedes latLng, because writeParcelable and readParcelable handle null
        // themselves; this class's loader is used to find the LatLng creator.
        stratusTargetLocation$$1.latLng = (LatLng) parcel$$1.readParcelable(StratusTargetLocation$$Parcelable.class.getClassLoader());
        return stratusTargetLocation$$1;
    }

    /**
     * Field order here must mirror writeStratusLocation exactly; latitude is read fourth and
     * longitude last, and moving either one would shift every later value into the wrong field.
     */
    private StratusLocation readStratusLocation(Parcel parcel$$2) {
        StratusLocation stratusLocation$$0 = new StratusLocation();

        StratusLocation$$PackageHelper.accessStratusLocation$FS$zipCode(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$country(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$city(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$latitude(stratusLocation$$0, parcel$$2.readDouble());

        List<MeetingPlace> list$$0;
        // A negative count means the list was null, since -1 was written for it, and zero gives an
        // empty list; for example, a count of 2 is followed by two flagged MeetingPlace records.
        int int$$0 = parcel$$2.readInt();
        if(int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<>();
            for(int int$$1 = 0; int$$1 < int$$0; ++int$$1) {
                MeetingPlace meetingPlace$$0;
                // Each element has its own -1/1 flag, so null elements come back as nulls in the
                // list.
                if(parcel$$2.readInt() == -1) {
                    meetingPlace$$0 = null;
                } else {
                    meetingPlace$$0 = readMeetingPlace(parcel$$2);
                }
                list$$0.add(meetingPlace$$0);
            }
        }
        StratusLocation$$PackageHelper.accessStratusLocation$FS$placeList(stratusLocation$$0, list$$0);

        StratusLocation$$PackageHelper.accessStratusLocation$FS$locationId(stratusLocation$$0, parcel$$2.readInt());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$name(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$addressLine1(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$addressLine2(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$state(stratusLocation$$0, parcel$$2.readString());
        StratusLocation$$PackageHelper.accessStratusLocation$FS$radius(stratusLocation$$0, parcel$$2.readInt());
        // Booleans travel as ints, and only 1 reads back as true.
        StratusLocation$$PackageHelper.accessStratusLocation$FS$selected(stratusLocation$$0, parcel$$2.readInt() == 1);
        StratusLocation$$PackageHelper.accessStratusLocation$FS$latLng(stratusLocation$$0, (LatLng) parcel$$2.readParcelable(StratusTargetLocation$$Parcelable.class.getClassLoader()));
        StratusLocation$$PackageHelper.accessStratusLocation$FS$longitude(stratusLocation$$0, parcel$$2.readDouble());
        return stratusLocation$$0;
    }

    /**
     * Reads placeId, name and selected, in the order writeMeetingPlace writes them.
     */
    private MeetingPlace readMeetingPlace(Parcel parcel$$3) {
        MeetingPlace meetingPlace$$0 = new MeetingPlace();

        MeetingPlace$$PackageHelper.accessMeetingPlace$FS$placeId(meetingPlace$$0, parcel$$3.readInt());
        MeetingPlace$$PackageHelper.accessMeetingPlace$FS$name(meetingPlace$$0, parcel$$3.readString());
        MeetingPlace$$PackageHelper.accessMeetingPlace$FS$selected(meetingPlace$$0, parcel$$3.readInt() == 1);
        return meetingPlace$$0;
    }

    /**
     * Writes the three fields in the order readStratusTargetLocation reads them back.
     */
    private void writeStratusTargetLocation(StratusTargetLocation stratusTargetLocation, Parcel parcel, int flags) {
        if(stratusTargetLocation.stratusLocation == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStratusLocation(stratusTargetLocation.stratusLocation, parcel, flags);
        }

        if(stratusTargetLocation.place == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeMeetingPlace(stratusTargetLocation.place, parcel, flags);
        }

        parcel.writeParcelable(stratusTargetLocation.latLng, flags);
    }

    private void writeStratusLocation(StratusLocation stratusLocation, Parcel parcel, int flags) {
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$zipCode(stratusLocation));
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$country(stratusLocation));
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$city(stratusLocation));
        parcel.writeDouble(StratusLocation$$PackageHelper.accessStratusLocation$FG$latitude(stratusLocation));
        // A null list is written as -1; otherwise its size is written, then each element with its
        // own flag. For example, [A, null] gives 2, 1, A's three values, -1.
        if(StratusLocation$$PackageHelper.accessStratusLocation$FG$placeList(stratusLocation) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(StratusLocation$$PackageHelper.accessStratusLocation$FG$placeList(stratusLocation).size());
            for(MeetingPlace meetingPlace$$0: (List<MeetingPlace>) StratusLocation$$PackageHelper.accessStratusLocation$FG$placeList(stratusLocation)) {
                if(meetingPlace$$0 == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeMeetingPlace(meetingPlace$$0, parcel, flags);
                }
            }
        }
        parcel.writeInt(StratusLocation$$PackageHelper.accessStratusLocation$FG$locationId(stratusLocation));
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$name(stratusLocation));
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$addressLine1(stratusLocation));
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$addressLine2(stratusLocation));
        parcel.writeString(StratusLocation$$PackageHelper.accessStratusLocation$FG$state(stratusLocation));
        parcel.writeInt(StratusLocation$$PackageHelper.accessStratusLocation$FG$radius(stratusLocation));
        // true becomes 1 and false becomes 0, matching the == 1 test on read.
        parcel.writeInt(StratusLocation$$PackageHelper.accessStratusLocation$FG$selected(stratusLocation) ? 1 : 0);
        parcel.writeParcelable(StratusLocation$$PackageHelper.accessStratusLocation$FG$latLng(stratusLocation), flags);
        parcel.writeDouble(StratusLocation$$PackageHelper.accessStratusLocation$FG$longitude(stratusLocation));
    }

    /**
     * Fixed three-value layout with no null flag; callers write the flag before calling this.
     */
    private void writeMeetingPlace(MeetingPlace meetingPlace, Parcel parcel, int flags) {
        parcel.writeInt(MeetingPlace$$PackageHelper.accessMeetingPlace$FG$placeId(meetingPlace));
        parcel.writeString(MeetingPlace$$PackageHelper.accessMeetingPlace$FG$name(meetingPlace));
        parcel.writeInt(MeetingPlace$$PackageHelper.accessMeetingPlace$FG$selected(meetingPlace) ? 1 : 0);
    }

    /**
     * No file descriptors are written, so the value is 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped object, whether it was read from a parcel or passed in; it may be null.
     */
    public StratusTargetLocation getParcel() {
        return stratusTargetLocation;
    }
}
