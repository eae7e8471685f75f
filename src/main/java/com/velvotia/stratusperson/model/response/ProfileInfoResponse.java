/*
 * Response model for the profile, holding a status code, the user type and the list of ProfileInfo
 * attributes, each read through a getter.
 */
package com.velvotia.stratusperson.model.response;

import java.util.List;

public class ProfileInfoResponse extends BaseResponse {

    int status;
    int userType;

    List<ProfileInfo> profileInfo;


    public int getUserType() {
        return userType;
    }

    public int getStatus() {
        return status;
    }

    public List<ProfileInfo> getProfileInfo() {
        return profileInfo;
    }
}
