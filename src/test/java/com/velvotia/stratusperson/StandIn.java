package com.velvotia.stratusperson;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.model.response.UserResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Test support: the backend stand-in in its seeded state, waiting for callbacks, logging in. */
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
}
