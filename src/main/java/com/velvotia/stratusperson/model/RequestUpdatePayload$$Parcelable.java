/*
 * Packs a RequestUpdatePayload object graph into an Android Parcel and rebuilds it on the other
 * side, as a Parceler ParcelWrapper. Writing starts at writeToParcel and goes down through one
 * private write method per model type; reading starts at the parcel constructor and goes down
 * through matching read methods that build fresh objects with no-arg constructors and assign
 * fields directly. The parcel has no field names or tags, so each reader must consume values in
 * exactly the order its writer produced them. Nullable objects carry a leading int marker (-1 for
 * null, 1 for present), and lists and arrays carry their size, or -1 for null. Two fields,
 * serviceEta and instanceCount, are reached by reflection through InjectionUtil instead of direct
 * access.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Wraps a single payload so it can travel in an Intent or Bundle; Android rebuilds it with
 * CREATOR, and callers get the model back with getParcel.
 */
public class RequestUpdatePayload$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.velvotia.stratusperson.model.RequestUpdatePayload>
{

    /**
     * The wrapped object, which may be null; a null payload is sent as a lone -1 and comes back as
     * null.
     */
    private com.velvotia.stratusperson.model.RequestUpdatePayload payload;
    /**
     * Android's Parcelable contract looks up this public static CREATOR by reflection to rebuild
     * instances, so it must keep this name and stay static.
     */
    public final static Parcelable.Creator<com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable> CREATOR = new Creator<com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable>() {


        // Delegates to the parcel constructor, which reads the whole graph before this returns.
        public com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable(parcel$$0);
        }

