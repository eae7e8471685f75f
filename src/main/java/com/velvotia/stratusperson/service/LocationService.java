/*
 * Reports location on a repeating timer. onCreate posts one Runnable on a Handler created with the
 * service, and each run checks the stored token, sends the last known fix and reposts itself a
 * minute later. onDestroy drops the pending post, so no report runs after the service ends.
 */
package com.velvotia.stratusperson.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Started by the provider's main screen. Sends the device's last known location to the server
 * at once and then every minute, and stops itself once nobody is logged in.
 */
public class LocationService extends Service {

    /**
     * One minute, counted from the end of each run rather than on a fixed clock.
     */
    private static final long REPORT_INTERVAL_MILLIS = 60 * 1000;

    private final Handler handler = new Handler();

    private final Runnable reportLocation = new Runnable() {
        @Override
        public void run() {
            if (!UserAuth.isLoggedIn(LocationService.this)) {
                // The return below keeps the Runnable from reposting, so once stopSelf leads to
                // onDestroy nothing is left queued.
                stopSelf();
                return;
            }
            sendLastKnownLocation();
            // Reposts even when no fix was found, so the next minute tries again.
            handler.postDelayed(this, REPORT_INTERVAL_MILLIS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(reportLocation);
    }

    @Override
    public void onDestroy() {
        // Without this, a queued run would still fire after the service is destroyed.
        handler.removeCallbacks(reportLocation);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only runs when started.
        return null;
    }

    /**
     * GPS is preferred; the network fix is used when GPS has none. Nothing is sent without a fix.
     */
    private void sendLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }

        JsonObject body = new JsonObject();
        body.addProperty("latitude", location.getLatitude());
        body.addProperty("longitude", location.getLongitude());
        Server.getInstance().updateLocation(UserAuth.getAuthToken(this), body, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed send is only logged, and the next tick sends a fresh fix.
                error.printStackTrace();
            }
        });
    }
}
