/*
 * Wraps an Attribute so Android can carry it inside a Parcel. The attribute and every nested
 * MeetingPlace, ListChoice, StratusLocation, TypeFlags and child Attribute are flattened into a
 * flat run of ints, strings and doubles. writeToParcel drives the private write methods, and the
 * Parcel constructor, reached through CREATOR, drives the matching read methods, which must
 * consume values in exactly the order they were written. Each nullable object is preceded by a
 * marker int, -1 for null and 1 for present. Each list is preceded by -1 for null or by its size,
 * and each element then carries its own marker.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class Attribute$$Parcelable
    implements Parcelable, ParcelWrapper<Attribute>
{

    /**
     * The wrapped value; null is allowed and round-trips as a lone -1 marker.
     */
    private Attribute attribute;
    /**
     * Android finds this field by name to rebuild the wrapper on the receiving side, so it must
     * stay public, static and named CREATOR.
     */
    public static final Attribute$$Parcelable.Creator CREATOR = new Attribute$$Parcelable.Creator();

    /**
     * Reads the leading marker that writeToParcel put down; any value other than -1 means a full
     * Attribute follows in the stream.
     */
    public Attribute$$Parcelable(Parcel parcel)
    {
        Attribute attribute = null;
        if(parcel.readInt() != -1)
            attribute = readcom_velvotia_stratusperson_model_Attribute(parcel);
        this.attribute = attribute;
    }

    /**
     * Wraps an existing attribute for writing; the reference is stored as given.
     */
    public Attribute$$Parcelable(Attribute attribute)
    {
        this.attribute = attribute;
    }

    /**
     * Rebuilds one Attribute from the parcel's current position and calls itself for each child in
     * childAttribs; every list comes back as an ArrayList, whatever List type the sender held.
     */
    private Attribute readcom_velvotia_stratusperson_model_Attribute(Parcel parcel)
    {
        // Field order mirrors writecom_velvotia_stratusperson_model_Attribute one for one.
        // valuePlace and valueLocation are not in the stream and come back null.
        Attribute attribute = new Attribute();
        attribute.minAmount = parcel.readInt();
        attribute.displayName = parcel.readString();
        attribute.type = parcel.readString();
        attribute.attributeId = parcel.readInt();
        attribute.maxAmount = parcel.readInt();
        attribute.order = parcel.readInt();
        attribute.defaultPlace = parcel.readString();
        attribute.valueCount = parcel.readInt();
        attribute.valueText = parcel.readString();

        // defaultFlag is a marker followed by a 1/0 value. The test is >= 0 because the writer
        // uses -1 for null and 1 for present, so a null flag consumes one int and a set flag two.
        Boolean defaultFlag = null;
        if(parcel.readInt() >= 0)
            defaultFlag = parcel.readInt() == 1;
        attribute.defaultFlag = defaultFlag;

        ArrayList<Attribute> childAttribs = null;
        int childCount = parcel.readInt();
        // A negative count, which the writer only ever sends as -1, leaves childAttribs null,
        // which is distinct from an empty list sent as size 0.
        if(childCount >= 0)
        {
            childAttribs = new ArrayList<>();
            for(int index = 0; index < childCount; index++)
            {
                Attribute child = null;
                // Example: two children where the second is null are written as 2, 1, the first
                // child's fields, -1, and read back as a two-element list holding a child and then
                // null, so null slots keep their positions.
                if(parcel.readInt() != -1)
                    child = readcom_velvotia_stratusperson_model_Attribute(parcel);
                childAttribs.add(child);
            }
        }
        attribute.childAttribs = childAttribs;

        ArrayList<MeetingPlace> placesList = null;
        int placeCount = parcel.readInt();
        if(placeCount >= 0)
        {
            placesList = new ArrayList<>();
            for(int index = 0; index < placeCount; index++)
            {
                MeetingPlace place = null;
                if(parcel.readInt() != -1)
                    place = readcom_velvotia_stratusperson_model_MeetingPlace(parcel);
                placesList.add(place);
            }
        }
        attribute.placesList = placesList;

        // Booleans travel as 1 or 0; any other value read here becomes false.
        attribute.valueFlag = parcel.readInt() == 1;
        attribute.incAmount = parcel.readInt();
        attribute.widgetType = parcel.readInt();
        // instanceCount is private in Attribute, so it is set by reflection through InjectionUtil
        // under this exact name; renaming the field would break this lookup.
        InjectionUtil.setField(Attribute.class, attribute, "instanceCount", parcel.readInt());

        // valueList and choiceList share the ListChoice layout but are separate lists in the
        // stream: valueList comes first, with name between them.
        ArrayList<ListChoice> valueList = null;
        int valueCount = parcel.readInt();
        if(valueCount >= 0)
        {
            valueList = new ArrayList<>();
            for(int index = 0; index < valueCount; index++)
            {
                ListChoice choice = null;
                if(parcel.readInt() != -1)
                    choice = readcom_velvotia_stratusperson_model_ListChoice(parcel);
                valueList.add(choice);
            }
        }
        attribute.valueList = valueList;

        attribute.name = parcel.readString();

        ArrayList<ListChoice> choiceList = null;
        int choiceCount = parcel.readInt();
        if(choiceCount >= 0)
        {
            choiceList = new ArrayList<>();
            for(int index = 0; index < choiceCount; index++)
            {
                ListChoice choice = null;
                if(parcel.readInt() != -1)
                    choice = readcom_velvotia_stratusperson_model_ListChoice(parcel);
                choiceList.add(choice);
            }
        }
        attribute.choiceList = choiceList;

        attribute.realm = parcel.readInt();
        attribute.defaultText = parcel.readString();

        ArrayList<StratusLocation> valueLocationList = null;
        int locationCount = parcel.readInt();
        if(locationCount >= 0)
        {
            valueLocationList = new ArrayList<>();
            for(int index = 0; index < locationCount; index++)
            {
                StratusLocation location = null;
                if(parcel.readInt() != -1)
                    location = readcom_velvotia_stratusperson_model_StratusLocation(parcel);
                valueLocationList.add(location);
            }
        }
        attribute.valueLocationList = valueLocationList;

        attribute.valueImage = parcel.readString();
        TypeFlags typeFlags = null;
        // TypeFlags is a single nullable object, so it has only the -1/1 marker and no count.
        if(parcel.readInt() != -1)
            typeFlags = readcom_velvotia_stratusperson_model_TypeFlags(parcel);
        attribute.typeFlags = typeFlags;
        attribute.maxLength = parcel.readInt();

        Integer defaultCount = null;
        // Same marker-then-value layout as defaultFlag; a null defaultCount consumes only its -1.
        if(parcel.readInt() >= 0)
            defaultCount = parcel.readInt();
        attribute.defaultCount = defaultCount;
        return attribute;
    }

    /**
     * MeetingPlace layout: id, name, then selected as 1/0; it is shared by placesList and by each
     * StratusLocation's placeList.
     */
    private MeetingPlace readcom_velvotia_stratusperson_model_MeetingPlace(Parcel parcel)
    {
        MeetingPlace meetingPlace = new MeetingPlace();
        meetingPlace.placeId = parcel.readInt();
        meetingPlace.name = parcel.readString();
        meetingPlace.selected = parcel.readInt() == 1;
        return meetingPlace;
    }

    private ListChoice readcom_velvotia_stratusperson_model_ListChoice(Parcel parcel)
    {
        ListChoice listChoice = new ListChoice();
        listChoice.choiceId = parcel.readInt();
        listChoice.name = parcel.readString();
        listChoice.selected = parcel.readInt() == 1;
        return listChoice;
    }

    /**
     * Reads StratusLocation fields in writer order, which splits the coordinates: latitude comes
     * before the place list, and longitude comes last, after latLng.
     */
    private StratusLocation readcom_velvotia_stratusperson_model_StratusLocation(Parcel parcel)
    {
        StratusLocation stratusLocation = new StratusLocation();
        stratusLocation.zipCode = parcel.readString();
        stratusLocation.country = parcel.readString();
        stratusLocation.city = parcel.readString();
        stratusLocation.latitude = parcel.readDouble();
        ArrayList<MeetingPlace> placeList = null;
        int placeCount = parcel.readInt();
        if(placeCount >= 0)
        {
            placeList = new ArrayList<>();
            for(int index = 0; index < placeCount; index++)
            {
                MeetingPlace place = null;
                if(parcel.readInt() != -1)
                    place = readcom_velvotia_stratusperson_model_MeetingPlace(parcel);
                placeList.add(place);
            }
        }
        stratusLocation.placeList = placeList;
        stratusLocation.locationId = parcel.readInt();
        stratusLocation.name = parcel.readString();
        stratusLocation.addressLine1 = parcel.readString();
        stratusLocation.addressLine2 = parcel.readString();
        stratusLocation.state = parcel.readString();
        stratusLocation.radius = parcel.readInt();
        stratusLocation.selected = parcel.readInt() == 1;
        // latLng is read as a nested Parcelable with this class's loader; a null latLng written by
        // writeParcelable comes back as null.
        stratusLocation.latLng = (LatLng)parcel.readParcelable(Attribute$$Parcelable.class.getClassLoader());
        stratusLocation.longitude = parcel.readDouble();
        return stratusLocation;
    }

    /**
     * TypeFlags layout: display and readOnly as 1/0, then the int type, then required as 1/0.
     */
    private TypeFlags readcom_velvotia_stratusperson_model_TypeFlags(Parcel parcel)
    {
        TypeFlags typeFlags = new TypeFlags();
        typeFlags.display = parcel.readInt() == 1;
        typeFlags.readOnly = parcel.readInt() == 1;
        typeFlags.type = parcel.readInt();
        typeFlags.required = parcel.readInt() == 1;
        return typeFlags;
    }

    /**
     * Every write here must stay in the same position as the matching read in
     * readcom_velvotia_stratusperson_model_Attribute.
     */
    private void writecom_velvotia_stratusperson_model_Attribute(Attribute attribute, Parcel parcel, int flags)
    {
        parcel.writeInt(attribute.minAmount);
        parcel.writeString(attribute.displayName);
        parcel.writeString(attribute.type);
        parcel.writeInt(attribute.attributeId);
        parcel.writeInt(attribute.maxAmount);
        parcel.writeInt(attribute.order);
        parcel.writeString(attribute.defaultPlace);
        parcel.writeInt(attribute.valueCount);
        parcel.writeString(attribute.valueText);
        // A null defaultFlag is written as -1 alone; a set flag is written as 1 and then 1 or 0.
        if(attribute.defaultFlag == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(attribute.defaultFlag.booleanValue() ? 1 : 0);
        }
        if(attribute.childAttribs == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(attribute.childAttribs.size());
            // Children are written depth-first through this same method, so a child's whole
            // subtree sits in the stream before the parent's placesList.
            for(Attribute child : attribute.childAttribs)
            {
                if(child == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_velvotia_stratusperson_model_Attribute(child, parcel, flags);
                }
            }
        }
        if(attribute.placesList == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(attribute.placesList.size());
            for(MeetingPlace place : attribute.placesList)
            {
                if(place == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(place, parcel, flags);
                }
            }
        }
        parcel.writeInt(attribute.valueFlag ? 1 : 0);
        parcel.writeInt(attribute.incAmount);
        parcel.writeInt(attribute.widgetType);
        // Reads the private instanceCount by reflection so it fills its slot between widgetType
        // and valueList, matching the reflective set on the read side.
        parcel.writeInt(InjectionUtil.getField(int.class, Attribute.class, attribute, "instanceCount").intValue());
        if(attribute.valueList == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(attribute.valueList.size());
            for(ListChoice choice : attribute.valueList)
            {
                if(choice == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(choice, parcel, flags);
                }
            }
        }
        parcel.writeString(attribute.name);
        if(attribute.choiceList == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(attribute.choiceList.size());
            for(ListChoice choice : attribute.choiceList)
            {
                if(choice == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(choice, parcel, flags);
                }
            }
        }
        parcel.writeInt(attribute.realm);
        parcel.writeString(attribute.defaultText);
        if(attribute.valueLocationList == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(attribute.valueLocationList.size());
            for(StratusLocation location : attribute.valueLocationList)
            {
                if(location == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_velvotia_stratusperson_model_StratusLocation(location, parcel, flags);
                }
            }
        }
        parcel.writeString(attribute.valueImage);
        if(attribute.typeFlags == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_velvotia_stratusperson_model_TypeFlags(attribute.typeFlags, parcel, flags);
        }
        parcel.writeInt(attribute.maxLength);
        if(attribute.defaultCount == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(attribute.defaultCount.intValue());
        }
    }

    private void writecom_velvotia_stratusperson_model_MeetingPlace(MeetingPlace meetingPlace, Parcel parcel, int flags)
    {
        parcel.writeInt(meetingPlace.placeId);
        parcel.writeString(meetingPlace.name);
        parcel.writeInt(meetingPlace.selected ? 1 : 0);
    }

    private void writecom_velvotia_stratusperson_model_ListChoice(ListChoice listChoice, Parcel parcel, int flags)
    {
        parcel.writeInt(listChoice.choiceId);
        parcel.writeString(listChoice.name);
        parcel.writeInt(listChoice.selected ? 1 : 0);
    }

    private void writecom_velvotia_stratusperson_model_StratusLocation(StratusLocation stratusLocation, Parcel parcel, int flags)
    {
        parcel.writeString(stratusLocation.zipCode);
        parcel.writeString(stratusLocation.country);
        parcel.writeString(stratusLocation.city);
        parcel.writeDouble(stratusLocation.latitude);
        if(stratusLocation.placeList == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(stratusLocation.placeList.size());
            for(MeetingPlace place : stratusLocation.placeList)
            {
                if(place == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(place, parcel, flags);
                }
            }
        }
        parcel.writeInt(stratusLocation.locationId);
        parcel.writeString(stratusLocation.name);
        parcel.writeString(stratusLocation.addressLine1);
        parcel.writeString(stratusLocation.addressLine2);
        parcel.writeString(stratusLocation.state);
        parcel.writeInt(stratusLocation.radius);
        parcel.writeInt(stratusLocation.selected ? 1 : 0);
        // flags is passed on to the nested LatLng here only; none of the other writes use it.
        parcel.writeParcelable(stratusLocation.latLng, flags);
        parcel.writeDouble(stratusLocation.longitude);
    }

    private void writecom_velvotia_stratusperson_model_TypeFlags(TypeFlags typeFlags, Parcel parcel, int flags)
    {
        parcel.writeInt(typeFlags.display ? 1 : 0);
        parcel.writeInt(typeFlags.readOnly ? 1 : 0);
        parcel.writeInt(typeFlags.type);
        parcel.writeInt(typeFlags.required ? 1 : 0);
    }

    /**
     * 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped attribute, which is null when the sender wrapped null.
     */
    public Attribute getParcel()
    {
        return attribute;
    }

    /**
     * Entry point Android calls; the leading marker lets a null attribute travel and be recognised
     * by the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        if(attribute == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_velvotia_stratusperson_model_Attribute(attribute, parcel, flags);
        }
    }

    /**
     * Android's factory for this wrapper: createFromParcel hands the parcel to the reading
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    private static final class Creator
        implements Parcelable.Creator<Attribute$$Parcelable>
    {

        public Attribute$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Attribute$$Parcelable(parcel);
        }

        public Attribute$$Parcelable[] newArray(int size)
        {
            return new Attribute$$Parcelable[size];
        }
    }

}
