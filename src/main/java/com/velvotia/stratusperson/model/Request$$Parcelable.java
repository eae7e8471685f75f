/*
 * Moves a Request, together with every object nested in it, into and out of an Android Parcel so
 * it can travel in Intents and Bundles. writeToParcel and the Parcel constructor (reached through
 * CREATOR) each handle the top-level null marker and then hand off to the write and read helpers
 * for Request. Those helpers call one helper per nested model type, and the Attribute helpers
 * recurse through childAttribs. Each read helper builds a fresh object with its no-arg constructor
 * and assigns the package-private fields directly, so this class must stay in the models' package.
 * The two private fields, Request.serviceEta and Attribute.instanceCount, go through InjectionUtil
 * reflection by field name instead.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.model.targetLocation.TargetLocationParceler;

import org.parceler.ParcelWrapper;

/**
 * Parcel layout for Request. A presence int (1, or -1 for null) comes first, followed by the
 * fields in the order of writecom_velvotia_stratusperson_model_Request. The reader consumes them
 * in exactly that order. Moving, adding or removing a field on one side shifts every field read
 * after it.
 */
public class Request$$Parcelable implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.Request> {

    /**
     * Wrapped instance; it may be null, and that case is carried by the leading presence int
     * rather than by any field data.
     */
    private com.velvotia.stratusperson.model.Request request;

    /**
     * Keeps the reference without copying, so any change made to the Request before writeToParcel
     * runs ends up in the parcel.
     */
    public Request$$Parcelable(com.velvotia.stratusperson.model.Request request$$2) {
        request = request$$2;
    }

    @Override
    public com.velvotia.stratusperson.model.Request getParcel() {
        // After unparceling, this returns the new Request built by the read helper, not the object
        // that was written on the sending side.
        return request;
    }

