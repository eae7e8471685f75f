/*
 * Integer resolved value, displayed as quotient and remainder by 60 and sent unchanged as
 * value_count.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;

public class CountResolvedAttribute extends ResolvedAttribute<Integer> {
    public CountResolvedAttribute(Attribute attribute, Integer value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        // For example, 125 gives "2:5", since neither part is zero-padded.
        String displayText = (resolvedData / 60) + ":" + (resolvedData % 60);
        return new String[]{displayText};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = getBaseJsonObject();
        jsonObject.addProperty("value_count", getResolvedData());
        return jsonObject;
    }
}
