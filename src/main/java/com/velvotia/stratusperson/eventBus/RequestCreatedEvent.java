/*
 * Wraps one Request, passed in at construction and returned unchanged by getRequest.
 */
package com.velvotia.stratusperson.eventBus;

import com.velvotia.stratusperson.model.Request;

public class RequestCreatedEvent {

    Request request;

    public RequestCreatedEvent(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
