/*
 * Response model that carries a list of server-side requests, which Gson fills and callers read
 * through one getter.
 */
package com.velvotia.stratusperson.model.response;

import com.velvotia.stratusperson.model.ServerModelRequest;

import java.util.List;

public class RequestsResponse extends BaseResponse {

    List<ServerModelRequest> requestList;

    public List<ServerModelRequest> getRequestList() {
        return requestList;
    }
}
