/*
 * Holds a free-text answer and sends it as value_text beside attrib_id and name; the no-argument
 * constructor lets the parcel wrapper rebuild it.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.parceler.Parcel;

@Parcel
public class ResolvedTextItem extends ResolvedRegistrationItem {
    private String text;
    public ResolvedTextItem(){
    }

    public ResolvedTextItem(String name, int attribId, String text) {
        super(attribId, name);
        this.text = text;
    }

    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        jsonObject.addProperty("value_text",text);
        return jsonObject;
    }
}
