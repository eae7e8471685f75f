package com.velvotia.stratusperson.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.velvotia.stratusperson.calendar.RequestCalendarController;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.eventBus.RemoveJobEvent;
import com.velvotia.stratusperson.eventBus.RequestCreatedEvent;
import com.velvotia.stratusperson.eventBus.SubmitReviewEvent;
import com.velvotia.stratusperson.eventBus.requester.AllRequestsUpdatedEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestCancelEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestRefreshEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestUpdateEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.RequestRefresh;
import com.velvotia.stratusperson.model.ServerModelRequest;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.RequestsResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the requester's requests while something is bound, and answers the requester screens'
 * bus events with server calls. Replies are posted from Retrofit callbacks, which run on the main
 * thread.
 */
public class RequesterJobsService extends Service {

    /**
     * The one app-wide bus. ProviderJobsPushService.getBus() returns this same instance.
     */
    private static final Bus bus = new Bus(ThreadEnforcer.ANY);

    private final RequesterJobsBinder binder = new RequesterJobsBinder(this);
    /**
     * Null until the first load returns.
     */
    private List<Request> requests;

    public static Bus getBus() {
        return bus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bus.register(this);
        loadRequests();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    List<Request> getRequests() {
        return requests;
    }

    @Subscribe
    public void onRefreshData(RefreshDataEvent event) {
        loadRequests();
    }

    /**
     * The details screen stays hidden until a RequestUpdateEvent arrives, so both the full
     * request and its refresh snapshot are fetched. The snapshot is asked for once the details
     * are posted, as the screen rebuilds its state from the details and merges snapshots into it.
     */
    @Subscribe
    public void onRefreshRequest(final RefreshRequestEvent event) {
        final String token = UserAuth.getAuthToken(this);
        Server.getInstance().getRequestDetails(token, requestIdBody(event.getRequestId()), new Callback<ServerModelRequest>() {
            @Override
            public void success(ServerModelRequest serverModelRequest, Response response) {
                bus.post(new RequestUpdateEvent(ServerModelRequest.createRequest(serverModelRequest)));
                Server.getInstance().refreshRequest(token, requestIdBody(event.getRequestId()), new Callback<RequestRefresh>() {
                    @Override
                    public void success(RequestRefresh requestRefresh, Response response) {
                        bus.post(new RequestRefreshEvent(requestRefresh));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Once the server has taken the cancel, the list reloads and the request is fetched again, so
     * an open details screen shows it canceled.
     */
    @Subscribe
    public void onRequestCancel(final RequestCancelEvent event) {
        Server.getInstance().cancelRequest(UserAuth.getAuthToken(this), requestIdBody(event.getRequestId()), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                loadRequests();
                onRefreshRequest(new RefreshRequestEvent(event.getRequestId()));
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    @Subscribe
    public void onSubmitReview(SubmitReviewEvent event) {
        Server.getInstance().completeRequest(UserAuth.getAuthToken(this), event.getServiceRequestCompletion(), reloadCallback());
    }

    @Subscribe
    public void onRequestCreated(RequestCreatedEvent event) {
        if (requests == null) {
            requests = new ArrayList<>();
        }
        requests.add(event.getRequest());
        bus.post(new AllRequestsUpdatedEvent(requests));
    }

    /**
     * A cancelled request leaves the phone's calendar. The calendar's Realm needs its default
     * configuration, as in RequestCalendarController.updateRequest.
     */
    @Subscribe
    public void onRemoveJob(RemoveJobEvent event) {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        RequestCalendarController.getInstance().removeRequestFromCalendar(event.getRequestId(), this);
    }

    private void loadRequests() {
        Server.getInstance().getRequests(UserAuth.getAuthToken(this), new JsonObject(), new Callback<RequestsResponse>() {
            @Override
            public void success(RequestsResponse requestsResponse, Response response) {
                requests = ServerModelRequest.createRequestList(requestsResponse.getRequestList());
                for (Request request : requests) {
                    if (request.getStatus() == Request.CANCELED) {
                        bus.post(new RemoveJobEvent(request.getRequestId()));
                    }
                }
                bus.post(new AllRequestsUpdatedEvent(requests));
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Reloads the list once the server has taken the change.
     */
    private Callback<BaseResponse> reloadCallback() {
        return new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                loadRequests();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        };
    }

    private static Map<String, Integer> requestIdBody(int requestId) {
        Map<String, Integer> body = new HashMap<>();
        body.put("request_id", requestId);
        return body;
    }
}
