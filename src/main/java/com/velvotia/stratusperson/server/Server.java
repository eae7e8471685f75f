/*
 * Builds and hands out the Retrofit client of the backend and adds a few helpers on top.
 * getInstance lazily creates the Api proxy with a snake_case Gson converter, and rebuilds it
 * whenever the base URL property differs from the one the cached proxy was built for. searchPlaces
 * wraps the blocking place search so it never throws, and ServerWrapper turns request details into
 * app models as an Rx stream. All three entry points are static and reach the same cached proxy
 * through getInstance.
 */
package com.velvotia.stratusperson.server;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.BuildConfig;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.RequestRefresh;
import com.velvotia.stratusperson.model.ServerModelRequest;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResponse;
import com.velvotia.stratusperson.model.response.AttributeListResponse;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.LocationsResponse;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.model.response.RegistrationInfoResponse;
import com.velvotia.stratusperson.model.response.RequestsResponse;
import com.velvotia.stratusperson.model.response.SendServiceRequestResponse;
import com.velvotia.stratusperson.model.response.UserResponse;
import com.velvotia.stratusperson.model.response.VelvotiaEarningsResponse;
import com.velvotia.stratusperson.model.serverRequest.ForgotPasswordObject;
import com.velvotia.stratusperson.model.serverRequest.PushTokenUpdate;
import com.velvotia.stratusperson.model.serverRequest.RegistrationForm;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestAnswer;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestSubmission;
import com.velvotia.stratusperson.model.serverRequest.UserProfileDiff;
import com.velvotia.stratusperson.model.serverRequest.UserType;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;
import rx.functions.Func1;

/**
 * Entry point to the backend. getInstance() gives the Retrofit client of {@link Api}; the base
 * URL is the system property "stratus.server.base", else BuildConfig.SERVER_BASE. Photo paths are
 * joined onto RESOURCE_BASE ("stratus.resource.base", else BuildConfig.RESOURCE_BASE).
 */
public class Server {

    /**
     * Setting this system property at runtime changes where the next getInstance call points.
     */
    public static final String SERVER_BASE_PROPERTY = "stratus.server.base";
    /**
     * Unlike the server base, this property is read only once, when the class initialises.
     */
    public static final String RESOURCE_BASE_PROPERTY = "stratus.resource.base";

    /**
     * The server spells every key in snake_case; fields only carry @SerializedName where this
     * policy gives another name.
     */
    public static final Gson serverGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * Fixed at class initialisation, so changing the property later does not move photo paths.
     */
    public static final String RESOURCE_BASE =
            System.getProperty(RESOURCE_BASE_PROPERTY, BuildConfig.RESOURCE_BASE);

    /**
     * The cached proxy is kept together with the base URL it was built for, which getInstance
     * compares on each call.
     */
    private static Api instance;
    private static String instanceBase;
    /**
     * Created on first use and reused after that.
     */
    private static ServerWrapper serverWrapper;

    /**
     * The calls of the backend. Every call that takes a token sends it as the "Authorization"
     * header.
     */
    public interface Api {

        // Auth / session

        @POST("/user/login")
        void login(@Body Map<String, String> credentials, Callback<UserResponse> callback);

        /**
         * The String body goes through the Gson converter. Asking for a raw Response returns the
         * reply without turning it into a model.
         */
        @POST("/user/logout")
        void logout(@Header("Authorization") String token, @Body String body, Callback<Response> callback);

        @POST("/user/forgot_password")
        void forgotPassword(@Body ForgotPasswordObject body, Callback<BaseResponse> callback);

        @POST("/user/push_token")
        void setPushNotification(@Header("Authorization") String token, @Body PushTokenUpdate body,
                                 Callback<BaseResponse> callback);

        // Registration

        @POST("/registration/info")
        void getRegInfo(@Body UserType body, Callback<RegistrationInfoResponse> callback);

        @POST("/registration/register")
        void registerNewUser(@Body RegistrationForm body, Callback<BaseResponse> callback);

        // Profile

        @POST("/user/profile_info")
        void getProfileInfo(@Header("Authorization") String token, @Body Map<String, Integer> keys,
                            Callback<ProfileInfoResponse> callback);

        @POST("/user/profile_info/update")
        void setProfileInfo(@Header("Authorization") String token, @Body UserProfileDiff diff,
                            Callback<BaseResponse> callback);

        // Provider

        @POST("/provider/status")
        void setAvailabilityStatus(@Header("Authorization") String token, @Body Map<String, Integer> body,
                                   Callback<BaseResponse> callback);

        /**
         * An Observable form: nothing is sent until it is subscribed to.
         */
        @POST("/provider/earnings")
        Observable<VelvotiaEarningsResponse> getMyEarnings(@Header("Authorization") String token,
                                                           @Body JsonObject body);

        /**
         * ProviderJobsPushService calls this and getSessions with an empty JsonObject body.
         */
        @POST("/provider/requests/available")
        void getAvailableRequests(@Header("Authorization") String token, @Body JsonObject body,
                                  Callback<RequestsResponse> callback);

        @POST("/provider/requests/sessions")
        void getSessions(@Header("Authorization") String token, @Body JsonObject body,
                         Callback<RequestsResponse> callback);

        @POST("/provider/requests/answer")
        void answerRequest(@Header("Authorization") String token, @Body ServiceRequestAnswer body,
                           Callback<BaseResponse> callback);

