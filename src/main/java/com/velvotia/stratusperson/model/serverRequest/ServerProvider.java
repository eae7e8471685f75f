/*
 * Provider entry from the server, holding its id, a response code, its coordinates and its
 * attributes, each read through a getter.
 */
package com.velvotia.stratusperson.model.serverRequest;

import com.velvotia.stratusperson.model.Attribute;

import java.util.List;

public class ServerProvider {

    /**
     * The values that response is compared with: no response yet, accepted or rejected.
     */
    public final static int NO_RESPONSE = 0;
    public final static int ACCEPTED = 1;
    public final static int REJECT = 2;

    int providerId;
    int response;

    double latitude;
    double longitude;

    List<Attribute> attributeList;

    public int getProviderId() {
        return providerId;
    }

    public int getResponse() {
        return response;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<Attribute> getAttributeList() {
        return attributeList;
    }
}
