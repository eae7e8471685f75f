/*
 * Response model that Gson fills from JSON. The "attrib_list" key becomes a list of attributes,
 * which callers read through one getter.
 */
package com.velvotia.stratusperson.model.response;

import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.model.Attribute;

import java.util.List;

public class AttributeListResponse extends BaseResponse {

    @SerializedName("attrib_list")
    List<Attribute> attributeList;

    public List<Attribute> getAttributeList() {
        return attributeList;
    }
}
