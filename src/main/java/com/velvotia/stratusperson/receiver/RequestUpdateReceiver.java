/*
 * Reacts to request-update broadcasts by unwrapping the request. When its status is completed, it
 * launches DialogWrapperActivity to show the job-complete dialog; other statuses are ignored.
 */
package com.velvotia.stratusperson.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.velvotia.stratusperson.activity.DialogWrapperActivity;
import com.velvotia.stratusperson.model.Request;

import org.parceler.Parcels;

public class RequestUpdateReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.velvotia.stratusperson.request_updated";

    public static final String REQUEST_KEY = "request";
    public static final String UPDATE_PAYLOAD = "update_payload";

    public static final String PERMISSION = "permission.request_updated";

    @Override
    public void onReceive(Context context, Intent intent) {
        Request request = Parcels.unwrap(intent.getParcelableExtra(REQUEST_KEY));
        switch (request.getStatus()){
            case Request.COMPLETED:
                Intent launchDialogIntent = new Intent(context, DialogWrapperActivity.class);
                // The still-wrapped parcelable is forwarded instead of the unwrapped request, so
                // the dialog activity unwraps it itself under the same key.
                launchDialogIntent.putExtra(REQUEST_KEY, (Parcelable) intent.getParcelableExtra(REQUEST_KEY));
                launchDialogIntent.putExtra(DialogWrapperActivity.DIALOG_TYPE, DialogWrapperActivity.TYPE_JOB_COMPLETE);
                // NEW_TASK is needed because a receiver's Context is not an Activity, and starting
                // an activity from it without this flag throws.
                launchDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchDialogIntent);
                break;
        }
    }
}
