package com.velvotia.stratusperson.provider.service;

import android.os.Binder;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

import java.util.List;

/**
 * Handed to clients bound to ProviderJobsPushService.
 */
public class ProviderJobsBinder extends Binder {

    private final ProviderJobsPushService service;

    ProviderJobsBinder(ProviderJobsPushService service) {
        this.service = service;
    }

    /**
     * The available jobs, or null before the first load.
     */
    public List<Request> getRequests() {
        return service.getAvailableRequests();
    }

    /**
     * The provider's own jobs, or null before the first load.
     */
    public List<Request> getSessions() {
        return service.getSessions();
    }

    /**
     * Sends the completion of the job with the provider's review, then reloads the sessions.
     */
    public void endJob(int requestId, List<ResolvedAttribute> resolvedAttributes, List<JsonObject> resolvedDynamicFields) {
        service.endJob(requestId, resolvedAttributes, resolvedDynamicFields);
    }
}
