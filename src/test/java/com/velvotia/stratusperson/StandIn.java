package com.velvotia.stratusperson;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.ServerModelRequest;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.model.response.SendServiceRequestResponse;
import com.velvotia.stratusperson.model.response.UserResponse;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestSubmission;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Test support: the backend stand-in in its seeded state, waiting for callbacks, logging in, screens. */
public final class StandIn {

    private StandIn() {
    }

    /** The in-process backend stand-in, reset to its seed, with server.Server pointed at it. */
    public static BackendStandIn backend() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        return backend;
    }

    /** Idles the main looper (where Retrofit posts its callbacks) until the condition holds, 15 s at most. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The services the last serveBinds call created; they stay on the static bus until destroyed. */
    private static final List<ServiceController<? extends Service>> served = new ArrayList<>();

    /**
     * Creates each bound service and has bindService hand its binder to the app, as Android does
     * (Robolectric's bindService connects no real service on its own). The services an earlier
     * call created are destroyed first, so they no longer answer events on the app-wide bus.
     */
    @SafeVarargs
    public static void serveBinds(Class<? extends Service>... services) {
        for (ServiceController<? extends Service> old : served) {
            old.destroy();
        }
        served.clear();
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> service : services) {
            Intent intent = new Intent(app, service);
            ServiceController<? extends Service> controller = Robolectric.buildService(service, intent).create();
            served.add(controller);
            Service created = controller.get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, service), created.onBind(intent));
        }
    }

    /** Logs in through the server and stores the login as LoginActivity does. */
    public static UserResponse login(String username, String password) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final UserResponse[] result = new UserResponse[1];
        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("username", username);
        credentials.put("password", password);
        Server.getInstance().login(credentials, new Callback<UserResponse>() {
            @Override
            public void success(UserResponse userResponse, Response response) {
                UserAuth.login(context, userResponse);
                result[0] = userResponse;
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /** Collects a Retrofit callback; get() idles the main looper, where Retrofit posts it, until it comes. */
    public static class Result<T> implements Callback<T> {
        public T value;
        public RetrofitError error;

        @Override
        public void success(T t, Response response) {
            value = t;
        }

        @Override
        public void failure(RetrofitError error) {
            this.error = error;
        }

        /** The answer; the call's error is thrown. */
        public T get() throws Exception {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return value != null || error != null;
                }
            });
            if (error != null) {
                throw error;
            }
            return value;
        }
    }

    /** A resolved attribute as the wizard sends it: {attrib_id, name, key: value}. */
    public static JsonObject entry(int attribId, String name, String key, Object value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("attrib_id", attribId);
        entry.addProperty("name", name);
        entry.add(key, Server.serverGson.toJsonTree(value));
        return entry;
    }

    /** The body of the calls about one request. */
    public static Map<String, Integer> idBody(int id) {
        Map<String, Integer> body = new HashMap<>();
        body.put("request_id", id);
        return body;
    }

    /** The request as the server gives it to the user of the token now. */
    public static Request request(String token, int id) throws Exception {
        Result<ServerModelRequest> details = new Result<>();
        Server.getInstance().getRequestDetails(token, idBody(id), details);
        return ServerModelRequest.createRequest(details.get());
    }

    /**
     * Submits a "now" request (type 2) as the wizard does: the language, Mission Bay Medical
     * Center's Main Lobby (location 1, place 1), 60 minutes, a wait of at most 30 minutes and
     * "Ask at the desk". Returns its id.
     */
    public static int submitNowRequest(String token, int language) throws Exception {
        ServiceRequestSubmission submission = new ServiceRequestSubmission();
        submission.setType(2);
        JsonObject location = new JsonObject();
        location.addProperty("location_id", 1);
        JsonObject place = new JsonObject();
        place.addProperty("place_id", 1);
        submission.addResolvedAttribute(entry(101, "to_language", "value_single_list", language));
        submission.addResolvedAttribute(entry(102, "location", "value_location", location));
        submission.addResolvedAttribute(entry(103, "place", "value_place", place));
        submission.addResolvedAttribute(entry(105, "duration", "value_count", 60));
        submission.addResolvedAttribute(entry(106, "max_eta", "value_count", 30));
        submission.addResolvedAttribute(entry(107, "special_instructions", "value_text", "Ask at the desk"));
        Result<SendServiceRequestResponse> sent = new Result<>();
        Server.getInstance().submitServiceRequest(token, submission, sent);
        assertTrue(sent.get().getMessage(), sent.get().isSuccess());
        return sent.get().getRequestId();
    }

    /** The user's profile as the server holds it, or null when the server refuses the token. */
    public static ProfileInfoResponse profile(String token) throws Exception {
        Result<ProfileInfoResponse> profile = new Result<>();
        Server.getInstance().getProfileInfo(token, new HashMap<String, Integer>(), profile);
        try {
            return profile.get();
        } catch (RetrofitError refused) {
            return null;
        }
    }

    /** What Android does to an intent between screens: it goes through a Parcel. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Builds the activity through onResume, as Android does when it is started. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits (idling) until the activity starts the given screen; returns that intent. */
    public static Intent started(final Activity from, final Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(from).getNextStartedActivity();
                while (next != null && screen != null && !next.getComponent().getClassName().equals(screen.getName())) {
                    next = shadowOf(from).getNextStartedActivity();
                }
                found[0] = next;
                return next != null;
            }
        });
        return found[0];
    }

    /** Waits (idling) until the activity starts a screen, whichever it is; returns that intent. */
    public static Intent started(Activity from) throws Exception {
        return started(from, null);
    }

    /** The texts of the visible views under the view, in order; an empty one gives its hint in brackets, if any. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first visible view under the view (itself included) that shows exactly the text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views of the type under the view (itself included), visible or not, in order. */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** Waits (idling) until a visible view under root shows the text, and returns it. */
    public static View waitForText(final View root, final String text) throws Exception {
        final View[] found = new View[1];
        try {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    found[0] = findText(root, text);
                    return found[0] != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return found[0];
    }

    public static View waitForText(Activity activity, String text) throws Exception {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Waits (idling) until the latest dialog is showing with the text in it, and returns the dialog. */
    public static Dialog waitForDialog(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view or its nearest clickable parent, as a tap on it would, and idles. */
    public static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the visible view under root that shows the text. */
    public static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text + " in " + texts(root), view);
        click(view);
    }
}
