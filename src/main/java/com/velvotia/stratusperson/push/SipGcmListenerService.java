/*
 * Handles incoming GCM push messages. On the main thread it posts a data-refresh event and, when
 * the payload carries a request id, a request-refresh event plus a server fetch of that request's
 * details. It then shows either a system notification built by NotificationFactory, when the
 * payload has a title and the app is off screen, or a sound and an in-app dialog when the message
 * is non-empty. Fetched details update the calendar and, for requesters, are broadcast to
 * RequestUpdateReceiver.
 */
package com.velvotia.stratusperson.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.calendar.RequestCalendarController;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.receiver.RequestUpdateReceiver;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;

import org.parceler.Parcels;

import rx.functions.Action1;

public class SipGcmListenerService extends GcmListenerService {
    private static final String TAG = "SipGCM";

    @Override
    public void onMessageReceived(String from, final Bundle data) {
        super.onMessageReceived(from, data);
        Log.i(TAG, "from = " + from);
        Log.i(TAG, data.toString());

        // Post refresh events on the main thread, then either put up a system
        // notification (app not on screen) or play a sound and show a dialog.
        Handler mainHandler = new Handler(getMainLooper());
        // data is final so the posted Runnable can still read it after this method has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RefreshDataEvent refreshEvent = new RefreshDataEvent();
                if(data.containsKey("action")){
                    refreshEvent.setAction(data.getString("action"));
                }
                // The general refresh is posted for every message, with the action copied only
                // when the payload has one.
                ProviderJobsPushService.getBus().post(refreshEvent);
                if(data.containsKey("request_id")){
                    // request_id is parsed from its string twice; a non-numeric value throws
                    // NumberFormatException inside the Runnable, before any notification or
                    // dialog.
                    RefreshRequestEvent event = new RefreshRequestEvent(Integer.valueOf(data.getString("request_id")));
                    if(data.containsKey("action")){
                        event.setAction(data.getString("action"));
                    }
                    ProviderJobsPushService.getBus().post(event);
                    refreshRequestData(Integer.valueOf(data.getString("request_id")));
                }

                // The branches are exclusive: a titled message while off screen gets only the
                // system notification, and a message that fits neither case shows nothing.
                if(shouldShowSystemNotification(data)) {
                    putUpNotification(data);
                }else if(shouldShowAlertNotification(data)){
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    ringtone.play();
                    Bundle extras = new Bundle();
                    // Only non-requesters get the request id in the dialog extras; a requester's
                    // dialog carries none.
                    if(data.containsKey("request_id") && !UserAuth.isRequester(SipGcmListenerService.this)){
                        extras.putString("request_id",data.getString("request_id"));
                    }
                    ViewUtil.createPushDialog(SipGcmListenerService.this, data.getString("title"), data.getString("message"), extras);
                }
            }
        });
    }

    @Override
    public void onCreate(){
        super.onCreate();
        Log.i(TAG, "Sip Created GCM Service");
    }

    /**
     * The fixed notification id 137 makes each new notification replace the one before rather than
     * stack.
     */
    private void putUpNotification(Bundle data){
        Log.d(TAG, "putting up notification");
        Notification notification = NotificationFactory.createNotification(data, this);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(137, notification);
    }

    private boolean shouldShowSystemNotification(Bundle data){
        if(data.containsKey("title")){ //only show notifications when the app is not on screen
            SipApplication app = (SipApplication) getApplication();
            // isOnScreen is read from the application object at the moment the message is handled.
            return !app.isOnScreen();
        }else {
            return false;
        }
    }

    private boolean shouldShowAlertNotification(Bundle data){
        if(data.containsKey("message")){ //only show alerts when there is a message
            String msg = data.getString("message");
            // An empty message string counts as no message, so it plays no sound and shows no
            // dialog.
            return !msg.isEmpty();
        }else {
            return false;
        }
    }

    /**
     * Fetches the latest details for the request id from the server and applies them when they
     * arrive in the subscriber.
     */
    private void refreshRequestData(int id){
        Server.getServerWrapper().getRequestDetails(id, this)
                .subscribe(new Action1<Request>() {
                    @Override
                    public void call(Request request) {
                        //we need to update the calendar
                        RequestCalendarController.getInstance().updateRequest(request, SipGcmListenerService.this);
                        // RequestUpdateReceiver shows the "Session Completed" dialog for a completed request.
                        if (UserAuth.isRequester(SipGcmListenerService.this)) {
                            // setPackage keeps the broadcast inside this app; the request is
                            // wrapped with Parcels so RequestUpdateReceiver can unwrap it under
                            // REQUEST_KEY.
                            sendBroadcast(new Intent(RequestUpdateReceiver.ACTION).setPackage(getPackageName())
                                    .putExtra(RequestUpdateReceiver.REQUEST_KEY, Parcels.wrap(request)));
                        }
                    }
                });
    }
}
