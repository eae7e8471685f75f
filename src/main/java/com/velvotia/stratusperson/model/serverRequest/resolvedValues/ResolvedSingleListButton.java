/*
 * Holds a single-choice answer as the id of the picked option and sends it as value_single_list
 * next to attrib_id and name.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ResolvedSingleListButton extends ResolvedRegistrationItem{
    private int selectionId;
    public ResolvedSingleListButton(){
    }

    public ResolvedSingleListButton(String name, int attribId, int selectionId) {
        super(attribId, name);
        this.selectionId = selectionId;
    }

    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        // The id goes out as a number; for example, selection 7 gives "value_single_list":7.
        jsonObject.addProperty("value_single_list",selectionId);
        return jsonObject;
    }
}
