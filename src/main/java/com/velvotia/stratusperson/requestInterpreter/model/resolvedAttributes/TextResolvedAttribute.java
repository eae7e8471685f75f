/*
 * Resolved value holding plain text, shown as-is and sent as value_text.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;

public class TextResolvedAttribute extends ResolvedAttribute<String> {
    public TextResolvedAttribute(Attribute attribute, String value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        return new String[]{resolvedData};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = super.getAttributeJsonValue();
        // Uses the same value_text key that DateTimeResolvedAttribute fills with its formatted
        // date.
        jsonObject.addProperty("value_text", getResolvedData());
        return jsonObject;
    }
}
