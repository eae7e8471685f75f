/*
 * Holds one Request, given at construction and returned as the same reference by getRequest.
 */
package com.velvotia.stratusperson.eventBus.provider;

import com.velvotia.stratusperson.model.Request;

public class AddRequestToCalendarEvent {
    Request request;

    public AddRequestToCalendarEvent(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
