/*
 * Resolved value holding an Android Address. It is displayed as its first address line and sent as
 * a value_location JSON object with coordinates and address parts.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import android.location.Address;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;

public class AddressResolvedAttribute extends ResolvedAttribute<Address> {
    public AddressResolvedAttribute(Attribute attribute, Address value) {
        super(attribute, value);
    }

    @Override
    public String[] getResolvedDisplayValues() {
        return new String[]{getResolvedData().getAddressLine(0)};
    }

    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = getBaseJsonObject();
        JsonObject valueLocation = new JsonObject();

        Address address = getResolvedData();
        valueLocation.addProperty("latitude", address.getLatitude());
        valueLocation.addProperty("longitude", address.getLongitude());
        valueLocation.addProperty("name", address.getAddressLine(0));
        valueLocation.addProperty("address_line_1", address.getAddressLine(0));
        // getMaxAddressLineIndex is -1 with no lines and 0 with one line, so address_line_2 is
        // added only when at least two lines exist.
        if (address.getMaxAddressLineIndex() >= 1)
            valueLocation.addProperty("address_line_2", address.getAddressLine(1));
        valueLocation.addProperty("city", address.getLocality());
        valueLocation.addProperty("state", address.getAdminArea());
        valueLocation.addProperty("country", address.getCountryName());
        valueLocation.addProperty("zip_code", address.getPostalCode());

        jsonObject.add("value_location", valueLocation);

        return jsonObject;
    }
}
