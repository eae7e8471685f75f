/*
 * Request body that answers a service request with the request id, a yes or no answer and an
 * "attrib_list" of attributes. The list starts empty and setEta fills it.
 */
package com.velvotia.stratusperson.model.serverRequest;

import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.model.Attribute;

import java.util.ArrayList;
import java.util.List;

public class ServiceRequestAnswer {

    int requestId;
    boolean answer;

    @SerializedName("attrib_list")
    List<Attribute> attributeList;

    public ServiceRequestAnswer() {
        attributeList = new ArrayList<>();
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    /**
     * Appends a new count-type attribute named max_eta with the given value. Each call adds
     * another entry, so calling this twice sends two max_eta attributes.
     */
    public void setEta(int eta, int attributeId) {
        Attribute attribute = new Attribute();
        attribute.setAttributeId(attributeId);
        attribute.setName("max_eta");
        attribute.setType("count");
        attribute.setValueCount(eta);
        attributeList.add(attribute);
    }
}
