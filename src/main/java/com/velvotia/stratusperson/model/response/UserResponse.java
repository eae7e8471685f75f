/*
 * Response model for a user account: name parts, contact and address strings, the session token,
 * user type, status, a list of locations and an optional enterprise block. Callers reach only the
 * token, locations, type and status through getters, plus the two boolean checks.
 */
package com.velvotia.stratusperson.model.response;

import com.velvotia.stratusperson.model.StratusLocation;

import java.util.List;

public class UserResponse extends BaseResponse {
    String firstName;
    String middleName;
    String lastName;
    String prefixName;
    String suffixName;
    String token;

    String homePhone;
    String businessPhone;
    String mobilePhone;
    String emailAddress;

    String businessName;

    String addressLine1;
    String addressLine2;
    String city;
    String zipCode;
    String country;
    String state;

    int userType;
    int status;

    EnterpriseInfo enterpriseInfo;
    List<StratusLocation> locationList;


    /**
     * The field is null when the JSON had no enterpriseInfo object, so this returns false in that
     * case.
     */
    public boolean enterpriseInfoExists() {
        return enterpriseInfo != null;
    }


    public String getToken() {
        return token;
    }

    public List<StratusLocation> getLocationList() {
        return locationList;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isRequester() {
        // Only a userType of exactly 5 counts as a requester, and every other value returns false.
        return userType == 5;
    }

    public int getStatus() {
        return status;
    }


    static class EnterpriseInfo {
        int id;
        String name;
        String supportPhone;

    }
}
