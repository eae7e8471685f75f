/*
 * Wraps a RequestRefresh; getRequestId reads the id from it, so an event built with null throws
 * NullPointerException on that call.
 */
package com.velvotia.stratusperson.eventBus.requester;

import com.velvotia.stratusperson.model.RequestRefresh;

public class RequestRefreshEvent {

    private RequestRefresh requestRefresh;

    public RequestRefreshEvent(RequestRefresh requestRefresh) {
        this.requestRefresh = requestRefresh;
    }

    public RequestRefresh getRequestRefresh() {
        return requestRefresh;
    }

    public int getRequestId() {
        return requestRefresh.getRequestId();
    }
}
