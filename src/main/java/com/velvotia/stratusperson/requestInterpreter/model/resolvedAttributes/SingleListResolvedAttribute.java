/*
 * Resolved value holding one ListChoice, shown by name and sent as value_single_list.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;

public class SingleListResolvedAttribute extends ResolvedAttribute<ListChoice> {
    public SingleListResolvedAttribute(Attribute attribute, ListChoice value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        return new String[]{getResolvedData().getName()};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = super.getAttributeJsonValue();
        // Sends the choice id, not its display name.
        jsonObject.addProperty("value_single_list", getResolvedData().getId());
        return jsonObject;
    }
}
