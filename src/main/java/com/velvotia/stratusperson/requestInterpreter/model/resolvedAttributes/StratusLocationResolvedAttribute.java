/*
 * Resolved value holding a StratusLocation. It is shown by name and sent as a value_location
 * object carrying only its location id.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.StratusLocation;

public class StratusLocationResolvedAttribute extends ResolvedAttribute<StratusLocation> {
    public StratusLocationResolvedAttribute(Attribute attribute, StratusLocation value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        return new String[]{getResolvedData().getName()};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject object = getBaseJsonObject();

        JsonObject valueLocation = new JsonObject();
        // Unlike AddressResolvedAttribute, the value_location object here carries only the id.
        valueLocation.addProperty("location_id", getResolvedData().getLocationId());

        object.add("value_location", valueLocation);

        return object;
    }
}