    /**
     * The Android framework looks up this static field by name to rebuild the wrapper, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<com.velvotia.stratusperson.model.Request$$Parcelable> CREATOR = new Parcelable.Creator<com.velvotia.stratusperson.model.Request$$Parcelable>() {
        public com.velvotia.stratusperson.model.Request$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Delegates to the Parcel constructor, which reads the presence int and then the full
            // field sequence.
            return new com.velvotia.stratusperson.model.Request$$Parcelable(parcel$$1);
        }

        public com.velvotia.stratusperson.model.Request$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new com.velvotia.stratusperson.model.Request$$Parcelable[size];
        }
    };

    public Request$$Parcelable(Parcel parcel$$2) {
        com.velvotia.stratusperson.model.Request request$$0;
        // Only -1 means null. Any other value, including 0 from a foreign writer, leads into a
        // full field read.
        if (parcel$$2.readInt() == -1) {
            request$$0 = null;
        } else {
            request$$0 = readcom_velvotia_stratusperson_model_Request(parcel$$2);
        }
        request = request$$0;
    }

    @Override
    public int describeContents() {
        // No flags are reported, because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // The -1 or 1 written here is exactly what the Parcel constructor checks before it reads
        // any field.
        if (request == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writecom_velvotia_stratusperson_model_Request(request, parcel$$1, flags);
        }
    }

    /**
     * The no-arg constructor supplies defaults such as duration = 60 and serviceComplete = false,
     * but every field listed below is overwritten from the parcel, so those defaults never survive
     * unparceling.
     */
    private com.velvotia.stratusperson.model.Request readcom_velvotia_stratusperson_model_Request(Parcel parcel$$2) {
        com.velvotia.stratusperson.model.Request request;
        request = new com.velvotia.stratusperson.model.Request();
        request.maxEta = parcel$$2.readInt();
        String[] strArray;
        // The length prefix decides the shape: a negative value gives a null array, 0 gives an
        // empty array, and 2 followed by two strings gives a two-element array.
        int int$$5$$0 = parcel$$2.readInt();
        if (int$$5$$0 < 0) {
            strArray = null;
        } else {
            strArray = new String[int$$5$$0];
            for (int int$$5$$1 = 0; int$$5$$1 < int$$5$$0; int$$5$$1++) {
                strArray[int$$5$$1] = parcel$$2.readString();
            }
        }
        request.vaccinations = strArray;
        // Booleans travel as ints. Only 1 reads back as true, which matches the 1 or 0 that the
        // writer produces.
        request.serviceCheckin = parcel$$2.readInt() == 1;
        com.velvotia.stratusperson.model.InterpreterReview interpreterReview;
        // Nested objects carry their own -1 or 1 marker, so a null interpreterReview costs one int
        // and no field data.
        if (parcel$$2.readInt() == -1) {
            interpreterReview = null;
        } else {
            interpreterReview = readcom_velvotia_stratusperson_model_InterpreterReview(parcel$$2);
        }
        request.interpreterReview = interpreterReview;
        // The Date comes back through Java serialization and is cast. The value that
        // writeSerializable writes for null reads back as null.
        request.checkinDate = (java.util.Date) parcel$$2.readSerializable();
        request.language = parcel$$2.readString();
        com.velvotia.stratusperson.model.ActionAttributes actionAttributes$$0;
        if (parcel$$2.readInt() == -1) {
            actionAttributes$$0 = null;
        } else {
            actionAttributes$$0 = readcom_velvotia_stratusperson_model_ActionAttributes(parcel$$2);
        }
        request.actionAttributes = actionAttributes$$0;
        request.requesterLastName = parcel$$2.readString();
        com.velvotia.stratusperson.model.targetLocation.TargetLocation targetLocation$$0;
        // targetLocation has no presence int of its own in this layout. Whatever
        // TargetLocationParceler.fromParcel consumes must match exactly what its toParcel wrote,
        // or every field after this one is misread.
        targetLocation$$0 = new TargetLocationParceler().fromParcel(parcel$$2);
        request.targetLocation = targetLocation$$0;
        // Reading resumes with the first int that the writer put after the TargetLocationParceler
        // output.
        request.requesterComplete = parcel$$2.readInt() == 1;
        request.duration = parcel$$2.readInt();
        request.serviceComplete = parcel$$2.readInt() == 1;
        request.travelExpensesString = parcel$$2.readString();
        String[] strArray$$0;
        int int$$6$$0 = parcel$$2.readInt();
        if (int$$6$$0 < 0) {
            strArray$$0 = null;
        } else {
            strArray$$0 = new String[int$$6$$0];
            for (int int$$6$$1 = 0; int$$6$$1 < int$$6$$0; int$$6$$1++) {
                strArray$$0[int$$6$$1] = parcel$$2.readString();
            }
        }
        request.specialties = strArray$$0;
        // requestId and whenType are plain ints with no marker, so they are always present in the
        // stream.
        request.requestId = parcel$$2.readInt();
        request.whenType = parcel$$2.readInt();
        com.velvotia.stratusperson.model.Interpreter interpreter;
        // The same Interpreter helper serves both acceptedInterpreter here and interpreter further
        // down, so the two share one layout.
        if (parcel$$2.readInt() == -1) {
            interpreter = null;
        } else {
            interpreter = readcom_velvotia_stratusperson_model_Interpreter(parcel$$2);
        }
        request.acceptedInterpreter = interpreter;
        request.requestDate = (java.util.Date) parcel$$2.readSerializable();
        request.cancelledReason = parcel$$2.readInt();
        request.requesterId = parcel$$2.readInt();
        request.responseTime = parcel$$2.readInt();
        request.submissionDate = (java.util.Date) parcel$$2.readSerializable();
        request.requestWait = parcel$$2.readInt();
        com.velvotia.stratusperson.model.Interpreter interpreter$$0;
        if (parcel$$2.readInt() == -1) {
            interpreter$$0 = null;
        } else {
            interpreter$$0 = readcom_velvotia_stratusperson_model_Interpreter(parcel$$2);
        }
        request.interpreter = interpreter$$0;
        request.rateString = parcel$$2.readString();
        // serviceEta is private in Request, so it is set by field name through reflection.
        // Renaming that field compiles cleanly but fails when this line runs.
        org.parceler.InjectionUtil.setField(com.velvotia.stratusperson.model.Request.class, request, "serviceEta", parcel$$2.readInt());
        java.util.List<com.velvotia.stratusperson.model.Provider> ArrayList$$1;
        // Lists use the same length-prefix rule as arrays, but they are always rebuilt as
        // ArrayList whatever List type was written.
        int int$$7$$0 = parcel$$2.readInt();
        if (int$$7$$0 < 0) {
            ArrayList$$1 = null;
        } else {
            ArrayList$$1 = new java.util.ArrayList<com.velvotia.stratusperson.model.Provider>();
            for (int int$$7$$1 = 0; int$$7$$1 < int$$7$$0; int$$7$$1++) {
                com.velvotia.stratusperson.model.Provider provider;
                // Each list element has its own -1 or 1 marker, so null entries keep their
                // positions, and the size of the rebuilt list equals the written count.
                if (parcel$$2.readInt() == -1) {
                    provider = null;
                } else {
                    provider = readcom_velvotia_stratusperson_model_Provider(parcel$$2);
                }
                ArrayList$$1.add(provider);
            }
        }
        request.providerList = ArrayList$$1;
        request.requesterFirstName = parcel$$2.readString();
        request.specialInstructions = parcel$$2.readString();
        com.velvotia.stratusperson.model.Request.Status status;
        // status is the last value in the Request layout, and the writer also puts it last.
        if (parcel$$2.readInt() == -1) {
            status = null;
        } else {
            status = readcom_velvotia_stratusperson_model_Request_Status(parcel$$2);
        }
        request.status = status;
        return request;
    }

    /**
     * Reads five values in the order late, ratingStars, noShow, lateCount, optionalComments,
     * mirroring the InterpreterReview writer.
     */
    private com.velvotia.stratusperson.model.InterpreterReview readcom_velvotia_stratusperson_model_InterpreterReview(Parcel parcel$$10) {
        com.velvotia.stratusperson.model.InterpreterReview interpreterReview;
        interpreterReview = new com.velvotia.stratusperson.model.InterpreterReview();
        interpreterReview.late = parcel$$10.readInt() == 1;
        interpreterReview.ratingStars = parcel$$10.readInt();
        interpreterReview.noShow = parcel$$10.readInt() == 1;
        interpreterReview.lateCount = parcel$$10.readInt();
        interpreterReview.optionalComments = parcel$$10.readString();
        return interpreterReview;
    }

