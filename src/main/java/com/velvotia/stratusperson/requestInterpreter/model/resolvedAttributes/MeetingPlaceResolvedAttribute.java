/*
 * Resolved value holding a MeetingPlace. It is shown by name and sent as a value_place object with
 * its place id and name.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.MeetingPlace;

public class MeetingPlaceResolvedAttribute extends ResolvedAttribute<MeetingPlace> {
    public MeetingPlaceResolvedAttribute(Attribute attribute, MeetingPlace value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        return new String[]{getResolvedData().getName()};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = getBaseJsonObject();

        JsonObject valuePlace = new JsonObject();
        // getResolvedData() is read twice, so the value must be non-null.
        valuePlace.addProperty("place_id", getResolvedData().getPlaceId());
        valuePlace.addProperty("name", getResolvedData().getName());

        jsonObject.add("value_place", valuePlace);

        return jsonObject;
    }
}