        // Gives an array of the requested length with every slot null; Android fills it when it
        // unparcels arrays of this type.
        public com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable[] newArray(int size) {
            return new com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Reads the marker written by writeToParcel. Only -1 means null, so any other value, normally
     * 1, is taken as "a payload follows" and the body is read.
     */
    public RequestUpdatePayload$$Parcelable(android.os.Parcel parcel$$1) {
        this.payload = ((parcel$$1.readInt() == -1)?null:(readcom_velvotia_stratusperson_model_RequestUpdatePayload(parcel$$1)));
    }

    /**
     * Keeps the reference as given without copying, and the fields are read only later when
     * writeToParcel runs. Any change made to the payload in between is therefore what gets
     * written.
     */
    public RequestUpdatePayload$$Parcelable(com.velvotia.stratusperson.model.RequestUpdatePayload payload$$0) {
        this.payload = payload$$0;
    }

    @Override
    public int describeContents() {
        // Returns a bitmask of special contents. Zero says the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        // Null check on the whole payload. Example: a null payload writes just -1, while a present
        // one writes 1 and then every field in the order of the write methods below.
        if((payload) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            writecom_velvotia_stratusperson_model_RequestUpdatePayload((payload),parcel$$2,flags);
        }
    }

    /**
     * Rebuilds the payload in the order the payload writer used: request marker and body, then
     * status, then the interpreter list. Example: two interpreters with the second null arrive as
     * 2, 1, <interpreter fields>, -1 and give a two-element list whose second entry is null.
     */
    private com.velvotia.stratusperson.model.RequestUpdatePayload readcom_velvotia_stratusperson_model_RequestUpdatePayload(android.os.Parcel parcel$$3) {
        com.velvotia.stratusperson.model.RequestUpdatePayload payload$$3;
        payload$$3 = new com.velvotia.stratusperson.model.RequestUpdatePayload();
        com.velvotia.stratusperson.model.Request request$$3;
        if(parcel$$3.readInt() == -1) {
            request$$3 = (com.velvotia.stratusperson.model.Request)null;
        } else {
            request$$3 = (readcom_velvotia_stratusperson_model_Request(parcel$$3));
        }

        payload$$3.request = request$$3;
        // Status is a plain int with no marker, so it is read unconditionally right after the
        // request block, matching the writer.
        payload$$3.status = parcel$$3.readInt();
        java.util.List<com.velvotia.stratusperson.model.Interpreter> interpreters$$3;
        int interpretersSize$$3 = parcel$$3.readInt();
        // A negative size restores null, while 0 gives an empty ArrayList, so null and empty lists
        // keep their difference across the parcel.
        if(interpretersSize$$3 < 0) {
            interpreters$$3 = (java.util.List<com.velvotia.stratusperson.model.Interpreter>)null;
        } else {
            interpreters$$3 = (new java.util.ArrayList<com.velvotia.stratusperson.model.Interpreter>());
            for (int interpretersIndex$$3 = 0; (interpretersIndex$$3 <interpretersSize$$3)
                    ; interpretersIndex$$3 ++) {
                com.velvotia.stratusperson.model.Interpreter interpreter$$3;
                if(parcel$$3 .readInt() == -1) {
                    interpreter$$3 = (com.velvotia.stratusperson.model.Interpreter)null;
                } else {
                    interpreter$$3 = (readcom_velvotia_stratusperson_model_Interpreter(parcel$$3));
                }
                interpreters$$3 .add(interpreter$$3);
            }
        }
        payload$$3.interpreters = interpreters$$3;
        return payload$$3;
    }

    /**
     * Reads every Request field in the writer's exact order. Booleans were written as 1 or 0 and
     * are read as "== 1", so any other int also becomes false. Inserting, removing or reordering a
     * field here without the same change in the Request writer shifts every later read and
     * corrupts the rest of the graph.
     */
    private com.velvotia.stratusperson.model.Request readcom_velvotia_stratusperson_model_Request(android.os.Parcel parcel$$6) {
        com.velvotia.stratusperson.model.Request request$$1;
        request$$1 = new com.velvotia.stratusperson.model.Request();
        request$$1.maxEta = parcel$$6.readInt();
        // String arrays are sent as a length followed by that many strings, with no per-element
        // marker, because Parcel.writeString and readString already carry a null string
        // themselves.
        String[] vaccinations$$1;
        int vaccinationsSize$$1 = parcel$$6.readInt();
        if(vaccinationsSize$$1 < 0) {
            vaccinations$$1 = (String[])null;
        } else {
            vaccinations$$1 = (new String[vaccinationsSize$$1]);
            for (int vaccinationsIndex$$1 = 0; (vaccinationsIndex$$1 <vaccinationsSize$$1)
                    ; vaccinationsIndex$$1 ++) {
                String vaccination$$1;
                vaccination$$1 = parcel$$6 .readString();
                vaccinations$$1 [vaccinationsIndex$$1]= vaccination$$1;
            }
        }
        request$$1.vaccinations = vaccinations$$1;
        // Boolean stored as int: 1 gives true, and 0 or anything else gives false.
        request$$1.serviceCheckin = (parcel$$6 .readInt() == 1);
        com.velvotia.stratusperson.model.InterpreterReview interpreterReview$$1;
        if(parcel$$6 .readInt() == -1) {
            interpreterReview$$1 = (com.velvotia.stratusperson.model.InterpreterReview)null;
        } else {
            interpreterReview$$1 = (readcom_velvotia_stratusperson_model_InterpreterReview(parcel$$6));
        }
        request$$1.interpreterReview = interpreterReview$$1;
        // Dates use Java serialization through writeSerializable and readSerializable, and the
        // cast assumes the writer stored a Date in this slot. A null date is written as a null
        // class name and read back as null.
        request$$1.checkinDate = (Date) parcel$$6 .readSerializable();
        request$$1.language = parcel$$6 .readString();
        com.velvotia.stratusperson.model.ActionAttributes actionAttributes$$1;
        if(parcel$$6 .readInt() == -1) {
            actionAttributes$$1 = (com.velvotia.stratusperson.model.ActionAttributes)null;
        } else {
            actionAttributes$$1 = (readcom_velvotia_stratusperson_model_ActionAttributes(parcel$$6));
        }
        request$$1.actionAttributes = actionAttributes$$1;
        request$$1.requesterLastName = parcel$$6 .readString();
        // The target location's layout belongs to TargetLocationParceler. Its fromParcel must
        // consume exactly what its toParcel writes, or every field read after this one is taken
        // from the wrong position.
        request$$1.targetLocation = ((new com.velvotia.stratusperson.model.targetLocation.TargetLocationParceler().fromParcel(parcel$$6)));
        request$$1.requesterComplete = (parcel$$6 .readInt() == 1);
        request$$1.duration = parcel$$6 .readInt();
        request$$1.serviceComplete = (parcel$$6 .readInt() == 1);
        request$$1.travelExpensesString = parcel$$6 .readString();
        String[] specialties$$1;
        int specialtiesSize$$1 = parcel$$6 .readInt();
        if(specialtiesSize$$1 < 0) {
            specialties$$1 = (String[])null;
        } else {
            specialties$$1 = (new String[specialtiesSize$$1]);
            for (int specialtiesIndex$$1 = 0; (specialtiesIndex$$1 <specialtiesSize$$1)
                    ; specialtiesIndex$$1 ++) {
                String specialty$$1;
                specialty$$1 = parcel$$6 .readString();
                specialties$$1 [specialtiesIndex$$1]= specialty$$1;
            }
        }
        request$$1.specialties = specialties$$1;
        request$$1.requestId = parcel$$6 .readInt();
        request$$1.whenType = parcel$$6 .readInt();
        // The same Interpreter reader serves acceptedInterpreter, interpreter and the payload's
        // interpreter list. Each call builds a new object, so one interpreter referenced from two
        // places comes back as two separate but equal-valued objects.
        com.velvotia.stratusperson.model.Interpreter acceptedInterpreter$$1;
        if(parcel$$6 .readInt() == -1) {
            acceptedInterpreter$$1 = (com.velvotia.stratusperson.model.Interpreter)null;
        } else {
            acceptedInterpreter$$1 = (readcom_velvotia_stratusperson_model_Interpreter(parcel$$6));
        }
        request$$1.acceptedInterpreter = acceptedInterpreter$$1;
        // Second serialized Date slot, matching the writer's order between acceptedInterpreter and
        // cancelledReason.
        request$$1.requestDate = (Date) parcel$$6.readSerializable();
        request$$1.cancelledReason = parcel$$6 .readInt();
        request$$1.requesterId = parcel$$6 .readInt();
        request$$1.responseTime = parcel$$6 .readInt();
        request$$1.submissionDate = (Date) parcel$$6 .readSerializable();
        request$$1.requestWait = parcel$$6 .readInt();
        com.velvotia.stratusperson.model.Interpreter interpreter$$1;
        if(parcel$$6 .readInt() == -1) {
            interpreter$$1 = (com.velvotia.stratusperson.model.Interpreter)null;
        } else {
            interpreter$$1 = (readcom_velvotia_stratusperson_model_Interpreter(parcel$$6));
        }
        request$$1.interpreter = interpreter$$1;
        request$$1.rateString = parcel$$6 .readString();
        // serviceEta is set by reflection using its name as a string, so renaming that field in
        // Request fails only at run time, not at compile time.
        org.parceler.InjectionUtil.setField(com.velvotia.stratusperson.model.Request.class, request$$1, "serviceEta", parcel$$6 .readInt());
        // Providers are framed like the interpreter list: a size or -1, then a marker before each
        // element.
        java.util.List<com.velvotia.stratusperson.model.Provider> providerList$$1;
        int providerListSize$$1 = parcel$$6 .readInt();
        if(providerListSize$$1 < 0) {
            providerList$$1 = (java.util.List<com.velvotia.stratusperson.model.Provider>)null;
        } else {
            providerList$$1 = (new java.util.ArrayList<com.velvotia.stratusperson.model.Provider>());
            for (int providerListIndex$$1 = 0; (providerListIndex$$1 <providerListSize$$1)
                    ; providerListIndex$$1 ++) {
                com.velvotia.stratusperson.model.Provider provider$$9;
                if(parcel$$6 .readInt() == -1) {
                    provider$$9 = (com.velvotia.stratusperson.model.Provider)null;
                } else {
                    provider$$9 = (readcom_velvotia_stratusperson_model_Provider(parcel$$6));
                }
                providerList$$1 .add(provider$$9);
            }
        }
        request$$1.providerList = providerList$$1;
        request$$1.requesterFirstName = parcel$$6 .readString();
        request$$1.specialInstructions = parcel$$6 .readString();
        // The nested Status object has its own marker. Example: a null status writes only -1 and
        // reads back as null, so the rest of the parcel is not touched.
        com.velvotia.stratusperson.model.Request.Status status$$2;
        if(parcel$$6 .readInt() == -1) {
            status$$2 = (com.velvotia.stratusperson.model.Request.Status)null;
        } else {
            status$$2 = (readcom_velvotia_stratusperson_model_Request_Status(parcel$$6));
        }
        request$$1.status = status$$2;
        return request$$1;
    }

    /**
     * Booleans come back through the 1/0 convention and counts as plain ints, in the order late,
     * ratingStars, noShow, lateCount, optionalComments.
     */
    private com.velvotia.stratusperson.model.InterpreterReview readcom_velvotia_stratusperson_model_InterpreterReview(android.os.Parcel parcel$$10) {
        com.velvotia.stratusperson.model.InterpreterReview interpreterReview$$1;
        interpreterReview$$1 = new com.velvotia.stratusperson.model.InterpreterReview();
        interpreterReview$$1.late = (parcel$$10 .readInt() == 1);
        interpreterReview$$1.ratingStars = parcel$$10 .readInt();
        interpreterReview$$1.noShow = (parcel$$10 .readInt() == 1);
        interpreterReview$$1.lateCount = parcel$$10 .readInt();
        interpreterReview$$1.optionalComments = parcel$$10 .readString();
        return interpreterReview$$1;
    }

    /**
     * ActionAttributes has one field, its attribute list, framed with a size and per-element
     * markers.
     */
    private com.velvotia.stratusperson.model.ActionAttributes readcom_velvotia_stratusperson_model_ActionAttributes(android.os.Parcel parcel$$11) {
        com.velvotia.stratusperson.model.ActionAttributes actionAttributes$$1;
        actionAttributes$$1 = new com.velvotia.stratusperson.model.ActionAttributes();
        java.util.List<com.velvotia.stratusperson.model.Attribute> attributes$$1;
        int attributesSize$$1 = parcel$$11.readInt();
        if(attributesSize$$1 < 0) {
            attributes$$1 = (java.util.List<com.velvotia.stratusperson.model.Attribute>)null;
        } else {
            attributes$$1 = (new java.util.ArrayList<com.velvotia.stratusperson.model.Attribute>());
            for (int attributesIndex$$1 = 0; (attributesIndex$$1 <attributesSize$$1)
                    ; attributesIndex$$1 ++) {
                com.velvotia.stratusperson.model.Attribute attribute$$12;
                if(parcel$$11 .readInt() == -1) {
                    attribute$$12 = (com.velvotia.stratusperson.model.Attribute)null;
                } else {
                    attribute$$12 = (readcom_velvotia_stratusperson_model_Attribute(parcel$$11));
                }
                attributes$$1 .add(attribute$$12);
            }
        }
        actionAttributes$$1.actionAttributes = attributes$$1;
        return actionAttributes$$1;
    }

    /**
     * Attribute holds child Attributes, so this reader calls itself once for each non-null child.
     * Each nesting level in the data adds one stack frame here.
     */
    private com.velvotia.stratusperson.model.Attribute readcom_velvotia_stratusperson_model_Attribute(android.os.Parcel parcel$$13) {
        java.util.List<com.velvotia.stratusperson.model.StratusLocation> valueLocationList$$1;
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> placesList$$3;
        java.util.List<com.velvotia.stratusperson.model.Attribute> childAttribs$$3;
        java.util.List<com.velvotia.stratusperson.model.ListChoice> valueList$$3;
        java.util.List<com.velvotia.stratusperson.model.ListChoice> choiceList$$3;
        Boolean defaultFlag$$3;
        com.velvotia.stratusperson.model.Attribute attribute$$2;
        attribute$$2 = new com.velvotia.stratusperson.model.Attribute();
        attribute$$2.minAmount = parcel$$13.readInt();
        attribute$$2.displayName = parcel$$13.readString();
        attribute$$2.type = parcel$$13.readString();
        attribute$$2.attributeId = parcel$$13.readInt();
        attribute$$2.maxAmount = parcel$$13.readInt();
        attribute$$2.order = parcel$$13.readInt();
        attribute$$2.defaultPlace = parcel$$13.readString();
        attribute$$2.valueCount = parcel$$13.readInt();
        attribute$$2.valueText = parcel$$13.readString();
        // The Boolean keeps three states by using a marker before the value. Example: null is
        // written as -1 alone, true as 1 then 1, and false as 1 then 0. Only the present case
        // reads a second int.
        int defaultFlagMarker$$1 = parcel$$13.readInt();
        if(defaultFlagMarker$$1 < 0) {
        	defaultFlag$$3 = null;
        } else{
            if ((parcel$$13.readInt() == 1)) {
                defaultFlag$$3 = true;
            } else {
                defaultFlag$$3 = false;
            }
        }
        attribute$$2.defaultFlag = (defaultFlag$$3);
        int childAttribsSize$$1 = parcel$$13.readInt();
        if(childAttribsSize$$1 < 0) {
            childAttribs$$3 = (java.util.List<com.velvotia.stratusperson.model.Attribute>)null;
        } else {
            childAttribs$$3 = (new java.util.ArrayList<com.velvotia.stratusperson.model.Attribute>());
            for (int childAttribsIndex$$1 = 0; (childAttribsIndex$$1 <childAttribsSize$$1)
                    ; childAttribsIndex$$1 ++) {
                com.velvotia.stratusperson.model.Attribute childAttrib$$14;
                if(parcel$$13 .readInt() == -1) {
                    childAttrib$$14 = (com.velvotia.stratusperson.model.Attribute)null;
                } else {
                    // Recursive call for a nested attribute, which consumes the child's full field
                    // sequence before the loop moves to the next element.
                    childAttrib$$14 = (readcom_velvotia_stratusperson_model_Attribute(parcel$$13));
                }
                childAttribs$$3 .add(childAttrib$$14);
            }
        }
        attribute$$2.childAttribs = childAttribs$$3;
        int placesListSize$$1 = parcel$$13.readInt();
        if(placesListSize$$1 < 0) {
            placesList$$3 = (java.util.List<com.velvotia.stratusperson.model.MeetingPlace>)null;
        } else {
            placesList$$3 = (new java.util.ArrayList<com.velvotia.stratusperson.model.MeetingPlace>());
            for (int placesListIndex$$1 = 0; (placesListIndex$$1 <placesListSize$$1)
                    ; placesListIndex$$1 ++) {
                com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$15;
                if(parcel$$13 .readInt() == -1) {
                    meetingPlace$$15 = (com.velvotia.stratusperson.model.MeetingPlace)null;
                } else {
                    meetingPlace$$15 = (readcom_velvotia_stratusperson_model_MeetingPlace(parcel$$13));
                }
                placesList$$3 .add(meetingPlace$$15);
            }
        }
        attribute$$2.placesList = placesList$$3;
        attribute$$2.valueFlag = (parcel$$13 .readInt() == 1);
        attribute$$2.incAmount = parcel$$13 .readInt();
        attribute$$2.widgetType = parcel$$13 .readInt();
        // instanceCount is set by reflection by name, like serviceEta in Request.
        org.parceler.InjectionUtil.setField(com.velvotia.stratusperson.model.Attribute.class, attribute$$2, "instanceCount", parcel$$13 .readInt());
        // valueList and choiceList both use the ListChoice reader. They are still separate slots
        // in the stream, with name read between them as the writer does.
        int valueListSize$$1 = parcel$$13 .readInt();
        if(valueListSize$$1 < 0) {
            valueList$$3 = (java.util.List<com.velvotia.stratusperson.model.ListChoice>)null;
        } else {
            valueList$$3 = (new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>());
            for (int valueListIndex$$1 = 0; (valueListIndex$$1 <valueListSize$$1)
                    ; valueListIndex$$1 ++) {
                com.velvotia.stratusperson.model.ListChoice listChoice$$16;
                if(parcel$$13 .readInt() == -1) {
                    listChoice$$16 = (com.velvotia.stratusperson.model.ListChoice)null;
                } else {
                    listChoice$$16 = (readcom_velvotia_stratusperson_model_ListChoice(parcel$$13));
                }
                valueList$$3 .add(listChoice$$16);
            }
        }
        attribute$$2.valueList = valueList$$3;
        attribute$$2.name = parcel$$13 .readString();
        int choiceListSize$$1 = parcel$$13 .readInt();
        if(choiceListSize$$1 < 0) {
            choiceList$$3 = (java.util.List<com.velvotia.stratusperson.model.ListChoice>)null;
        } else {
            choiceList$$3 = (new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>());
            for (int choiceListIndex$$1 = 0; (choiceListIndex$$1 <choiceListSize$$1)
                    ; choiceListIndex$$1 ++) {
                com.velvotia.stratusperson.model.ListChoice listChoice$$17;
                if(parcel$$13 .readInt() == -1) {
                    listChoice$$17 = (com.velvotia.stratusperson.model.ListChoice)null;
                } else {
                    listChoice$$17 = (readcom_velvotia_stratusperson_model_ListChoice(parcel$$13));
                }
                choiceList$$3 .add(listChoice$$17);
            }
        }
        attribute$$2.choiceList = choiceList$$3;
        attribute$$2.realm = parcel$$13 .readInt();
        attribute$$2.defaultText = parcel$$13 .readString();
        int valueLocationListSize$$1 = parcel$$13 .readInt();
        if(valueLocationListSize$$1 < 0) {
            valueLocationList$$1 = (java.util.List<com.velvotia.stratusperson.model.StratusLocation>)null;
        } else {
            valueLocationList$$1 = (new java.util.ArrayList<com.velvotia.stratusperson.model.StratusLocation>());
            for (int valueLocationListIndex$$1 = 0; (valueLocationListIndex$$1 <valueLocationListSize$$1)
                    ; valueLocationListIndex$$1 ++) {
                com.velvotia.stratusperson.model.StratusLocation stratusLocation$$18;
                if(parcel$$13 .readInt() == -1) {
                    stratusLocation$$18 = (com.velvotia.stratusperson.model.StratusLocation)null;
                } else {
                    stratusLocation$$18 = (readcom_velvotia_stratusperson_model_StratusLocation(parcel$$13));
                }
                valueLocationList$$1 .add(stratusLocation$$18);
            }
        }
        attribute$$2.valueLocationList = valueLocationList$$1;
        attribute$$2.valueImage = parcel$$13 .readString();
        com.velvotia.stratusperson.model.TypeFlags typeFlags$$1;
        if(parcel$$13 .readInt() == -1) {
            typeFlags$$1 = (com.velvotia.stratusperson.model.TypeFlags)null;
        } else {
            typeFlags$$1 = (readcom_velvotia_stratusperson_model_TypeFlags(parcel$$13));
        }
        attribute$$2.typeFlags = typeFlags$$1;
        attribute$$2.maxLength = parcel$$13 .readInt();
        // Nullable Integer framed like defaultFlag. Example: 5 is written as 1 then 5 and read
        // back as 5, and null is written as -1 and read back as null without a second read.
        Integer defaultCount$$1;
        int defaultCountMarker$$1 = parcel$$13 .readInt();
        if(defaultCountMarker$$1 < 0) {
            defaultCount$$1 = null;
        } else {
            defaultCount$$1 = parcel$$13 .readInt();
        }
        attribute$$2.defaultCount = (defaultCount$$1);
        return attribute$$2;
    }

    /**
     * Reads placeId, name and selected, where selected follows the 1/0 boolean convention.
     */
    private com.velvotia.stratusperson.model.MeetingPlace readcom_velvotia_stratusperson_model_MeetingPlace(android.os.Parcel parcel$$19) {
        com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$1;
        meetingPlace$$1 = new com.velvotia.stratusperson.model.MeetingPlace();
        meetingPlace$$1.placeId = parcel$$19.readInt();
        meetingPlace$$1.name = parcel$$19.readString();
        meetingPlace$$1.selected = (parcel$$19.readInt() == 1);
        return meetingPlace$$1;
    }

    /**
     * Same three-field shape as MeetingPlace, with choiceId in place of placeId.
     */
    private com.velvotia.stratusperson.model.ListChoice readcom_velvotia_stratusperson_model_ListChoice(android.os.Parcel parcel$$20) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$1;
        listChoice$$1 = new com.velvotia.stratusperson.model.ListChoice();
        listChoice$$1.choiceId = parcel$$20.readInt();
        listChoice$$1.name = parcel$$20.readString();
        listChoice$$1.selected = (parcel$$20.readInt() == 1);
        return listChoice$$1;
    }

