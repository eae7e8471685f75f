/*
 * Holds one request record as received from the server and turns it into the app's Request model.
 * createRequest copies the basic fields and parses the date and time string pairs while holding
 * the lock on the shared formatter. It then pulls the meeting place, location and other values out
 * of the attribute list and copies the interpreter, requester and completion fields.
 * createRequestList applies the same conversion to each element of a list.
 */
package com.velvotia.stratusperson.model;

import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.targetLocation.StratusTargetLocation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ServerModelRequest extends BaseResponse
{
    // ---------------------------------------------------------------------------------------------
    // Data Format

    public static final SimpleDateFormat requestDateInFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter requestDateInFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");

    // ---------------------------------------------------------------------------------------------
    // Members

    int requestId;
    Request.Status status;

    String toName;
    @SerializedName("to_address_line_1")
    String toAddressLine1;
    @SerializedName("to_address_line_2")
    String toAddressLine2;
    String toCity;
    String toState;
    String toZipCode;
    String toCountry;
    double toLatitude;
    double toLongitude;

    int type;

    String requestDate;
    String requestTime;

    int servUserId;
    String servFirstName;
    String servLastName;

    String checkinDate;
    String checkinTime;

    @SerializedName("request_wait")
    int requestWait;

    @SerializedName("attrib_list")
    List<Attribute> attributeList;

    /**
     * Optional; when null, only attributeList goes into the action attributes.
     */
    List<Attribute> submitAttribs;

    String submitTime;
    String submitDate;

    int reqUserId;
    String reqFirstName;
    String reqLastName;

    List<Provider> providerList;

    boolean serviceComplete;
    boolean requesterComplete;
    boolean serviceCheckin;

    int cancelledReason;

    // ---------------------------------------------------------------------------------------------
    // Public getters

    public int getRequestId() {
        return requestId;
    }

    public Request.Status getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public int getRequestWait() {
        return requestWait;
    }

    public List<Attribute> getAttributeList() {
        return attributeList;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    // ---------------------------------------------------------------------------------------------
    // Public actions

    public static Request createRequest(ServerModelRequest serverModelRequest)
    {
        // Builds a new Request from the server model, which is only read here.
        Request request = new Request();

        // basics
        request.setRequestId(serverModelRequest.getRequestId());
        request.setStatus(serverModelRequest.getStatus());
        request.setWhenType(serverModelRequest.getType());

        // date times
        String dateTimeText = serverModelRequest.getRequestDate() +" "+ serverModelRequest.getRequestTime();
        Date tempDate;
        // SimpleDateFormat is not thread-safe; list loads and request fetches parse at once.
        synchronized (requestDateInFormat)
        {
            try
            {
                // The request date is parsed in the device's default time zone and stored without
                // shifting, unlike the submission and check-in dates below.
                tempDate = requestDateInFormat.parse(dateTimeText);
                DateTime dateTime = new DateTime(tempDate);
                request.setRequestDate(dateTime);
                dateTimeText = serverModelRequest.getSubmitDate() +" "+ serverModelRequest.getSubmitTime();
                tempDate = requestDateInFormat.parse(dateTimeText);
                // The parsed instant is viewed in UTC, its zone is dropped, and toDate reads those
                // UTC fields back in the default zone; for example, in a UTC+2 zone the text 10:00
                // is 08:00 UTC, so the stored Date reads 08:00 local time.
                tempDate = new DateTime(tempDate).withZone(DateTimeZone.UTC).toLocalDateTime().toDate();
                request.setSubmissionDate(tempDate);
                // Check-in is optional and is skipped when no check-in date came; when present it
                // gets the same UTC shift as the submission date.
                if(serverModelRequest.checkinDate != null) {
                    dateTimeText = serverModelRequest.checkinDate +" "+ serverModelRequest.checkinTime;
                    tempDate = requestDateInFormat.parse(dateTimeText);
                    request.setCheckinDate(new DateTime(tempDate).withZone(DateTimeZone.UTC).toLocalDateTime().toDate());
                }
            }
            catch (ParseException e)
            {
                // A failed parse ends the block: dates set before the failing one stay set, those
                // after it stay unset, and conversion goes on with the remaining fields.
                e.printStackTrace();
            }
        }
        request.setRequestWait(serverModelRequest.getRequestWait());


        // meeting place
        boolean foundMeetingPlace = true;
        // foundMeetingPlace turns false only when a place attribute exists but carries no place
        // value, which settles the place question without a MeetingPlace.
        MeetingPlace meetingPlace = null;
        StratusLocation location = null;
        for (Attribute attribute : serverModelRequest.getAttributeList()) {
            if (attribute.getName().equalsIgnoreCase("place")) {
                meetingPlace = attribute.getValuePlace();
                if(meetingPlace == null)
                    foundMeetingPlace = false;
            }
            if (attribute.getName().equalsIgnoreCase("location")) {
                location = attribute.getValueLocation();
            }
            // Stops early once a location is known and the place question is settled; for
            // attributes [place with null value, location X], the place sets foundMeetingPlace to
            // false, the location sets X, and the loop breaks. Otherwise a later location
            // attribute overwrites an earlier one.
            if(location != null && (meetingPlace != null || !foundMeetingPlace))
                break;
        }
        // Either value can be null when its attribute is missing or empty.
        request.setTargetLocation(new StratusTargetLocation(location, meetingPlace));

        // required attributes
        for (Attribute attribute : serverModelRequest.getAttributeList())
        {
            // The name checks are independent, so a later attribute with the same name overwrites
            // an earlier one; for to_language the last selected choice wins.
            if (attribute.getName().equalsIgnoreCase("to_language"))
                for (ListChoice item : attribute.getValueList())
                    if (item.isSelected())
                        request.setLanguage(item.getName());
            if (attribute.getName().equalsIgnoreCase("max_eta"))
                request.setMaxEta(attribute.getValueCount());
            // Unlike the other checks, this is a case-sensitive substring match, so any name
            // containing "instruction" sets the instructions, and the last such attribute wins.
            if (attribute.getName().contains("instruction"))
                request.setSpecialInstructions(attribute.getValueText());
            if (attribute.getName().equalsIgnoreCase("service_eta"))
                request.setServiceEta(attribute.getValueCount());
            if (attribute.getName().equalsIgnoreCase("duration"))
                request.setDuration(attribute.getValueCount());
        }

        // interpreter
        if(serverModelRequest.servUserId != 0)
        {
            // Only reached when servUserId is non-zero; with 0 the request's interpreter is left
            // unset.
            Interpreter interpreter = new Interpreter();
            interpreter.setName(serverModelRequest.servFirstName + " " + serverModelRequest.servLastName);
            interpreter.setId(serverModelRequest.servUserId);
            request.setInterpreter(interpreter);
        }

        // other attributes
        List<Attribute> allAttribs = new ArrayList<>();
        // Submission attributes come first, then the request attributes; duplicates are kept.
        if(serverModelRequest.submitAttribs != null)
            allAttribs.addAll(serverModelRequest.submitAttribs);
        allAttribs.addAll(serverModelRequest.attributeList);
        request.setActionAttributes(allAttribs);

        // misc
        request.setProviderList(serverModelRequest.providerList);
        request.setServiceComplete(serverModelRequest.serviceComplete);
        request.setRequesterComplete(serverModelRequest.requesterComplete);
        request.setRequesterId(serverModelRequest.reqUserId);
        request.setRequesterFirstName(serverModelRequest.reqFirstName);
        request.setRequesterLastName(serverModelRequest.reqLastName);
        request.setCancelledReason(serverModelRequest.cancelledReason);

        return request;
    }

    public static List<Request> createRequestList(List<ServerModelRequest> serverModelRequests)
    {
        List<Request> requests = new ArrayList<>();

        // A null input yields an empty list, never null.
        if(serverModelRequests != null)
            for(ServerModelRequest smr : serverModelRequests)
                requests.add(createRequest(smr));
        return requests;
    }

}
