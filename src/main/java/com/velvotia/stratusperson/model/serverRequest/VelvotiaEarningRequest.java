/*
 * One earning entry: the request id, the total amount, the date and time, and the location as a
 * JSON object.
 */
package com.velvotia.stratusperson.model.serverRequest;

import com.google.gson.JsonObject;

public class VelvotiaEarningRequest {

    public int requestId;
    public double totalAmount;
    public String requestDate;
    public String requestTime;
    public JsonObject valueLocation;

    /**
     * Returns the location's name, or address_line_1 when the name is empty. Both keys must be
     * present as strings, or this throws.
     */
    public String getName() {
        String name = valueLocation.get("name").getAsString();
        if(name.isEmpty()) name = valueLocation.get("address_line_1").getAsString();
        return name;
    }

}
