/*
 * Builds the body of a service request from resolved attributes, for Gson to serialise. The
 * constructor takes the request type from the pseudo-attribute with id -1. It turns every other
 * attribute into a JSON object holding its attrib_id and one value field chosen by the attribute's
 * type string.
 */
package com.velvotia.stratusperson.model;

import android.location.Address;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

import java.util.ArrayList;
import java.util.List;

public class ServiceRequest
{
    // ---------------------------------------------------------------------------------------------
    // Members
    int type;
    /**
     * Filled only by the constructor, in the order of the resolved attributes.
     */
    @SerializedName("attrib_list")
    List<JsonObject> attributeList = new ArrayList<>();

    public ServiceRequest(List<ResolvedAttribute> resolvedAttribs)
    {
        for (ResolvedAttribute resolvedAtrib : resolvedAttribs)
        {
            // attribute id -1 carries the request type rather than a real attribute
            if (resolvedAtrib.getAttribute().getAttributeId() == -1)
            {
                // The resolved data must be a non-null Integer here; if several id -1 entries
                // appear, the last one wins, and with none the type stays 0.
                type = (Integer) resolvedAtrib.getResolvedData();
            }
            else
            {
                attributeList.add(createServiceAttribute(resolvedAtrib));
            }
        }
    }

    private static JsonObject createServiceAttribute(ResolvedAttribute resolvedAtrib)
    {
        Gson gson = new Gson();
        JsonObject servAtrib = new JsonObject();
        servAtrib.addProperty("attrib_id", resolvedAtrib.getAttribute().getAttributeId());
        // The type string picks both the JSON key and the cast; an unlisted type yields an object
        // holding only attrib_id. List values are serialised whole by Gson, while place and
        // non-Address locations send just their id.
        switch (resolvedAtrib.getAttribute().getType())
        {
            case "text":
                servAtrib.addProperty("value_text", (String) resolvedAtrib.getResolvedData());
                break;
            case "single_list":
                servAtrib.add("value_single_list", gson.toJsonTree(resolvedAtrib.getResolvedData()));
                break;
            case "multi_list":
                servAtrib.add("value_multi_list", gson.toJsonTree(resolvedAtrib.getResolvedData()));
                break;
            case "count":
                // Unboxing requires the count data to be non-null.
                servAtrib.addProperty("value_count", (Integer) resolvedAtrib.getResolvedData());
                break;
            case "location":
                if (resolvedAtrib.getResolvedData() instanceof Address)
                    servAtrib.add("value_location", createAddressLocationValue(resolvedAtrib));
                else
                    servAtrib.addProperty("value_location", ((StratusLocation) resolvedAtrib.getResolvedData()).getLocationId());
                break;
            case "place":
                servAtrib.addProperty("value_place", ((MeetingPlace) resolvedAtrib.getResolvedData()).getPlaceId());
                break;
        }
        return servAtrib;
    }

    private static JsonElement createAddressLocationValue(ResolvedAttribute resolvedAtrib)
    {
        Address locAddress = (Address) resolvedAtrib.getResolvedData();
        JsonObject valueAddress = new JsonObject();
        valueAddress.addProperty("latitude", locAddress.getLatitude());
        valueAddress.addProperty("longitude", locAddress.getLongitude());
        // getMaxAddressLineIndex is -1 when the Address has no lines; with one line the index is
        // 0, so only address_line_1 is sent.
        if (locAddress.getMaxAddressLineIndex() >= 0)
            valueAddress.addProperty("address_line_1", locAddress.getAddressLine(0));
        if (locAddress.getMaxAddressLineIndex() >= 1)
            valueAddress.addProperty("address_line_2", locAddress.getAddressLine(1));
        // addProperty stores a null string as JSON null, so missing address parts are sent as null
        // rather than left out.
        valueAddress.addProperty("city", locAddress.getLocality());
        valueAddress.addProperty("state", locAddress.getAdminArea());
        valueAddress.addProperty("zip_code", locAddress.getPostalCode());
        valueAddress.addProperty("country", locAddress.getCountryName());
        return valueAddress;
    }
}
