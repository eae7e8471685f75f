package com.velvotia.stratusperson.model;

import org.parceler.Parcel;

/**
 * One entry of a request's provider_list. response uses the codes of
 * serverRequest.ServerProvider: 0 no response, 1 accepted, 2 rejected.
 */
@Parcel
public class Provider {

    int providerId;
    int response;
    double latitude;
    String name;
    double longitude;

    public Provider() {
    }
}