    /**
     * The order is the writer's and not a logical grouping. Latitude comes before the place list,
     * and longitude is last, after latLng. Changing this order in only one of the two methods
     * would split the coordinates wrongly.
     */
    private com.velvotia.stratusperson.model.StratusLocation readcom_velvotia_stratusperson_model_StratusLocation(android.os.Parcel parcel$$21) {
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> placeList$$1;
        com.velvotia.stratusperson.model.StratusLocation stratusLocation$$1;
        stratusLocation$$1 = new com.velvotia.stratusperson.model.StratusLocation();
        stratusLocation$$1.zipCode = parcel$$21.readString();
        stratusLocation$$1.country = parcel$$21.readString();
        stratusLocation$$1.city = parcel$$21.readString();
        stratusLocation$$1.latitude = parcel$$21.readDouble();
        int placeListSize$$1 = parcel$$21.readInt();
        if(placeListSize$$1 < 0) {
            placeList$$1 = (java.util.List<com.velvotia.stratusperson.model.MeetingPlace>)null;
        } else {
            placeList$$1 = (new java.util.ArrayList<com.velvotia.stratusperson.model.MeetingPlace>());
            for (int placeListIndex$$1 = 0; (placeListIndex$$1 <placeListSize$$1)
                    ; placeListIndex$$1 ++) {
                com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$22;
                if(parcel$$21 .readInt() == -1) {
                    meetingPlace$$22 = (com.velvotia.stratusperson.model.MeetingPlace)null;
                } else {
                    meetingPlace$$22 = (readcom_velvotia_stratusperson_model_MeetingPlace(parcel$$21));
                }
                placeList$$1 .add(meetingPlace$$22);
            }
        }
        stratusLocation$$1.placeList = placeList$$1;
        stratusLocation$$1.locationId = parcel$$21 .readInt();
        stratusLocation$$1.name = parcel$$21 .readString();
        stratusLocation$$1.addressLine1 = parcel$$21 .readString();
        stratusLocation$$1.addressLine2 = parcel$$21 .readString();
        stratusLocation$$1.state = parcel$$21 .readString();
        stratusLocation$$1.radius = parcel$$21 .readInt();
        stratusLocation$$1.selected = (parcel$$21 .readInt() == 1);
        // Parcel.readParcelable reads the class name that writeParcelable stored, loads it with
        // this wrapper's class loader and uses that class's CREATOR. A null latLng written by
        // writeParcelable comes back as null.
        stratusLocation$$1.latLng = ((com.google.android.gms.maps.model.LatLng) parcel$$21.readParcelable((com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable.class.getClassLoader())));
        stratusLocation$$1.longitude = parcel$$21 .readDouble();
        return stratusLocation$$1;
    }

