/*
 * Response model that reads the "attrib_list" JSON array as RegistrationInfo entries, the same key
 * that AttributeListResponse maps to Attribute objects.
 */
package com.velvotia.stratusperson.model.response;

import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.model.RegistrationInfo;

import java.util.List;

public class RegistrationInfoResponse extends BaseResponse {

    @SerializedName("attrib_list")
    List<RegistrationInfo> registrationInfo;


    public List<RegistrationInfo> getRegistrationInfo() {
        return registrationInfo;
    }
}
