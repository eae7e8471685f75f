/*
 * Wraps one Request given at construction; getRequest returns that same object.
 */
package com.velvotia.stratusperson.eventBus.requester;

import com.velvotia.stratusperson.model.Request;

public class RequestUpdateEvent {

    Request request;

    public RequestUpdateEvent(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
