/*
 * Tracks whether the provider is accepting jobs, keeping the flag in the default SharedPreferences
 * under "accepting_jobs" so it lasts across restarts. Constructing an instance reloads the stored
 * flag, defaulting to true, writes it back, and sends it to the server through
 * Server.setAvailabilityStatus with the user's auth token. Later setIsAcceptingJobs calls store
 * the flag locally without contacting the server.
 */
package com.velvotia.stratusperson.provider.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProviderStatus {

    private static final String ACCEPTING_JOBS = "accepting_jobs";
    private boolean acceptingJobs;

    private SharedPreferences sharedPreferences;
    private Context context;

    public ProviderStatus(Context context, int status) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Restores the stored status, accepting jobs by default
        this.acceptingJobs = sharedPreferences.getBoolean(ACCEPTING_JOBS, true);
        // Writing back the value just read means a missing preference is stored as true from here
        // on.
        this.setIsAcceptingJobs(acceptingJobs);
        updateServer(context);
    }

    public boolean isAcceptingJobs() {
        return acceptingJobs;
    }

    public void setIsAcceptingJobs(boolean isAcceptingJobs) {
        this.acceptingJobs = isAcceptingJobs;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ACCEPTING_JOBS, acceptingJobs);
        // commit writes synchronously, so the value is persisted by the time this method returns.
        editor.commit();
    }

    private void updateServer(Context context) {
        HashMap<String, Integer> status = new HashMap<String, Integer>();
        // The request body holds a single "status" entry: 4 when accepting jobs and 1 otherwise.
        status.put("status", isAcceptingJobs()?4:1);

        Server.getInstance().setAvailabilityStatus(
                UserAuth.getAuthToken(context),
                status,
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // Do nothing
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request is only logged, and the locally stored flag is left as
                        // it is.
                        error.printStackTrace();
                    }
                });
    }
}
