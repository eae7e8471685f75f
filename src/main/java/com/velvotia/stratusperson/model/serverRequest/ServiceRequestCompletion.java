/*
 * Request body that ends a service request with the request id, an end type and an "attrib_list"
 * JSON array. One of the three setters picks the end type. Attributes come from resolved
 * attributes or from ready JSON objects and are appended in call order.
 */
package com.velvotia.stratusperson.model.serverRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

import java.util.List;

public class ServiceRequestCompletion {
    int requestId;
    /**
     * Stays 0 until setComplete, setIncomplete or setCancelled runs, and the last of these calls
     * decides the value.
     */
    int endType;

    private final static int COMPLETE = 1;
    private final static int INCOMPLETE = 2;
    private final static int CANCELLED = 3;

    @SerializedName("attrib_list")
    JsonArray attributeList;

    public ServiceRequestCompletion() {
        attributeList = new JsonArray();
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setComplete() {
        endType = COMPLETE;
    }

    public void setIncomplete() {
        endType = INCOMPLETE;
    }

    public void setCancelled() {
        endType = CANCELLED;
    }

    /**
     * Appends the JSON of each non-null attribute and skips null entries. Passing a null list
     * throws.
     */
    public void setResolvedAttributes(List<ResolvedAttribute> resolvedAttributes) {
        for (ResolvedAttribute attribute : resolvedAttributes) {
            if (attribute != null) {
                attributeList.add(attribute.getAttributeJsonValue());
            }
        }
    }

    public void addResolvedAttribute(ResolvedAttribute resolvedAttribute) {
        if(resolvedAttribute != null) {
            attributeList.add(resolvedAttribute.getAttributeJsonValue());
        }
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * Appends each object as it is and keeps the order of the list.
     */
    public void setResolvedDynamicFields(List<JsonObject> resolvedDynamicFields) {
        for(JsonObject jsonObject : resolvedDynamicFields) {
            attributeList.add(jsonObject);
        }
    }
}