    private com.velvotia.stratusperson.model.TypeFlags readcom_velvotia_stratusperson_model_TypeFlags(android.os.Parcel parcel$$23) {
        com.velvotia.stratusperson.model.TypeFlags typeFlags$$2;
        typeFlags$$2 = new com.velvotia.stratusperson.model.TypeFlags();
        typeFlags$$2.display = (parcel$$23 .readInt() == 1);
        typeFlags$$2.readOnly = (parcel$$23 .readInt() == 1);
        typeFlags$$2.type = parcel$$23 .readInt();
        typeFlags$$2.required = (parcel$$23 .readInt() == 1);
        return typeFlags$$2;
    }

    /**
     * Reads phoneNumber, name, interpreterId, latLng and status in that order. latLng uses the
     * same class-loader lookup as in StratusLocation.
     */
    private com.velvotia.stratusperson.model.Interpreter readcom_velvotia_stratusperson_model_Interpreter(android.os.Parcel parcel$$24) {
        com.velvotia.stratusperson.model.Interpreter interpreter$$1;
        interpreter$$1 = new com.velvotia.stratusperson.model.Interpreter();
        interpreter$$1.phoneNumber = parcel$$24 .readString();
        interpreter$$1.name = parcel$$24 .readString();
        interpreter$$1.interpreterId = parcel$$24 .readInt();
        interpreter$$1.latLng = ((com.google.android.gms.maps.model.LatLng) parcel$$24 .readParcelable((com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable.class.getClassLoader())));
        interpreter$$1.status = parcel$$24 .readInt();
        return interpreter$$1;
    }

