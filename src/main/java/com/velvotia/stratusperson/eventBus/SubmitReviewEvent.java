/*
 * Wraps a ServiceRequestCompletion handed in at construction; getServiceRequestCompletion returns
 * that same reference, so the payload is never copied.
 */
package com.velvotia.stratusperson.eventBus;

import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;

public class SubmitReviewEvent {

    private ServiceRequestCompletion serviceRequestCompletion;

    public SubmitReviewEvent(ServiceRequestCompletion serviceRequestCompletion) {
        this.serviceRequestCompletion = serviceRequestCompletion;
    }

    public ServiceRequestCompletion getServiceRequestCompletion() {
        return serviceRequestCompletion;
    }
}
