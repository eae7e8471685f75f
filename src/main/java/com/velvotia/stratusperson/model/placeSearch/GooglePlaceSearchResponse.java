/*
 * Holds a place search reply as a list of result objects plus a status string, both exposed
 * through read-only getters.
 */
package com.velvotia.stratusperson.model.placeSearch;

import java.util.List;

public class GooglePlaceSearchResponse {

    List<GooglePlaceSearchResult> results;

    String status;

    public List<GooglePlaceSearchResult> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
