/*
 * Response model that adds a list of locations to the base response fields. Gson fills the list
 * and callers read it through one getter.
 */
package com.velvotia.stratusperson.model.response;

import com.velvotia.stratusperson.model.StratusLocation;

import java.util.List;

public class LocationsResponse extends BaseResponse {

    List<StratusLocation> locationList;

    public List<StratusLocation> getLocationList() {
        return locationList;
    }
}