    /**
     * Provider coordinates are doubles read around the name string, matching the writer's
     * latitude, name, longitude order.
     */
    private com.velvotia.stratusperson.model.Provider readcom_velvotia_stratusperson_model_Provider(android.os.Parcel parcel$$25) {
        com.velvotia.stratusperson.model.Provider provider$$1;
        provider$$1 = new com.velvotia.stratusperson.model.Provider();
        provider$$1.providerId = parcel$$25 .readInt();
        provider$$1.response = parcel$$25 .readInt();
        provider$$1.latitude = parcel$$25 .readDouble();
        provider$$1.name = parcel$$25 .readString();
        provider$$1.longitude = parcel$$25 .readDouble();
        return provider$$1;
    }

    /**
     * Status has a color string, a name string and an int type, in that order.
     */
    private com.velvotia.stratusperson.model.Request.Status readcom_velvotia_stratusperson_model_Request_Status(android.os.Parcel parcel$$26) {
        com.velvotia.stratusperson.model.Request.Status status$$1;
        status$$1 = new com.velvotia.stratusperson.model.Request.Status();
        status$$1.color = parcel$$26 .readString();
        status$$1.name = parcel$$26 .readString();
        status$$1.type = parcel$$26 .readInt();
        return status$$1;
    }

    /**
     * Writes the payload's fields in the order the payload reader expects: request block, status,
     * then interpreter list.
     */
    private void writecom_velvotia_stratusperson_model_RequestUpdatePayload(com.velvotia.stratusperson.model.RequestUpdatePayload requestUpdatePayload$$2, android.os.Parcel parcel$$2, int flags) {
        java.util.List<com.velvotia.stratusperson.model.Interpreter> f_writecom_velvotia_stratusperson_model_RequestUpdatePayload_interpreters$$1;
        if (requestUpdatePayload$$2.request == null ) {
            parcel$$2.writeInt(-1);
        } else {
            parcel$$2.writeInt(1);
            writecom_velvotia_stratusperson_model_Request(requestUpdatePayload$$2.request, parcel$$2, flags);
        }
        // Written with no marker because an int cannot be null. It always takes one slot.
        parcel$$2.writeInt(requestUpdatePayload$$2.status);
        f_writecom_velvotia_stratusperson_model_RequestUpdatePayload_interpreters$$1 = (java.util.List<com.velvotia.stratusperson.model.Interpreter>)requestUpdatePayload$$2.interpreters;
        // A null list becomes -1. Otherwise the size comes first and then each element, so the
        // reader knows how many markers to expect.
        if((f_writecom_velvotia_stratusperson_model_RequestUpdatePayload_interpreters$$1) == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt((f_writecom_velvotia_stratusperson_model_RequestUpdatePayload_interpreters$$1).size());
            for (com.velvotia.stratusperson.model.Interpreter value: (f_writecom_velvotia_stratusperson_model_RequestUpdatePayload_interpreters$$1)) {
                if((value) == null) {
                    parcel$$2 .writeInt(-1);
                } else {
                    parcel$$2 .writeInt(1);
                    writecom_velvotia_stratusperson_model_Interpreter(value , parcel$$2 , flags);
                }
            }
        }
    }

