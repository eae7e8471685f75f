/*
 * Holds a phone answer as a type code and a number; getAsJson sends the number under value_text,
 * the same key that text answers use.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ResolvedPhoneNumber extends ResolvedRegistrationItem {
    private int phoneType;
    private String number;
    public ResolvedPhoneNumber(){
    }


    /**
     * The number is stored as a string, so any formatting it carries is sent unchanged.
     */
    public ResolvedPhoneNumber(int phoneType, int attribId, String number, String name) {
        super(attribId, name);
        this.phoneType = phoneType;
        this.number = number;
    }

    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        jsonObject.addProperty("value_text",number);
        return jsonObject;
    }
}
