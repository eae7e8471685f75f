/*
 * Base type for one resolved registration answer: each subclass holds its answer and builds
 * getAsJson by starting from getBaseJsonObject and adding its own value key.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class ResolvedRegistrationItem {
    /**
     * Package-private so the parcel wrapper in this package can read and write attributeId and
     * name directly.
     */
    int attributeId;
    String name;

    public ResolvedRegistrationItem() {
    }

    public ResolvedRegistrationItem(int attributeId, String name) {
        this.attributeId = attributeId;
        this.name = name;
    }

    public int getAttributeID(){
        return attributeId;
    }

    public String getName() { return name; }

    public abstract JsonElement getAsJson();

    /**
     * Returns a new object on each call, so a subclass adding its value key never touches another
     * entry.
     */
    protected JsonObject getBaseJsonObject(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("attrib_id",attributeId);
        jsonObject.addProperty("name",name);
        return jsonObject;
    }



}
