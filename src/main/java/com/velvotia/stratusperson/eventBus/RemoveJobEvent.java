/*
 * Carries only the id of one request, set at construction.
 */
package com.velvotia.stratusperson.eventBus;

public class RemoveJobEvent {

    int requestId;

    public RemoveJobEvent(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
