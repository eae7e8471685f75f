/*
 * Request body that submits a new service request, holding a type, an "attrib_list" JSON array of
 * resolved attributes and the starting address. Attributes are appended one at a time or from a
 * list, in call order. setFromLocation copies the from fields out of an Android Address.
 */
package com.velvotia.stratusperson.model.serverRequest;

import android.location.Address;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.StratusLocation;

import java.util.List;

public class ServiceRequestSubmission {

    int type;

    @SerializedName("attrib_list")
    JsonArray attributeList;


    @SerializedName("from_address_line_1")
    String fromAddressLine1;

    @SerializedName("from_address_line_2")
    String fromAddressLine2;

    /**
     * The coordinates are 0.0 until setFromLocation runs.
     */
    double fromLatitude;
    double fromLongitude;
    String fromName;
    String fromCity;
    String fromZipCode;
    String fromCountry;
    String fromState;

    public ServiceRequestSubmission() {
        this.attributeList = new JsonArray();
    }

    public void addResolvedAttribute(JsonObject resolvedAttribute) {
        attributeList.add(resolvedAttribute);
    }

    public void addResolvedAttribute(List<JsonObject> resolvedAttributes) {
        for (JsonObject obj : resolvedAttributes) {
            attributeList.add(obj);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStratusLocation(StratusLocation stratusLocation, Attribute attribute) {
    }

    public void setLocation(Address address, Attribute attribute) {
    }

    public void setFromLocation(Address address) {
        fromLatitude = address.getLatitude();
        fromLongitude = address.getLongitude();
        fromName = address.getFeatureName();
        fromAddressLine1 = address.getAddressLine(0);
        if (address.getMaxAddressLineIndex() >= 1) {
            fromAddressLine2 = address.getAddressLine(1);
        }
        fromCity = address.getLocality();
        fromZipCode = address.getPostalCode();
        fromCountry = address.getCountryName();
        fromState = address.getAdminArea();
    }


}
