/*
 * Carries a list of Request objects, kept and returned as the same list reference the constructor
 * received.
 */
package com.velvotia.stratusperson.eventBus.provider;

import com.velvotia.stratusperson.model.Request;

import java.util.List;

public class SessionsUpdatedEvent {
    List<Request> requests;

    public SessionsUpdatedEvent(List<Request> requests) {
        this.requests = requests;
    }

    public List<Request> getRequests() {
        return requests;
    }
}