    /**
     * Field order here defines the Request layout that the Request reader must follow one for one.
     * Each branch writes either one int for a missing value or a marker followed by the full
     * nested object.
     */
    private void writecom_velvotia_stratusperson_model_Request(com.velvotia.stratusperson.model.Request request$$0, android.os.Parcel parcel$$3, int flags) {
        java.lang.String[] f_writeString$$0;
        parcel$$3.writeInt(request$$0.maxEta);
        f_writeString$$0 = request$$0.vaccinations;
        if((f_writeString$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            // Writes the array length and then each string, with no per-element marker, because
            // writeString handles null elements itself.
            parcel$$3 .writeInt(f_writeString$$0.length);
            for (java.lang.String value$$1: f_writeString$$0) {
                parcel$$3 .writeString(value$$1);
            }
        }
        // Booleans are encoded as 1 or 0 ints, which the reader turns back with "== 1".
        parcel$$3.writeInt(((request$$0.serviceCheckin)?1 : 0));
        if(request$$0.interpreterReview == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writecom_velvotia_stratusperson_model_InterpreterReview(request$$0.interpreterReview, parcel$$3, flags);
        }
        parcel$$3.writeSerializable(request$$0.checkinDate);
        parcel$$3.writeString(request$$0.language);
        if(request$$0.actionAttributes == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writecom_velvotia_stratusperson_model_ActionAttributes(request$$0.actionAttributes, parcel$$3, flags);
        }
        parcel$$3.writeString(request$$0.requesterLastName);
        // A new TargetLocationParceler is made for each write. It appends its own layout here,
        // between requesterLastName and requesterComplete.
        new com.velvotia.stratusperson.model.targetLocation.TargetLocationParceler().toParcel(request$$0.targetLocation, parcel$$3);
        parcel$$3.writeInt(((request$$0.requesterComplete)?1 : 0));
        parcel$$3.writeInt(request$$0.duration);
        parcel$$3.writeInt(((request$$0.serviceComplete)?1 : 0));
        parcel$$3.writeString(request$$0.travelExpensesString);
        f_writeString$$0 = request$$0.specialties;
        if((f_writeString$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writeString$$0.length);
            for (java.lang.String value$$8: f_writeString$$0) {
                parcel$$3 .writeString(value$$8);
            }
        }
        parcel$$3.writeInt(request$$0.requestId);
        parcel$$3.writeInt(request$$0.whenType);
        if(request$$0.acceptedInterpreter == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writecom_velvotia_stratusperson_model_Interpreter(request$$0.acceptedInterpreter, parcel$$3, flags);
        }
        parcel$$3.writeSerializable(request$$0.requestDate);
        parcel$$3.writeInt(request$$0.cancelledReason);
        parcel$$3.writeInt(request$$0.requesterId);
        parcel$$3.writeInt(request$$0.responseTime);
        parcel$$3.writeSerializable(request$$0.submissionDate);
        parcel$$3.writeInt(request$$0.requestWait);
        if(request$$0.interpreter == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writecom_velvotia_stratusperson_model_Interpreter(request$$0.interpreter, parcel$$3, flags);
        }
        parcel$$3.writeString(request$$0.rateString);
        // Reads the serviceEta field by reflection as an int, matching the reflective set in the
        // Request reader.
        parcel$$3.writeInt(org.parceler.InjectionUtil.getField(int.class, com.velvotia.stratusperson.model.Request.class, request$$0, "serviceEta"));
        java.util.List<com.velvotia.stratusperson.model.Provider> f_writeString$$2 = request$$0.providerList;
        if((f_writeString$$2) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            // Provider list size, followed by a 1 or -1 marker and the body for each element.
            parcel$$3 .writeInt(f_writeString$$2.size());
            for (com.velvotia.stratusperson.model.Provider value$$12: f_writeString$$2) {
                if((value$$12) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_Provider(value$$12, parcel$$3, flags);
                }
            }
        }
        parcel$$3.writeString(request$$0.requesterFirstName);
        parcel$$3.writeString(request$$0.specialInstructions);
        if(request$$0.status == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writecom_velvotia_stratusperson_model_Request_Status(request$$0.status, parcel$$3, flags);
        }
    }

    /**
     * Writes the five InterpreterReview fields, with the two booleans as 1 or 0, in the order its
     * reader consumes them.
     */
    private void writecom_velvotia_stratusperson_model_InterpreterReview(com.velvotia.stratusperson.model.InterpreterReview interpreterReview$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3 .writeInt(((interpreterReview$$0.late)?1 : 0));
        parcel$$3.writeInt(interpreterReview$$0.ratingStars);
        parcel$$3.writeInt(((interpreterReview$$0.noShow)?1 : 0));
        parcel$$3.writeInt(interpreterReview$$0.lateCount);
        parcel$$3.writeString(interpreterReview$$0.optionalComments);
    }

    /**
     * Writes the single attribute list with the same null and size framing the reader undoes.
     */
    private void writecom_velvotia_stratusperson_model_ActionAttributes(com.velvotia.stratusperson.model.ActionAttributes actionAttributes$$0, android.os.Parcel parcel$$3, int flags) {
        java.util.List<com.velvotia.stratusperson.model.Attribute> f_writecom_velvotia_stratusperson_model_ActionAttributes_actionAttributes$$0;
        f_writecom_velvotia_stratusperson_model_ActionAttributes_actionAttributes$$0 = actionAttributes$$0.actionAttributes;
        if((f_writecom_velvotia_stratusperson_model_ActionAttributes_actionAttributes$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_ActionAttributes_actionAttributes$$0.size());
            for (com.velvotia.stratusperson.model.Attribute value$$15: f_writecom_velvotia_stratusperson_model_ActionAttributes_actionAttributes$$0) {
                if((value$$15) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_Attribute(value$$15 , parcel$$3 , flags);
                }
            }
        }
    }

    /**
     * Writes one Attribute and, through the child loop, its whole subtree depth-first. Each
     * child's complete field sequence is written before the next sibling's marker.
     */
    private void writecom_velvotia_stratusperson_model_Attribute(com.velvotia.stratusperson.model.Attribute attribute$$0, android.os.Parcel parcel$$3, int flags) {
        java.util.List<com.velvotia.stratusperson.model.ListChoice> f_writecom_velvotia_stratusperson_model_Attribute_choiceList$$0;
        java.util.List<com.velvotia.stratusperson.model.Attribute> f_writecom_velvotia_stratusperson_model_Attribute_childAttribs$$0;
        parcel$$3.writeInt(attribute$$0.minAmount);
        parcel$$3.writeString(attribute$$0.displayName);
        parcel$$3.writeString(attribute$$0.type);
        parcel$$3.writeInt(attribute$$0.attributeId);
        parcel$$3.writeInt(attribute$$0.maxAmount);
        parcel$$3.writeInt(attribute$$0.order);
        parcel$$3.writeString(attribute$$0.defaultPlace);
        parcel$$3.writeInt(attribute$$0.valueCount);
        parcel$$3.writeString(attribute$$0.valueText);
        // Null-aware Boolean encoding: either -1, or 1 followed by 1 or 0.
        if(attribute$$0.defaultFlag == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            parcel$$3 .writeInt(((attribute$$0.defaultFlag)?1 : 0));
        }
        f_writecom_velvotia_stratusperson_model_Attribute_childAttribs$$0 = attribute$$0.childAttribs;
        if((f_writecom_velvotia_stratusperson_model_Attribute_childAttribs$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_Attribute_childAttribs$$0.size());
            for (com.velvotia.stratusperson.model.Attribute value$$21: f_writecom_velvotia_stratusperson_model_Attribute_childAttribs$$0) {
                if((value$$21) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    // The recursive write of a child keeps the parent's remaining fields after the
                    // entire child subtree in the stream.
                    writecom_velvotia_stratusperson_model_Attribute(value$$21, parcel$$3, flags);
                }
            }
        }
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> f_writecom_velvotia_stratusperson_model_Attribute_placesList$$1 = attribute$$0.placesList;
        if((f_writecom_velvotia_stratusperson_model_Attribute_placesList$$1) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_Attribute_placesList$$1.size());
            for (com.velvotia.stratusperson.model.MeetingPlace value$$22: f_writecom_velvotia_stratusperson_model_Attribute_placesList$$1) {
                if((value$$22) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(value$$22, parcel$$3, flags);
                }
            }
        }
        parcel$$3 .writeInt(((attribute$$0.valueFlag)?1 : 0));
        parcel$$3.writeInt(attribute$$0.incAmount);
        parcel$$3.writeInt(attribute$$0.widgetType);
        // Reflective read of instanceCount, written as a plain int.
        parcel$$3.writeInt(org.parceler.InjectionUtil.getField(int.class, com.velvotia.stratusperson.model.Attribute.class, attribute$$0, "instanceCount"));
        java.util.List<com.velvotia.stratusperson.model.ListChoice> f_writecom_velvotia_stratusperson_model_Attribute_valueList$$1 = attribute$$0.valueList;
        if((f_writecom_velvotia_stratusperson_model_Attribute_valueList$$1) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_Attribute_valueList$$1 .size());
            for (com.velvotia.stratusperson.model.ListChoice value$$35: f_writecom_velvotia_stratusperson_model_Attribute_valueList$$1) {
                if((value$$35) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(value$$35 , parcel$$3 , flags);
                }
            }
        }
        parcel$$3.writeString(attribute$$0.name);
        f_writecom_velvotia_stratusperson_model_Attribute_choiceList$$0 = attribute$$0.choiceList;
        if((f_writecom_velvotia_stratusperson_model_Attribute_choiceList$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_Attribute_choiceList$$0 .size());
            for (com.velvotia.stratusperson.model.ListChoice value$$40: f_writecom_velvotia_stratusperson_model_Attribute_choiceList$$0) {
                if((value$$40) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(value$$40 , parcel$$3 , flags);
                }
            }
        }
        parcel$$3.writeInt(attribute$$0.realm);
        parcel$$3.writeString(attribute$$0.defaultText);
        java.util.List<com.velvotia.stratusperson.model.StratusLocation> f_writecom_velvotia_stratusperson_model_Attribute_valueLocationList$$2 = attribute$$0.valueLocationList;
        if((f_writecom_velvotia_stratusperson_model_Attribute_valueLocationList$$2) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_Attribute_valueLocationList$$2.size());
            for (com.velvotia.stratusperson.model.StratusLocation value$$45: f_writecom_velvotia_stratusperson_model_Attribute_valueLocationList$$2) {
                if((value$$45) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_StratusLocation(value$$45 , parcel$$3 , flags);
                }
            }
        }

        parcel$$3.writeString(attribute$$0.valueImage);
        if(attribute$$0.typeFlags == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writecom_velvotia_stratusperson_model_TypeFlags(attribute$$0.typeFlags, parcel$$3, flags);
        }
        parcel$$3.writeInt(attribute$$0.maxLength);
        // The marker lets the reader tell a null Integer from any int value, and the writeInt call
        // unboxes only in the non-null branch.
        Integer f_defaultCount$$0 = attribute$$0.defaultCount;
        if((f_defaultCount$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            parcel$$3.writeInt((f_defaultCount$$0));
        }
    }

    private void writecom_velvotia_stratusperson_model_MeetingPlace(com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3.writeInt(meetingPlace$$0.placeId);
        parcel$$3.writeString(meetingPlace$$0.name);
        parcel$$3 .writeInt(((meetingPlace$$0.selected)?1 : 0));
    }

    private void writecom_velvotia_stratusperson_model_ListChoice(com.velvotia.stratusperson.model.ListChoice listChoice$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3.writeInt(listChoice$$0.choiceId);
        parcel$$3.writeString(listChoice$$0.name);
        parcel$$3.writeInt(((listChoice$$0.selected)?1 : 0));
    }

    /**
     * Writes StratusLocation with latitude before the place list and longitude last, the exact
     * order its reader consumes.
     */
    private void writecom_velvotia_stratusperson_model_StratusLocation(com.velvotia.stratusperson.model.StratusLocation stratusLocation$$0, android.os.Parcel parcel$$3, int flags) {
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> f_writecom_velvotia_stratusperson_model_StratusLocation_placeList$$0;
        parcel$$3.writeString(stratusLocation$$0.zipCode);
        parcel$$3.writeString(stratusLocation$$0.country);
        parcel$$3.writeString(stratusLocation$$0.city);
        parcel$$3 .writeDouble(stratusLocation$$0.latitude);
        f_writecom_velvotia_stratusperson_model_StratusLocation_placeList$$0 = stratusLocation$$0.placeList;
        if((f_writecom_velvotia_stratusperson_model_StratusLocation_placeList$$0) == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(f_writecom_velvotia_stratusperson_model_StratusLocation_placeList$$0.size());
            for (com.velvotia.stratusperson.model.MeetingPlace value$$52: f_writecom_velvotia_stratusperson_model_StratusLocation_placeList$$0) {
                if((value$$52) == null) {
                    parcel$$3 .writeInt(-1);
                } else {
                    parcel$$3 .writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(value$$52 , parcel$$3 , flags);
                }
            }
        }
        parcel$$3.writeInt(stratusLocation$$0.locationId);
        parcel$$3.writeString(stratusLocation$$0.name);
        parcel$$3.writeString(stratusLocation$$0.addressLine1);
        parcel$$3.writeString(stratusLocation$$0.addressLine2);
        parcel$$3.writeString(stratusLocation$$0.state);
        parcel$$3.writeInt(stratusLocation$$0.radius);
        parcel$$3.writeInt(((stratusLocation$$0.selected)?1 : 0));
        // writeParcelable stores the latLng's class name and then its own contents, or a null
        // marker, and passes flags through.
        parcel$$3 .writeParcelable(stratusLocation$$0.latLng, flags);
        parcel$$3.writeDouble(stratusLocation$$0.longitude);
    }

    private void writecom_velvotia_stratusperson_model_TypeFlags(com.velvotia.stratusperson.model.TypeFlags typeFlags$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3 .writeInt(((typeFlags$$0.display)?1 : 0));
        parcel$$3 .writeInt(((typeFlags$$0.readOnly)?1 : 0));
        parcel$$3.writeInt(typeFlags$$0.type);
        parcel$$3 .writeInt(((typeFlags$$0.required)?1 : 0));
    }

    /**
     * One shared Interpreter writer is used for the list entries, acceptedInterpreter and
     * interpreter, so each occurrence writes a full independent copy.
     */
    private void writecom_velvotia_stratusperson_model_Interpreter(com.velvotia.stratusperson.model.Interpreter interpreter$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3.writeString(interpreter$$0.phoneNumber);
        parcel$$3.writeString(interpreter$$0.name);
        parcel$$3.writeInt(interpreter$$0.interpreterId);
        parcel$$3 .writeParcelable(interpreter$$0.latLng, flags);
        parcel$$3.writeInt(interpreter$$0.status);
    }

    /**
     * Writes providerId, response, latitude, name and longitude in that order.
     */
    private void writecom_velvotia_stratusperson_model_Provider(com.velvotia.stratusperson.model.Provider provider$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3.writeInt(provider$$0 .providerId);
        parcel$$3.writeInt(provider$$0 .response);
        parcel$$3 .writeDouble(provider$$0 .latitude);
        parcel$$3.writeString(provider$$0 .name);
        parcel$$3 .writeDouble(provider$$0 .longitude);
    }

    /**
     * Writes color, name and type, matching the Status reader.
     */
    private void writecom_velvotia_stratusperson_model_Request_Status(com.velvotia.stratusperson.model.Request.Status status$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3.writeString(status$$0.color);
        parcel$$3.writeString(status$$0.name);
        parcel$$3 .writeInt(status$$0 .type);
    }

    /**
     * Returns the same payload reference held by this wrapper, which is null when a null payload
     * was wrapped or unparceled.
     */
    @Override
    public com.velvotia.stratusperson.model.RequestUpdatePayload getParcel() {
        return payload;
    }
}
