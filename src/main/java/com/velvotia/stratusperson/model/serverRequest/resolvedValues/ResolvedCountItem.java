/*
 * Carries one numeric answer for a registration attribute and serializes it as the shared
 * attrib_id and name object plus a value_count number.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ResolvedCountItem extends ResolvedRegistrationItem {
    private int count;
    public ResolvedCountItem(){

    }

    public ResolvedCountItem(String name, int attribId,int count) {
        super(attribId, name);
        this.count = count;
    }

    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        // The count is written even when it is 0, so zero stays distinct from an answer with no
        // value key.
        jsonObject.addProperty("value_count",count);
        return jsonObject;
    }
}
