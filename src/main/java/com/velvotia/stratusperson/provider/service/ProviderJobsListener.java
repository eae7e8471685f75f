package com.velvotia.stratusperson.provider.service;

import com.velvotia.stratusperson.model.Request;

import java.util.List;

/**
 * Callbacks for changes to the provider's job lists.
 */
public interface ProviderJobsListener {

    /**
     * The request id the listener follows; -1 means all requests.
     */
    int getConcerningRequestId();

    void onAvailableRequestsUpdated(List<Request> requests);

    void onSessionsRequestsUpdated(List<Request> requests);

    void onSingleRequestUpdated(Request request);
}