    /**
     * ActionAttributes holds only the attribute list, so the whole object is one length prefix
     * followed by one marked Attribute for each element.
     */
    private com.velvotia.stratusperson.model.ActionAttributes readcom_velvotia_stratusperson_model_ActionAttributes(Parcel parcel$$14) {
        com.velvotia.stratusperson.model.ActionAttributes $actionAttributes$$0;
        $actionAttributes$$0 = new com.velvotia.stratusperson.model.ActionAttributes();
        java.util.List<com.velvotia.stratusperson.model.Attribute> ArrayList$$3;
        int int$$1$$0 = parcel$$14.readInt();
        if (int$$1$$0 < 0) {
            ArrayList$$3 = null;
        } else {
            ArrayList$$3 = new java.util.ArrayList<com.velvotia.stratusperson.model.Attribute>();
            for (int int$$1$$1 = 0; int$$1$$1 < int$$1$$0; int$$1$$1++) {
                com.velvotia.stratusperson.model.Attribute attribute;
                if (parcel$$14.readInt() == -1) {
                    attribute = null;
                } else {
                    attribute = readcom_velvotia_stratusperson_model_Attribute(parcel$$14);
                }
                ArrayList$$3.add(attribute);
            }
        }
        $actionAttributes$$0.actionAttributes = ArrayList$$3;
        return $actionAttributes$$0;
    }

