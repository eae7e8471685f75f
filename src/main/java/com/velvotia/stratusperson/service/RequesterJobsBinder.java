package com.velvotia.stratusperson.service;

import android.os.Binder;

import com.velvotia.stratusperson.model.Request;

import java.util.List;

/**
 * Handed to clients bound to RequesterJobsService.
 */
public class RequesterJobsBinder extends Binder {

    private final RequesterJobsService service;

    RequesterJobsBinder(RequesterJobsService service) {
        this.service = service;
    }

    /**
     * The service's current list, or null before the first load.
     */
    public List<Request> getRequests() {
        return service.getRequests();
    }
}
