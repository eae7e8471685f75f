/*
 * Response to submitting a service request. Gson fills the provider, status and timing fields, but
 * only the request id can be read through a getter.
 */
package com.velvotia.stratusperson.model.response;

import com.google.gson.JsonArray;
import com.velvotia.stratusperson.model.Request;

public class SendServiceRequestResponse extends BaseResponse {

    int providerTotal;
    int requestId;
    JsonArray providerList;
    Request.Status status;
    int requestWait;
    String requestDate;
    String requestTime;
    String submitDate;
    String submitTime;

    public int getRequestId() {
        return requestId;
    }
}
