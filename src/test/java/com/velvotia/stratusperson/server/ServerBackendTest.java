package com.velvotia.stratusperson.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.RequestRefresh;
import com.velvotia.stratusperson.model.ServerModelRequest;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResponse;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;
import com.velvotia.stratusperson.model.response.AttributeListResponse;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.LocationsResponse;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.model.response.RequestsResponse;
import com.velvotia.stratusperson.model.response.SendServiceRequestResponse;
import com.velvotia.stratusperson.model.response.UserResponse;
import com.velvotia.stratusperson.model.response.VelvotiaEarningsResponse;
import com.velvotia.stratusperson.model.serverRequest.ForgotPasswordObject;
import com.velvotia.stratusperson.model.serverRequest.RegistrationForm;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestAnswer;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestSubmission;
import com.velvotia.stratusperson.model.serverRequest.VelvotiaEarningRequest;
import com.velvotia.stratusperson.util.UserAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * server.Server against the backend stand-in, which runs in-process on a free port and is reached
 * through the "stratus.server.base" setting (BackendStandIn.shared()).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerBackendTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        backend.reset();
    }

    /** Collects a Retrofit callback, idling the main looper that Retrofit posts it to. */
    static class Result<T> implements Callback<T> {
        T value;
        RetrofitError error;
        boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
            done = true;
        }

        T get() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer from the stand-in", done);
            if (error != null) {
                throw new AssertionError(error);
            }
            return value;
        }
    }

    private static String login(String username, String password) throws Exception {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", username);
        credentials.put("password", password);
        Result<UserResponse> result = new Result<>();
        Server.getInstance().login(credentials, result);
        UserResponse user = result.get();
        assertTrue(user.getMessage(), user.isSuccess());
        UserAuth.login(RuntimeEnvironment.getApplication(), user);
        return user.getToken();
    }

    private static Map<String, Integer> id(int requestId) {
        Map<String, Integer> body = new HashMap<>();
        body.put("request_id", requestId);
        return body;
    }

    private static Request details(String token, int requestId) throws Exception {
        Result<ServerModelRequest> details = new Result<>();
        Server.getInstance().getRequestDetails(token, id(requestId), details);
        assertTrue(details.get().getMessage(), details.get().isSuccess());
        return ServerModelRequest.createRequest(details.get());
    }

    private static JsonObject entry(int attribId, String name, String key, Object value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("attrib_id", attribId);
        entry.addProperty("name", name);
        if (value instanceof JsonObject) {
            entry.add(key, (JsonObject) value);
        } else if (value instanceof Number) {
            entry.addProperty(key, (Number) value);
        } else {
            entry.addProperty(key, (String) value);
        }
        return entry;
    }

    @Test
    public void requesterSignsInAndSeesLocationsWithRadius() throws Exception {
        Map<String, String> wrong = new HashMap<>();
        wrong.put("username", "requester");
        wrong.put("password", "nope");
        Result<UserResponse> refused = new Result<>();
        Server.getInstance().login(wrong, refused);
        assertFalse(refused.get().isSuccess());

        String token = login("requester", "requester1");
        JsonObject body = new JsonObject();
        body.addProperty("location_id", 0);
        Result<LocationsResponse> places = new Result<>();
        Server.getInstance().getPlaces(token, body, places);
        List<StratusLocation> locations = places.get().getLocationList();
        assertTrue(locations.size() >= 2);
        for (StratusLocation location : locations) {
            assertTrue(location.getRadius() > 0);
            assertFalse(location.getPlaceList().isEmpty());
        }
    }

    @Test
    public void requestGoesFromOpenToCompleteAndEarns() throws Exception {
        String requester = login("requester", "requester1");
        Result<AttributeListResponse> attributes = new Result<>();
        Server.getInstance().getRequestAttributes(requester, "", attributes);
        int realm3 = 0;
        for (Attribute attribute : attributes.get().getAttributeList()) {
            if (attribute.getRealm() == 3) {
                realm3++;
            }
        }
        assertTrue(realm3 >= 5);

        ServiceRequestSubmission submission = new ServiceRequestSubmission();
        submission.setType(2);
        JsonObject location = new JsonObject();
        location.addProperty("location_id", 1);
        JsonObject place = new JsonObject();
        place.addProperty("place_id", 2);
        place.addProperty("name", "Emergency Entrance");
        submission.addResolvedAttribute(entry(101, "to_language", "value_single_list", 1));
        submission.addResolvedAttribute(entry(102, "location", "value_location", location));
        submission.addResolvedAttribute(entry(103, "place", "value_place", place));
        submission.addResolvedAttribute(entry(105, "duration", "value_count", 120));
        submission.addResolvedAttribute(entry(106, "max_eta", "value_count", 30));
        submission.addResolvedAttribute(entry(107, "special_instructions", "value_text", "Ask at the desk"));
        Result<SendServiceRequestResponse> sent = new Result<>();
        Server.getInstance().submitServiceRequest(requester, submission, sent);
        assertTrue(sent.get().getMessage(), sent.get().isSuccess());
        int requestId = sent.get().getRequestId();

        Request request = details(requester, requestId);
        assertEquals(Request.OPEN, request.getStatus());
        assertEquals("Spanish", request.getLanguage());
        assertEquals(120, request.getDuration());
        assertEquals(30, request.getMaxEta());
        assertEquals("Ask at the desk", request.getSpecialInstructions());
        assertEquals("Mission Bay Medical Center", request.getLocation());

        String provider = login("interpreter", "interpreter1");
        Result<RequestsResponse> available = new Result<>();
        Server.getInstance().getAvailableRequests(provider, new JsonObject(), available);
        boolean offered = false;
        for (ServerModelRequest r : available.get().getRequestList()) {
            offered |= r.getRequestId() == requestId;
        }
        assertTrue(offered);

        backend.setHireDelaySeconds(3600);
        ServiceRequestAnswer answer = new ServiceRequestAnswer();
        answer.setRequestId(requestId);
        answer.setAnswer(true);
        answer.setEta(20, 201);
        Result<BaseResponse> answered = new Result<>();
        Server.getInstance().answerRequest(provider, answer, answered);
        assertTrue(answered.get().isSuccess());
        assertEquals(Request.PENDING, details(requester, requestId).getStatus());

        backend.setHireDelaySeconds(0);
        Result<RequestRefresh> hired = new Result<>();
        Server.getInstance().refreshRequest(requester, id(requestId), hired);
        assertEquals(1, hired.get().getProviderList().size());
        assertEquals(Request.COMMITTED, details(requester, requestId).getStatus());
        assertEquals(20, details(requester, requestId).getServiceEta());
        assertEquals("Maria Alvarez", details(requester, requestId).getInterpreter().getName());

        Result<BaseResponse> checkedIn = new Result<>();
        Server.getInstance().checkIn(provider, id(requestId), checkedIn);
        assertTrue(checkedIn.get().isSuccess());
        assertEquals(Request.ACTIVE, details(provider, requestId).getStatus());

        ServiceRequestCompletion end = new ServiceRequestCompletion();
        end.setRequestId(requestId);
        end.setComplete();
        List<JsonObject> worked = new ArrayList<>();
        worked.add(entry(805, "service_total_time", "value_count", 90));
        end.setResolvedDynamicFields(worked);
        Result<BaseResponse> ended = new Result<>();
        Server.getInstance().completeRequest(provider, end, ended);
        assertTrue(ended.get().isSuccess());

        ServiceRequestCompletion review = new ServiceRequestCompletion();
        review.setRequestId(requestId);
        review.setComplete();
        List<JsonObject> stars = new ArrayList<>();
        stars.add(entry(701, "service_review", "value_count", 5));
        review.setResolvedDynamicFields(stars);
        Result<BaseResponse> reviewed = new Result<>();
        Server.getInstance().completeRequest(requester, review, reviewed);
        assertTrue(reviewed.get().isSuccess());

        Result<RequestRefresh> done = new Result<>();
        Server.getInstance().refreshRequest(requester, id(requestId), done);
        assertTrue(done.get().isServiceComplete());
        assertTrue(done.get().isRequesterComplete());
        assertEquals(Request.COMPLETED, details(requester, requestId).getStatus());
        assertEquals(5, backend.reviews(requestId).getAsJsonArray("requester_review")
                .get(0).getAsJsonObject().get("value_count").getAsInt());

        VelvotiaEarningsResponse earnings = Server.getInstance().getMyEarnings(provider, new JsonObject())
                .toBlocking().single();
        double amount = -1;
        for (VelvotiaEarningRequest row : earnings.getRequestList()) {
            if (row.requestId == requestId) {
                amount = row.totalAmount;
            }
        }
        assertEquals(67.5, amount, 0.001); // 90 minutes at the seeded 45 an hour
        assertFalse(earnings.getMonthlyList().isEmpty());
    }

    @Test
    public void wrapperGivesRequestsAndEndsQuietlyOnError() throws Exception {
        login("requester", "requester1");
        Context context = RuntimeEnvironment.getApplication();
        Request request = Server.getServerWrapper().getRequestDetails(1, context).toBlocking().single();
        assertEquals(Request.COMPLETED, request.getStatus());
        assertNull(Server.getServerWrapper().getRequestDetails(999, context).toBlocking().singleOrDefault(null));
    }

    @Test
    public void placeSearchFiltersByQueryAndBias() throws Exception {
        GooglePlaceSearchResponse near = Server.searchPlaces("market st", new LatLng(37.77, -122.41));
        assertEquals(1, near.getResults().size());
        GooglePlaceSearchResult result = near.getResults().get(0);
        assertEquals("San Francisco", result.getCity());
        assertEquals("1 Market St", result.getAddressLine1());
        assertEquals(37.7941, result.getLatLng().latitude, 0.0001);
        assertTrue(Server.searchPlaces("no such place", null).getResults().isEmpty());
        assertEquals(2, Server.observePlaces("market", null).toBlocking().single().getResults().size());
    }

    @Test
    public void registrationProfilesAndAccountCalls() throws Exception {
        RegistrationForm form = new RegistrationForm();
        form.setUsername("newinterpreter");
        form.setPassword("secret12");
        form.addProfileInfoElement(entry(3, "first_name", "value_text", "Ana"));
        form.addProfileInfoElement(entry(18, "email_address", "value_text", "ana@example.org"));
        Result<BaseResponse> registered = new Result<>();
        Server.getInstance().registerNewUser(form, registered);
        assertTrue(registered.get().isSuccess());

        String token = login("newinterpreter", "secret12");
        Result<ProfileInfoResponse> profile = new Result<>();
        Server.getInstance().getProfileInfo(token, new HashMap<String, Integer>(), profile);
        assertEquals(100, profile.get().getStatus());

        Result<BaseResponse> known = new Result<>();
        Server.getInstance().forgotPassword(new ForgotPasswordObject("ana@example.org"), known);
        assertTrue(known.get().isSuccess());
        Result<BaseResponse> unknown = new Result<>();
        Server.getInstance().forgotPassword(new ForgotPasswordObject("nobody@example.org"), unknown);
        assertFalse(unknown.get().isSuccess());

        JsonObject invite = new JsonObject();
        invite.addProperty("name", "Lee");
        invite.addProperty("email", "lee@example.org");
        Result<BaseResponse> invited = new Result<>();
        Server.getInstance().invite(token, invite, invited);
        assertTrue(invited.get().isSuccess());
        assertEquals("lee@example.org", backend.invites().get(0).get("email").getAsString());
    }
}
