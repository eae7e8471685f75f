package com.velvotia.stratusperson.eventBus.requester;

import com.velvotia.stratusperson.model.Request;

import java.util.List;

/**
 * Updated list of requests, does not count for updated request
 */
public class AllRequestsUpdatedEvent {

    /**
     * Holds the caller's list itself; later changes to it show through.
     */
    List<Request> requests;

    public AllRequestsUpdatedEvent(List<Request> requests) {
        this.requests = requests;
    }

    public List<Request> getRequests() {
        return requests;
    }
}
