/*
 * Carries the id of one request, set at construction and never changed.
 */
package com.velvotia.stratusperson.eventBus.requester;

public class RequestCancelEvent {
    private int requestId;

    public RequestCancelEvent(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
