/*
 * Holds the provider's two job lists while clients are bound and keeps them current. onCreate
 * registers on the shared bus and starts both loads. Refresh events and job completions trigger
 * reloads, and each successful load replaces its whole list and posts an update event. A sessions
 * load also posts RemoveJobEvent for every canceled session, and this same service handles that
 * event by clearing the job from the phone's calendar. ProviderJobsBinder reads the lists
 * directly, so they stay null until their first load returns.
 */
package com.velvotia.stratusperson.provider.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.velvotia.stratusperson.calendar.RequestCalendarController;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.eventBus.RemoveJobEvent;
import com.velvotia.stratusperson.eventBus.provider.AvailableRequestsUpdatedEvent;
import com.velvotia.stratusperson.eventBus.provider.SessionsUpdatedEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.ServerModelRequest;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.RequestsResponse;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the provider's available jobs and own sessions while something is bound, reloads them on
 * the bus refresh events (pushes included) and posts the new lists. Replies are posted from
 * Retrofit callbacks, which run on the main thread.
 */
public class ProviderJobsPushService extends Service {

    /**
     * Created with the service itself, before onCreate runs, so onBind always hands out the same
     * binder.
     */
    private final ProviderJobsBinder binder = new ProviderJobsBinder(this);
    /**
     * Both are null until their first load returns.
     */
    private List<Request> availableRequests;
    private List<Request> sessions;

    /**
     * The app-wide bus kept by RequesterJobsService, so pushes reach requester screens too.
     */
    public static Bus getBus() {
        // Returns the bus kept by RequesterJobsService rather than a bus of its own, so provider
        // and requester components post and subscribe on one instance.
        return RequesterJobsService.getBus();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what routes refresh and remove events, including those posted by this
        // service's own loads, to the handlers below. onDestroy undoes it.
        getBus().register(this);
        loadAvailableRequests();
        loadSessions();
    }

    @Override
    public void onDestroy() {
        getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    List<Request> getAvailableRequests() {
        return availableRequests;
    }

    List<Request> getSessions() {
        return sessions;
    }

    /**
     * Without a type (-1) both lists are reloaded.
     */
    @Subscribe
    public void onRefreshData(RefreshDataEvent event) {
        // TYPE_AVAILABLE reloads only the available list, TYPE_ALL_SESSIONS reloads only the
        // sessions, and any other value reloads both.
        if (event.getDataToRefresh() != RefreshDataEvent.TYPE_ALL_SESSIONS) {
            loadAvailableRequests();
        }
        if (event.getDataToRefresh() != RefreshDataEvent.TYPE_AVAILABLE) {
            loadSessions();
        }
    }

    /**
     * A change to one request can move it between the two lists, so both are reloaded.
     */
    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent event) {
        // The event's id is not read; every refresh reloads both lists in full.
        loadAvailableRequests();
        loadSessions();
    }

    /**
     * A declined or cancelled job leaves the phone's calendar. The calendar's Realm needs its
     * default configuration, as in RequestCalendarController.updateRequest.
     */
    @Subscribe
    public void onRemoveJob(RemoveJobEvent event) {
        // The default configuration is set again on each removal, right before the calendar
        // controller is used.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        RequestCalendarController.getInstance().removeRequestFromCalendar(event.getRequestId(), this);
    }

    void endJob(int requestId, List<ResolvedAttribute> resolvedAttributes, List<JsonObject> resolvedDynamicFields) {
        ServiceRequestCompletion completion = new ServiceRequestCompletion();
        completion.setRequestId(requestId);
        completion.setComplete();
        completion.setResolvedAttributes(resolvedAttributes);
        completion.setResolvedDynamicFields(resolvedDynamicFields);
        // Completion goes through the same token-authenticated client as the other calls.
        Server.getInstance().completeRequest(UserAuth.getAuthToken(this), completion, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // A reply that reaches success reloads the sessions, so the ended job's new status
                // appears and a SessionsUpdatedEvent is posted.
                loadSessions();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    private void loadAvailableRequests() {
        // The endpoint takes an empty JSON object, {}, as its body.
        Server.getInstance().getAvailableRequests(UserAuth.getAuthToken(this), new JsonObject(), new Callback<RequestsResponse>() {
            @Override
            public void success(RequestsResponse requestsResponse, Response response) {
                // The previous list is replaced, not merged. Clients holding the old list keep
                // stale data until they read the binder again or handle the posted event.
                availableRequests = ServerModelRequest.createRequestList(requestsResponse.getRequestList());
                getBus().post(new AvailableRequestsUpdatedEvent(availableRequests));
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the previous list, or null before any load, stays in place and no
                // event is posted.
                error.printStackTrace();
            }
        });
    }

    private void loadSessions() {
        Server.getInstance().getSessions(UserAuth.getAuthToken(this), new JsonObject(), new Callback<RequestsResponse>() {
            @Override
            public void success(RequestsResponse requestsResponse, Response response) {
                sessions = ServerModelRequest.createRequestList(requestsResponse.getRequestList());
                for (Request session : sessions) {
                    // Runs on every sessions load, so a canceled job is posted for removal each
                    // time the list is reloaded, not only the first time.
                    if (session.getStatus() == Request.CANCELED) {
                        getBus().post(new RemoveJobEvent(session.getRequestId()));
                    }
                }
                // Posted after the removal events and carries the full list, canceled sessions
                // included.
                getBus().post(new SessionsUpdatedEvent(sessions));
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }
}
