/*
 * Resolved value holding a list of choices. It is displayed as one comma-joined string, while the
 * JSON sends only the selected choices' ids under value_multi_list.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.ArrayList;

public class MultiListResolvedAttribute extends ResolvedAttribute<ArrayList<ListChoice>> {
    public MultiListResolvedAttribute(Attribute attribute, ArrayList<ListChoice> value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        StringBuilder valueBuilder = new StringBuilder();
        for (ListChoice listChoice : resolvedData) {
            valueBuilder.append(listChoice.getName());
            valueBuilder.append(", ");
        }

        // Deletes the comma before the final space, so "A, B, " becomes "A, B ". An empty list
        // leaves the builder empty, so "choose" is shown instead.
        if (valueBuilder.length() > 1)
            valueBuilder.delete(valueBuilder.length() - 2, valueBuilder.length() - 1);
        else
            valueBuilder.append("choose");

        return new String[]{valueBuilder.toString()};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = super.getAttributeJsonValue();
        JsonArray valueMultiLists = new JsonArray();
        for (ListChoice listChoice : resolvedData) {
            // The display lists every item in resolvedData, but only items marked selected are
            // sent.
            if (listChoice.isSelected()) {
                JsonObject choiceIdObj = new JsonObject();
                choiceIdObj.addProperty("choice_id", listChoice.getId());
                valueMultiLists.add(choiceIdObj);
            }
        }

        jsonObject.add("value_multi_list", valueMultiLists);
        return jsonObject;
    }
}
