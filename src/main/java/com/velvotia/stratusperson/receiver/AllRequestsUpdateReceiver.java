/*
 * Base receiver that unwraps a Parcels-wrapped list of requests from the availableRequests extra
 * and hands it to the subclass.
 */
package com.velvotia.stratusperson.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvotia.stratusperson.model.Request;

import java.util.List;

import org.parceler.Parcels;

public abstract class AllRequestsUpdateReceiver extends BroadcastReceiver{
    public static final String ACTION = "all_requests_update_reaction";

    @Override
    public void onReceive(Context context, Intent intent) {
        List<Request> requests = Parcels.unwrap(intent.getParcelableExtra("availableRequests"));
        onRequestsUpdated(requests);
    }

    /**
     * Called from onReceive on the main thread, so subclasses should return quickly.
     */
    public abstract void onRequestsUpdated(List<Request> requests);
}