        @POST("/provider/requests/checkin")
        void checkIn(@Header("Authorization") String token, @Body Map<String, Integer> body,
                     Callback<BaseResponse> callback);

        @POST("/provider/location")
        void updateLocation(@Header("Authorization") String token, @Body JsonObject body,
                            Callback<BaseResponse> callback);

        @POST("/provider/invite")
        void invite(@Header("Authorization") String token, @Body JsonObject body,
                    Callback<BaseResponse> callback);

        // Requester: locations, attributes, requests

        @POST("/locations")
        void getPlaces(@Header("Authorization") String token, @Body JsonObject body,
                       Callback<LocationsResponse> callback);

        @POST("/request/attributes")
        void getRequestAttributes(@Header("Authorization") String token, @Body String body,
                                  Callback<AttributeListResponse> callback);

        @POST("/request/submit")
        void submitServiceRequest(@Header("Authorization") String token, @Body ServiceRequestSubmission body,
                                  Callback<SendServiceRequestResponse> callback);

        /**
         * Has the same path and body as observeRequestDetails. This form reports through a
         * callback; the other returns an Observable used by ServerWrapper.
         */
        @POST("/request/details")
        void getRequestDetails(@Header("Authorization") String token, @Body Map<String, Integer> body,
                               Callback<ServerModelRequest> callback);

        @POST("/request/details")
        Observable<ServerModelRequest> observeRequestDetails(@Header("Authorization") String token,
                                                             @Body Map<String, Integer> body);

        @POST("/request/list")
        void getRequests(@Header("Authorization") String token, @Body JsonObject body,
                         Callback<RequestsResponse> callback);

        @POST("/request/refresh")
        void refreshRequest(@Header("Authorization") String token, @Body Map<String, Integer> body,
                            Callback<RequestRefresh> callback);

        @POST("/request/cancel")
        void cancelRequest(@Header("Authorization") String token, @Body Map<String, Integer> body,
                           Callback<BaseResponse> callback);

        @POST("/request/complete")
        void completeRequest(@Header("Authorization") String token, @Body ServiceRequestCompletion body,
                             Callback<BaseResponse> callback);

        // Place search (Google-geocoding-shaped reply)

        @GET("/places/search")
        GooglePlaceSearchResponse searchPlaces(@Query("query") String query,
                                               @Query("latitude") Double latitude,
                                               @Query("longitude") Double longitude);

        @GET("/places/search")
        Observable<GooglePlaceSearchResponse> observePlaces(@Query("query") String query,
                                                            @Query("latitude") Double latitude,
                                                            @Query("longitude") Double longitude);
    }

    /**
     * The client is built again when the base URL setting changes.
     */
    public static synchronized Api getInstance() {
        // The property is read on every call. If it is unset, BuildConfig.SERVER_BASE is used. If
        // it is later set to another URL, this same call builds a new proxy for it.
        String base = System.getProperty(SERVER_BASE_PROPERTY, BuildConfig.SERVER_BASE);
        if (instance == null || !base.equals(instanceBase)) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(base)
                    .setConverter(new GsonConverter(serverGson))
                    .build();
            // Clients that kept an earlier proxy still talk to the old base.
            instance = restAdapter.create(Api.class);
            instanceBase = base;
        }
        return instance;
    }

    public static synchronized ServerWrapper getServerWrapper() {
        // Lazily created once; synchronized so two threads cannot each create one.
        if (serverWrapper == null) {
            serverWrapper = new ServerWrapper();
        }
        return serverWrapper;
    }

    /**
     * Blocking place search for background threads. Never null: on any failure the reply is
     * empty and its results are null.
     */
    public static GooglePlaceSearchResponse searchPlaces(String query, LatLng near) {
        try {
            // The synchronous Retrofit form blocks the calling thread and throws RetrofitError on
            // network or HTTP errors, which the catch below turns into the empty reply.
            GooglePlaceSearchResponse response = getInstance().searchPlaces(query,
                    near == null ? null : near.latitude, near == null ? null : near.longitude);
            if (response != null) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new GooglePlaceSearchResponse();
    }

    public static Observable<GooglePlaceSearchResponse> observePlaces(String query, LatLng near) {
        // Unlike searchPlaces, errors are not caught here and reach the subscriber.
        return getInstance().observePlaces(query,
                near == null ? null : near.latitude, near == null ? null : near.longitude);
    }

    /**
     * Rx forms of calls that turn server replies into app models.
     */
    public static class ServerWrapper {

        /**
         * Emits the request once; a failed call ends the stream without an error.
         */
        public Observable<Request> getRequestDetails(int requestId, Context context) {
            // The body is {"request_id": requestId}.
            Map<String, Integer> body = new HashMap<>();
            body.put("request_id", requestId);
            // The token is read when this method is called, not when the stream is subscribed to.
            return getInstance().observeRequestDetails(UserAuth.getAuthToken(context), body)
                    .map(new Func1<ServerModelRequest, Request>() {
                        @Override
                        public Request call(ServerModelRequest serverModelRequest) {
                            // Converts the server shape into the app's Request before it reaches
                            // subscribers.
                            return ServerModelRequest.createRequest(serverModelRequest);
                        }
                    })
                    .onErrorResumeNext(Observable.<Request>empty());
        }
    }
}
