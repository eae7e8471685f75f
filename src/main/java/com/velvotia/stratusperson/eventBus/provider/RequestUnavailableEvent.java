/*
 * Pairs a request id with a message string, both fixed at construction; neither is checked, so the
 * message may be null.
 */
package com.velvotia.stratusperson.eventBus.provider;

public class RequestUnavailableEvent {

    int requestId;
    String message;

    public RequestUnavailableEvent(int requestId, String message) {
        this.requestId = requestId;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestId() {
        return requestId;
    }
}
