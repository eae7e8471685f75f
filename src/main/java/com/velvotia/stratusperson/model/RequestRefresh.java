/*
 * Response data for a request refresh: the request id and status, service check-in and completion
 * flags, a provider total, submit and request dates and times, a wait value and the provider list.
 * It extends BaseResponse and has getters for some of these fields.
 */
package com.velvotia.stratusperson.model;

import com.velvotia.stratusperson.model.response.BaseResponse;

import java.util.List;

public class RequestRefresh extends BaseResponse {

    int requestId;
    Request.Status status;

    boolean serviceCheckin;
    boolean serviceComplete;
    boolean requesterComplete;

    int providerTotal;

    String submitDate;

    String submitTime;

    String requestDate;

    String requestTime;

    int requestWait;

    /**
     * May be null; RequestManager.createFromProviderList treats a null list as empty.
     */
    List<Provider> providerList;


    public int getRequestId() {
        return requestId;
    }

    public Request.Status getStatus() {
        return status;
    }

    public boolean isServiceCheckin() {
        return serviceCheckin;
    }

    public boolean isServiceComplete() {
        return serviceComplete;
    }

    public boolean isRequesterComplete() {
        return requesterComplete;
    }

    public int getProviderTotal() {
        return providerTotal;
    }

    public List<Provider> getProviderList() {
        return providerList;
    }
}
