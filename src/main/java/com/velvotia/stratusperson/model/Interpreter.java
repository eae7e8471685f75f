package com.velvotia.stratusperson.model;

import com.google.android.gms.maps.model.LatLng;

import org.parceler.Parcel;

/**
 * An interpreter as the requester sees one. status uses the provider response codes: 0 no
 * response yet, 1 accepted, 2 rejected.
 */
@Parcel
public class Interpreter {

    String phoneNumber;
    String name;
    int interpreterId;
    LatLng latLng;
    int status;

    public Interpreter() {
    }

    /**
     * Takes the provider's id, name, response and position.
     */
    public Interpreter(Provider provider) {
        this.interpreterId = provider.providerId;
        this.name = provider.name;
        this.status = provider.response;
        this.latLng = new LatLng(provider.latitude, provider.longitude);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.interpreterId = id;
    }

    public int getInterpreterId() {
        return interpreterId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * False for a null or empty number.
     */
    public boolean hasPhoneNumber() {
        return phoneNumber != null && !phoneNumber.isEmpty();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Null when the interpreter was not built from a provider and no position was parcelled.
     */
    public LatLng getLatLng() {
        return latLng;
    }
}
