// Stand-in for Google's Instance ID (play-services-iid), which is not served. The real service is
// told by Google Play services when tokens must be renewed; here nothing ever asks, so
// onTokenRefresh is never called by the stand-in itself.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
