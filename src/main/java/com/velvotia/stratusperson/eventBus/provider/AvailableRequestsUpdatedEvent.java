/*
 * Carries a list of Request objects; the list passed to the constructor is stored and returned as
 * is, not copied.
 */
package com.velvotia.stratusperson.eventBus.provider;

import com.velvotia.stratusperson.model.Request;

import java.util.List;

public class AvailableRequestsUpdatedEvent {
    List<Request> requests;

    public AvailableRequestsUpdatedEvent(List<Request> requests) {
        this.requests = requests;
    }

    public List<Request> getRequests() {
        return requests;
    }
}