    /**
     * The longest layout in this class. It calls itself for childAttribs, so the depth of nested
     * attributes sets the depth of recursion on both the read and write sides.
     */
    private com.velvotia.stratusperson.model.Attribute readcom_velvotia_stratusperson_model_Attribute(Parcel parcel$$15) {
        com.velvotia.stratusperson.model.Attribute attribute;
        attribute = new com.velvotia.stratusperson.model.Attribute();
        attribute.minAmount = parcel$$15.readInt();
        attribute.displayName = parcel$$15.readString();
        attribute.type = parcel$$15.readString();
        attribute.attributeId = parcel$$15.readInt();
        attribute.maxAmount = parcel$$15.readInt();
        attribute.order = parcel$$15.readInt();
        attribute.defaultPlace = parcel$$15.readString();
        attribute.valueCount = parcel$$15.readInt();
        attribute.valueText = parcel$$15.readString();
        Boolean boolean$$0;
        // defaultFlag is a nullable Boolean and uses two ints when present: true is written as 1,1
        // and false as 1,0, while null is the single int -1. Only a negative first int skips the
        // second read.
        int int$$2$$0 = parcel$$15.readInt();
        if (int$$2$$0 < 0) {
            boolean$$0 = null;
        } else {
            boolean$$0 = parcel$$15.readInt() == 1;
        }
        attribute.defaultFlag = boolean$$0;
        java.util.List<com.velvotia.stratusperson.model.Attribute> ArrayList$$5;
        int int$$3$$0 = parcel$$15.readInt();
        if (int$$3$$0 < 0) {
            ArrayList$$5 = null;
        } else {
            ArrayList$$5 = new java.util.ArrayList<com.velvotia.stratusperson.model.Attribute>();
            for (int int$$3$$1 = 0; int$$3$$1 < int$$3$$0; int$$3$$1++) {
                com.velvotia.stratusperson.model.Attribute attribute$$0;
                if (parcel$$15.readInt() == -1) {
                    attribute$$0 = null;
                } else {
                    // Recursion into a child Attribute, which reads its full layout, grandchildren
                    // included, before the parent continues with placesList.
                    attribute$$0 = readcom_velvotia_stratusperson_model_Attribute(parcel$$15);
                }
                ArrayList$$5.add(attribute$$0);
            }
        }
        attribute.childAttribs = ArrayList$$5;
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> ArrayList$$6;
        int int$$4$$0 = parcel$$15.readInt();
        if (int$$4$$0 < 0) {
            ArrayList$$6 = null;
        } else {
            ArrayList$$6 = new java.util.ArrayList<com.velvotia.stratusperson.model.MeetingPlace>();
            for (int int$$4$$1 = 0; int$$4$$1 < int$$4$$0; int$$4$$1++) {
                com.velvotia.stratusperson.model.MeetingPlace meetingPlace;
                if (parcel$$15.readInt() == -1) {
                    meetingPlace = null;
                } else {
                    meetingPlace = readcom_velvotia_stratusperson_model_MeetingPlace(parcel$$15);
                }
                ArrayList$$6.add(meetingPlace);
            }
        }
        attribute.placesList = ArrayList$$6;
        attribute.valueFlag = parcel$$15.readInt() == 1;
        attribute.incAmount = parcel$$15.readInt();
        attribute.widgetType = parcel$$15.readInt();
        // instanceCount is private in Attribute and goes through reflection by name, just as
        // serviceEta does in Request.
        org.parceler.InjectionUtil.setField(com.velvotia.stratusperson.model.Attribute.class, attribute, "instanceCount", parcel$$15.readInt());
        java.util.List<com.velvotia.stratusperson.model.ListChoice> ArrayList$$7;
        // valueList and choiceList below use the same ListChoice element layout, but they are
        // separate length-prefixed blocks in the stream.
        int int$$5$$0 = parcel$$15.readInt();
        if (int$$5$$0 < 0) {
            ArrayList$$7 = null;
        } else {
            ArrayList$$7 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
            for (int int$$5$$1 = 0; int$$5$$1 < int$$5$$0; int$$5$$1++) {
                com.velvotia.stratusperson.model.ListChoice listChoice;
                if (parcel$$15.readInt() == -1) {
                    listChoice = null;
                } else {
                    listChoice = readcom_velvotia_stratusperson_model_ListChoice(parcel$$15);
                }
                ArrayList$$7.add(listChoice);
            }
        }
        attribute.valueList = ArrayList$$7;
        attribute.name = parcel$$15.readString();
        java.util.List<com.velvotia.stratusperson.model.ListChoice> ArrayList$$8;
        int int$$6$$0 = parcel$$15.readInt();
        if (int$$6$$0 < 0) {
            ArrayList$$8 = null;
        } else {
            ArrayList$$8 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
            for (int int$$6$$1 = 0; int$$6$$1 < int$$6$$0; int$$6$$1++) {
                com.velvotia.stratusperson.model.ListChoice listChoice$$0;
                if (parcel$$15.readInt() == -1) {
                    listChoice$$0 = null;
                } else {
                    listChoice$$0 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$15);
                }
                ArrayList$$8.add(listChoice$$0);
            }
        }
        attribute.choiceList = ArrayList$$8;
        attribute.realm = parcel$$15.readInt();
        attribute.defaultText = parcel$$15.readString();
        java.util.List<com.velvotia.stratusperson.model.StratusLocation> ArrayList$$9;
        int int$$7$$0 = parcel$$15.readInt();
        if (int$$7$$0 < 0) {
            ArrayList$$9 = null;
        } else {
            ArrayList$$9 = new java.util.ArrayList<com.velvotia.stratusperson.model.StratusLocation>();
            for (int int$$7$$1 = 0; int$$7$$1 < int$$7$$0; int$$7$$1++) {
                com.velvotia.stratusperson.model.StratusLocation stratusLocation;
                if (parcel$$15.readInt() == -1) {
                    stratusLocation = null;
                } else {
                    stratusLocation = readcom_velvotia_stratusperson_model_StratusLocation(parcel$$15);
                }
                ArrayList$$9.add(stratusLocation);
            }
        }
        attribute.valueLocationList = ArrayList$$9;
        attribute.valueImage = parcel$$15.readString();
        com.velvotia.stratusperson.model.TypeFlags typeFlags;
        if (parcel$$15.readInt() == -1) {
            typeFlags = null;
        } else {
            typeFlags = readcom_velvotia_stratusperson_model_TypeFlags(parcel$$15);
        }
        attribute.typeFlags = typeFlags;
        attribute.maxLength = parcel$$15.readInt();
        Integer integer;
        // defaultCount follows the nullable-wrapper pattern of defaultFlag: a marker, then the int
        // value only when the marker is non-negative.
        int int$$8$$0 = parcel$$15.readInt();
        if (int$$8$$0 < 0) {
            integer = null;
        } else {
            integer = parcel$$15.readInt();
        }
        attribute.defaultCount = integer;
        return attribute;
    }

    /**
     * A MeetingPlace is three values (placeId, name, selected). This helper is shared by
     * Attribute.placesList and StratusLocation.placeList.
     */
    private com.velvotia.stratusperson.model.MeetingPlace readcom_velvotia_stratusperson_model_MeetingPlace(Parcel parcel$$20) {
        com.velvotia.stratusperson.model.MeetingPlace meetingPlace;
        meetingPlace = new com.velvotia.stratusperson.model.MeetingPlace();
        meetingPlace.placeId = parcel$$20.readInt();
        meetingPlace.name = parcel$$20.readString();
        meetingPlace.selected = parcel$$20.readInt() == 1;
        return meetingPlace;
    }

    private com.velvotia.stratusperson.model.ListChoice readcom_velvotia_stratusperson_model_ListChoice(Parcel parcel$$21) {
        com.velvotia.stratusperson.model.ListChoice listChoice;
        listChoice = new com.velvotia.stratusperson.model.ListChoice();
        listChoice.choiceId = parcel$$21.readInt();
        listChoice.name = parcel$$21.readString();
        listChoice.selected = parcel$$21.readInt() == 1;
        return listChoice;
    }

    /**
     * latitude is the fourth value and longitude the last, with the place list and the address
     * fields between them, so the two coordinates are not adjacent in the stream.
     */
    private com.velvotia.stratusperson.model.StratusLocation readcom_velvotia_stratusperson_model_StratusLocation(Parcel parcel$$22) {
        com.velvotia.stratusperson.model.StratusLocation stratusLocation;
        stratusLocation = new com.velvotia.stratusperson.model.StratusLocation();
        stratusLocation.zipCode = parcel$$22.readString();
        stratusLocation.country = parcel$$22.readString();
        stratusLocation.city = parcel$$22.readString();
        stratusLocation.latitude = parcel$$22.readDouble();
        java.util.List<com.velvotia.stratusperson.model.MeetingPlace> ArrayList$$10;
        int int$$8$$0 = parcel$$22.readInt();
        if (int$$8$$0 < 0) {
            ArrayList$$10 = null;
        } else {
            ArrayList$$10 = new java.util.ArrayList<com.velvotia.stratusperson.model.MeetingPlace>();
            for (int int$$8$$1 = 0; int$$8$$1 < int$$8$$0; int$$8$$1++) {
                com.velvotia.stratusperson.model.MeetingPlace meetingPlace;
                if (parcel$$22.readInt() == -1) {
                    meetingPlace = null;
                } else {
                    meetingPlace = readcom_velvotia_stratusperson_model_MeetingPlace(parcel$$22);
                }
                ArrayList$$10.add(meetingPlace);
            }
        }
        stratusLocation.placeList = ArrayList$$10;
        stratusLocation.locationId = parcel$$22.readInt();
        stratusLocation.name = parcel$$22.readString();
        stratusLocation.addressLine1 = parcel$$22.readString();
        stratusLocation.addressLine2 = parcel$$22.readString();
        stratusLocation.state = parcel$$22.readString();
        stratusLocation.radius = parcel$$22.readInt();
        stratusLocation.selected = parcel$$22.readInt() == 1;
        com.google.android.gms.maps.model.LatLng latLng;
        // Passing this class's loader lets readParcelable find the LatLng class and its CREATOR. A
        // null LatLng written by writeParcelable reads back as null.
        latLng = (com.google.android.gms.maps.model.LatLng) parcel$$22.readParcelable(Request$$Parcelable.class.getClassLoader());
        stratusLocation.latLng = latLng;
        stratusLocation.longitude = parcel$$22.readDouble();
        return stratusLocation;
    }

    private com.velvotia.stratusperson.model.TypeFlags readcom_velvotia_stratusperson_model_TypeFlags(Parcel parcel$$23) {
        com.velvotia.stratusperson.model.TypeFlags typeFlags;
        typeFlags = new com.velvotia.stratusperson.model.TypeFlags();
        typeFlags.display = parcel$$23.readInt() == 1;
        typeFlags.readOnly = parcel$$23.readInt() == 1;
        typeFlags.type = parcel$$23.readInt();
        typeFlags.required = parcel$$23.readInt() == 1;
        return typeFlags;
    }

    /**
     * Interpreter mixes strings, ints and a nested Parcelable LatLng in the order phoneNumber,
     * name, interpreterId, latLng, status.
     */
    private com.velvotia.stratusperson.model.Interpreter readcom_velvotia_stratusperson_model_Interpreter(Parcel parcel$$29) {
        com.velvotia.stratusperson.model.Interpreter interpreter;
        interpreter = new com.velvotia.stratusperson.model.Interpreter();
        interpreter.phoneNumber = parcel$$29.readString();
        interpreter.name = parcel$$29.readString();
        interpreter.interpreterId = parcel$$29.readInt();
        com.google.android.gms.maps.model.LatLng latLng;
        latLng = (com.google.android.gms.maps.model.LatLng) parcel$$29.readParcelable(Request$$Parcelable.class.getClassLoader());
        interpreter.latLng = latLng;
        interpreter.status = parcel$$29.readInt();
        return interpreter;
    }

    /**
     * Provider places its two doubles around name: providerId, response, latitude, name,
     * longitude.
     */
    private com.velvotia.stratusperson.model.Provider readcom_velvotia_stratusperson_model_Provider(Parcel parcel$$30) {
        com.velvotia.stratusperson.model.Provider provider;
        provider = new com.velvotia.stratusperson.model.Provider();
        provider.providerId = parcel$$30.readInt();
        provider.response = parcel$$30.readInt();
        provider.latitude = parcel$$30.readDouble();
        provider.name = parcel$$30.readString();
        provider.longitude = parcel$$30.readDouble();
        return provider;
    }

    /**
     * Same color, name, type order as the helper in Request$Status$$Parcelable, although here the
     * Status is embedded with no wrapper of its own.
     */
    private com.velvotia.stratusperson.model.Request.Status readcom_velvotia_stratusperson_model_Request_Status(Parcel parcel$$31) {
        com.velvotia.stratusperson.model.Request.Status status;
        status = new com.velvotia.stratusperson.model.Request.Status();
        status.color = parcel$$31.readString();
        status.name = parcel$$31.readString();
        status.type = parcel$$31.readInt();
        return status;
    }

    /**
     * Writes the layout that readcom_velvotia_stratusperson_model_Request reads, field for field.
     * The caller has already written the top-level presence marker.
     */
    private void writecom_velvotia_stratusperson_model_Request(com.velvotia.stratusperson.model.Request request$$1, Parcel parcel$$3, int flags) {
        parcel$$3.writeInt(request$$1.maxEta);
        // A null array becomes the single int -1. Otherwise the length is written and then each
        // string, so an empty array costs just the int 0.
        if (request$$1.vaccinations == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(request$$1.vaccinations.length);
            String[] vaccinationArray = request$$1.vaccinations;
            int vaccinationCount = vaccinationArray.length;
            for (int index = 0; index < vaccinationCount; ++index) {
                String vaccination = vaccinationArray[index];
                parcel$$3.writeString(vaccination);
            }
        }
        // Booleans go out as 1 or 0, and the reader treats only 1 as true.
        parcel$$3.writeInt(request$$1.serviceCheckin ? 1 : 0);
        if (request$$1.interpreterReview == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            writecom_velvotia_stratusperson_model_InterpreterReview(request$$1.interpreterReview, parcel$$3, flags);
        }
        // A null Date passes straight to writeSerializable, which records the null itself, so no
        // extra marker is written.
        parcel$$3.writeSerializable(request$$1.checkinDate);
        parcel$$3.writeString(request$$1.language);
        if (request$$1.actionAttributes == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            writecom_velvotia_stratusperson_model_ActionAttributes(request$$1.actionAttributes, parcel$$3, flags);
        }
        parcel$$3.writeString(request$$1.requesterLastName);
        com.velvotia.stratusperson.model.targetLocation.TargetLocation targetLocation = request$$1.targetLocation;
        TargetLocationParceler parceler = new TargetLocationParceler();
        // No presence int is written before this call, so TargetLocationParceler alone decides how
        // this value, null included, is encoded.
        parceler.toParcel(targetLocation,parcel$$3);

        parcel$$3.writeInt(request$$1.requesterComplete ? 1 : 0);
        parcel$$3.writeInt(request$$1.duration);
        parcel$$3.writeInt(request$$1.serviceComplete ? 1 : 0);
        parcel$$3.writeString(request$$1.travelExpensesString);
        if (request$$1.specialties == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(request$$1.specialties.length);
            String[] specialtyArray = request$$1.specialties;
            int specialtyCount = specialtyArray.length;
            for (int index = 0; index < specialtyCount; ++index) {
                String specialty = specialtyArray[index];
                parcel$$3.writeString(specialty);
            }
        }
        parcel$$3.writeInt(request$$1.requestId);
        parcel$$3.writeInt(request$$1.whenType);
        if (request$$1.acceptedInterpreter == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            writecom_velvotia_stratusperson_model_Interpreter(request$$1.acceptedInterpreter, parcel$$3, flags);
        }
        parcel$$3.writeSerializable(request$$1.requestDate);
        parcel$$3.writeInt(request$$1.cancelledReason);
        parcel$$3.writeInt(request$$1.requesterId);
        parcel$$3.writeInt(request$$1.responseTime);
        parcel$$3.writeSerializable(request$$1.submissionDate);
        parcel$$3.writeInt(request$$1.requestWait);
        if (request$$1.interpreter == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            writecom_velvotia_stratusperson_model_Interpreter(request$$1.interpreter, parcel$$3, flags);
        }
        parcel$$3.writeString(request$$1.rateString);
        // Reads the private serviceEta by reflection, with int.class as the expected type, to
        // match the setField call on the read side.
        parcel$$3.writeInt(org.parceler.InjectionUtil.getField(int.class, com.velvotia.stratusperson.model.Request.class, request$$1, "serviceEta"));
        if (request$$1.providerList == null) {
            parcel$$3.writeInt(-1);
        } else {
            // The size is written before the elements, so the reader knows how many marked
            // Provider entries follow.
            parcel$$3.writeInt(request$$1.providerList.size());
            java.util.Iterator iterator$$0 = request$$1.providerList.iterator();
            while (iterator$$0.hasNext()) {
                com.velvotia.stratusperson.model.Provider provider = (com.velvotia.stratusperson.model.Provider) iterator$$0.next();
                // A null element is kept as -1, so the reader adds a null at the same index.
                if (provider == null) {
                    parcel$$3.writeInt(-1);
                } else {
                    parcel$$3.writeInt(1);
                    writecom_velvotia_stratusperson_model_Provider(provider, parcel$$3, flags);
                }
            }
        }
        parcel$$3.writeString(request$$1.requesterFirstName);
        parcel$$3.writeString(request$$1.specialInstructions);
        // Last value of the Request layout. Nothing may be appended here unless the reader appends
        // the same read after status.
        if (request$$1.status == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            writecom_velvotia_stratusperson_model_Request_Status(request$$1.status, parcel$$3, flags);
        }
    }

    /**
     * The field order here must match readcom_velvotia_stratusperson_model_InterpreterReview.
     */
    private void writecom_velvotia_stratusperson_model_InterpreterReview(com.velvotia.stratusperson.model.InterpreterReview interpreterReview$$0, Parcel parcel$$11, int flags) {
        // Each boolean becomes 1 or 0, and the two ints and the string sit between them in the
        // order the reader expects.
        parcel$$11.writeInt(interpreterReview$$0.late ? 1 : 0);
        parcel$$11.writeInt(interpreterReview$$0.ratingStars);
        parcel$$11.writeInt(interpreterReview$$0.noShow ? 1 : 0);
        parcel$$11.writeInt(interpreterReview$$0.lateCount);
        parcel$$11.writeString(interpreterReview$$0.optionalComments);
    }

    /**
     * Mirrors the ActionAttributes reader: -1 for a null list, otherwise the size and then each
     * Attribute behind its own marker.
     */
    private void writecom_velvotia_stratusperson_model_ActionAttributes(com.velvotia.stratusperson.model.ActionAttributes $actionAttributes$$1, Parcel parcel$$16, int flags) {
        if ($actionAttributes$$1.actionAttributes == null) {
            parcel$$16.writeInt(-1);
        } else {
            parcel$$16.writeInt($actionAttributes$$1.actionAttributes.size());
            java.util.Iterator iterator$$1 = $actionAttributes$$1.actionAttributes.iterator();
            while (iterator$$1.hasNext()) {
                com.velvotia.stratusperson.model.Attribute attribute$$1 = (com.velvotia.stratusperson.model.Attribute) iterator$$1.next();
                if (attribute$$1 == null) {
                    parcel$$16.writeInt(-1);
                } else {
                    parcel$$16.writeInt(1);
                    writecom_velvotia_stratusperson_model_Attribute(attribute$$1, parcel$$16, flags);
                }
            }
        }
    }

    /**
     * Field order must match readcom_velvotia_stratusperson_model_Attribute, including the
     * recursion through childAttribs.
     */
    private void writecom_velvotia_stratusperson_model_Attribute(com.velvotia.stratusperson.model.Attribute attribute$$1, Parcel parcel$$17, int flags) {
        parcel$$17.writeInt(attribute$$1.minAmount);
        parcel$$17.writeString(attribute$$1.displayName);
        parcel$$17.writeString(attribute$$1.type);
        parcel$$17.writeInt(attribute$$1.attributeId);
        parcel$$17.writeInt(attribute$$1.maxAmount);
        parcel$$17.writeInt(attribute$$1.order);
        parcel$$17.writeString(attribute$$1.defaultPlace);
        parcel$$17.writeInt(attribute$$1.valueCount);
        parcel$$17.writeString(attribute$$1.valueText);
        // A nullable Boolean costs one int when null and two when set. For example, false is
        // written as 1 followed by 0.
        if (attribute$$1.defaultFlag == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(1);
            parcel$$17.writeInt(attribute$$1.defaultFlag ? 1 : 0);
        }
        if (attribute$$1.childAttribs == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(attribute$$1.childAttribs.size());
            java.util.Iterator iterator$$2 = attribute$$1.childAttribs.iterator();
            while (iterator$$2.hasNext()) {
                com.velvotia.stratusperson.model.Attribute attribute$$2 = (com.velvotia.stratusperson.model.Attribute) iterator$$2.next();
                if (attribute$$2 == null) {
                    parcel$$17.writeInt(-1);
                } else {
                    parcel$$17.writeInt(1);
                    // Recursion writes the child's whole layout, including its own childAttribs,
                    // before the parent writes placesList.
                    writecom_velvotia_stratusperson_model_Attribute(attribute$$2, parcel$$17, flags);
                }
            }
        }
        if (attribute$$1.placesList == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(attribute$$1.placesList.size());
            java.util.Iterator iterator$$3 = attribute$$1.placesList.iterator();
            while (iterator$$3.hasNext()) {
                com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$0 = (com.velvotia.stratusperson.model.MeetingPlace) iterator$$3.next();
                if (meetingPlace$$0 == null) {
                    parcel$$17.writeInt(-1);
                } else {
                    parcel$$17.writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(meetingPlace$$0, parcel$$17, flags);
                }
            }
        }
        parcel$$17.writeInt(attribute$$1.valueFlag ? 1 : 0);
        parcel$$17.writeInt(attribute$$1.incAmount);
        parcel$$17.writeInt(attribute$$1.widgetType);
        // Reflection is needed because instanceCount is private in Attribute, and the read side
        // sets it the same way.
        parcel$$17.writeInt(org.parceler.InjectionUtil.getField(int.class, com.velvotia.stratusperson.model.Attribute.class, attribute$$1, "instanceCount"));
        if (attribute$$1.valueList == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(attribute$$1.valueList.size());
            java.util.Iterator iterator$$4 = attribute$$1.valueList.iterator();
            while (iterator$$4.hasNext()) {
                com.velvotia.stratusperson.model.ListChoice listChoice = (com.velvotia.stratusperson.model.ListChoice) iterator$$4.next();
                if (listChoice == null) {
                    parcel$$17.writeInt(-1);
                } else {
                    parcel$$17.writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(listChoice, parcel$$17, flags);
                }
            }
        }
        parcel$$17.writeString(attribute$$1.name);
        if (attribute$$1.choiceList == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(attribute$$1.choiceList.size());
            java.util.Iterator iterator$$5 = attribute$$1.choiceList.iterator();
            while (iterator$$5.hasNext()) {
                com.velvotia.stratusperson.model.ListChoice listChoice$$0 = (com.velvotia.stratusperson.model.ListChoice) iterator$$5.next();
                if (listChoice$$0 == null) {
                    parcel$$17.writeInt(-1);
                } else {
                    parcel$$17.writeInt(1);
                    writecom_velvotia_stratusperson_model_ListChoice(listChoice$$0, parcel$$17, flags);
                }
            }
        }
        // realm and defaultText sit between choiceList and valueLocationList, matching the read
        // order.
        parcel$$17.writeInt(attribute$$1.realm);
        parcel$$17.writeString(attribute$$1.defaultText);
        if (attribute$$1.valueLocationList == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(attribute$$1.valueLocationList.size());
            java.util.Iterator iterator$$6 = attribute$$1.valueLocationList.iterator();
            while (iterator$$6.hasNext()) {
                com.velvotia.stratusperson.model.StratusLocation stratusLocation$$0 = (com.velvotia.stratusperson.model.StratusLocation) iterator$$6.next();
                if (stratusLocation$$0 == null) {
                    parcel$$17.writeInt(-1);
                } else {
                    parcel$$17.writeInt(1);
                    writecom_velvotia_stratusperson_model_StratusLocation(stratusLocation$$0, parcel$$17, flags);
                }
            }
        }
        parcel$$17.writeString(attribute$$1.valueImage);
        // typeFlags gets a presence marker like any other nested object. Its four values follow
        // only when it is non-null.
        if (attribute$$1.typeFlags == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(1);
            writecom_velvotia_stratusperson_model_TypeFlags(attribute$$1.typeFlags, parcel$$17, flags);
        }
        parcel$$17.writeInt(attribute$$1.maxLength);
        // Unboxes defaultCount only after the null check, so a null value writes just -1.
        if (attribute$$1.defaultCount == null) {
            parcel$$17.writeInt(-1);
        } else {
            parcel$$17.writeInt(1);
            parcel$$17.writeInt(attribute$$1.defaultCount);
        }
    }

    /**
     * Shared by Attribute.placesList and StratusLocation.placeList, so changing this layout
     * changes both places.
     */
    private void writecom_velvotia_stratusperson_model_MeetingPlace(com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$1, Parcel parcel$$18, int flags) {
        parcel$$18.writeInt(meetingPlace$$1.placeId);
        parcel$$18.writeString(meetingPlace$$1.name);
        parcel$$18.writeInt(meetingPlace$$1.selected ? 1 : 0);
    }

    /**
     * Shared by Attribute.valueList and Attribute.choiceList.
     */
    private void writecom_velvotia_stratusperson_model_ListChoice(com.velvotia.stratusperson.model.ListChoice listChoice, Parcel parcel$$19, int flags) {
        parcel$$19.writeInt(listChoice.choiceId);
        parcel$$19.writeString(listChoice.name);
        parcel$$19.writeInt(listChoice.selected ? 1 : 0);
    }

    /**
     * Layout used by readcom_velvotia_stratusperson_model_StratusLocation; keep latitude fourth
     * and longitude last.
     */
    private void writecom_velvotia_stratusperson_model_StratusLocation(com.velvotia.stratusperson.model.StratusLocation stratusLocation$$1, Parcel parcel$$24, int flags) {
        parcel$$24.writeString(stratusLocation$$1.zipCode);
        parcel$$24.writeString(stratusLocation$$1.country);
        parcel$$24.writeString(stratusLocation$$1.city);
        parcel$$24.writeDouble(stratusLocation$$1.latitude);
        // The place list comes after latitude and before locationId, where the reader expects it.
        if (stratusLocation$$1.placeList == null) {
            parcel$$24.writeInt(-1);
        } else {
            parcel$$24.writeInt(stratusLocation$$1.placeList.size());
            java.util.Iterator iterator$$7 = stratusLocation$$1.placeList.iterator();
            while (iterator$$7.hasNext()) {
                com.velvotia.stratusperson.model.MeetingPlace meetingPlace$$2 = (com.velvotia.stratusperson.model.MeetingPlace) iterator$$7.next();
                if (meetingPlace$$2 == null) {
                    parcel$$24.writeInt(-1);
                } else {
                    parcel$$24.writeInt(1);
                    writecom_velvotia_stratusperson_model_MeetingPlace(meetingPlace$$2, parcel$$24, flags);
                }
            }
        }
        parcel$$24.writeInt(stratusLocation$$1.locationId);
        parcel$$24.writeString(stratusLocation$$1.name);
        parcel$$24.writeString(stratusLocation$$1.addressLine1);
        parcel$$24.writeString(stratusLocation$$1.addressLine2);
        parcel$$24.writeString(stratusLocation$$1.state);
        parcel$$24.writeInt(stratusLocation$$1.radius);
        parcel$$24.writeInt(stratusLocation$$1.selected ? 1 : 0);
        // writeParcelable records a null LatLng on its own, so no separate marker is needed, and
        // the flags are passed through unchanged.
        parcel$$24.writeParcelable(stratusLocation$$1.latLng, flags);
        // longitude is the last value of a StratusLocation.
        parcel$$24.writeDouble(stratusLocation$$1.longitude);
    }

    /**
     * Three booleans as 1 or 0, with the int type third, matching the TypeFlags reader.
     */
    private void writecom_velvotia_stratusperson_model_TypeFlags(com.velvotia.stratusperson.model.TypeFlags typeFlags$$0, Parcel parcel$$25, int flags) {
        parcel$$25.writeInt(typeFlags$$0.display ? 1 : 0);
        parcel$$25.writeInt(typeFlags$$0.readOnly ? 1 : 0);
        parcel$$25.writeInt(typeFlags$$0.type);
        parcel$$25.writeInt(typeFlags$$0.required ? 1 : 0);
    }

    /**
     * Used for both acceptedInterpreter and interpreter. The LatLng is nested as a Parcelable
     * between interpreterId and status.
     */
    private void writecom_velvotia_stratusperson_model_Interpreter(com.velvotia.stratusperson.model.Interpreter interpreter$$0, Parcel parcel$$32, int flags) {
        parcel$$32.writeString(interpreter$$0.phoneNumber);
        parcel$$32.writeString(interpreter$$0.name);
        parcel$$32.writeInt(interpreter$$0.interpreterId);
        parcel$$32.writeParcelable(interpreter$$0.latLng, flags);
        parcel$$32.writeInt(interpreter$$0.status);
    }

    /**
     * Order must match readcom_velvotia_stratusperson_model_Provider.
     */
    private void writecom_velvotia_stratusperson_model_Provider(com.velvotia.stratusperson.model.Provider provider, Parcel parcel$$33, int flags) {
        parcel$$33.writeInt(provider.providerId);
        parcel$$33.writeInt(provider.response);
        // Doubles take a different width in the Parcel than ints, so a double read as an int, or
        // the reverse, would misalign every value after it.
        parcel$$33.writeDouble(provider.latitude);
        parcel$$33.writeString(provider.name);
        parcel$$33.writeDouble(provider.longitude);
    }

    /**
     * Writes only the three Status fields. The caller has already written the 1 marker that shows
     * this Status is non-null.
     */
    private void writecom_velvotia_stratusperson_model_Request_Status(com.velvotia.stratusperson.model.Request.Status status, Parcel parcel$$34, int flags) {
        parcel$$34.writeString(status.color);
        parcel$$34.writeString(status.name);
        parcel$$34.writeInt(status.type);
    }
}
