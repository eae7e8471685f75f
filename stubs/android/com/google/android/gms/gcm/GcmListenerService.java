// Stand-in for Google Cloud Messaging (play-services-gcm), which is not served and whose service has
// been shut down. A started intent with action com.google.android.c2dm.intent.RECEIVE becomes one
// onMessageReceived(from, data) call, where from is the "from" extra and data holds the extras.
// Unlike the real service, the call is made directly on the thread that runs onStartCommand (the
// main thread); the service then stops itself.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
                Bundle data = intent.getExtras();
                if (data == null) {
                    data = new Bundle();
                }
                onMessageReceived(data.getString("from"), data);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
